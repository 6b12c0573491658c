package app.novel.turntable.ui

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import com.cylerix.android.novel.turntable.bean.TurntableBean

/**
 * Moves the highlight round the prize grid while the wheel spins: the animated value counts ring
 * steps, and the prize at the current step gets the mask as its foreground.
 */
class TurntableUpdateListener(
    private val buttonCount: Int,
    private val turntableBean: TurntableBean,
    private val mask: Drawable?
) : ValueAnimator.AnimatorUpdateListener {
    // Ring step -> grid index, clockwise from the top left (the inverse of the presenter's map).
    private val ringToGrid = intArrayOf(0, 1, 2, 5, 8, 7, 6, 3, 4)

    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (buttonCount <= 0) return
        val step = (animation.animatedValue as Int) % buttonCount
        val current = if (step < ringToGrid.size) ringToGrid[step] else step
        turntableBean.prizeBeans.forEachIndexed { i, prize ->
            prize.foreground.set(if (i == current) mask else null)
        }
    }
}
