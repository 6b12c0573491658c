/*
 * Turns a list of home cards into RecyclerView rows. getItemViewType reads each item's cardType,
 * and for cardType 2 also its cardStyle, and maps them to a private view-type constant.
 * onCreateViewHolder maps that constant to a card view wrapped in a holder. onBindViewHolder
 * pushes pageName and the item into the view. The mapping is fixed: for example cardType 2 with
 * cardStyle 3 gives TYPE_Style_Three (4), which builds HorizontalNovelCardView in
 * DiscoverTagHolder. nightMode is read only when a view is created, so changing it later affects
 * only newly created rows.
 */
package app.discover.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.home.card.BlurCarouselView
import app.home.card.CategoryCardView
import app.home.card.DiscoverHeadlineView
import app.home.card.DiscoverView
import app.home.card.EmptyNovelCardView
import app.home.card.HomeCardView
import app.home.card.HomeNewsCard
import app.home.card.HomeNovelCardView
import app.home.card.HomeNovelEditCardView
import app.home.card.HomeNovelGridCardView
import app.home.card.HomeSingleBookCard
import app.home.card.HorizontalNovelCardView
import app.home.card.LabelGroupCardView
import app.home.card.MoreNovelCardView
import app.home.card.NovelBottomView
import app.home.card.NovelScrollCard
import app.home.card.NovelTiledCardView
import app.home.card.RankingGridView
import app.home.card.SimilarBookCardView
import app.novel.discover.holder.DiscoverAuthorHolder
import app.novel.discover.holder.DiscoverBannerHolder
import app.novel.discover.holder.DiscoverCardHolder
import app.novel.discover.holder.DiscoverCategoryHolder
import app.novel.discover.holder.DiscoverEmptyHolder
import app.novel.discover.holder.DiscoverFooterHolder
import app.novel.discover.holder.DiscoverGridHolder
import app.novel.discover.holder.DiscoverHeaderHolder
import app.novel.discover.holder.DiscoverListHolder
import app.novel.discover.holder.DiscoverMoreHolder
import app.novel.discover.holder.DiscoverNovelHolder
import app.novel.discover.holder.DiscoverRankHolder
import app.novel.discover.holder.DiscoverRowHolder
import app.novel.discover.holder.DiscoverSearchHolder
import app.novel.discover.holder.DiscoverTagHolder
import app.novel.discover.holder.DiscoverTitleHolder
import app.novel.discover.holder.DiscoverTopicHolder
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo

