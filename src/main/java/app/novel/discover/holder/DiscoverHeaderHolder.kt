/*
 * Wraps a HomeNewsCard as a RecyclerView view holder with no added state.
 */
package app.novel.discover.holder

import androidx.recyclerview.widget.RecyclerView
import app.home.card.HomeNewsCard

class DiscoverHeaderHolder(itemView: HomeNewsCard) : RecyclerView.ViewHolder(itemView)
