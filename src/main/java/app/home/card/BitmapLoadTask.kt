/*
 * Shows the blurred bitmap for one URL in an ImageView when run. It does nothing unless the owner
 * view's context is a BaseActivity that is neither finishing nor destroyed. It then reuses a live
 * bitmap from the owner's blurCache, or hands the load to Glide with a BlurImageTarget.
 */
package app.home.card

import android.widget.ImageView
import app.ui.base.BaseActivity
import app.util.AppHelper
import com.bumptech.glide.Glide

class BitmapLoadTask(
    val owner: BlurCarouselView, val url: String,
    val imageView: ImageView
) : Runnable {


    /**
     * 加载图片
     */
    override fun run() {
        var c: BaseActivity? = null
        if (owner.context == null || owner.context !is BaseActivity) {
            return
        }
        c = owner.context as BaseActivity
        if (c.isFinishing || c.isDestroyed) {
            return
        }
        var softBitmap = owner.blurCache[url]
        // A cache hit needs the reference to be present, not cleared and not recycled.
        if (softBitmap != null && softBitmap.get() != null && !softBitmap.get()!!.isRecycled) {
            var doBlurInner = softBitmap.get()
            AppHelper.crossFadeBitmap(imageView, doBlurInner)
        } else {
            Glide.with(imageView.context)
                    .asBitmap()
                    .load(url)
                .into(BlurImageTarget(owner, kotlin.jvm.internal.Ref.ObjectRef<BaseActivity>().apply { element = c }, imageView, url))
        }

    }


}
