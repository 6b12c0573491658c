/*
 * Binds a shelf's books to grid tiles in a RecyclerView, and draws a placeholder entry as an add
 * tile instead of a book. Each bind chooses which child views of the tile layout are visible and
 * loads the cover. It also derives a reading-progress percentage from the history record stored
 * for the current user. The selectMode flag and the selectedBooks list are shared state read
 * during binding, so after changing either the caller must refresh the adapter, as clearSelection
 * does.
 */
package app.jalrafen.edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.sdk.common.ViewHelper
import app.analytics.AgentHelper
import app.novel.task.NovelRepository
import app.image.ImageLoader
import app.ui.login.UserInfoHelper
import app.util.StringHelper
import app.util.logger.NovelLog
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.db.bean.BookHistoryRecordBean

class JalraFenGridAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Items in display order. The list may include the placeholder entry with book_id -999, which
     * takes a tile like any book and is counted by getItemCount.
     */
    @JvmField var books: MutableList<BookInfo> = ArrayList<BookInfo>()
    @JvmField var listener: RackGridListener? = null
    /**
     * While true, each real book tile shows its checkbox; the flag is read only during binding.
     */
    @JvmField var selectMode: Boolean = false
    /**
     * Books currently checked; a tile's checkbox is drawn selected when its BookInfo is contained
     * here.
     */
    @JvmField var selectedBooks: MutableList<BookInfo> = ArrayList<BookInfo>()

    /**
     * Leaves select mode and empties the selection, then redraws every tile so the checkboxes
     * hide.
     */
    fun clearSelection() {
        this.selectMode = false
        this.selectedBooks.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return this.books.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val gridViewHolder: GridViewHolder = viewHolder as GridViewHolder
        val bookInfo: BookInfo = this.books.get(i)
        // Placeholder entry that shows the "add book" tile
        if (bookInfo.book_id == -999L) {
            // Logged on every bind of the add tile, so it fires again each time the tile is
            // rebound while scrolling.
            AgentHelper.getInstance().logSimpleEvent("library_add_show")
            // 8 is View.GONE and 0 is View.VISIBLE. The add tile hides the cover, progress,
            // checkbox, badge and watermark, shows the add icon, its background and the tip, and
            // still shows the entry's book_name.
            gridViewHolder.imageLayout.setVisibility(8)
            gridViewHolder.coverImage.setVisibility(8)
            gridViewHolder.progressLayout.setVisibility(8)
            gridViewHolder.nameText.setText(bookInfo.book_name)
            gridViewHolder.checkBox.setVisibility(8)
            gridViewHolder.updateBadge.setVisibility(8)
            gridViewHolder.watermark.setVisibility(8)
            gridViewHolder.addIconBackground.setVisibility(0)
            gridViewHolder.addIcon.setVisibility(0)
            gridViewHolder.tipView.setVisibility(0)
        } else {
            // The watermark is hidden only for books whose source is 3; every other source shows
            // it.
            if (bookInfo.source == 3) {
                gridViewHolder.watermark.setVisibility(8)
            } else {
                gridViewHolder.watermark.setVisibility(0)
            }
            // Each branch sets every view it touches because holders are recycled between the add
            // tile and book tiles; a view left unset would keep the previous item's state.
            gridViewHolder.imageLayout.setVisibility(0)
            gridViewHolder.coverImage.setVisibility(0)
            gridViewHolder.addIconBackground.setVisibility(8)
            gridViewHolder.addIcon.setVisibility(8)
            gridViewHolder.tipView.setVisibility(8)
            when (this.selectMode) {
                true -> gridViewHolder.checkBox.setVisibility(0)
                else -> gridViewHolder.checkBox.setVisibility(8)
            }
            gridViewHolder.checkBox.setSelected(this.selectedBooks.contains(bookInfo))
            // The cover thumbnail URL is made absolute, then loaded with a 6dp corner radius into
            // the cover view.
            ImageLoader.loadRounded(
                gridViewHolder.itemView.getContext(),
                app.account.ui.AppHelper.utils.toAbsoluteUrl(bookInfo.book_cover_thumb),
                gridViewHolder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_6)
            )
                .into(gridViewHolder.coverImage)
            gridViewHolder.nameText.setText(bookInfo.book_name)
            if (bookInfo.has_update) {
                NovelLog.debug(StringHelper.newBuilder("显示更新:").append(bookInfo.book_name).toString())
                gridViewHolder.updateBadge.setVisibility(0)
            } else {
                gridViewHolder.updateBadge.setVisibility(8)
            }
            gridViewHolder.progressBar.setMax(100)
            // History is looked up synchronously on every bind, for the current user id and this
            // book.
            val bookHistoryRecord: BookHistoryRecordBean? =
                NovelRepository.getInstance().getHistoryRecord(UserInfoHelper.getUserId(), bookInfo.book_id)
            if (bookHistoryRecord != null) {
                // Overwrites the book's own count in the shared list: a zero-based chapterPos of 0
                // becomes 1, so a book with a record always counts as started.
                bookInfo.last_read_chapter_number = bookHistoryRecord.chapterPos + 1
            }
            // With no recorded progress, the bar is reset to 0 and the progress area is hidden.
            if (bookInfo.last_read_chapter_number <= 0) {
                gridViewHolder.progressBar.setProgress(0)
                gridViewHolder.progressLayout.setVisibility(8)
            } else {
                // Percent of chapters read, e.g. 12 of 40 chapters gives 0.3 × 100 = 30; with
                // chapter_count 0 the quotient is infinite.
                val d = (((bookInfo.last_read_chapter_number * 1).toDouble()) / bookInfo.chapter_count.toDouble()) * 100
                // Rounds to Int with clamping: values beyond the Int range, such as the infinite
                // result, map to Int.MAX_VALUE or Int.MIN_VALUE.
                val percent: Int = if (java.lang.Double.isNaN(d)) {
                    throw IllegalArgumentException("Cannot round NaN value.")
                } else if (d > 2.147483647E9) {
                    Int.MAX_VALUE
                } else if (d < -2.147483648E9) {
                    Int.MIN_VALUE
                } else {
                    Math.round(d).toInt()
                }
                // Progress of 5 percent or less is hidden, e.g. 2 of 50 chapters gives 4 and no
                // bar, while 3 of 50 gives 6 and shows it.
                if (percent <= 5) {
                    gridViewHolder.progressLayout.setVisibility(8)
                } else {
                    gridViewHolder.progressLayout.setVisibility(0)
                    gridViewHolder.progressBar.setProgress(percent)
                }
            }
            NovelLog.debug("书名:" + bookInfo.book_name + '-' + gridViewHolder.progressBar.getProgress())
        }
        // Set in both branches; the listener captures this bookInfo and the bind-time position i.
        gridViewHolder.itemView.setOnClickListener(BookSelectClickListener(this, bookInfo, i))
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // Every tile inflates the same layout, whether it is the add tile or a book; the view type
        // argument is ignored.
        return GridViewHolder(
            LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_book_rack, viewGroup, false)
        )
    }

    /**
     * Host callbacks for a clicked position and a select-mode change.
     */
    interface RackGridListener {
        fun onItemClicked(i: Int)
        fun onSelectModeChanged(z: Boolean)
    }

    /**
     * Caches the child views of item_book_rack once per holder, so binding needs no lookups.
     */
    inner class GridViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        var addIcon: ImageView
        var addIconBackground: View
        var checkBox: View
        var coverImage: ImageView
        var imageLayout: View
        var nameText: TextView
        var progressBar: ProgressBar
        var progressLayout: View
        var tipView: View
        var updateBadge: TextView
        var watermark: View

        init {
            this.coverImage = view.findViewById<View>(R.id.novelImg) as ImageView
            this.nameText = view.findViewById<View>(R.id.novelName) as TextView
            this.checkBox = view.findViewById<View>(R.id.bookCheck) as View
            this.updateBadge = view.findViewById<View>(R.id.tvUpdate) as TextView
            this.progressBar = view.findViewById<View>(R.id.progressBar) as ProgressBar
            this.addIcon = view.findViewById<View>(R.id.addIcon) as ImageView
            this.addIconBackground = view.findViewById<View>(R.id.addIconBg) as View
            this.tipView = view.findViewById<View>(R.id.tv_tip) as View
            this.imageLayout = view.findViewById<View>(R.id.imgBaseLayout) as View
            this.watermark = view.findViewById<View>(R.id.watermark) as View
            this.progressLayout = view.findViewById<View>(R.id.progressLayout) as View
            ViewHelper.init()
            this.coverImage.getContext().getResources().getDimension(R.dimen.dp_60)
        }
    }
}
