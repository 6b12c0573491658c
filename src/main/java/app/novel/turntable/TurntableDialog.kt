/*
 * Shows the lucky-draw turntable as a full-screen dialog fragment: a three-column prize grid bound
 * to turntableBean, a reward-ad hint and an optional bottom native ad. On setup it asks the server
 * for the user's draw status. Tapping a prize either starts a draw at once or first plays a reward
 * ad, whose close runs TurntablePrizeRunnable. The presenter reports back through the
 * TurntableView methods here, which refresh the grid, close the pending progress step, show errors
 * or open a result dialog chosen by reward type. Native ads follow the fragment's pause, resume
 * and view-destroy callbacks.
 */
package app.novel.turntable

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.turntable.bean.TurntableBean
import com.cylerix.android.novel.turntable.bean.TurntablePrizeBean
import com.cylerix.android.novelcore.turntable.entity.LotteryResult
import app.base.AppBaseMvpFragment
import app.analytics.AgentHelper
import app.analytics.EventUtils
import app.util.AppHelper
import app.novel.turntable.ui.TurntablePresenter
import app.novel.turntable.ui.TurntableView
import app.novel.turntable.ui.AdRewardCallback
import app.novel.turntable.ui.UserStatusCallback
import app.lottery.FreeAdUserCallback
import app.lottery.LotteryOpenCallback
import app.ui.base.BaseActivity
import app.ui.login.UserInfoHelper
import app.dialog.ConfirmDialog
import app.util2.ToastUtils
import app.device.util.DeviceUtils
import ads.splash.AdManager
import ads.splash.AdSource
import ads.splash.AdShowHelper
import ads.splash.RewardPlacement
import app.databinding.TurntableBinding
import app.turntable.adapter.PrizeAdapter
import app.ui.presenter.BasePresenter
import app.ads.topon.AdManager as NativeAdManager
import app.ads.topon.NativeSource
import app.novel.http.NovelHttpClient
import kotlinx.android.synthetic.main.layout_turntable_dialog.*
import java.util.HashMap

class TurntableDialog : AppBaseMvpFragment<TurntableView>(), TurntableView {

    /**
     * Shared state: bound into the layout, passed to the presenter and the network callbacks, and
     * read by refreshReward to refill the grid.
     */
    var turntableBean = TurntableBean()

    lateinit var binding: TurntableBinding
    var resultListener: ResultListener? = null
    /**
     * Kept as one instance because removeCallbacks in onSpinStart only cancels the exact object
     * that was posted before startLottery. If the spin starts before it has run, it never runs.
     */
    @JvmField val refreshRunnable: Runnable = ProgressDialogRunnable(this)

    private var prizeAdapter: PrizeAdapter? = null

