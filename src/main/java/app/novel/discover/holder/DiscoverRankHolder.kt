/*
 * Wraps a NovelScrollCard as a RecyclerView view holder with no added state.
 */
package app.novel.discover.holder

import androidx.recyclerview.widget.RecyclerView
import app.home.card.NovelScrollCard

class DiscoverRankHolder(itemView: NovelScrollCard) : RecyclerView.ViewHolder(itemView)
