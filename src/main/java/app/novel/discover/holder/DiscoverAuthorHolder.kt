/*
 * Wraps a RankingGridView as a RecyclerView view holder with no added state.
 */
package app.novel.discover.holder

import androidx.recyclerview.widget.RecyclerView
import app.home.card.RankingGridView

class DiscoverAuthorHolder(itemView: RankingGridView) : RecyclerView.ViewHolder(itemView)
