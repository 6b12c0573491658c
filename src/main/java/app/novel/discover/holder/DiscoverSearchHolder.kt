/*
 * Wraps a SimilarBookCardView as a RecyclerView view holder with no added state.
 */
package app.novel.discover.holder

import androidx.recyclerview.widget.RecyclerView
import app.home.card.SimilarBookCardView

class DiscoverSearchHolder(itemView: SimilarBookCardView) : RecyclerView.ViewHolder(itemView)
