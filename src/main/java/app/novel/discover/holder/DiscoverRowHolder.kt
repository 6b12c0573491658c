/*
 * Wraps a CategoryCardView as a RecyclerView view holder with no added state.
 */
package app.novel.discover.holder

import androidx.recyclerview.widget.RecyclerView
import app.home.card.CategoryCardView

class DiscoverRowHolder(itemView: CategoryCardView) : RecyclerView.ViewHolder(itemView)
