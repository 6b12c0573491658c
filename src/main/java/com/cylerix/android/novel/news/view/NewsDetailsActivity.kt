/*
 * Shows one news article in the web page provided by BaseWebActivity and decides where leaving the
 * page goes, based on how the page was opened. start puts the URL under "H5_URL" and the origin
 * type in the extras; initWebView reads the type, wires the back, browser and title controls,
 * shows or skips the bottom native ad, and calls requestNewsPush. That request stores the first
 * returned item in newsInfo. Back via the toolbar button or the system key shares the same
 * routing: a push-origin page calls showRecommend, which offers NewsRetainDialog for newsInfo if
 * it has arrived or else opens NewsActivity. A page opened from that dialog returns to
 * NewsActivity.
 */
package com.cylerix.android.novel.news.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.viewmodel.CreationExtras
import com.cylerix.android.novel.common.view.AdNativeSmallPlaceholderView
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.news.entity.NewsInfo
import app.ui.callback.Callback2
import app.util2.ToastUtils
import app.novel.http.NovelHttpClient
import g.g.a.e.news.NewsListHandler as NewsPushCallback
import app.analytics.AgentHelper
import ads.splash.AdShowHelper
import ads.splash.AdSource
import ads.splash.InterstitialPlacement
import app.ui.login.UserInfoHelper as AdConfigManager
import app.news.view.NewsRetainDialog
import app.ui.base.BaseWebActivity
import app.device.util.DeviceUtils as WebUtils
import app.util.AppHelper

class NewsDetailsActivity : BaseWebActivity() {
    /**
     * Supplies no creation extras, so view models made by the default factory get none of the
     * activity's arguments or saved-state owner.
     */
    override fun getDefaultViewModelCreationExtras(): CreationExtras {
        return CreationExtras.Empty
    }

    override fun getContentView(): Int {
        return R.layout.activity_news_details
    }
    override fun isWebViewBack(): Boolean {
        return false
    }


    override fun initWebView() {

        intent.extras?.let {
            // With no extras, or no type key, fromType stays EXTRA_FROM_NORMAL and back simply
            // finishes.
            fromType = it.getInt(EXTRA_FROM_TYPE, EXTRA_FROM_NORMAL)
        }
        // Same routing as onBackPressed, except that the default case calls finish directly rather
        // than the base back handling.
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            when (fromType) {
                EXTRA_FROM_PUSH -> showRecommend()
                EXTRA_FROM_RETAIN -> {
                    startActivity(Intent(this, NewsActivity::class.java))
                    finish()
                }
                else -> finish()
            }
        }
        findViewById<AppCompatImageView>(R.id.iv_browser).setOnClickListener {
            // The browser opens only when the interstitial ends: on close, skip or failure; shown
            // and rewarded callbacks do nothing, so the URL is opened at most once per tap.
            AdShowHelper.showInterAd(this, InterstitialPlacement.ALL_PAGE_IN_INTER, object: AdShowHelper.AdCallback{
                override fun onAdShown(adType: AdShowHelper.AdType) {
                }

                override fun onAdClosed() {
                    WebUtils.openUrlInBrowser(this@NewsDetailsActivity, h5Url)
                }

                override fun onAdRewarded() {
                }

                override fun onAdSkipped() {
                    WebUtils.openUrlInBrowser(this@NewsDetailsActivity, h5Url)
                }

                override fun onAdFail() {
                    WebUtils.openUrlInBrowser(this@NewsDetailsActivity, h5Url)
                }

            })
        }
        // The title shows the raw URL, and tapping it copies that URL to the clipboard.
        findViewById<TextView>(R.id.tv_title).text = h5Url
        findViewById<TextView>(R.id.tv_title).setOnClickListener {
            val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setPrimaryClip(ClipData.newPlainText("Label", h5Url))
            ToastUtils.showResource(R.string.copy_txt_succ)
        }

