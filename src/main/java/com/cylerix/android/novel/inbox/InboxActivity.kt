package com.cylerix.android.novel.inbox

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import app.net.download.bus.EventBus
import net.lucode.hackware.magicindicator.ViewPagerHelper
import app.device.util.DeviceUtils
import app.ui.base.BaseActivity
import app.novel.core.CoreModule
import app.analytics.AgentHelper
import app.novel.config.AdPushManager
import app.novel.config.MmkvUtil
import app.analytics.event.ModuleTimeEvent
import app.account.ui.listener.CommonBottomSheetFragment
import app.account.ui.listener.SelectionCallback
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import app.inbox.InboxCloseClickListener
import app.inbox.InboxCommentFragment
import app.inbox.InboxEmptyCheckRunnable
import app.inbox.InboxFragment
import app.inbox.InboxPageClickListener
import app.inbox.InboxPageSelectRunnable
import app.inbox.RedDotTabView
import app.screen.LoginTypeRegistry
import app.screen.LoginTypeRegistry.Listener
import app.util.AppHelper
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.common.entity.NovelRedInfo
import kotlinx.android.synthetic.main.activity_inbox.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class InboxActivity : BaseActivity(), SelectionCallback<Listener>, Listener {

    companion object {

        @JvmStatic
        fun start(context: Context, messageId: Long, position: Int) {
            context.startActivity(
                Intent(context, InboxActivity::class.java)
                    .putExtra("ID", messageId)
                    .putExtra("EXTRA_POS", position)
            )
        }
    }

    private var messageId: Long = 0
    private var commentTab: RedDotTabView? = null
    private var currentPosition: Int = 0
    /**
     * This is set when the instance is created, so the logged stay time also covers onCreate.
     */
    private val startTime = SystemClock.elapsedRealtime()

    private val titles = ArrayList<String>()

    override fun onPageSelected(position: Int) {
        this.currentPosition = position
        for (one in listeners) {
            one.onPageSelected(position)
        }
    }

    override fun onItemSelected(one: Listener) {
        listeners.remove(one)
        // The empty check runs 200 ms after removal, on the main looper.
        handler.postDelayed(InboxEmptyCheckRunnable(this), 200L)
    }

    /**
     * Re-added listeners are synced to the current page straight away. The listener must be a
     * CommonBottomSheetFragment, or the cast throws.
     */
    override fun onItemRemoved(one: Listener) {
        listeners.add(one)
        (one as CommonBottomSheetFragment).onPageSelected(this.currentPosition)
    }


    @JvmField
    val listeners = ArrayList<Listener>(2)
    private val handler = Handler(Looper.getMainLooper())

    override fun getContentView(): Int {
        return R.layout.activity_inbox
    }

    fun updateUnreadHint() {
        val info: NovelRedInfo? = AppHelper.getSingleton().getRedDotRepository().redInfos.getValue()
        val hint = info?.comment_unread_num ?: 0
        commentTab?.setHintNum(hint)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AgentHelper.getInstance().logSimpleEvent("inbox_open")
        EventBus.getInstance().register(this)
        window.statusBarColor = resources.getColor(R.color.color_bg_c1)
        AppHelper.setLightStatusBar(this, true)
        LoginTypeRegistry.register(this, this)
        // The extras use the same keys that start() writes, and both default to 0 when absent.
        messageId = intent?.getLongExtra("ID", 0) ?: 0
        var position = intent?.getIntExtra("EXTRA_POS", 0) ?: 0
        titles.add(resources.getString(R.string.inbox_letter))

        var isCheckMessageList = false
        // The comment tab is added only when the config's free_is_show_comment differs from this
        // build's version code. Without a config, only the letter tab exists.
        if (AppHelper.getSingleton().getConfigRepository().getConfig() != null) {
            isCheckMessageList = AppHelper
                .getSingleton()
                .getConfigRepository()
                .getConfig()
                .free_is_show_comment != DeviceUtils.getVersionCode(CoreModule.appContext)
        }

        if (isCheckMessageList) {
            titles.add(resources.getString(R.string.inbox_comment))
        }
        ivBack?.setOnClickListener(InboxCloseClickListener(this))

        viewPager?.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getItem(position: Int): Fragment {
                // Page 0 is always the letter list and receives messageId. Any other page is the
                // comment list.
                return if (position == 0) {
                    InboxFragment().apply {
                        loadTimestamp = messageId
                    }
                } else {
                    InboxCommentFragment()
                }

            }
        }

        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the tabs evenly across the width instead of letting them scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.scrollPivotX = 0.80f

        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(
                    context
                ).apply {
                    mode = 2
                    lineHeight = this@InboxActivity.resources.getDimension(R.dimen.dp_3)
                    lineWidth = this@InboxActivity.resources.getDimension(R.dimen.dp_14)
                    roundRadius = this@InboxActivity.resources.getDimension(R.dimen.dp_1)
                    startInterpolator = AccelerateInterpolator()
                    endInterpolator = DecelerateInterpolator(3.0f)
                    setColors(this@InboxActivity.resources.getColor(R.color.color_bg_c5))
                }
            }

            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView =
                    RedDotTabView(
                        context
                    )
                simplePagerTitleView.setTitle(titles[index])
                simplePagerTitleView.setIndex(index)
                // Index 1 exists only when the comment tab was added. With a single tab,
                // commentTab stays null and updateUnreadHint does nothing.
                if (index == 1) {
                    commentTab = simplePagerTitleView
                }
                simplePagerTitleView.setOnClickListener(InboxPageClickListener(this@InboxActivity, index))
                return simplePagerTitleView
            }
        }

        magic_indicator?.navigator = commonNavigator
        ViewPagerHelper.bind(magic_indicator, viewPager)
        // Page selection is posted 100 ms later, after the adapters and the indicator are bound.
        viewPager?.postDelayed(InboxPageSelectRunnable(this, position), 100L)

        // update red dot hint
        updateUnreadHint()
        // This time is kept both in memory and in MMKV under save_no_read_ad_end_time.
        AdPushManager.pushCount = System.currentTimeMillis()
        MmkvUtil.putLong("save_no_read_ad_end_time", AdPushManager.pushCount)
        // reset red dot count
        val info: NovelRedInfo? = AppHelper.getSingleton().getRedDotRepository().redInfos.getValue()
        // Both unread counts are zeroed and written back, so observers of redInfo see them
        // cleared.
        if (info != null) {
            info.inbox_unread_num = 0
            info.comment_unread_num = 0
            AppHelper.getSingleton().getRedDotRepository().redInfos.setValue(info)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        SystemClock.elapsedRealtime()
        val duration: Long = SystemClock.elapsedRealtime() - startTime
        val event = ModuleTimeEvent()
        event.duration = duration
        event.module = "inbox_stay_time"
        AgentHelper.getInstance().logEvent(event)
        // This pairs with the register call in onCreate.
        EventBus.getInstance().unregister(this)
        listeners.clear()
        LoginTypeRegistry.unregister(window)
    }

}
