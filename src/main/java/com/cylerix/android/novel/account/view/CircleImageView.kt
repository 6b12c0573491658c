/*
 * Draws a round avatar that shows either a loaded image or a generated placeholder. onDraw always
 * paints an outer circle in borderColor first. When diy is false it then lets ImageView draw the
 * drawable. Otherwise it paints a seed-coloured disc and overlays either the name's first letter
 * or a downsampled logo bitmap. setAvatar resets the view to placeholder mode and may start a
 * remote load into this view. setImageDrawable switches the placeholder off, so setAvatar must
 * restore diy right after its own clearing call.
 */
package com.cylerix.android.novel.account.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import app.account.ui.AppHelper
import app.screen.App
import app.device.util.DeviceUtils
import app.image.ImageLoader
import com.cylerix.android.novel.free.R
import kotlin.math.min

class CircleImageView(context: Context, attributeSet: AttributeSet?) : AppCompatImageView(context, attributeSet) {

    /**
     * Only used to pick fillColor from colorPalette.
     */
    private var seed: Long = 0
    /**
     * Decoded lazily on the first placeholder draw that has no initial, then reused; setAvatar
     * never resets it.
     */
    private var cachedBitmap: Bitmap? = null
    private var name:String? = null

    /**
     * True paints the placeholder disc; false leaves only the border circle under the ImageView's
     * own drawing.
     */
    private var diy: Boolean = true
    private var borderColor = Color.parseColor("#80ffffff")
    private val colorPalette: Array<Int> = arrayOf(
            Color.parseColor("#D679FB"),
            Color.parseColor("#4BB5C4"),
            Color.parseColor("#FD66AF"),
            Color.parseColor("#69B6FC"),
            Color.parseColor("#F277D0"),
            Color.parseColor("#FDAD69")
    )
    private var fillColor = colorPalette[0]

    private var initial = ""
    private val paint = Paint().apply { isAntiAlias = true }

    init {
        scaleType = ImageView.ScaleType.CENTER_INSIDE
    }

    fun setAvatar(url: String?, name_: String?, male:Boolean?, seedLong: Long) {
        // Drops any previous image so a stale avatar is not shown while the new one is pending.
        setImageDrawable(null)
        diy = true //setImageDrawable会把diy置为false
        name = name_?.trim()
        seed = seedLong
        DeviceUtils.isNetworkAvailable(context)
        // Adding the size to the first remainder keeps the index non-negative for any seed; seed -1
        // gives (5 % 6) = 5.
        fillColor = colorPalette[(((seed % colorPalette.size) + colorPalette.size) % colorPalette.size).toInt()]
        // The name is trimmed first, so " anna " gives "A"; a blank name gives "" and the logo
        // bitmap is drawn instead.
        initial = if(!name.isNullOrEmpty()) name!!.substring(0, 1).toUpperCase() else ""
        postInvalidate()
        // Without a url the placeholder stays as drawn.
        if (!url.isNullOrEmpty()) {
            ImageLoader.loadCircle(context, AppHelper.utils.toAbsoluteUrl(url)).into(this)
        }
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = borderColor
        // Circles are centred at (r, r), so a 100x80 view gets r = 40 and the circle sits at (40,
        // 40).
        val r = min(measuredWidth, measuredHeight) / 2
        canvas?.drawCircle(r.toFloat(), r.toFloat(), r.toFloat(), paint)

        if (!diy) {
            return super.onDraw(canvas)
        }
        // Insetting the fill by paddingTop leaves a ring of borderColor visible; r = 50 with
        // padding 4 gives a fill radius of 46.
        val borderR = r - paddingTop
        paint.color = fillColor
        canvas?.drawCircle(r.toFloat(), r.toFloat(), borderR.toFloat(), paint)
        paint.color = Color.WHITE
        paint.textSize = measuredWidth.toFloat() / 2
        if (initial.isNotEmpty()) {
            val initialWidth = paint.measureText(initial)
            // measureText centres the letter horizontally; a baseline at two thirds of the width
            // roughly centres it vertically.
            canvas?.drawText(initial, measuredWidth / 2f - initialWidth / 2f, measuredWidth * 2f / 3f, paint)
            return super.onDraw(canvas)
        }

        if (cachedBitmap == null) {
            try {
                // The logo is scaled toward 3/5 of the width, for example 60 px in a 100 px view.
                val reqWidth = measuredWidth * 3 / 5
                val reqHeight = measuredWidth * 3 / 5
                val options = BitmapFactory.Options()
                val res = App.getApplication().resources
                // A bounds-only decode reads the resource size without allocating pixels.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeResource(res, R.drawable.logo_portrait, options)
                var height = options.outHeight
                var width = options.outWidth
                var inSampleSize = 1
                // Halving until both sides fit keeps inSampleSize a power of two; 256x256 against
                // 60 goes to 128, 64, 32 and gives a sample size of 8.
                while (height > reqHeight || width > reqWidth) {
                    height = height shr 1
                    width = width shr 1
                    inSampleSize = inSampleSize shl 1
                }
                options.inSampleSize = inSampleSize
                options.inJustDecodeBounds = false
                cachedBitmap = BitmapFactory.decodeResource(res, R.drawable.logo_portrait, options)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        cachedBitmap?.let {
            canvas?.drawBitmap(
                it, (measuredWidth / 2 - it.width / 2).toFloat(),
                (measuredWidth / 2 - it.height / 2).toFloat(),
                paint
            )
        }
        super.onDraw(canvas)
    }

    /**
     * Does not invalidate, so the new colour shows on the next draw.
     */
    fun setBorderColor(@ColorInt color: Int) {
        borderColor = color
    }

    fun setDiy(bool:Boolean){
        diy = bool
        postInvalidate()
    }

    /**
     * Any drawable, including null, turns off placeholder mode.
     */
    override fun setImageDrawable(drawable: Drawable?) {
        diy = false
        super.setImageDrawable(drawable)
    }
}
