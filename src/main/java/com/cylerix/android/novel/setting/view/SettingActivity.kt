/*
 * Shows the settings screen. It reads the cached user setting and the stored show mode to preset
 * its switches, wires each row to its click listener, and hides rows based on subscription state,
 * a request code and a static red-dot flag. The cache size label is filled by a coroutine that
 * adds up the user's book folder and the splash ad cache off the main thread, then switches to
 * Main to write the text; onDestroy cancels that job. onPause posts the three switch states to
 * /user/update_setting, and onStart sets the status bar style again from the stored mode.
 */
package com.cylerix.android.novel.setting.view

import android.os.Bundle
import android.view.View
import app.device.util.DeviceUtils
import app.novel.config.AppShowMode
import app.novel.config.PrefStore
import app.novel.config.RequestCodes
import app.novel.http.NovelHttpClient
import app.novel.setting.listener.CacheClearDialogClickListener
import app.novel.setting.listener.LanguageClickListener
import app.novel.setting.listener.LoginClickListener
import app.novel.setting.listener.SettingAboutClickListener
import app.novel.setting.listener.SettingNightModeClickListener
import app.novel.setting.listener.SettingSubscriptionClickListener
import app.novel.setting.listener.VersionCheckClickListener
import app.novel.userfeedback.UserSettingCallback
import app.read.model.BookFileStore
import app.splash.SplashAdPaths
import app.ui.base.BasePresenterActivity
import app.ui.adapter.ProgressView
import app.ui.login.UserInfoHelper
import app.ui.presenter.BasePresenter
import app.ui.user.callback.PlainCallback
import app.ui.user.callback.UserSettingCallback as UpdateSettingCallback
import app.util.AppHelper
import com.cylerix.android.novel.free.R
import kotlinx.android.synthetic.main.activity_setting.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class SettingActivity : BasePresenterActivity<BasePresenter<*>>(), ProgressView {
    override fun createPresenter(): BasePresenter<*> = PlainCallback<SettingActivity>()

    /**
     * Holds the cache-size coroutine so onDestroy can cancel it; it is null before onCreate runs
     * and after onDestroy.
     */
    private var cacheSizeJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        setNavigationIcon(
                DeviceUtils.getTintedDrawable(
                        this,
                        R.drawable.ic_svg_return,
                        resources.getColor(R.color.color_icon_i1)
                )
        )
        val statusColor = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor = statusColor
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))
        AppHelper.setLightStatusBar(this, true)
        setTvTitle(resources.getString(R.string.me_txt_setting))


        tv_about.setOnClickListener(SettingAboutClickListener(this))

        bt_account.setOnClickListener(LoginClickListener(this))

        // Each step is a safe call, so the switches keep their layout defaults when there is no
        // user manager, no cached info or no user_setting.
        val userToken = AppHelper.getSingleton().userManager
        val userInfo = userToken?.cachedUserInfo
        val userSetting = userInfo?.user_setting
        if (userSetting != null) {
            st_comment.isChecked = (userSetting.comment_switch_flag == 1)
            st_reward.isChecked = false
            st_chapter.isChecked = (userSetting.chapter_update_switch_flag == 1)
        }

        ln_reward.visibility = View.GONE

        // The switch is on when either the stored mode is NIGHT or the system reports dark mode.
        st_night.isChecked = PrefStore.getInstance().getShowMode(this) == AppShowMode.NIGHT ||
                DeviceUtils.isDarkMode(this)
        st_night.setOnClickListener(SettingNightModeClickListener(this))
        // Computes the cache size in the background and shows it on the main thread
        cacheSizeJob = GlobalScope.launch {
            // async runs on the same default dispatcher as the enclosing launch, so the folder
            // walk stays off the main thread, and awaiting it at once keeps the steps in sequence.
            val res = async {
                var size = 0L
                // The per-user folder is created when absent, so it always exists and adds zero
                // bytes for a new user.
                val path = BookFileStore.getInstance().getDirectory() + AppHelper.getSingleton().userManager.getUserId() + File.separator
                val cache = File(path)
                if (!cache.exists()) cache.mkdirs()
                size += DeviceUtils.getTotalSize(cache)

                //广告缓存文件
                val pStr = SplashAdPaths.getCachePath
                var file: File? = if (pStr.isNullOrBlank()) {
                    null
                } else {
                    File(pStr)
                }
                // A null or blank path adds 0, a directory adds its total size, an existing file
                // adds its length, and any other path adds -1.
                var sizeF = 0L
                if (file == null) {
                    sizeF = 0
                } else if (file.isDirectory) {
                    sizeF = DeviceUtils.getTotalSize(file)
                } else {
                    if (file.exists() && file.isFile) {
                        sizeF = file.length()
                    } else {
                        //异常文件，不统计
                        sizeF += -1
                    }
                }
                size += sizeF

                // The clamp cancels that -1 when the user folder is empty: 0 + -1 = -1 becomes 0
                // and prints as 0B.
                if (size < 0) {
                    size = 0
                }
                // Each larger unit divides, multiplies by 100, rounds and divides by 100 to keep
                // two decimals. For example, 1536 bytes gives 1536/1024 = 1.5, then 150, rounded
                // to 150, then 1.5, so the label is 1.5KB, while 1023 bytes stays 1023B.
                if (size < 1024) {
                    size.toString() + "B"
                } else if (size < 1024 * 1024) {
                    "${Math.round((size / 1024f) * 100).toFloat() / 100}KB"
                } else if (size < 1024 * 1024 * 1024.toLong()) {
                    "${Math.round((size / (1024 * 1024f)) * 100).toFloat() / 100}MB"
                } else {
                    "${Math.round((size / (1024 * 1024 * 1024f)) * 100).toFloat() / 100}GB"
                }
            }.await()
            // Views may only be touched on the main thread, so the coroutine switches context
            // before setting the label.
            withContext(Dispatchers.Main) {
                tv_cache_size.text = "" + res
            }
        }
        ln_cache.setOnClickListener(CacheClearDialogClickListener(this))

        // The flag is read only here, so a later change shows only when the activity is created
        // again.
        if (redDotShown) {
            iv_item_red.visibility = View.VISIBLE
        }

        ln_update.setOnClickListener(VersionCheckClickListener(this))

        // The subscription row and its divider appear only when UserInfoHelper reports that the
        // free period has expired.
        if (UserInfoHelper.isFreeExpired()) {
            ln_subscribe.visibility = View.VISIBLE
            tv_line_subscribe.visibility = View.VISIBLE
        } else {
            ln_subscribe.visibility = View.GONE
            tv_line_subscribe.visibility = View.GONE
        }
        ln_subscribe.setOnClickListener(SettingSubscriptionClickListener(this))

        // The language row gets a listener only when the request code equals 10001; otherwise the
        // row and its divider are hidden.
        if (RequestCodes.requestCode == 10001) {
            ll_language.setOnClickListener(LanguageClickListener(this))
        } else {
            ll_language.visibility = View.GONE
            tv_line.visibility = View.GONE
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_setting
    }

    override fun onDestroy() {
        cacheSizeJob?.cancel()
        cacheSizeJob = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // This runs on every pause, so each time the screen is left it posts the current states, 1
        // if checked and 0 if not, whether or not they changed. These locals hide the view names
        // for the rest of the method.
        val st_comment = if(st_comment.isChecked) 1 else 0
        val st_reward = if(st_reward.isChecked) 1 else 0
        val st_chapter = if(st_chapter.isChecked) 1 else 0
        val userToken = AppHelper.getSingleton().userManager
        val callback = UpdateSettingCallback()
        val params = HashMap<String, Any>()
        params["comment_switch_flag"] = st_comment
        params["chapter_update_switch_flag"] = st_chapter
        params["reward_switch_flag"] = st_reward
        NovelHttpClient.getInstance().request("/user/update_setting", params, UserSettingCallback(userToken, callback))
    }

    override fun onStart() {
        super.onStart()
        // Only the stored mode decides here, so system dark mode, which onCreate's night switch
        // also reads, has no effect on this call.
        if (AppShowMode.NIGHT != PrefStore.getInstance().getShowMode(this)) {
            AppHelper.setLightStatusBar(this, true)
        } else {
            AppHelper.setLightStatusBar(this, false)
        }
    }

    companion object {
        /**
         * JvmField exposes a plain static field to Java callers. It must be set before the
         * activity is created to have any effect.
         */
        @JvmField
        var redDotShown = false
    }
}
