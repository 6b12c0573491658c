/*
 * Wraps an EmptyNovelCardView as a RecyclerView view holder with no added state.
 */
package app.novel.discover.holder

import androidx.recyclerview.widget.RecyclerView
import app.home.card.EmptyNovelCardView

class DiscoverNovelHolder(itemView: EmptyNovelCardView) : RecyclerView.ViewHolder(itemView)
