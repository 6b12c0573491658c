/*
 * Shows a vertical list of books handed over in the launching intent under extra_details_book. The
 * toolbar title is taken from the "title" extra. Item clicks go to a
 * PersonBookListItemClickListener that receives the activity.
 */
package com.cylerix.android.novel.setting.view

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.device.util.DeviceUtils
import app.novel.setting.listener.BookListAdapter
import app.novel.setting.listener.PersonBookListItemClickListener
import app.ui.base.BaseActivity
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookInfo
import app.util.AppHelper

class PersonBookListActivity : BaseActivity() {
    @JvmField
    var books: MutableList<BookInfo>? = null
    private var title: String? = null

    override fun getContentView(): Int {
        return R.layout.activity_person_booklist
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        setNavigationIcon(
            DeviceUtils.getTintedDrawable(
                this,
                R.drawable.ic_svg_return,
                resources.getColor(R.color.color_icon_i1)
            )
        )
        val statusColor = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor = statusColor
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))
        AppHelper.setLightStatusBar(this, true)
        // The title is cleared first, then replaced by the intent's title once it has been read.
        setTvTitle("")

        books = intent.getParcelableArrayListExtra<BookInfo>("extra_details_book")
        title = intent.getStringExtra("title")
        setTvTitle(title)
        // finish() asks the activity to close when no book list was passed.
        if(books == null) {
            this.finish()
        }
        val adapter = BookListAdapter(this, books)

        // The list scrolls vertically, one book per row, in the order the intent supplied.
        findViewById<RecyclerView>(R.id.rv_booklist).layoutManager = LinearLayoutManager(this).apply { orientation = RecyclerView.VERTICAL}
        findViewById<RecyclerView>(R.id.rv_booklist).adapter = adapter
        adapter.itemListener = PersonBookListItemClickListener(this)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
