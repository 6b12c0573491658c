/*
 * Wraps a HomeNovelEditCardView as a RecyclerView view holder with no added state.
 */
package app.novel.discover.holder

import androidx.recyclerview.widget.RecyclerView
import app.home.card.HomeNovelEditCardView

class DiscoverFooterHolder(itemView: HomeNovelEditCardView) : RecyclerView.ViewHolder(itemView)
