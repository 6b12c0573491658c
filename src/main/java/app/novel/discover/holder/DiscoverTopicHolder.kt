/*
 * Wraps a MoreNovelCardView as a RecyclerView view holder with no added state.
 */
package app.novel.discover.holder

import androidx.recyclerview.widget.RecyclerView
import app.home.card.MoreNovelCardView

class DiscoverTopicHolder(itemView: MoreNovelCardView) : RecyclerView.ViewHolder(itemView)
