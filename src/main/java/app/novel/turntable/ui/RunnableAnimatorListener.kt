/*
 * Runs the given task once an animation ends or is cancelled, so the follow-up work happens even
 * when the animation is stopped early.
 */
package app.novel.turntable.ui

import android.animation.Animator

class RunnableAnimatorListener(private val runnable: Runnable) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        runnable.run()
    }

    override fun onAnimationCancel(animation: Animator) {
        this.runnable.run()
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
