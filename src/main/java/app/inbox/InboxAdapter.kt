/*
 * Lays out each inbox message as a vertical LinearLayout built in code, with one view type for
 * every row. The row's data comes from messages at the bound position. Each bind resets every
 * view's text, visibility and click listener, because a holder is recycled between messages. The
 * book part is either a plain text row or a ViewPager whose GalleryAdapter makes one cover image
 * per book.
 */
package app.inbox

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.AppHelper
import app.image.ImageLoader
import app.util2.DateUtils
import com.cylerix.android.novel.wallet.view.data.entity.InboxMsg
import com.cylerix.android.novelcore.book.entity.BookInfo
import kotlin.jvm.internal.Ref

/**
 * Rows of InboxFragment: one message each (time, foldable text, the user's reply, its books). A
 * single book is one tappable line; several books are a swipeable gallery.
 */
class InboxAdapter : RecyclerView.Adapter<InboxAdapter.MessageHolder>() {
    @JvmField
    var messages: ArrayList<InboxMsg> = ArrayList()
    @JvmField
    var hasMore = true
    @JvmField
    var isEnd = true

    override fun getItemCount() = messages.size

    /**
     * Every row uses the same holder type, built anew each time the RecyclerView asks for one.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MessageHolder(parent.context)

    override fun onBindViewHolder(holder: MessageHolder, position: Int) = holder.bind(messages[position])

    /** Message text shown in three lines until tapped. */
    class FoldTextView(context: Context) : TextView(context) {
        // Starts folded; toggle flips it and sets maxLines to 3 or unbounded to match.
        var expanded = false
        fun toggle() {
            expanded = !expanded
            maxLines = if (expanded) Int.MAX_VALUE else 3
        }
    }

    class MessageHolder(context: Context) : RecyclerView.ViewHolder(LinearLayout(context)) {
        @JvmField val timeView = TextView(context)
        @JvmField val contentView = FoldTextView(context)
        @JvmField val replyView = TextView(context)
        @JvmField val bookView = TextView(context)
        @JvmField val viewPager = ViewPager(context)
        @JvmField val galleryLayout = FrameLayout(context)

        init {
            // Twelve dp in pixels, e.g. 24 px at density 2.0; it pads the row and sizes the
            // gallery.
            val pad = (12 * context.resources.displayMetrics.density).toInt()
            (itemView as LinearLayout).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(pad, pad, pad, pad)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                addView(timeView)
                addView(contentView)
                addView(replyView)
                addView(bookView)
                // The gallery is pad * 12 tall, 144 dp, e.g. 288 px at density 2.0.
                addView(galleryLayout, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pad * 12))
            }
            // Gives every holder's pager its own generated id.
            viewPager.id = View.generateViewId()
            galleryLayout.addView(viewPager)
            galleryLayout.setOnTouchListener(InboxTouchListener(this))
            // Matches FoldTextView's folded state, so the first toggle expands.
            contentView.maxLines = 3
            contentView.textSize = 15f
            timeView.textSize = 12f
            contentView.setOnClickListener(InboxReplyClickListener(this))
        }

        fun bind(msg: InboxMsg) {
            // Falls back from execute_time to create_time, then to 0, the epoch, so format never
            // gets null.
            timeView.text = DateUtils.dateTimeFormat.format(msg.execute_time ?: msg.create_time ?: 0L)
            // The "new news" row is made on the device and has no time of its own.
            timeView.visibility = if (msg.id == InboxRepository.NEW_NEWS_ID) View.GONE else View.VISIBLE
            contentView.text = msg.content
            replyView.text = msg.reply_content
            replyView.visibility = if (msg.reply_content.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Set on every bind so a recycled holder never keeps the previous message's listener;
            // each bind gets its own fresh BooleanRef.
            itemView.setOnClickListener(if (msg.id == InboxRepository.NEW_NEWS_ID) EmptyClickListener.INSTANCE else InboxMsgClickListener(Ref.BooleanRef(), this, msg))
            // A null list counts as zero books and hides both book views. One book fills bookView;
            // two or more go to the gallery, e.g. 3 books give a three-page pager.
            val books = msg.book_volist ?: ArrayList()
            bookView.visibility = if (books.size == 1) View.VISIBLE else View.GONE
            galleryLayout.visibility = if (books.size > 1) View.VISIBLE else View.GONE
            if (books.size == 1) {
                bookView.text = books[0].book_name
                bookView.setOnClickListener(InboxBookClickListener(msg, this, books[0]))
            } else if (books.size > 1) {
                // A new adapter on each bind drops the recycled pager's old pages.
                viewPager.adapter = GalleryAdapter(msg, books)
            }
        }
    }

    /** Covers of a message's books; a tap opens the book's details. */
    class GalleryAdapter(@JvmField val message: InboxMsg?, val books: List<BookInfo>) : PagerAdapter() {
        /**
         * True when there is no message or it has no push_type.
         */
        @JvmField val isOldInbox = message?.push_type == null
        @JvmField val specifiedType = message?.is_specified ?: 0
        @JvmField val welfareBody = message?.welfare_msg_body

        override fun getCount() = books.size

        /**
         * instantiateItem returns the page's ImageView, so that view is itself the page key.
         */
        override fun isViewFromObject(view: View, obj: Any) = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = Ref.ObjectRef<View>()
            val image = ImageView(container.context)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            view.element = image
            // Relative cover paths are made absolute before loading.
            ImageLoader.loadWithDefaults(container.context, AppHelper.utils.toAbsoluteUrl(books[position].book_cover_thumb)).into(image)
            image.setOnClickListener(InboxDetailClickListener(this, view, books[position].book_id))
            container.addView(image)
            return image
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Removes the page view that instantiateItem handed back.
            container.removeView(obj as View)
        }
    }
}
