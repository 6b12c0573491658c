/*
 * Shows a guide screen that walks the user through a permission setting, picking its layout, click
 * handlers and timed step animations from the mode in the launch intent and from the ROM checks in
 * IndicatorBinder. startGuide builds and fires the intent, getContentView reads the mode into
 * guideMode and picks the layout, and onCreate then wires the close and overlay listeners and, for
 * mode 1, shows the first step and posts delayed runnables. guideMode and guideViews are state
 * shared between these steps: getContentView must have run before onCreate branches on guideMode,
 * and setHuaweis must fill guideViews before showHuaweiGuide can run. The screen closes after
 * autoCloseDelay, whenever onStop runs, or through the listeners.
 */
package com.cylerix.android.novel.permission

import android.animation.AnimatorSet
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView

import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByHuawei1
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByHuawei2
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByHuawei3
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByHuawei4
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByMiUi1
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByMiUi2
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByOPPO9_1
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByOPPO9_2
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByOPPO9_3
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByUnknownRom
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByUnknownRom9_2

import app.ui.base.BaseActivity
import app.permission.guide.CancelClickListener
import app.permission.guide.CloseClickListener
import app.permission.guide.BackClickListener
import app.permission.guide.ConditionalFinishListener
import app.permission.guide.DismissClickListener
import app.permission.guide.ExitClickListener
import app.permission.guide.FinishRunnable
import app.permission.guide.GuideChainRunnable
import app.permission.guide.GuideDelayedRunnable
import app.permission.guide.MiUiGuideRunnable
import app.permission.guide.OppoGuideAdvanceRunnable
import app.permission.guide.OppoGuideRunnable
import app.permission.guide.PermissionCheckFinishListener
import app.permission.guide.SkipClickListener
import app.permission.guide.view.CloseableLayout
import app.permission.guide.view.Oppo9_3NoopClickListener
import app.permission.guide.view.Oppo9_3View2SelectRunnable
import app.permission.guide.view.Oppo9_3View3SelectRunnable
import app.util2.IndicatorBinder

import java.util.concurrent.TimeUnit

class PermissionGuideActivity : BaseActivity() {

    // Posted on the main looper in onCreate after autoCloseDelay
    val autoCloseTask = FinishRunnable(this)

    /**
     * Nullable but never reassigned in this class; finish cancels it through a null-safe let.
     */
    var animatorSet: AnimatorSet? = AnimatorSet()

    /**
     * Assigned only in getContentView; while it is still null, every branch in onCreate falls
     * through to the mode 0 handling.
     */
    var guideMode: Int? = null
    /**
     * Filled only by setHuaweis, so it stays null on every path except the Huawei branch of mode
     * 1.
     */
    var guideViews: ArrayList<CloseableLayout>? = null


    override fun finish() {
        super.finish()
        // Listeners are removed before cancel because AnimatorSet.cancel notifies them of cancel
        // and end; without this, those callbacks would run against an activity that is already
        // finishing.
        animatorSet?.let {
            it.removeAllListeners()
            it.cancel()
        }

        // Enter animation 0 means none, so only the exit animation plays.
        overridePendingTransition(0, R.anim.anim_no)
    }

    override fun getContentView(): Int {
        // Mode 1: notification settings guide, mode 2: auto-start guide
        guideMode = intent.getIntExtra("KEY_GUIDE_MODE", 0)
        // Order decides ties: a device for which both a ColorOS check and isHuawei return true
        // gets the OPPO layout. getIntExtra never yields null, so the null checks only guard the
        // declared type; a missing extra gives 0 and the default layout.
        if (guideMode != null && guideMode == 1) {
            return when {
                IndicatorBinder.isColorOs() || IndicatorBinder.isColorOs9() -> R.layout.view_notification_setting_permission_guide_by_oppo
                IndicatorBinder.isHuawei() -> R.layout.view_notification_setting_permission_guide_by_huawei
                IndicatorBinder.isMiui() -> R.layout.view_notification_setting_permission_guide_by_miui
                else -> R.layout.view_notification_setting_permission_guide_by_unknown_rom
            }
        } else if (guideMode != null && guideMode == 2) {
            return R.layout.activity_other_auto_start_guide
        } else {
            return R.layout.view_permission_guide
        }
    }

