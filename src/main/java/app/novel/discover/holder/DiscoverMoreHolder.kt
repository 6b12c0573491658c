/*
 * Wraps a DiscoverHeadlineView as a RecyclerView view holder with no added state.
 */
package app.novel.discover.holder

import androidx.recyclerview.widget.RecyclerView
import app.home.card.DiscoverHeadlineView

class DiscoverMoreHolder(itemView: DiscoverHeadlineView) : RecyclerView.ViewHolder(itemView)
