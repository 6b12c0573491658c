/*
 * Binds a shelf's books to list rows in a RecyclerView, and draws a placeholder entry as an add
 * row. Each bind sets visibility for the row's child views, loads the cover and writes the
 * read/total chapter text. It also attaches a click listener to the row and a debounced more-menu
 * listener to the more icon. selectMode and selectedBooks are read during binding, so changes need
 * a refresh such as clearSelection performs.
 */
package app.jalrafen.edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AgentHelper
import app.image.ImageLoader
import app.util.StringHelper
import app.util.logger.NovelLog
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookInfo
import kotlin.jvm.internal.Ref
import app.util.AppHelper

class JalraFenListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField var listener: RackListListener? = null
    @JvmField var selectMode: Boolean = false
    @JvmField var selectedBooks: MutableList<BookInfo> = ArrayList<BookInfo>()
    /**
     * Rows in display order, possibly including the placeholder with book_id -999.
     */
    @JvmField var books: MutableList<BookInfo> = ArrayList<BookInfo>()

    /**
     * Exits select mode, clears the selection and redraws all rows, so checkboxes hide and the add
     * row reappears.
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
        val listViewHolder: ListViewHolder = viewHolder as ListViewHolder
        val bookInfo: BookInfo = this.books.get(i)
        // Placeholder entry that shows the "add book" row
        if (bookInfo.book_id == -999L) {
            // In select mode the add row is hidden too, leaving a row with every view gone; the
            // show event is logged only when the add row is displayed.
            if (this.selectMode) {
                listViewHolder.addLayout.setVisibility(8)
            } else {
                listViewHolder.addLayout.setVisibility(0)
                AgentHelper.getInstance().logSimpleEvent("library_add_show")
            }
            // 8 is View.GONE and 0 is View.VISIBLE; all book views are hidden for the placeholder.
            listViewHolder.coverImage.setVisibility(8)
            listViewHolder.checkView.setVisibility(8)
            listViewHolder.nameText.setVisibility(8)
            listViewHolder.progressText.setVisibility(8)
            listViewHolder.moreIcon.setVisibility(8)
            listViewHolder.updateText.setVisibility(8)
        } else {
            listViewHolder.addLayout.setVisibility(8)
            listViewHolder.coverImage.setVisibility(0)
            // checkView is made visible here, then overridden below according to selectMode.
            listViewHolder.checkView.setVisibility(0)
            listViewHolder.nameText.setVisibility(0)
            listViewHolder.progressText.setVisibility(0)
            listViewHolder.moreIcon.setVisibility(0)
            // The cover URL is resolved only when a config has been loaded; otherwise the initial
            // value is passed to the loader.
            var coverUrl: String = ""
            if (AppHelper.getSingleton().getConfigRepository().getConfig() != null) {
                coverUrl = app.account.ui.AppHelper.utils.toAbsoluteUrl(bookInfo.book_cover_thumb)
            }
            // Loaded with a 2dp corner radius.
            ImageLoader.loadRounded(
                listViewHolder.coverImage.getContext(),
                coverUrl,
                listViewHolder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_2)
            )
                .into(listViewHolder.coverImage)
            listViewHolder.nameText.setText(bookInfo.book_name)
            // A new Ref.LongRef starting at 0 is made on each bind, so the tap debounce restarts
            // whenever the row is rebound.
            listViewHolder.moreIcon.setOnClickListener(MoreMenuClickListener2(
                Ref.LongRef(),
                this,
                bookInfo,
                listViewHolder
            ))
            when (this.selectMode) {
                true -> listViewHolder.checkView.setVisibility(0)
                else -> listViewHolder.checkView.setVisibility(8)
            }
            listViewHolder.checkView.setSelected(this.selectedBooks.contains(bookInfo))
            // Same rule as the grid: only source 3 hides the watermark.
            if (bookInfo.source == 3) {
                listViewHolder.watermark.setVisibility(8)
            } else {
                listViewHolder.watermark.setVisibility(0)
            }
            // Shows the raw counts, e.g. 12 of 40 chapters reads "12/40"; no history record is
            // consulted here.
            listViewHolder.progressText.setText(
                StringHelper.newBuilder("").append(bookInfo.last_read_chapter_number).append('/')
                    .append(bookInfo.chapter_count).toString()
            )
            if (bookInfo.has_update) {
                NovelLog.debug(StringHelper.newBuilder("显示更新:").append(bookInfo.book_name).toString())
                listViewHolder.updateText.setVisibility(0)
            } else {
                listViewHolder.updateText.setVisibility(8)
            }
        }
        // The click target is the root layout; the listener captures this bookInfo and the
        // bind-time position.
        listViewHolder.rootLayout.setOnClickListener(BookItemClickListener(this, bookInfo, i))
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return ListViewHolder(
            LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_book_rack_list_rv, viewGroup, false)
        )
    }

    /**
     * Static nested class caching the row's views from item_book_rack_list_rv;
     * MoreMenuClickListener2 reads its cover view to get a Context.
     */
    class ListViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        var addLayout: LinearLayout
        var checkView: View
        var coverImage: ImageView
        var moreIcon: ImageView
        var nameText: TextView
        var progressText: TextView
        var rootLayout: RelativeLayout
        var updateText: TextView
        var watermark: ImageView

        init {
            this.progressText = view.findViewById<View>(R.id.tv_progress) as TextView
            this.nameText = view.findViewById<View>(R.id.tv_bookname) as TextView
            this.coverImage = view.findViewById<View>(R.id.iv_img) as ImageView
            this.moreIcon = view.findViewById<View>(R.id.iv_more_eidt) as ImageView
            this.rootLayout = view.findViewById<View>(R.id.rv_list_book_rack_item) as RelativeLayout
            this.checkView = view.findViewById<View>(R.id.view_bookCheck) as View
            this.addLayout = view.findViewById<View>(R.id.fl_add) as LinearLayout
            this.watermark = view.findViewById<View>(R.id.watermark) as ImageView
            this.updateText = view.findViewById<View>(R.id.tvUpdate) as TextView
        }
    }

    /**
     * Host callbacks for a clicked position, a more-menu book and a select-mode change.
     */
    interface RackListListener {
        fun onItemClicked(i: Int)
        fun onMoreClicked(bookInfo: BookInfo?)
        fun onSelectModeChanged(z: Boolean)
    }
}
