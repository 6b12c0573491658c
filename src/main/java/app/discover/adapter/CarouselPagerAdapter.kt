/*
 * Shows one rounded image page per carousel item and sends page taps to listener with that page's
 * position. Each page view is built once and stored in viewCache at its position. Later
 * instantiateItem calls re-add the stored view instead of inflating a new one. viewCache must be
 * at least getCount() long before the pager asks for pages, or the array lookup throws.
 */
package app.discover.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import app.account.ui.AppHelper
import app.image.ImageLoader
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.home.entity.HomeCarouselItemInfo

class CarouselPagerAdapter(private val context: Context) : PagerAdapter() {
    @JvmField var listener: CarouselItemListener? = null
    /**
     * Indexed by page position; entries are filled on first use and never cleared by this adapter,
     * so replacing carouselItems leaves stale pages unless the cache is replaced too.
     */
    var viewCache: Array<View?> = arrayOfNulls(0)
    var carouselItems: List<HomeCarouselItemInfo>? = null

    fun createPageView(position: Int): View {
        val view = View.inflate(context, R.layout.item_discover_carousel, null)
        val imageView = view.findViewById<ImageView>(R.id.image)
        val imgPad = context.resources.getDimension(R.dimen.dp_2).toInt()
        ImageLoader.loadRounded(context, AppHelper.utils.toAbsoluteUrl(carouselItems?.get(position)?.carouselUrl), imgPad).into(imageView)
        // The position is captured when the page is built, which is correct only while the cached
        // view stays at that index.
        view.setOnClickListener { listener?.onCarouselItemClick(position) }
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Only detaches the view; it stays in viewCache, so the next instantiateItem for this
        // position reuses it.
        container.removeView(obj as View)
    }

    override fun getCount() = carouselItems?.size ?: 0

    override fun getItemPosition(obj: Any): Int {
        return super.getItemPosition(obj)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var view: View? = viewCache[position]
        return if (view == null) {
            view = createPageView(position)
            viewCache[position] = view
            container.addView(view)
            view
        } else {
            // A View can have only one parent, so a cached page still attached elsewhere is
            // detached first; otherwise addView throws IllegalStateException.
            val parent = view.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(view)
            }
            container.addView(view)
            view
        }
    }

    override fun isViewFromObject(view: View, obj: Any) = view == obj

    interface CarouselItemListener {
        fun onCarouselItemClick(position: Int)
    }


}
