/*
 * Receives a small decoded bitmap from Glide, blurs it with RenderScript, and shows it in the
 * given ImageView while storing the result in the carousel's blurCache under cacheKey. Nothing
 * happens once the carousel has no context or the activity held in activityRef is finishing or
 * destroyed.
 */
package app.home.card

import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.widget.ImageView
import app.ui.base.BaseActivity
import app.util.AppHelper
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import java.lang.ref.SoftReference
import kotlin.jvm.internal.Ref

/**
 * 获取到图片的bitmap，对其进行模糊处理，然后加载到控件中显示
 * @param carousel 当前轮播VIEW，模糊图缓存在其中
 * @param activityRef 当前Activity，已结束或已销毁时不做处理
 * @param imageView 模糊图所要加载的View
 * @param cacheKey 模糊图的缓存键
 */
class BlurImageTarget(private val carousel: BlurCarouselView,
                      val activityRef: Ref.ObjectRef<BaseActivity>,
                      private val imageView: ImageView,
                      private val cacheKey: String)
    : SimpleTarget<Bitmap>(25, 25) {

    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {

        if (carousel.context == null || activityRef.element.isFinishing || activityRef.element.isDestroyed) {
            return
        }

        val context = imageView.context

        // get bitmap width and height
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height

        // scale
        val maxWidth = 100
        val maxHeight = 100
        val width = bitmapWidth
        val height = bitmapHeight
        // Each side is capped at 100 px on its own, so the aspect ratio is not kept: 400×200
        // becomes 100×100, while 25×25 stays 25×25.
        val scaleWidth = if (maxWidth < width) {
            maxWidth
        } else {
            width
        }
        val scaleHeight = if (maxHeight < height) {
            maxHeight
        } else {
            height
        }
        // Filtering is off; smallOutBmp is a separate copy that serves as the blur's output
        // buffer.
        val smallBitmap = Bitmap.createScaledBitmap(bitmap, scaleWidth, scaleHeight, false)
        val smallOutBmp = Bitmap.createBitmap(smallBitmap)
        val rs = RenderScript.create(context)
        val blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        val allIn = Allocation.createFromBitmap(rs, smallBitmap)
        val allOut = Allocation.createFromBitmap(rs, smallOutBmp)
        // Set blur radius
        blurScript.setRadius(15f)
        blurScript.setInput(allIn)
        blurScript.forEach(allOut)
        allOut.copyTo(smallOutBmp)
        // Each call creates its own RenderScript context, so all native resources are freed right
        // after the copy.
        allIn.destroy()
        allOut.destroy()
        blurScript.destroy()
        rs.destroy()
        carousel.blurCache[cacheKey] = SoftReference(smallOutBmp)
        AppHelper.crossFadeBitmap(imageView, smallOutBmp)
    }
}
