/*
 * Builds the account page. On view creation it registers for bus events, observes user info, the
 * VIP product cache, pay status and unread count with view-lifetime observers, fills the header
 * and a fixed grid of six VIP feature tiles, and wires debounced navigation taps to the mine
 * module. onResume re-reads user and VIP state and reloads products at most once per five seconds,
 * while refreshVipInfo switches the VIP panels. The bus registration made in onViewCreated is
 * undone in onDestroyView, so the two must stay paired.
 */
package app.account.vipview

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.PayHolder
import app.account.ui.PayManager
import app.account.ui.RetryPendingOrdersTask
import app.analytics.AgentHelper
import app.base.BaseFragment
import app.device.util.DeviceUtils
import app.ui.dialog.BaseDialog
import app.dialog.ConfirmDialog
import app.sdk.common.Logger2
import app.net.download.bus.EventBus
import app.net.download.bus.Subscribe
import app.ui.base.BaseActivity
import app.ui.login.UserInfoHelper
import app.util.AppHelper
import app.vip.list.VipFunctionAdapter
import app.vip.list.VipFunctionItem
import app.vip.list.VipProductAdapter
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem
import kotlinx.android.synthetic.main.fragment_me.*
import java.text.SimpleDateFormat
import java.util.Date

class MeFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_me
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Paired with unregister in onDestroyView; while registered, EVENT_SUBSCRIBE_VIP posts
        // reach subscribeVip.
        EventBus.getInstance().register(this)

        // Observed with viewLifecycleOwner, so the observer stops when the view is destroyed
        // rather than the fragment. The safe call skips observing if the helper returns null.
        UserInfoHelper.getUserInfoLiveData()?.observe(viewLifecycleOwner, UserInfoObserver(this))

        // Fills the header right away rather than waiting for the first LiveData emission.
        refreshUserInfo()

        // Posting queues the shared task on the main handler, so it runs after onViewCreated
        // returns rather than inside it.
        PayHolder.mainHandler.post(RetryPendingOrdersTask.instance)

        // 头像卡片的上边距 = dp_46 + 状态栏高度
        val padding = resources.getDimensionPixelSize(R.dimen.dp_46)
        val myContext = requireContext()
        val statusBarHeight: Int = myContext.resources.run {
            // getIdentifier returns 0 when the platform has no such dimen, and the let then falls
            // back to a height of 0. For example, 138px from dp_46 plus a 72px bar gives a 210px
            // top margin.
            getIdentifier("status_bar_height", "dimen", "android")
        }.let { if (it > 0) myContext.resources.getDimensionPixelSize(it) else 0 }
        (cardAvatar.layoutParams as ConstraintLayout.LayoutParams).topMargin = padding + statusBarHeight
        // Three columns, so the six tiles added below lay out as two rows of three. Fixed size
        // lets the list skip re-measuring itself when items change.
        recyclerVip.layoutManager = GridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false)
        recyclerVip.setHasFixedSize(true)
        val list = mutableListOf<VipFunctionItem>()
        list.add(VipFunctionItem(R.drawable.ic_svg_close_advertising, resources.getString(R.string.all_ad_close)))
        list.add(
            VipFunctionItem(
                R.drawable.ic_svg_volume_keys_turn_pages,
                resources.getString(R.string.read_txt_volumebutton)
            )
        )
        list.add(VipFunctionItem(R.drawable.ic_svg_autoscroll, resources.getString(R.string.read_txt_autoturn)))
        list.add(VipFunctionItem(R.drawable.ic_svg_visible, resources.getString(R.string.read_txt_goodforeyes)))
        list.add(VipFunctionItem(R.drawable.ic_svg_switch_bg, resources.getString(R.string.vip_privilege_readbg)))
        list.add(VipFunctionItem(R.drawable.ic_svg_vip_2, resources.getString(R.string.vip_privilege_tag)))
        recyclerVip.adapter = VipFunctionAdapter(list)

        recyclerVipBuy.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // The product adapter starts with an empty list here.
        val productList = mutableListOf<ProductItem>()
        recyclerVipBuy.adapter = VipProductAdapter(productList)

        // 每个按钮在1500ms内的重复点击都会被忽略
        var lastSetClickTime = 0L
        // Each listener keeps its own last-tap time in a captured local, so the buttons debounce
        // independently. The time is stored before the check, so a burst of taps each under 1500
        // ms apart keeps extending the block. The first tap is compared against 0 and passes once
        // the device has been up for more than 1500 ms.
        ivSet.setOnClickListener {
            val currentTime = SystemClock.elapsedRealtime()
            val elapsedTime = currentTime - lastSetClickTime
            lastSetClickTime = SystemClock.elapsedRealtime()
            if (elapsedTime < 1500) {
                return@setOnClickListener
            }
            AppHelper.getSingleton().mineModule().setting(requireActivity())
        }
        var lastMailBoxClickTime = 0L
        llMailBox.setOnClickListener {
            val currentTime = SystemClock.elapsedRealtime()
            val elapsedTime = currentTime - lastMailBoxClickTime
            lastMailBoxClickTime = SystemClock.elapsedRealtime()
            if (elapsedTime < 1500) {
                return@setOnClickListener
            }
            AppHelper.getSingleton().mineModule().inbox(requireActivity())
        }
        var lastFeedbackClickTime = 0L
        llFeedback.setOnClickListener {
            val currentTime = SystemClock.elapsedRealtime()
            val elapsedTime = currentTime - lastFeedbackClickTime
            lastFeedbackClickTime = SystemClock.elapsedRealtime()
            if (elapsedTime < 1500) {
                return@setOnClickListener
            }
            AppHelper.getSingleton().mineModule().feedback(requireActivity())
        }
        var lastFaqClickTime = 0L
        ivFaq.setOnClickListener {
            val currentTime = SystemClock.elapsedRealtime()
            val elapsedTime = currentTime - lastFaqClickTime
            lastFaqClickTime = SystemClock.elapsedRealtime()
            if (elapsedTime < 1500) {
                return@setOnClickListener
            }
            AppHelper.getSingleton().mineModule().help(requireActivity())
        }
        var lastNameClickTime = 0L
        llName.setOnClickListener {
            val currentTime = SystemClock.elapsedRealtime()
            val elapsedTime = currentTime - lastNameClickTime
            lastNameClickTime = SystemClock.elapsedRealtime()
            if (elapsedTime < 1500) {
                return@setOnClickListener
            }
            // Opens settings with a key and value pair, unlike the gear icon, which opens settings
            // with no extra arguments.
            AppHelper.getSingleton().mineModule()
                .setting(requireActivity(), SettingConstants.KEY_SETTING_PRIVATE_AC, SettingConstants.VULE_SETTING_PRIVATE_AC_PERSONAL_EDIT)
        }
        var lastAvatarClickTime = 0L
        cardAvatar.setOnClickListener {
            val currentTime = SystemClock.elapsedRealtime()
            val elapsedTime = currentTime - lastAvatarClickTime
            lastAvatarClickTime = SystemClock.elapsedRealtime()
            if (elapsedTime < 1500) {
                return@setOnClickListener
            }
            // Named arguments pass only the activity and privateAc, leaving the other setting
            // parameters at their defaults.
            AppHelper.getSingleton().mineModule().setting(
                activity = requireActivity(),
                privateAc = SettingConstants.VULE_SETTING_PRIVATE_AC_PERSONAL_READ_RECORD
            )
        }

        var lastVipBuyClickTime = 0L
        tvVipBuy.setOnClickListener {
            val currentTime = SystemClock.elapsedRealtime()
            val elapsedTime = currentTime - lastVipBuyClickTime
            lastVipBuyClickTime = SystemClock.elapsedRealtime()
            if (elapsedTime < 1500) {
                return@setOnClickListener
            }
            // Passes the host activity along with WALLET_FROM_ME. The activity!! call requires the
            // fragment to be attached when the tap is handled.
            AppHelper.getSingleton().mineModule().getWalletActivity(activity!!, WALLET_FROM_ME)
        }
        // The product cache and pay status are observed for the view's lifetime, and each observer
        // is handed this fragment.
        PayManager.vipProductCache.observe(viewLifecycleOwner, app.account.vipview.VipProductObserver(this))
        PayManager.payStatus.observe(viewLifecycleOwner, app.account.vipview.VipBuyObserver(this))

        AppHelper.getSingleton().mineModule().unreadCount
            .observe(viewLifecycleOwner, UnreadBadgeObserver(this))
    }

    override fun onPause() {
        super.onPause()
        // Safe call because the synthetic view may be null. The layout is hidden whenever the page
        // leaves the foreground.
        msgLayout?.visibility = View.GONE
    }

    /**
     * Starts at 0, so the first onResume always passes the five-second check below.
     */
    private var lastResumeTime = INITIAL_STATE.toLong()
    override fun onResume() {
        super.onResume()
        refreshVipInfo()
        refreshUserInfo()

        // Throttles product loading: resuming at t reloads, at t+3000 ms skips, and at t+6000 ms
        // reloads again. The timestamp is updated even when isFreeExpired is true and nothing is
        // loaded.
        if (System.currentTimeMillis() - lastResumeTime > 5 * 1000) {
            lastResumeTime = System.currentTimeMillis()
            if (!UserInfoHelper.isFreeExpired()) {
                PayManager.loadProductItems(null, true)
            }
        }
        // Runs on every resume, unlike the throttled product load above.
        PayManager.fetchRepairData()
        AgentHelper.instance.logSimpleEvent("me_open")
    }

    /**
     * The event bus calls this for events with this tag while the fragment is registered; the
     * String payload is not used.
     */
    @Subscribe("EVENT_SUBSCRIBE_VIP")
    fun subscribeVip(event: String) {
        refreshVipInfo()
    }

    /**
     * Copies the name, id and avatar from UserInfoHelper into the header, so user id 123 shows as
     * ID:123, then refreshes the VIP panels.
     */
    fun refreshUserInfo() {
        UserInfoHelper.let { helper ->
            tvName.text = helper.getDisplayName()
            tvId.text = "ID:${helper.getUserId()}"
            ivAvatar.setAvatar(
                helper.getAvatar(),
                helper.getDisplayName(),
                helper.isTourist(),
                helper.getUserId()
            )
        }
        refreshVipInfo()
    }

    /**
     * Builds a single-button failure notice. The ConfirmDialog view becomes the content of a plain
     * Dialog and is given that dialog through setDialog.
     */
    fun showPayFailDialog() {
        val config = ConfirmDialog.Config()
        config.showCancel = false
        config.cancelable = false
        config.confirmText = resources.getString(R.string.coupon_txt_window1_confirm)
        config.message = resources.getString(R.string.vip_txt_fail)
        val dialogView: BaseDialog = ConfirmDialog(requireContext(), config)
        val dialogContext = requireContext()
        val dialog = Dialog(dialogContext, R.style.CenterDialogStyle)
        dialog.setContentView(dialogView)
        dialogView.setDialog(dialog)
        val window = dialog.window
        if (window != null) {
            // Pads the window 20 dp on each side and sets its width to the full screen width, so
            // the content is the screen minus 40 dp. On a 1080px screen at density 3 that is 1080
            // - 120 = 960px.
            window.decorView.setPadding(
                DeviceUtils.dpToPx(dialogContext, 20),
                0,
                DeviceUtils.dpToPx(dialogContext, 20),
                0
            )
            val attributes = window.attributes
            attributes.width = dialogContext.resources.displayMetrics.widthPixels
            window.attributes = attributes
        }
        // 页面已结束或状态不可用时不显示
        if ((dialogContext !is Activity || !dialogContext.isFinishing) &&
            (dialogContext !is BaseActivity || dialogContext.isStateEnable())
        ) {
            dialog.show()
        }
    }

    /**
     * Only when isFreeExpired is true does this show the VIP logo and info with a formatted date
     * and hide the buy button and product row. Otherwise it hides the logo and info and leaves the
     * buy button and product row as they are.
     */
    fun refreshVipInfo() {
        if (UserInfoHelper.isFreeExpired()) {
            ivVipLogo.visibility = View.VISIBLE
            linerVipInfo.visibility = View.VISIBLE
            // free_expire_time is read as epoch milliseconds and formatted as month/day/year. If
            // the user module, the cached info or the wealth is null, orEmpty leaves nothing after
            // the colon.
            tvVipDate.text = "${resources.getString(R.string.vip_overdue_time)}:${
                app.util.AppHelper.getSingleton().userModule()?.cachedUserInfo?.user_wealth?.let {
                    SimpleDateFormat("MM/dd/yyyy").format(Date(it.free_expire_time))
                }.orEmpty()
            }"

            tvVipBuy.visibility = View.GONE
            recyclerVipBuy.visibility = View.GONE

            Logger2.logDebug("MeFragment  refreshVipInfo")
        } else {
            ivVipLogo.visibility = View.GONE
            linerVipInfo.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getInstance().unregister(this)
    }

    companion object {
        /**
         * Start value for lastResumeTime.
         */
        const val INITIAL_STATE = 0
    }
}
