/*
 * Wraps a NovelTiledCardView as a RecyclerView view holder with no added state.
 */
package app.novel.discover.holder

import androidx.recyclerview.widget.RecyclerView
import app.home.card.NovelTiledCardView

class DiscoverEmptyHolder(itemView: NovelTiledCardView) : RecyclerView.ViewHolder(itemView)
