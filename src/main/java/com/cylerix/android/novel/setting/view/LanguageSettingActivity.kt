/*
 * Shows the language setting screen: it styles the toolbar and status bar, turns the toolbar's
 * right-hand text into a save button, and fills a vertical list with a LanguageAdapter. The
 * activity keeps the language in force when the screen opened and a chosen locale as public
 * fields. It passes itself to the save click listener and to the adapter's selection callback.
 */
package com.cylerix.android.novel.setting.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.device.util.DeviceUtils
import app.novel.setting.listener.LanguageAdapter
import app.novel.setting.listener.LanguageConfirmClickListener
import app.novel.setting.listener.LanguageSelectCallback
import app.analytics.AgentHelper
import app.ui.base.BaseActivity
import com.cylerix.android.novel.free.R
import app.util.AppHelper
import java.util.Locale

class LanguageSettingActivity : BaseActivity() {
    @JvmField
    var currentLanguage: String? = null
    @JvmField
    var selectedLocale: Locale? = null

    override fun getContentView(): Int {
        return R.layout.activity_language
    }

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
        setTvTitle(resources.getString(R.string.settings_language))
        // Each lookup uses a safe call, so a layout without tv_right_one gets no save button
        // instead of crashing.
        findViewById<TextView>(R.id.tv_right_one)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_right_one)?.text = resources.getString(R.string.current_language_save)
        findViewById<TextView>(R.id.tv_right_one)?.setOnClickListener(LanguageConfirmClickListener(this))
        // The current language is stored before any click can arrive, because clicks are not
        // dispatched until onCreate has returned on the main thread.
        currentLanguage = AppHelper.getAppLanguage()
        AgentHelper.getInstance().logSimpleEvent("settings_show")
        findViewById<RecyclerView>(R.id.rv_language).layoutManager = LinearLayoutManager(this)
        val adapter = LanguageAdapter()
        findViewById<RecyclerView>(R.id.rv_language).adapter = adapter
        adapter.listener = LanguageSelectCallback(this)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
