/*
 * Wraps a LabelGroupCardView as a RecyclerView view holder with no added state.
 */
package app.novel.discover.holder

import androidx.recyclerview.widget.RecyclerView
import app.home.card.LabelGroupCardView

class DiscoverCardHolder(itemView: LabelGroupCardView) : RecyclerView.ViewHolder(itemView)
