/*
 * Wraps a BlurCarouselView as a RecyclerView view holder with no added state.
 */
package app.novel.discover.holder

import androidx.recyclerview.widget.RecyclerView
import app.home.card.BlurCarouselView

class DiscoverGridHolder(itemView: BlurCarouselView) : RecyclerView.ViewHolder(itemView)
