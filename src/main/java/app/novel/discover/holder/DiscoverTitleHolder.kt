/*
 * Wraps a HomeNovelGridCardView as a RecyclerView view holder with no added state.
 */
package app.novel.discover.holder

import androidx.recyclerview.widget.RecyclerView
import app.home.card.HomeNovelGridCardView

class DiscoverTitleHolder(itemView: HomeNovelGridCardView) : RecyclerView.ViewHolder(itemView)
