/*
 * Shows one page per book category in a pager, with a tab strip of localized category names above
 * it and a filter button in the toolbar. The static start method packs a start index and the
 * category list into the Intent. onCreate reads them back and finishes at once if the list is
 * missing or empty. It then builds one empty CategoryBookInfo per category in the same order, so
 * tab i and page i refer to the same category. A search parameter returned through
 * onActivityResult replaces searchParam.
 */
package com.cylerix.android.novel.book.bookrank.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.book.category.ui.CategoryOptionsClickListener
import app.device.util.DeviceUtils
import app.ui.base.BaseActivity
import app.util.AppHelper
import app.util2.GsonHolder
import net.lucode.hackware.magicindicator.ViewPagerHelper
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.wallet.view.data.entity.PelbeNorParam
import com.cylerix.android.novelcore.book.entity.BookCategoryListInfo
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.book.entity.CategoryBookInfo
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_category_book.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class BookCategoryActivity: BaseActivity() {
    companion object {
        /**
         * Static, so it is shared by every instance of this screen, and onDestroy of any instance
         * empties it.
         */
        val categoryBookCache = HashMap<String?, CategoryBookInfo>()
        @JvmStatic
        fun start(context: Context, categoryid: Int, categoryInfos: List<BookCategoryListInfo>) {
            val intent = Intent(context, BookCategoryActivity::class.java)
            // NEW_TASK allows this screen to be started from a context that is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The categoryid argument is stored as the page index that onCreate selects; it is not
            // matched against any category_id.
            intent.putExtra("position", categoryid)
            // The cast throws unless the caller passes an ArrayList.
            intent.putParcelableArrayListExtra("categoryinfo", categoryInfos as ArrayList<BookCategoryListInfo>)
            context.startActivity(intent)
        }
    }
    var currentPosition: Int = 0
    @JvmField
    var searchParam = PelbeNorParam(null, null, 0, 0, 0)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result for request code 101 that came back with RESULT_OK is read, and its
        // extra_param extra is parsed as JSON into a PelbeNorParam.
        if (101 == requestCode && Activity.RESULT_OK == resultCode) {
            val json = data?.getStringExtra("extra_param")
            val type = object : TypeToken<PelbeNorParam>() {}.type
            val param: PelbeNorParam? = GsonHolder.gson.fromJson<PelbeNorParam>(json, type)
            param?.let {
                // A parameter with the same hash as the current one counts as unchanged, and
                // searchParam is left as it is.
                if (searchParam.hashCode() == param.hashCode()) return
                searchParam = param
            }
        }
    }
    override fun getContentView(): Int {
        return R.layout.activity_category_book
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        setNavigationIcon(DeviceUtils.getTintedDrawable(this, R.drawable.ic_svg_return, resources.getColor(R.color.color_icon_i1)))
        val statusBarColor = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor = statusBarColor
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))
        AppHelper.setLightStatusBar(this, true)
        setTvTitle("")
        // A missing or negative position becomes 0.
        currentPosition = Math.max(0, intent?.getIntExtra("position", 0)?:0)
        val categoryInfos = intent.getParcelableArrayListExtra<BookCategoryListInfo>("categoryinfo")
        if (categoryInfos == null || categoryInfos.size == 0) {
            finish()
            return
        }
        val count = categoryInfos.size
        val books = arrayListOf<CategoryBookInfo>()
        // Each page starts with an empty book list and only its category id, so three categories
        // give three entries at indices 0 to 2.
        for (i in 0 until count) {
            val categoryBookInfo = CategoryBookInfo()
            val infos = ArrayList<BookInfo>()
            val categoryInfo = categoryInfos!![i]
            categoryBookInfo.bookInfos = infos
            categoryBookInfo.category_id=categoryInfo.category_id
            books.add(categoryBookInfo)
        }
        val commonNavigator = CommonNavigator(this)
        val navigatorAdapter =
            CategoryIndicatorAdapter(
                categoryInfos!!,
                this
            )
        commonNavigator.adapter = navigatorAdapter
        catetory_indexIndicator.removeAllViews()
        catetory_indexIndicator.navigator = commonNavigator

        // Binding makes the tab strip follow the pager's scrolling and selected page.
        ViewPagerHelper.bind(catetory_indexIndicator, categoryViewPager)
        categoryViewPager.adapter =
            CategoryPagerAdapter(
                books,
                supportFragmentManager
            )
        // An index past the end is ignored, and the pager stays on page 0; for example, index 5
        // with three categories.
        if (currentPosition < books.size) {
            categoryViewPager.currentItem = currentPosition
        }
        val filterView = findViewById<AppCompatImageView>(R.id.iv_right)
        filterView.setImageDrawable(DeviceUtils.getTintedDrawable(this, R.drawable.ic_svg_filter, filterView.resources.getColor(R.color.color_icon_i1)))
        filterView.visibility = View.VISIBLE
        filterView.setOnClickListener(
            CategoryOptionsClickListener(
                categoryInfos!!,
                this
            )
        )
    }
    override fun onDestroy() {
        super.onDestroy()
        // Because the map is static, this also drops entries written while other instances were
        // open.
        categoryBookCache.clear()
    }
}