    /**
     * Wiring happens in two passes over guideMode: the first sets click listeners for each mode,
     * the second (mode 1 only) chooses which step views start visible and schedules the delayed
     * runnables.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (guideMode != null && guideMode == 1) {
            when {
                IndicatorBinder.isColorOs() || IndicatorBinder.isColorOs9() -> {
                    // One listener instance is shared by the three step views and the overlay, so
                    // every close path on this layout behaves the same.
                    val exitClickListener = BackClickListener(this)
                    findViewById<NotiSetGuideViewByOPPO9_1>(R.id.guideView1)?.setOnCloseClickListener(
                        exitClickListener
                    )
                    findViewById<NotiSetGuideViewByOPPO9_2>(R.id.guideView2)?.setOnCloseClickListener(
                        exitClickListener
                    )
                    findViewById<NotiSetGuideViewByOPPO9_3>(R.id.guideView3)?.setOnCloseClickListener(
                        exitClickListener
                    )
                    findViewById<RelativeLayout>(R.id.vgOverlayOppo)?.setOnClickListener(
                        exitClickListener
                    )
                }
                IndicatorBinder.isHuawei() -> {
                    // Must run before the second pass below, which reads the guideViews list this
                    // call builds.
                    setHuaweis()
                }
                IndicatorBinder.isMiui() -> {
                    val exitClickListener = ExitClickListener(this)
                    findViewById<NotiSetGuideViewByMiUi1>(R.id.guideViewMiUi1)?.setOnCloseClickListener(
                        exitClickListener
                    )
                    findViewById<NotiSetGuideViewByMiUi2>(R.id.guideViewMiUi2)?.setOnCloseClickListener(
                        exitClickListener
                    )
                    findViewById<RelativeLayout>(R.id.vgOverlayMinu)?.setOnClickListener(
                        exitClickListener
                    )
                }
                else -> {
                    // Inside run, this refers to the SkipClickListener, so the same listener goes
                    // to both guide views, the close icon and the overlay; findViewById still
                    // resolves to the activity.
                    SkipClickListener(this).run {
                        findViewById<NotiSetGuideViewByUnknownRom>(R.id.guideViewByUnknownRom1)?.setOnCloseClickListener(
                            this
                        )
                        findViewById<NotiSetGuideViewByUnknownRom9_2>(R.id.guideViewByUnknownRom2)?.setOnCloseClickListener(
                            this
                        )
                        findViewById<AppCompatImageView>(R.id.ivClose)?.setOnClickListener(
                            this
                        )
                        findViewById<RelativeLayout>(R.id.vgOverlayUnknown)?.setOnClickListener(
                            this
                        )
                    }
                }
            }
        } else if (guideMode != null && guideMode == 2) {
            // Mode 2 gives the button and the whole main layout separate listeners, so tapping
            // outside the button takes a different path than tapping it.
            findViewById<Button>(R.id.btn_got)?.setOnClickListener(CancelClickListener(this))

            findViewById<FrameLayout>(R.id.layout_main)?.setOnClickListener(
                DismissClickListener(this)
            )
        } else {
            // Mode 0, and any mode other than 1 or 2, uses different listeners for the close icon
            // and the overlay.
            findViewById<AppCompatImageView>(R.id.ivClosePermission)?.setOnClickListener(
                ConditionalFinishListener(this)
            )
            findViewById<RelativeLayout>(R.id.vgOverlayUnknown)?.setOnClickListener(
                PermissionCheckFinishListener(this)
            )
        }

        if (guideMode == 1) {
            when {
                // isColorOs is tested before isColorOs9, so a device matching both takes this
                // branch and never the 9_3 animation below.
                IndicatorBinder.isColorOs() -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        val runnable = OppoGuideAdvanceRunnable(this)
                        findViewById<NotiSetGuideViewByOPPO9_1>(R.id.guideView1)?.visibility = View.VISIBLE
                        findViewById<NotiSetGuideViewByOPPO9_2>(R.id.guideView2)?.visibility = View.GONE
                        findViewById<NotiSetGuideViewByOPPO9_3>(R.id.guideView3)?.visibility = View.GONE
                        // Step 1 is shown at once and the runnable is posted on that view, firing
                        // 2000 ms later; if the view is missing, findViewById returns null and
                        // nothing is scheduled.
                        findViewById<NotiSetGuideViewByOPPO9_1>(R.id.guideView1)?.postDelayed(
                            runnable,
                            2000
                        )
                    } else {
                        findViewById<NotiSetGuideViewByOPPO9_1>(R.id.guideView1)?.visibility = View.GONE
                        findViewById<NotiSetGuideViewByOPPO9_2>(R.id.guideView2)?.visibility = View.GONE
                        findViewById<NotiSetGuideViewByOPPO9_3>(R.id.guideView3)?.visibility = View.VISIBLE
                    }
                }
                IndicatorBinder.isColorOs9() -> {
                    findViewById<NotiSetGuideViewByOPPO9_1>(R.id.guideView1)?.visibility = View.GONE
                    findViewById<NotiSetGuideViewByOPPO9_2>(R.id.guideView2)?.visibility = View.GONE
                    findViewById<NotiSetGuideViewByOPPO9_3>(R.id.guideView3)?.visibility = View.VISIBLE
                    findViewById<NotiSetGuideViewByOPPO9_3>(R.id.guideView3)?.also {
                        // Both delays count from the same moment, so the second selection follows
                        // the first by 1500 ms (2500 − 1000).
                        it.postDelayed(Oppo9_3View2SelectRunnable(it), 1000)
                        it.postDelayed(Oppo9_3View3SelectRunnable(it), 2500)
                        // Setting any click listener makes the view clickable, so taps on it are
                        // consumed by it rather than passing to views behind it.
                        it.setOnClickListener(Oppo9_3NoopClickListener.INSTANCE)
                    }
                }
                IndicatorBinder.isHuawei() -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // guideViews is non-null here only because setHuaweis ran in the first
                        // pass; the let skips the animation otherwise.
                        guideViews?.let {
                            showHuaweiGuide(it)
                        }
                    } else {
                        findViewById<NotiSetGuideViewByOPPO9_3>(R.id.guideView3)?.visibility = View.VISIBLE
                    }
                }
                IndicatorBinder.isMiui() -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // Inside run, this is the MiUiGuideRunnable, so the runnable posts itself
                        // on the first MiUi view 3000 ms after setupViews prepares that view.
                        MiUiGuideRunnable(this).run {
                            findViewById<NotiSetGuideViewByMiUi1>(R.id.guideViewMiUi1)?.visibility = View.VISIBLE
                            findViewById<NotiSetGuideViewByMiUi2>(R.id.guideViewMiUi2)?.visibility = View.GONE

                            findViewById<NotiSetGuideViewByMiUi1>(R.id.guideViewMiUi1)?.setupViews()
                            findViewById<NotiSetGuideViewByMiUi1>(R.id.guideViewMiUi1)?.postDelayed(this, 3000)
                        }
                    } else {
                        findViewById<NotiSetGuideViewByMiUi1>(R.id.guideViewMiUi1)?.visibility = View.VISIBLE
                        findViewById<NotiSetGuideViewByMiUi2>(R.id.guideViewMiUi2)?.visibility = View.GONE
                    }
                }
                else -> {
                    // Uses the same view ids and 2000 ms delay as the ColorOS branch, but with
                    // OppoGuideRunnable instead of the advance variant.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        val runnable = OppoGuideRunnable(this)
                        findViewById<NotiSetGuideViewByOPPO9_1>(R.id.guideView1)?.visibility = View.VISIBLE
                        findViewById<NotiSetGuideViewByOPPO9_2>(R.id.guideView2)?.visibility = View.GONE
                        findViewById<NotiSetGuideViewByOPPO9_3>(R.id.guideView3)?.visibility = View.GONE
                        findViewById<NotiSetGuideViewByOPPO9_1>(R.id.guideView1)?.postDelayed(
                            runnable,
                            2000
                        )
                    } else {
                        findViewById<NotiSetGuideViewByOPPO9_1>(R.id.guideView1)?.visibility = View.GONE
                        findViewById<NotiSetGuideViewByOPPO9_2>(R.id.guideView2)?.visibility = View.GONE
                        findViewById<NotiSetGuideViewByOPPO9_3>(R.id.guideView3)?.visibility = View.VISIBLE
                    }
                }
            }
        }

        // Runs for every mode, so each guide closes on its own after autoCloseDelay (7000 ms by
        // default) unless it has already finished.
        Handler(Looper.getMainLooper()).postDelayed(autoCloseTask, autoCloseDelay)

        initState()
        setStatusBarLightMode(window, true)
    }

    /**
     * Every one of the four ids must exist in the layout, because the list elements are used
     * without null checks. All four views start hidden, and one CloseClickListener is shared by
     * them and the overlay.
     */
    private fun setHuaweis() {
        val clickListener = CloseClickListener(this).also {
            guideViews = arrayListOf(
                findViewById<NotiSetGuideViewByHuawei1>(R.id.guideViewHuawei1),
                findViewById<NotiSetGuideViewByHuawei2>(R.id.guideViewHuawei2),
                findViewById<NotiSetGuideViewByHuawei3>(R.id.guideViewHuawei3),
                findViewById<NotiSetGuideViewByHuawei4>(R.id.guideViewHuawei4)
            )
        }
        guideViews?.forEach {
            it.setOnCloseClickListener(clickListener)
            it.visibility = View.GONE
        }
        findViewById<RelativeLayout>(R.id.vgOverlayHuaWei)?.setOnClickListener(
            clickListener
        )
    }

