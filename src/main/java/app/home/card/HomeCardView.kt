/*
 * Shared base for home-page card views: subclasses fill themselves from a HomeCardItemInfo in bind
 * and log their exposure in reportShow. This class sets full-width, wrap-content layout params and
 * the default background.
 */
package app.home.card

import android.content.Context
import android.widget.FrameLayout
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo

/**
 * Description: 首页cardView 公共View
 */
abstract class HomeCardView : FrameLayout {

    // 页面名称，用于上报
    var pageName: String? = null

    /**
     * 模块是否是VIP模块
     */
    var vip = false

    constructor(context: Context) : super(context) {
        initLayout()
    }

    constructor(context: Context, vip: Boolean) : super(context) {
        // vip is set before initLayout so the background choice sees it; the one-argument
        // constructor leaves vip false and always gets the background.
        this.vip = vip
        initLayout()
    }

    fun initLayout() {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        if (!vip) {
            setBackgroundColor(resources.getColor(R.color.color_bg_c1))
        }
    }

    /**
     * 根据 bean 适配展示 CardView
     */
    abstract fun bind(info: HomeCardItemInfo, position: Int)

    /**
     * 模块曝光 上报
     */
    abstract fun reportShow()
}
