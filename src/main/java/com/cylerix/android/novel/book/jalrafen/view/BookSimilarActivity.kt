/*
 * Shows one book with a list of similar books. onCreate reads BOOKID from the intent, posts a
 * ShowProgressRunnable on the list, and asks the book repository for recommended books, passing a
 * CustomBookCallback bound to the presenter. showBooks then takes the first book as the header
 * with name, author and cover. It builds a label row in the order point tags, category label,
 * ordinary tags. It shows every returned book, the first included, in SimilarBooksAdapter.
 * addCategoryLabel needs the inflater set in onCreate, so labels can only be built after it.
 */
package com.cylerix.android.novel.book.jalrafen.view

import app.ui.presenter.BasePresenter
import app.util.AppHelper
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.book.sort.BookCustomizePresenter
import app.book.sort.CustomBookCallback
import app.jalrafen.edit2.BookGridView
import app.jalrafen.edit2.CategoryClickListener
import app.jalrafen.edit2.ShowProgressRunnable
import app.jalrafen.edit2.SimilarBooksAdapter
import app.image.ImageLoader
import app.ui.base.BasePresenterActivity
import app.util2.GsonHolder
import ad.nativead.NewStyleTagLabel

import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.book.entity.BookTagInfo
import com.google.android.gms.common.util.CollectionUtils
import com.google.gson.reflect.TypeToken

import kotlinx.android.synthetic.main.activity_book_similar.*

import java.util.ArrayList
import java.util.HashMap

class BookSimilarActivity : BasePresenterActivity<BasePresenter<*>>(), BookGridView {

    /**
     * Set in onCreate and read with !! in addCategoryLabel.
     */
    private var inflater: LayoutInflater? = null

    override fun createPresenter() = BookCustomizePresenter<BookGridView>()

    override fun getContentView(): Int {
        return R.layout.activity_book_similar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val colorBg = ContextCompat.getColor(this, R.color.color_bg_c1)
        window.statusBarColor = colorBg
        AppHelper.setLightStatusBar(this, true)
        setToolbarBackgroundColor(ContextCompat.getColor(this, R.color.color_bg_c1))
        inflater = LayoutInflater.from(this@BookSimilarActivity)
        // A missing intent and a missing extra both give -1L.
        val bookId = intent?.getLongExtra("BOOKID", -1L) ?: -1L
        // post runs the runnable later on the main thread's queue, after onCreate has returned.
        rv_similar?.post(ShowProgressRunnable(this))
        val bookCustomizePresenter = presenter as BookCustomizePresenter<BookGridView>
        AppHelper.getSingleton().getBookRepository().getRecommendBooks(CustomBookCallback(bookCustomizePresenter), 30, -1L, bookId)
    }

    override fun showStatus(code: Int) {
        // Only closes the dialog, so the header and list stay empty on failure.
        closeProgressDialog()
    }

    override fun showBooks(books: List<BookInfo>?) {
        closeProgressDialog()
        // A null or empty result leaves the screen as laid out.
        if (CollectionUtils.isEmpty(books)) {
            return
        }

        //更新ui
        val bookInfo = books!![0]
        tv_name.text = bookInfo?.book_name
        tv_author.text = bookInfo?.author_nick_name
        // The cover is loaded only when the config manager has a config; otherwise iv_img keeps
        // its layout content.
        if (AppHelper.getSingleton().getConfigManager().getConfig() != null) {
            ImageLoader.loadRounded(
                this,
                app.account.ui.AppHelper.utils.toAbsoluteUrl(bookInfo?.book_cover_thumb),
                resources.getDimensionPixelSize(R.dimen.dp_3)
            ).into(iv_img)
        }

        //重点标签和普通标签
        if (bookInfo!!.book_tag_items == null || bookInfo.book_tag_items?.size == 0) {
            // With no tags, the category label is the only possible label.
            if (!TextUtils.isEmpty(bookInfo.category_names)) {
                addCategoryLabel(bookInfo)
            }
        } else {
            // With tags, the order is point tags (is_point 1), then category, then ordinary tags
            // (is_point 0), and any other is_point value is not shown; tags A(1), B(0), C(1) give
            // A, C, category, B.
            val bookPointTag = bookInfo.book_tag_items?.filter {
                it.is_point == 1
            } as? ArrayList<BookTagInfo>
            val pointTags = ArrayList<BookTagInfo>()
            if (bookPointTag != null) {
                pointTags.addAll(bookPointTag)
            }
            val size = pointTags.size
            for (i: Int in 0 until size) {
                addTagLabel(pointTags[i])
            }

            if (!TextUtils.isEmpty(bookInfo.category_names)) {
                addCategoryLabel(bookInfo)
            }

            val bookTag = bookInfo.book_tag_items?.filter {
                it.is_point == 0
            } as? ArrayList<BookTagInfo>
            val tags = ArrayList<BookTagInfo>()
            if (bookTag != null) {
                tags.addAll(bookTag)
            }
            val length = tags.size
            for (i: Int in 0 until length) {
                addTagLabel(tags[i])
            }
        }

        // The adapter gets the same list the header was read from, so the header book is also its
        // first row.
        val similarBooksAdapter = SimilarBooksAdapter(books as MutableList<BookInfo>)
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_similar.layoutManager = linearLayoutManager
        rv_similar.adapter = similarBooksAdapter
        rv_similar.addOnScrollListener(ScrollListener())
    }

    class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        }
    }

    /**
     * The label is always built and bound, but it is added to ll_tag only when tag_name is
     * non-empty.
     */
    fun addTagLabel(tagInfo: BookTagInfo) {
        val tagLabel = NewStyleTagLabel(this@BookSimilarActivity).also {
            it.bindTagInfo(tagInfo, false)
        }
        if (!tagInfo.tag_name.isNullOrEmpty()) {
            ll_tag.addView(tagLabel)
        }
    }

    fun addCategoryLabel(bookInfo: BookInfo) {
        val view =
            inflater!!.inflate(R.layout.tv_label_new_style, ll_tag, false)
        val tvTitleHome = view.findViewById<TextView>(R.id.tv_title_home)
        // category_names holds a JSON object of names. The label uses the entry under the key from
        // AppHelper.getAppLanguage(). For example, with {"k":"Fantasy"} and key "k", the label reads Fantasy.
        val mapType = object : TypeToken<HashMap<String, String>>() {}.type
        val map: HashMap<String, String> = GsonHolder.gson.fromJson(bookInfo.category_names, mapType)
        val stringBuilder = map[AppHelper.getAppLanguage()]
        // A missing or empty entry for the app language adds no label; otherwise a click goes to
        // CategoryClickListener with the book and that name.
        if (!TextUtils.isEmpty(stringBuilder)) {
            view.setOnClickListener(CategoryClickListener(this, bookInfo, stringBuilder))
            tvTitleHome.text = "$stringBuilder"
            ll_tag.addView(view)
        }
    }

    companion object {
        const val initialValue: Int = 0
    }

}
