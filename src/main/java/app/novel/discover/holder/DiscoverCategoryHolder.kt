/*
 * Wraps a HomeSingleBookCard as a RecyclerView view holder with no added state.
 */
package app.novel.discover.holder

import androidx.recyclerview.widget.RecyclerView
import app.home.card.HomeSingleBookCard

class DiscoverCategoryHolder(itemView: HomeSingleBookCard) : RecyclerView.ViewHolder(itemView)
