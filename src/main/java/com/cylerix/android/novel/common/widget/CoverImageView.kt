/*
 * Draws a book cover that shows a placeholder until an image is set. Underneath the image it fills
 * a rounded rectangle or a circle with one of six colours and can centre a logo. It then lets
 * ImageView draw the image and may add a label in the bottom-left corner. init reads the XML
 * attributes that switch these layers on, and onSizeChanged caches the size, the background rect
 * and the label path that onDraw uses, so onDraw depends on a size change having happened first.
 * onMeasure can force the height to a fixed multiple of the width.
 */
package com.cylerix.android.novel.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.cylerix.android.novel.free.R.styleable
import com.cylerix.android.novel.free.R
import java.util.Random

/**
 * Takes a non-null AttributeSet, so it is built from XML, and the styled attributes are read only
 * once, in init.
 */
class CoverImageView(context: Context, attributeSet: AttributeSet) :
    AppCompatImageView(context, attributeSet) {
    /**
     * 书籍信息override layout
     */
    var useRatio = false// 设置宽高比
    /**
     * Height-to-width factor used by onMeasure when useRatio is true; a width of 100px gives a
     * height of 143px, and the product is truncated, not rounded.
     */
    private val ratio = 1.43f// 宽高比
    /**
     * Set only in onSizeChanged; onDraw reads it for the non-circle background.
     */
    private lateinit var rectF: RectF
    private var viewWidth = 0// 宽
    private var viewHeight = 0// 高
    /**
     * Shared by the background corners and the label's rounded corners; a value of 0 from XML is
     * replaced in init.
     */
    private var cornerRadius = 0f// 圆角
    private var showLogo = false// 显示占位logo
    private var circle = false// 裁剪成圆形
    private var showForeground = false// 用于显示前景色的，目前点击可实现阴影
    private var showFreeText = false// 用于显示免费文字
    private val paint: Paint
    /**
     * Picked once per instance in the range 0..5, so a given view keeps the same placeholder
     * colour on every redraw.
     */
    private var colorIndex = 0 //用于内置列表颜色的选择
    /**
     * Holds the drawable from attribute index 5; when it is null, init applies a ripple mask
     * instead.
     */
    private var foreground: Drawable? = null


    /**
     * 添加免费文字
     */

    private var freeTextHeight = 0f //免费字符串的高度
    private var freeTextWidth = 0f //免费字符串的宽度
    private lateinit var freeTextRectF: RectF
    private lateinit var freeText: String
    /**
     * Label box size, set in onSizeChanged: the text height plus 4 and the text width plus 30.
     */
    private var freeTextBoxHeight = 0f
    private var freeTextBoxWidth = 0f
    /**
     * Rounded label outline built in onSizeChanged and filled in onDraw.
     */
    private lateinit var freeTextPath: Path

    init {
        // 初始化配色
        colorIndex = Random().nextInt(6)

        // One paint is reused for the background, the label fill and the label text, so each
        // drawing step sets its colour first.
        paint = Paint().apply {
            isAntiAlias = true
        }
        // 根据xml元素获取值
        context.obtainStyledAttributes(attributeSet, styleable.CoverImageView).apply {
            //圆角
            cornerRadius = getDimension(4, 0f)
            // An attribute that is missing or explicitly 0 both fall back to the dp_8 dimension.
            if (cornerRadius == 0f) {
                cornerRadius = resources.getDimension(R.dimen.dp_8)
            }
            // 是否显示logo
            showLogo = getBoolean(3, true)
            // 是否裁成圆形
            circle = getBoolean(0, false)
            // 是否显示前景
            showForeground = getBoolean(2, true)
            //是否显示免费文字
            showFreeText = getBoolean(1, true)
            //获取前景色
            if (showForeground) {
                // A drawable from the attribute becomes the view foreground; otherwise the ripple
                // mask is used.
                foreground = getDrawable(5)
                foreground?.apply {
                    setForeground(this)
                } ?: run {
                    setForeground(resources.getDrawable(R.drawable.ripple_bg_mask_c4_y10))
                }
            }
        }
    }

    /**
     * Layers are drawn in order: the placeholder shape, the optional logo, then the image through
     * super, then the optional label on top.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onDraw(canvas: Canvas) {
        // 为画笔设置颜色
        if (this.drawable == null) {
            // An index of 5, or any other value not matched above, selects the sixth colour.
            if(colorIndex == 0) paint.color = resources.getColor(R.color.color_not_load_1)
            else if(colorIndex == 1) paint.color = resources.getColor(R.color.color_not_load_2)
            else if(colorIndex == 2) paint.color = resources.getColor(R.color.color_not_load_3)
            else if(colorIndex == 3) paint.color = resources.getColor(R.color.color_not_load_4)
            else if(colorIndex == 4) paint.color = resources.getColor(R.color.color_not_load_5)
            else paint.color = resources.getColor(R.color.color_not_load_6)
        }else{
            // Once an image is present, the background shape is painted transparent, so only the
            // image shows.
            paint.color = resources.getColor(R.color.transparent)
        }
        // 绘制圆形背景
        if (circle) {
            // The centre and radius both come from the width, so in a tall view the circle spans
            // the full width and is centred vertically.
            canvas?.drawCircle(viewWidth / 2f, viewHeight / 2f, viewWidth / 2f, paint)
        } else {
            canvas?.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)
        }
        // 绘制logo
        if (showLogo) {
            // 计算显示区域大小
            val width = if (viewWidth > viewHeight) viewWidth / 4 else viewWidth / 2
            // The logo is a quarter of the width in wide views and half of it otherwise; in a
            // 200×280 view it is 100px, drawn at offset (50, 90).
            canvas?.run {
                translate((viewWidth - width) / 2f, (viewHeight - width) / 2f)
            }

            // 绘制未加载显示
            val drawable =
                resources.getDrawable(R.drawable.ic_svg_logo_not_loaded, null)
            drawable.setBounds(0, 0, width, width)
            canvas?.run {
                drawable.draw(this)
            }
            canvas?.run {
                // Undoes the translation so that super.onDraw and the label are drawn at the
                // original origin.
                translate(-(viewWidth - width) / 2f, -(viewHeight - width) / 2f)
            }
        }
        // Draws the actual image above the placeholder layers.
        super.onDraw(canvas)
        // 绘制免费标签
        if (showFreeText) {
            paint.color = Color.parseColor("#E60EF42C")
            canvas?.drawPath(freeTextPath, paint)
            paint.color = Color.parseColor("#ffffff")
            // x centres the text in the box, which leaves 15px on each side; the baseline sits 7px
            // above the bottom, because the box is 4px taller than the text and a further 3 is
            // subtracted.
            canvas?.drawText(
                freeText,
                (freeTextBoxWidth - freeTextWidth) / 2,
                viewHeight - (freeTextBoxHeight - freeTextHeight) - 3,
                paint
            )
            canvas?.save()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (useRatio) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            // Replaces the parent's height constraint with an exact height derived from the
            // measured width.
            super.onMeasure(
                widthMeasureSpec, MeasureSpec
                    .makeMeasureSpec((width * ratio).toInt(), MeasureSpec.EXACTLY)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 计算view大小
        viewWidth = w
        viewHeight = h

        // Background bounds match the new view size.
        rectF = RectF(0f, 0f, w.toFloat(), h.toFloat())
        if (showFreeText) {
            //获取免费文字的尺寸
            freeText = resources.getString(R.string.word_free)
            // Sets the text size on the shared paint; onDraw later draws the label with this size.
            paint.textSize = resources.getDimension(R.dimen.sp_12)
            val metrics = paint.fontMetrics
            //免费字符串的高度
            freeTextHeight =
                (Math.abs(metrics.ascent) + Math.abs(metrics.descent) + Math.abs(metrics.leading))
            //免费字符串的宽度
            freeTextWidth = paint.measureText(freeText)
            //免费标签的高度
            freeTextBoxHeight = freeTextHeight + 4
            freeTextBoxWidth = freeTextWidth + 30

            // The label box is anchored to the bottom-left corner of the view.
            freeTextRectF = RectF(
                0f,
                h - freeTextBoxHeight,
                freeTextBoxWidth,
                h.toFloat()
            )

            // The radii come in pairs for the top-left, top-right, bottom-right and bottom-left
            // corners, so only the top-right and bottom-left corners are rounded.
            freeTextPath = Path().apply {
                addRoundRect(
                    freeTextRectF,
                    floatArrayOf(
                        0f,
                        0f,
                        cornerRadius,
                        cornerRadius,
                        0f,
                        0f,
                        cornerRadius,
                        cornerRadius
                    ),
                    Path.Direction.CW
                )
            }
        }
    }
}