    /**
     * Replaces the adapter's list with the bean's current prizes and redraws every cell. It reads
     * the adapter back from the RecyclerView, so it must only be called after initViews has
     * installed one; before that the cast of a null adapter fails.
     */
    override fun refreshReward() {
        (binding.turntableList.adapter as PrizeAdapter).apply {
            turntableBean.prizeBeans.let {
                prizes.clear()
                prizes.addAll(it)
            }
            notifyDataSetChanged()
        }
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        binding.setTurntable(turntableBean)
        binding.lifecycleOwner = this

        binding.closeButton.setOnClickListener(CloseClickListener(this))
        EventUtils.onEvent("lottery", "show")

        binding.adHint.setOnClickListener(AdClickListener(this))

        binding.turntableList.layoutManager = GridLayoutManager(requireContext(), 3, GridLayoutManager.VERTICAL, false)
        prizeAdapter = PrizeAdapter(arrayListOf())
        binding.turntableList.adapter = prizeAdapter

        prizeAdapter?.setItemClickListener(object : PrizeAdapter.OnPrizeClickListener {
            override fun onPrizeClick(data: TurntablePrizeBean) {
                // 剩余次数为0 不响应事件
                if (data.luckDrawSurplusCount.get() == 0) {
                    return
                }

                // 获取是否需要浏览广告
                if (data.luckDrawSurplusCount.get() != data.luckDrawAllCount.get()) {
                    // A draw is free only while no draw has been used. Example: with all = 3,
                    // surplus 3 starts directly below, while surplus 2 or 1 first plays a reward
                    // ad and draws only when AdRewardListener runs the runnable on close.
                    EventUtils.onEvent("lottery", "click")
                    val runnable = TurntablePrizeRunnable(this@TurntableDialog, data)
                    AgentHelper.getInstance().logSimpleEvent("luck_draw_ad")
                    AdShowHelper.showRewardWithFallback(requireActivity() as BaseActivity, RewardPlacement.TURNTABLE_REWARD,
                            AdRewardListener(this@TurntableDialog, runnable))
                    return
                }
                // 直接抽奖
                binding.root.post(refreshRunnable)
                (presenter as TurntablePresenter<TurntableView>).startLottery(data, turntableBean)
            }
        })

        val lotteryPresenter = presenter as TurntablePresenter<TurntableView>?
        val turntableBean = turntableBean

        // requireNotNull throws IllegalArgumentException, so a missing presenter or freeAdManager
        // ends setup here, before the status request and the bottom ad.
        requireNotNull(lotteryPresenter)
        requireNotNull(AppHelper.getSingleton().freeAdManager)
                .apply {
                    // Posts an empty body to the user-status endpoint. FreeAdUserCallback gets the
                    // free-ad manager, and UserStatusCallback gets the presenter plus the bean
                    // captured just above.
                    val callback = UserStatusCallback(lotteryPresenter, turntableBean)
                    val url = "/lottery/v2/user"

                    val params = HashMap<String, Any>()

                    NovelHttpClient.getInstance().post(url, params, FreeAdUserCallback(this, callback))
                }
        // The return inside the inline let leaves initViews itself, so a finishing or destroyed
        // host gets no native ad and no analytics.
        activity?.let {
            if (it.isFinishing || it.isDestroyed) {
                return
            }
            // Either the bottom native ad is loaded, or it is hidden and the unused slot is
            // logged. It is always logged under Native_scene, then as VIP when free mode is not
            // active, or as Lucky when it is active and the user is VIP.
            if (UserInfoHelper.shouldShowAd(false)) {
                ad_small_native.visibility = View.VISIBLE
                ad_small_native.loadAd(it, AdSource.TURNTABLE_BOTTOM_AD)
            } else {
                ad_small_native.visibility = View.GONE

                AgentHelper.getInstance().logSubEvent("Native_scene", "ad_placement", "Lucky")
                if (!UserInfoHelper.isFreeActive()){
                    AgentHelper.getInstance().logSubEvent("Native_noscene", "Scenes", "VIP")
                }else{
                    if (UserInfoHelper.isVip()) {
                        AgentHelper.getInstance().logSubEvent("Native_noscene", "Scenes", "Lucky")
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CenterDialogAppCompatStyle2)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding is assigned only here, so any code that uses it before the view exists throws
        // UninitializedPropertyAccessException.
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_turntable_dialog, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases both native ad slots used by this dialog. Pause and resume of NativeSource.SIX
        // are paired in onPause and onResume.
        NativeAdManager.destroyNativeAds(NativeSource.SIX)
        AdManager().destroyAds(AdSource.TURNTABLE_BOTTOM_AD)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Stops the adapter's animation so it does not keep running after the dialog is gone. The
        // ?. skips this when no adapter was created.
        prizeAdapter?.animator?.cancel()
    }

    override fun onPause() {
        super.onPause()
        NativeAdManager.pauseNativeAds(NativeSource.SIX)
    }

    override fun onResume() {
        super.onResume()
        NativeAdManager.resumeNativeAds(NativeSource.SIX)
    }

    override fun onStart() {
        super.onStart()
        // Window attributes are applied on each start: full screen and centered, with the decor
        // view's default padding removed.
        val params = dialog?.window?.attributes
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.gravity = Gravity.CENTER
        dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog?.window?.attributes = params as WindowManager.LayoutParams
        // Logged on every onStart, so returning to the dialog from another screen counts again.
        AgentHelper.getInstance().logSimpleEvent("luck_draw_show")
    }

    override fun showNoLuckDrawLeft() {
        ToastUtils.showResource(R.string.today_lottery_over)
    }

    override fun createPresenter(): BasePresenter<TurntableView> {
        return TurntablePresenter()
    }

    override fun onSpinStart() {
        // Cancels the pending refreshRunnable if it has not run yet, then closes the progress
        // dialog in either case.
        binding.root.removeCallbacks(refreshRunnable)

        closeProgressDialog()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // The instance is removed in its own committed transaction before DialogFragment.show
            // adds it again. An exception, such as committing after state was saved, is printed
            // and the dialog is simply not shown.
            depressShowOnResume(manager)
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun depressShowOnResume(manager: FragmentManager) {
        val transition = manager.beginTransaction()
                .remove(this)
        transition.commit()
    }

    override fun showLotteryError(code: Int) {
        app.account.ui.AppHelper.utils.showErrorToast(code)
        // Errors also close the progress dialog, so the pending state does not stay on screen.
        closeProgressDialog()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_turntable_dialog
    }

    override fun showLoadFailed(code: Int) {
        // Each guard returns before dismiss, which commits a fragment transaction. No host, a
        // finishing or destroyed one, or a BaseActivity whose isStateEnable is false gets neither
        // the toast nor the dismiss.
        if (activity == null) {
            return
        }
        activity?.run {
            if (isFinishing) {
                return
            }
        }
        activity?.run {
            if (isDestroyed) {
                return
            }
        }
        activity?.run {
            if (!(this as BaseActivity).isStateEnable) {
                return
            }
        }

        app.account.ui.AppHelper.utils.showErrorToast(code)

        dismiss()
    }

    override fun showLotteryResult(luckDrawPrize: TurntablePrizeBean, result: LotteryResult?) {
        // Success is logged before the hidden check, so a draw that finishes while hidden is
        // counted but shows nothing.
        AgentHelper.getInstance().logSimpleEvent("luck_draw_succ")
        if (isHidden) {
            return
        }
        // Reward type picks the dialog: 2 opens PrizeResultDialog, 3 opens BookResultDialog for
        // the first returned book, and any other type, including a null reward, opens
        // TurntableResultAdDialog. Example: type 3 with a null result or an empty book_list shows
        // no dialog but still reaches onShown below.
        if (luckDrawPrize.reward?.type == 2) {
            PrizeResultDialog(luckDrawPrize).apply {
                show(this@TurntableDialog.requireActivity().supportFragmentManager, "onLuckDrawResult vip")
            }
        } else if (luckDrawPrize.reward?.type == 3) {
            if (null != result) {
                result.book_list?.run {
                    if (this.size > 0) {
                        val activity = requireActivity()
                        BookResultDialog(this[0]).apply {
                            show(activity.supportFragmentManager, "onLuckDrawResult book")
                            // When the user adds the book, the caller is told through onDismissed.
                            addedListener = object : BookResultDialog.OnAddedListener {
                                override fun onAdded() {
                                    resultListener?.onDismissed()
                                }
                            }
                        }
                    }
                }
            }
        } else {
            TurntableResultAdDialog(luckDrawPrize).apply {
                show(this@TurntableDialog.requireActivity().supportFragmentManager, "onLuckDrawResult ad")
            }
        }

        // A null remaining count is treated as 0, so the item at position 4 is redrawn in that
        // case too.
        if ((luckDrawPrize.luckDrawSurplusCount.get() ?: 0) <= 0) {
            prizeAdapter?.notifyItemChanged(4)
        }

        // Called for every result that passes the hidden check, whichever dialog was opened, or if
        // none was.
        resultListener?.onShown()
    }

    private class CloseClickListener(private val fragment: TurntableDialog) : View.OnClickListener {
        /**
         * Debounces taps with a 1500 ms window. lastClickTime is updated on every tap, including
         * ignored ones. Example: taps at 10000, 11000, 12000 and 13600 ms act on the first and
         * last only, after gaps of 1000, 1000 and then 1600 ms.
         */
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            val currentClickTime = SystemClock.elapsedRealtime()
            val diffTime = currentClickTime - lastClickTime
            lastClickTime = SystemClock.elapsedRealtime()
            if (diffTime < 1500) {
                return
            }
            fragment.dismiss()
        }
    }

    /**
     * Uses the same 1500 ms debounce as CloseClickListener. When free mode has expired it only
     * shows a notice; otherwise it asks the server to open an ad draw.
     */
    private class AdClickListener(private val fragment: TurntableDialog) : View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            val currentClickTime = SystemClock.elapsedRealtime()
            val diffTime = currentClickTime - lastClickTime
            lastClickTime = SystemClock.elapsedRealtime()
            if (diffTime < 1500) {
                return
            }
            if (UserInfoHelper.isFreeExpired()) {
                // The confirm-dialog view is hosted in a plain Dialog with 20 dp side padding and
                // full screen width, and its confirm button is hidden. The returns inside these
                // inline blocks leave onClick, so a finishing host or a BaseActivity with
                // isStateEnable false gets no dialog.
                ConfirmDialog(fragment.activity, ConfirmDialog.Builder().apply {
                    configAble = false
                    title = fragment.context?.getString(R.string.click_btn_copywriting)
                    confirmText = fragment.context?.getString(R.string.coupon_txt_window1_confirm)
                })
                        .apply {
                            this.confirmView.visibility = View.GONE
                            val activity = fragment.requireActivity()
                            val dialog = Dialog(activity, R.style.CenterDialogStyle)
                            dialog.setContentView(this)
                            this.setDialog(dialog)
                            dialog.window?.also {
                                it.decorView.setPadding(DeviceUtils.dpToPx(activity, 20), 0, DeviceUtils.dpToPx(activity, 20), 0)
                                val lp = it.attributes
                                lp.width = activity.resources.displayMetrics.widthPixels
                                it.attributes = lp
                            }
                            activity.run {
                                if (isFinishing) {
                                    return
                                }
                            }
                            activity.run {
                                if (activity is BaseActivity && !activity.isStateEnable) {
                                    return
                                }
                            }
                            dialog.show()
                        }
                return
            }

            val lotteryPresenter = fragment.presenter as TurntablePresenter<TurntableView>?
            val turntableBean = fragment.turntableBean

            requireNotNull(lotteryPresenter)
            if (UserInfoHelper.isFreeExpired()) {
                return
            }
            // Posts an empty body to the ad-draw endpoint. LotteryOpenCallback gets the free-ad
            // manager, and AdRewardCallback gets the bean and presenter. A missing freeAdManager
            // throws from requireNotNull.
            requireNotNull(AppHelper.getSingleton().freeAdManager)
                    .apply {
                        val callback = AdRewardCallback(turntableBean, lotteryPresenter)
                        val url = "/lottery/ad"

                        val params = HashMap<String, Any>()

                        NovelHttpClient.getInstance().post(url, params, LotteryOpenCallback(this, callback))
                    }
        }
    }

    /**
     * Lets the host follow results: onShown fires after each displayed result, and onDismissed
     * fires when the user adds the won book.
     */
    interface ResultListener {
        fun onDismissed()

        fun onShown()
    }

    companion object {
        @JvmStatic
        fun showIn(activity: FragmentActivity): TurntableDialog {
            return TurntableDialog().apply {

                show(activity.supportFragmentManager, "TurntableDialog")

            }
        }
    }

}
