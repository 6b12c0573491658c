/*
 * Shows a dialog with a looping Lottie animation and cancel and confirm buttons, and reports
 * confirmation to an optional listener. Child views are found by id through a per-fragment cache
 * shared by the lifecycle callbacks. onResume plays the animation, onPause pauses it, and
 * onDestroyView empties the cache. showSafely wraps show and returns the fragment so calls can be
 * chained.
 */
package app.permission.guide.click

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.airbnb.lottie.LottieAnimationView
import com.cylerix.android.novel.free.R

/**
 * Both buttons dismiss the dialog; only confirm then calls onGrantButtonClick.
 */
class AutoStartDialogFragment : DialogFragment(){
    var listener: AutoStartListener? = null

    /**
     * Views keyed by layout id, filled lazily by findChildView. It is emptied in onDestroyView so
     * that a recreated view hierarchy is never served views from the old one.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        dialog?.apply {
            // The transparent window background lets the inflated layout draw its own background
            // instead of the default dialog frame.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        return inflater.inflate(R.layout.dialog_auto_start_affirm, container)
    }

    override fun onDestroy() {
        super.onDestroy()
        findChildView<LottieAnimationView>(R.id.lottie_view)?.let {
            it.cancelAnimation()
            it.removeAllUpdateListeners()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onPause() {
        super.onPause()
        findChildView<LottieAnimationView>(R.id.lottie_view)?.pauseAnimation()
    }

    override fun onResume() {
        super.onResume()
        findChildView<LottieAnimationView>(R.id.lottie_view)?.playAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! assertions mean the layout must contain tv_cancel, tv_confirm and lottie_view; a
        // missing id throws here.
        findChildView<AppCompatTextView>(R.id.tv_cancel)!!.setOnClickListener {
            dismiss()
        }
        findChildView<AppCompatTextView>(R.id.tv_confirm)!!.setOnClickListener {
            dismiss()
            // The listener is called after dismiss has been requested, and is skipped when none
            // was set.
            listener?.onGrantButtonClick()
        }
        // Playback starts in onResume, which runs after this setup.
        findChildView<LottieAnimationView>(R.id.lottie_view)!!.apply {
            visibility = View.VISIBLE
            setImageAssetsFolder("auto_start_permission_images")
            setAnimation("auto_start_permission.json")
            // INFINITE keeps the animation looping until it is paused or cancelled.
            repeatCount = ValueAnimator.INFINITE
        }
    }

    /**
     * show throws IllegalStateException when the fragment manager has already saved its state.
     * That exception is swallowed, so the dialog just does not appear, and the same instance is
     * returned either way.
     */
    fun showSafely(fragmentManager: FragmentManager,tag:String?):AutoStartDialogFragment {
        try {
            super.show(fragmentManager,tag)
        } catch (e: IllegalStateException) {
        }
        return this
    }

    /**
     * Returns the cached view for id, or looks it up in the fragment's root view and caches a hit.
     * A miss, because there is no view yet or no such id, returns null and is not cached. The cast
     * is unchecked, so asking for the wrong type fails at the caller.
     */
    private fun <T : View> Fragment.findChildView(@IdRes id:Int): T? {
        val cachedView = viewCache[id]
        return if (cachedView != null) {
            cachedView as T
        } else {
            val v = getView()
            val view = v?.findViewById<T>(id)
            view?.let {
                viewCache[id] = it
            }
            view
        }
    }

    interface AutoStartListener{
        fun onGrantButtonClick()
    }

}
