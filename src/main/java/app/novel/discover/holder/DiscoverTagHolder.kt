/*
 * Wraps a HorizontalNovelCardView as a RecyclerView view holder with no added state.
 */
package app.novel.discover.holder

import androidx.recyclerview.widget.RecyclerView
import app.home.card.HorizontalNovelCardView

class DiscoverTagHolder(itemView: HorizontalNovelCardView) : RecyclerView.ViewHolder(itemView)