        // 打开页面前面检测广告
        if (AdConfigManager.shouldShowAd(false)) {
            // The bottom ad view is made visible and loaded only when shouldShowAd(false) is true.
            findViewById<AdNativeSmallPlaceholderView>(R.id.ad_small_native).visibility = View.VISIBLE
            findViewById<AdNativeSmallPlaceholderView>(R.id.ad_small_native).loadAd(this, AdSource.NEWS_DETAILS_BOTTOM_AD)
        } else {
            // When no ad is shown, the reason is logged by checking in order: not free-active
            // gives "VIP", a no-read-ad period gives "ReadM", isVip gives "Lucky"; if none match,
            // only the Native_scene event is logged.
            AgentHelper.getInstance().logSubEvent("Native_scene", "ad_placement", "newsDetailsBottom")
            findViewById<AdNativeSmallPlaceholderView>(R.id.ad_small_native).visibility = View.GONE
            if (!AdConfigManager.isFreeActive()) {
                AgentHelper.getInstance().logSubEvent("Native_noscene", "Scenes", "VIP")
            } else {
                if (AdConfigManager.isNoReadAdPeriod()) {
                    AgentHelper.getInstance().logSubEvent("Native_noscene", "Scenes", "ReadM")
                } else {
                    if (AdConfigManager.isVip()) {
                        AgentHelper.getInstance().logSubEvent("Native_noscene", "Scenes", "Lucky")
                    }
                }
            }
        }
        // Fetched on every open so that newsInfo may already be filled when the user presses back;
        // until it arrives, showRecommend falls back to the list.
        requestNewsPush()
    }

    override fun onBackPressed() {
        when (fromType) {
            EXTRA_FROM_PUSH -> showRecommend()
            EXTRA_FROM_RETAIN -> {
                startActivity(Intent(this, NewsActivity::class.java))
                finish()
            }
            else -> super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = resources.getColor(R.color.color_bg_c1)
        AppHelper.setLightStatusBar(this, true)
    }

    // 新闻追留数据
    var newsInfo: NewsInfo? = null
    /**
     * Set from the intent in initWebView; until then it holds EXTRA_FROM_NORMAL.
     */
    var fromType: Int = EXTRA_FROM_NORMAL

    fun requestNewsPush() {
        val reporter = AppHelper.getSingleton().newsReporter
        val callback = object : Callback2<List<NewsInfo>> {
            override fun onSuccess(data: List<NewsInfo>?) {
                val dataList = data as List<NewsInfo>?
                if (!this@NewsDetailsActivity.isDestroyed && !this@NewsDetailsActivity.isFinishing && dataList != null) {
                    // Only the first item is kept, and an empty list leaves any earlier newsInfo
                    // in place; the destroyed and finishing checks stop a late reply from writing
                    // into a closing page.
                    if (dataList.size > 0) { 
                        newsInfo = dataList[0]
                    }
                }
            }

            // Failures are ignored, so newsInfo stays as it was and back behaves as if nothing was
            // returned.
            override fun onError(errCode: Int, message: String?) {
            }

        }
        // The request carries no parameters.
        val params = HashMap<String, Any>()
        // The reply goes through NewsPushCallback, which is given the reporter and the callback
        // above.
        NovelHttpClient.getInstance().post("/news/push", params, NewsPushCallback(reporter, callback))
    }

    fun showRecommend() {
        if (null != newsInfo) {
            // The listener is attached after show, so the dialog is already visible when its
            // actions become live.
            NewsRetainDialog(this, newsInfo!!).also { 
                it.show()
                it.listener = (object : NewsRetainDialog.RetainActionListener{
                    override fun onLeave(info: NewsInfo?) {
                        NewsActivity.start(this@NewsDetailsActivity)
                        finish()
                    }

                    override fun onRead(info: NewsInfo?) {
                        // Opens the chosen item as a new page marked EXTRA_FROM_RETAIN, so backing
                        // out of it goes to NewsActivity instead of offering another dialog.
                        start(this@NewsDetailsActivity, info?.source_url, EXTRA_FROM_RETAIN)
                        finish()
                    }

                })
            }
        } else {
            startActivity(Intent(this, NewsActivity::class.java))
            finish()
        }
    }

    companion object {
        /**
         * The same key is written by start and read in initWebView.
         */
        private var EXTRA_FROM_TYPE = "EXTRA_FROM_TYPE"
        @JvmField
        var EXTRA_FROM_NORMAL = 1//正常进入
        @JvmField
        var EXTRA_FROM_PUSH = 2//推送进入
        /**
         * Private, so only onRead in showRecommend can open a page with this origin.
         */
        private var EXTRA_FROM_RETAIN = 3 //追留进入

        @JvmStatic
        fun start(context: Context, url: String?, fromType: Int) {
            val intent = Intent(context, NewsDetailsActivity::class.java)
            val bundle = Bundle()
            // A null url is stored as an empty string rather than left out.
            bundle.putString("H5_URL", url ?: "")
            bundle.putInt(EXTRA_FROM_TYPE, fromType)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
