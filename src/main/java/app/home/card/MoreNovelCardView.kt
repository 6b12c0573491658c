/*
 * Home card showing a single book. bind copies the card's bookInfo into the name, author,
 * description, read count and cover views, and installs BookItemClickListener2 on the whole row.
 * reportShow records the book's exposure once per book_id through DiscoverFragment.bookShowIds.
 */
package app.home.card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.account.ui.AppHelper
import app.analytics.event.BookExposureEvent
import app.image.ImageLoader
import com.cylerix.android.novel.common.widget.CoverImageView
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo

/**
 * 更多书籍卡牌
 */
class MoreNovelCardView  constructor(context: Context, vip: Boolean) : HomeCardView(context, vip) {

    /**
     * Book from the last bind. It is null until then, and every use reads it null-safely.
     */
    @JvmField
    var bookInfo: BookInfo? = null
    private val viewCache = mutableMapOf<Int, View?>()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_discover_novel_more, this)
    }

    override fun bind(info: HomeCardItemInfo, position: Int) {
        bookInfo = info.bookInfo
        val ll_more = findCachedView(R.id.ll_more)
        // The cast needs ll_more to sit in a FrameLayout; its margins are zeroed on each bind.
        val ll_moreLayoutParams = ll_more?.layoutParams as FrameLayout.LayoutParams
        ll_moreLayoutParams.setMargins(0, 0, 0, 0)
        // The watermark is hidden only when source is 3, so a null book still shows it.
        if (bookInfo?.source == 3) {
            (findCachedView(R.id.iv_also_watermark) as AppCompatImageView).visibility = View.GONE
        } else {
            (findCachedView(R.id.iv_also_watermark) as AppCompatImageView).visibility = View.VISIBLE
        }
        // 书名
        (findCachedView(R.id.tv_novel_name) as TextView).text = bookInfo?.book_name
        // 作者名
        (findCachedView(R.id.tv_author_name) as TextView).text = bookInfo?.author_nick_name
        // 小说详情
        (findCachedView(R.id.tv_novel_detail) as TextView).text = bookInfo?.book_desc
        // A missing read count is shown as 0, and the count is turned into a Float for formatting.
        val readCount = bookInfo?.read_count?: 0
        (findCachedView(R.id.tvReadCount) as TextView).text = AppHelper.utils.formatCount(0f + readCount)
        // Without a loaded config the cover is not requested, which leaves whatever the image view
        // already held.
        if (app.util.AppHelper.getSingleton().getConfigManager().getConfig() != null) {
            ImageLoader
                .loadRounded(context, AppHelper.utils.toAbsoluteUrl(bookInfo?.book_cover_thumb), context.resources.getDimension(R.dimen.dp_2).toInt())
                .into(findCachedView(R.id.iv_novel_img) as CoverImageView)
        }
        (findCachedView(R.id.ll_more) as LinearLayout).setOnClickListener(
            BookItemClickListener2(this)
        )
    }


    override fun reportShow() {
        // The id is added before recording, so each book_id is sent once; the source tag is home_
        // with no card name.
        if (!DiscoverFragment.bookShowIds.contains(bookInfo?.book_id)) {
            bookInfo?.let {
                DiscoverFragment.bookShowIds.add(it.book_id)
            }
            bookInfo?.let {
                BookExposureEvent.recordShow(
                    it.book_id, "home_", 0,
                    it.recommend_type
                )
            }
        }
    }

    /**
     * Same lazy id cache as the other cards; null lookups are not stored.
     */
    fun findCachedView(id:Int):View? {
        var v = viewCache[id]
        if (v == null) {
            v = findViewById(id)
            if (v != null) {
                viewCache[id] = v
            }
        }
        return v
    }

    companion object{
        const val defaultIndex = 0
    }
}
