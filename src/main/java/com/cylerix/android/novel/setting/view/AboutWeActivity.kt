/*
 * Shows the about screen, with a tinted back icon, a title, links to the privacy policy and terms
 * of service, and the installed version. onClick takes the matching URL from the config manager
 * and opens it as a web page with a localized title. onCreate gives the status bar and toolbar the
 * same background colour, reads versionName from the package manager and shows it after "V ".
 * Views are found through an id-keyed cache.
 */
package com.cylerix.android.novel.setting.view

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ui.presenter.BasePresenter
import app.ui.adapter.ProgressView
import app.ui.user.callback.ObjectCallback
import app.account.ui.AppHelper.Companion.utils as WebHelper
import app.ui.base.BasePresenterActivity
import app.device.util.DeviceUtils
import com.cylerix.android.novel.free.R
import app.screen.App
import app.util.AppHelper
import java.util.LinkedHashMap

class AboutWeActivity : BasePresenterActivity<BasePresenter<*>>(), ProgressView {

    /**
     * Filled lazily by findCachedViewById, and only with views that were found, so a missing id is
     * searched again each time.
     */
    val cachedViews: MutableMap<Int, View> = LinkedHashMap()

    // Looks a view up once and keeps it by id.
    fun findCachedViewById(id: Int): View? {
        var view = cachedViews[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                cachedViews[id] = view
            }
        }
        return view
    }



    override fun createPresenter(): BasePresenter<*> {
        return ObjectCallback<AboutWeActivity>()
    }


    /**
     * Any view other than the two text links is ignored; when the config is null the URL is null
     * and is passed to openWebPage unchanged.
     */
    fun onClick(view: View) {
        if (view.id == R.id.tv_privacy) {
            WebHelper.openWebPage(
                this,
                AppHelper.getSingleton().getConfigManager().getConfig()?.free_privacy_policy_url,
                resources.getString(R.string.about_txt_privacy)
            )
        } else if (view.id == R.id.tv_agreement) {
            WebHelper.openWebPage(
                this,
                AppHelper.getSingleton()
                    .getConfigManager()?.getConfig()?.free_terms_service_url,
                resources.getString(R.string.about_txt_agreement)
            )
        }

    }

    override fun getContentView(): Int {
        return R.layout.activity_about_we
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws when the theme provides no action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        setNavigationIcon(
            DeviceUtils.getTintedDrawable(
                this,
                R.drawable.ic_svg_return,
                resources.getColor(R.color.color_icon_i1)
            )
        )

        val bgColor = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor = bgColor
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))
        AppHelper.setLightStatusBar(this, true)
        setTvTitle(resources.getString(R.string.setting_txt_about))
        val versionView = findCachedViewById(R.id.tvVer) as TextView
        // Version name of the installed app; empty when the package name is blank or not found.
        var versionName: String? = null
        val appPackageName = App.getApp().packageName
        if (!appPackageName.isNullOrBlank()) {
            try {
                // Flags 0 requests the basic package info, which already includes versionName.
                val packageInfo: PackageInfo? = App.getApp().packageManager.getPackageInfo(appPackageName, 0)
                if (packageInfo != null) {
                    versionName = packageInfo.versionName
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                // A package that can't be found shows "V " with nothing after it.
                versionName = ""
            }
        } else {
            versionName = ""
        }
        versionView.setText("V " + versionName)
    }
}
