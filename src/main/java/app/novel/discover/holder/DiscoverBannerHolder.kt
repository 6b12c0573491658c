/*
 * Wraps a HomeNovelCardView as a RecyclerView view holder with no added state.
 */
package app.novel.discover.holder

import androidx.recyclerview.widget.RecyclerView
import app.home.card.HomeNovelCardView

class DiscoverBannerHolder(itemView: HomeNovelCardView) : RecyclerView.ViewHolder(itemView)
