/*
 * Pages a fixed list of prebuilt views and returns each view itself as the page key, so
 * isViewFromObject can compare by identity.
 */
package app.novel.setting.listener

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class ImagePagerAdapter(private var context: Context, private var datas: List<View>) : PagerAdapter() {
    override fun getCount() = datas.size

    override fun isViewFromObject(view: View, `object`: Any) = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = datas[position]
        // A view can have only one parent, so every child is removed from its old container before
        // it is reattached here.
        if(view.parent != null){
            (view.parent as ViewGroup).removeAllViews()
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(datas[position])
    }
}
