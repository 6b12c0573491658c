/*
 * Wraps a NovelBottomView as a RecyclerView view holder with no added state.
 */
package app.novel.discover.holder

import androidx.recyclerview.widget.RecyclerView
import app.home.card.NovelBottomView

class DiscoverListHolder (itemView: NovelBottomView): RecyclerView.ViewHolder(itemView)