class DiscoverCardAdapter(var pageIndex: Int, var pageName: String,  var  nightMode: Boolean, var iDiscoverPageView: DiscoverView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Returned for any cardType/cardStyle pair not listed; onCreateViewHolder's else branch turns
     * it into EmptyNovelCardView.
     */
    private val TYPE_UNKNOWN = -2
    /**
     * Public and matched directly as a cardType in getItemViewType, so a caller adds an item with
     * cardType -1 to get the NovelBottomView row.
     */
    val TYPE_EMPTY = -1
    /**
     * Likewise an item with cardType 101 yields the MoreNovelCardView row.
     */
    val TYPE_LOADMORE = 101
    private val TYPE_Single_Cardone = 102
    private val TYPE_SingleCard = 1
    private val TYPE_Style_One = 2
    private val TYPE_Style_Two = 3
    private val TYPE_Style_Three = 4
    private val TYPE_Style_Six = 5
    private val TYPE_Style_Seven = 6
    private val TYPE_Style_Eight = 7
    private val TYPE_Style_Nine = 8
    private val TYPE_SquareCard = 9
    private val TYPE_Card_Six = 11
    private val TYPE_Card_Seven = 12
    private val TYPE_Style_Fourteen = 14
    private val TYPE_Card_Eleven = 15
    /**
     * Mutable and public; this adapter sends no change notifications itself, so callers that edit
     * it must notify.
     */
    var items: MutableList<HomeCardItemInfo> = ArrayList()

    /**
     * Passed only to BlurCarouselView rows.
     */
    var fragmentIndex = 0

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val info = items.get(position)
        when (info.cardType) {
            1 -> return TYPE_SingleCard
            // A cardStyle not listed here, such as 4 or 5, leaves the branch without returning and
            // ends at TYPE_UNKNOWN.
            2 -> {
                if (info.cardStyle == 1) {
                    return TYPE_Style_One
                } else if (info.cardStyle == 2) {
                    return TYPE_Style_Two
                } else if (info.cardStyle == 3) {
                    return TYPE_Style_Three
                } else if (info.cardStyle == 6) {
                    return TYPE_Style_Six
                } else if (info.cardStyle == 7) {
                    return TYPE_Style_Seven
                } else if (info.cardStyle == 8) {
                    return TYPE_Style_Eight
                } else if (info.cardStyle == 9) {
                    return TYPE_Style_Nine
                } else if (info.cardStyle == 14) {
                    return TYPE_Style_Fourteen
                }
            }
            3 -> return TYPE_SquareCard
            6-> return TYPE_Card_Six
            7-> return TYPE_Card_Seven
            9-> return TYPE_Single_Cardone
            11-> return TYPE_Card_Eleven

            TYPE_EMPTY -> return TYPE_EMPTY
            TYPE_LOADMORE-> return TYPE_LOADMORE
        }
        return TYPE_UNKNOWN
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val info = items[position]
        // Chosen by holder class, which follows from the view type fixed in onCreateViewHolder.
        when (holder) {
            is DiscoverListHolder,
            is DiscoverNovelHolder -> {
                //无需绑定数据
            }
            is DiscoverGridHolder -> {
                (holder.itemView as BlurCarouselView).apply {
                    pageName = this@DiscoverCardAdapter.pageName
                    // Only the row at adapter position 0 gets blur; the flag is reset on every
                    // bind, so a recycled carousel moved elsewhere loses it.
                    allowBlur = position == 0
                    fragmentIndex = this@DiscoverCardAdapter.fragmentIndex
                }.bind(info, pageIndex)
            }
            else -> {
                (holder.itemView as HomeCardView).apply {
                    pageName = this@DiscoverCardAdapter.pageName
                }.bind(info, pageIndex)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context

        // Holder class names do not describe their content; the pairing of holder and view below
        // is what the bind step depends on.
        when (viewType) {
             TYPE_SquareCard->{
                 return DiscoverCardHolder(LabelGroupCardView(context,nightMode))
            }
            TYPE_SingleCard -> {
                return DiscoverGridHolder(BlurCarouselView(context, nightMode))
            }
            TYPE_Style_One -> {
                return DiscoverRankHolder(NovelScrollCard(context,nightMode))
            }
            TYPE_Style_Two -> {
                return DiscoverTitleHolder(HomeNovelGridCardView(context,nightMode))
            }
            TYPE_Style_Three -> {
                return DiscoverTagHolder(HorizontalNovelCardView(context,nightMode))
            }
            TYPE_Style_Six -> {
                return DiscoverAuthorHolder(RankingGridView(context,nightMode))
            }
            TYPE_Style_Seven -> {
                return DiscoverBannerHolder(HomeNovelCardView(context,nightMode))
            }
            TYPE_Style_Eight -> {
                return DiscoverEmptyHolder(NovelTiledCardView(context,nightMode))
            }
            TYPE_Style_Nine -> {
                return DiscoverCategoryHolder(HomeSingleBookCard(context,nightMode))
            }
            TYPE_Style_Fourteen -> {
                return DiscoverFooterHolder(HomeNovelEditCardView(context,nightMode))
            }
            TYPE_EMPTY -> {
                // Built without nightMode, unlike the card views.
                return DiscoverListHolder(NovelBottomView(context))
            }
           TYPE_Single_Cardone->{
                return DiscoverSearchHolder(SimilarBookCardView(context,nightMode))
            }
             TYPE_LOADMORE->{
            return DiscoverTopicHolder(MoreNovelCardView(context,nightMode))
        }
            TYPE_Card_Six->{
            return DiscoverRowHolder(CategoryCardView(context,nightMode))
        }
            TYPE_Card_Seven -> {
                return DiscoverMoreHolder(DiscoverHeadlineView(context,nightMode))
            }
            TYPE_Card_Eleven -> {
                return DiscoverHeaderHolder(HomeNewsCard(context,nightMode))
            }
            else -> {

                // Reached for TYPE_UNKNOWN and any other unmatched type.
                return DiscoverNovelHolder(EmptyNovelCardView(context))}
        }
    }


    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }


}