    /**
     * Requires a non-empty list, since element 0 is shown and prepared at once. The chain runnable
     * is wrapped in the delayed runnable, which is posted 3000 ms later on the view found under
     * the guideView3 id; if that lookup returns null, nothing is posted.
     */
    private fun showHuaweiGuide(guideViews: ArrayList<CloseableLayout>) {
        val runnable = GuideChainRunnable(guideViews, this)
        guideViews[0].visibility = View.VISIBLE
        guideViews[0].setupViews()
        val rr = GuideDelayedRunnable(guideViews, this, runnable)
        findViewById<NotiSetGuideViewByOPPO9_3>(R.id.guideView3)?.postDelayed(rr, 3_000)
    }

    /**
     * Finishing on every stop means leaving the screen for any reason, such as the user opening
     * system settings or pressing Home, closes the guide instead of keeping it on the back stack.
     */
    override fun onStop() {
        super.onStop()
        finish()
    }

    companion object {
        /**
         * A mutable companion value, so changing it affects every later onCreate but not a close
         * that is already posted.
         */
        var autoCloseDelay: Long = TimeUnit.SECONDS.toMillis(7)

        @JvmStatic
        fun startGuide(context: Context?, guideMode: Int) {
            val mContext = context ?: return
            Intent(mContext, PermissionGuideActivity::class.java).run {
                putExtra("KEY_GUIDE_MODE", guideMode)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.also { mContext.startActivity(it) }
        }
    }
}
