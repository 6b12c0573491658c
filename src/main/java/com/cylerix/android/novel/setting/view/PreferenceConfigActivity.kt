/*
 * Shows a page of up to three preference choices loaded from the server, with a progress dialog
 * until the answer arrives. onCreate starts the page timer, shows the dialog and sends the list
 * request, with the callback wrapped around the presenter. The activity implements
 * PreferenceConfigView. Its showPreferenceConfigs picks the entries, and bindPreferenceItem gives
 * each slot an image and a click listener by title. showPreferenceError and returnPageResult end
 * the page through the overridden finish, which logs how long the page was open, measured from
 * pageStartTime.
 */
package com.cylerix.android.novel.setting.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.userinfo.entity.PreferenceConfigInfo
import com.makeramen.roundedimageview.RoundedImageView
import app.ui.base.BaseActivity
import app.ui.base.BasePresenterActivity
import app.ui.presenter.BasePresenter
import app.ui.user.callback.MessageListCallback
import app.ui.user.callback.MessageListHolder
import app.novel.setting.listener.PreferenceItemClickListener
import app.novel.setting.listener.PreferenceSkipClickListener
import app.novel.setting.listener.CeoLikeClickListener
import app.novel.setting.listener.WerewolfLikeClickListener
import app.novel.setting.listener.PreferenceSkipClickListener2
import app.novel.setting.listener.PreferenceConfigView
import app.analytics.event.ModuleTimeEvent
import app.analytics.AgentHelper
import app.novel.config.PrefStore
import app.novel.config.AppShowMode
import app.novel.config.ApiConfig
import app.novel.http.NovelHttpClient
import app.novel.userfeedback.ListResultCallback
import app.novel.userfeedback.FeedbackService
import app.util.AppHelper
import kotlinx.android.synthetic.main.activity_preference_config_list.*
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

class PreferenceConfigActivity : BasePresenterActivity<BasePresenter<*>>(), PreferenceConfigView {
    /**
     * Set in onCreate and read in finish to work out the page duration, so it stays 0 until
     * onCreate runs.
     */
    private var pageStartTime = 0L

    /**
     * Logs the show event and closes the progress dialog first, so the dialog is closed even when
     * the list is null or empty. In that case it returns before any slot is bound or given a touch
     * listener.
     */
    override fun showPreferenceConfigs(preferenceConfigs: ArrayList<PreferenceConfigInfo>?) {
        AgentHelper.getInstance().logSimpleEvent("preference_show")
        closeProgressDialog()
        if (preferenceConfigs == null || preferenceConfigs.isEmpty()) return
        val configs = ArrayList<PreferenceConfigInfo>()
        // With more than three entries only the known titles are shown
        if (preferenceConfigs.size > 3) {
            // Titles are lowercased with the device's default locale, so the match depends on that
            // locale's case rules.
            preferenceConfigs.forEach {
                if (it.title.toLowerCase(Locale.getDefault()) == hotTitle || it.title.toLowerCase(Locale.getDefault()) == ceoTitle || it.title.toLowerCase(Locale.getDefault()) == romanceTitle) {
                    configs.add(it)
                }
            }
        }else{
            configs.addAll(preferenceConfigs)
        }
        // Slots are filled in list order, and only as far as entries exist. With two entries,
        // slots 1 and 2 are bound and slot 3 is left as it was.
        if(configs.size>0){
            bindPreferenceItem(configs[0], lyPreference1, ivPreference1)
        }
        if(configs.size>1){
            bindPreferenceItem(configs[1], lyPreference2, ivPreference2)
        }
        if(configs.size>2){
            bindPreferenceItem(configs[2], lyPreference3, ivPreference3)
        }
        // Shrinks the icon to 90% while pressed and restores it on release or cancel. Returning
        // false leaves the event unconsumed, so the slot's click listener still fires.
        lyPreference1.setOnTouchListener { item , event->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    ivPreference1.scaleX = 0.9f
                    ivPreference1.scaleY = 0.9f
                }
                MotionEvent.ACTION_MOVE -> {
                }
                MotionEvent.ACTION_CANCEL ->{
                    ivPreference1.scaleX = 1f
                    ivPreference1.scaleY = 1f
                }
                MotionEvent.ACTION_UP -> {
                    ivPreference1.scaleX = 1f
                    ivPreference1.scaleY = 1f
                }
            }
            false
        }
        lyPreference2.setOnTouchListener { item , event->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    ivPreference2.scaleX = 0.9f
                    ivPreference2.scaleY = 0.9f
                }
                MotionEvent.ACTION_MOVE -> {
                }
                MotionEvent.ACTION_CANCEL ->{
                    ivPreference2.scaleX = 1f
                    ivPreference2.scaleY = 1f
                }
                MotionEvent.ACTION_UP -> {
                    ivPreference2.scaleX = 1f
                    ivPreference2.scaleY = 1f
                }
            }
            false
        }
        lyPreference3.setOnTouchListener { item , event->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    ivPreference3.scaleX = 0.9f
                    ivPreference3.scaleY = 0.9f
                }
                MotionEvent.ACTION_MOVE -> {
                }
                MotionEvent.ACTION_CANCEL ->{
                    ivPreference3.scaleX = 1f
                    ivPreference3.scaleY = 1f
                }
                MotionEvent.ACTION_UP -> {
                    ivPreference3.scaleX = 1f
                    ivPreference3.scaleY = 1f
                }
            }
            false
        }
    }

    /**
     * Puts the chosen pageId in the result intent, with requestCode as the result code. Closing
     * through finish also logs the page duration.
     */
    fun returnPageResult(pageId: Int) {
        AgentHelper.getInstance().logEvent("Preference_Select")
        val intent = Intent()
        intent.putExtra("pageId", pageId)
        setResult(requestCode, intent)
        finish()
    }

    /**
     * Passed to setResult as the result code by returnPageResult. It is not a request code for
     * startActivityForResult here.
     */
    val requestCode = 2000
    val hotTitle = ""
    val ceoTitle = ""
    val romanceTitle = ""

    /**
     * The title is checked against the three known titles in order, and the first match wins. A
     * match makes the slot visible, logs its show event, sets its image and attaches its click
     * listener. With no match the slot is left untouched.
     */
    fun bindPreferenceItem(info:PreferenceConfigInfo, item:ViewGroup, itemImage:RoundedImageView) {
        if (info.title.toLowerCase(Locale.getDefault()) == hotTitle) {
            item.visibility = View.VISIBLE
            AgentHelper.getInstance().logSimpleEvent("open_like_show_werewolf")
            itemImage.setImageResource(R.drawable.preference_hot)
            item.setOnClickListener(WerewolfLikeClickListener(this,info))
        } else if (info.title.toLowerCase(Locale.getDefault()) == ceoTitle) {
            item.visibility = View.VISIBLE
            AgentHelper.getInstance().logSimpleEvent("open_like_show_CEO")
            itemImage.setImageResource(R.drawable.preference_ceo)
            item.setOnClickListener(CeoLikeClickListener(this, info))
        } else if (info.title.toLowerCase(Locale.getDefault()) == romanceTitle) {
            item.visibility = View.VISIBLE
            AgentHelper.getInstance().logSimpleEvent("open_like_show_romance")
            itemImage.setImageResource(R.drawable.preference_alpha)
            item.setOnClickListener(PreferenceItemClickListener(this,info))
        }
    }

    /**
     * Closes the dialog and then the page, so a failed load still logs the page duration in
     * finish.
     */
    override fun showPreferenceError() {
        closeProgressDialog()
        finish()
    }

    /**
     * onCreate casts the presenter back to MessageListHolder, so this type and that cast must
     * change together.
     */
    override fun createPresenter(): BasePresenter<*> {
        return MessageListHolder<PreferenceConfigView>()
    }

    override fun getContentView(): Int {
        return R.layout.activity_preference_config_list
    }

    /**
     * Duration is the current time minus pageStartTime. For example, a start at 10000 ms and a
     * finish at 13500 ms gives 3500.
     */
    override fun finish() {
        val moduleTimeEvent = ModuleTimeEvent()
        moduleTimeEvent.duration = System.currentTimeMillis() - pageStartTime
        moduleTimeEvent.module = "preference_page_time"
        AgentHelper.getInstance().logTimeEvent(moduleTimeEvent)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageStartTime = System.currentTimeMillis()
        initState()
        // Stays open until showPreferenceConfigs or showPreferenceError closes it.
        showProgressDialog(true)
        // Request the preference list; results come back through the presenter
        val configPresenter = this.presenter as MessageListHolder<PreferenceConfigView>
        val service = AppHelper.getSingleton().getModule(FeedbackService::class.java)
        val callback = MessageListCallback(configPresenter)
        val baseUrl = ApiConfig.baseUrl
        val params = HashMap<String, Any>()
        // Sent with an empty parameter map. The answer goes through ListResultCallback into the
        // MessageListCallback built on the presenter.
        NovelHttpClient.getInstance().request("/preference/configList", params, ListResultCallback(service, callback))
        AgentHelper.getInstance().logEvent("Preference_Show")
        btnTopSkip.setOnClickListener(PreferenceSkipClickListener(this))
        tv_skip.setOnClickListener(PreferenceSkipClickListener2(this))
        val lineStr = getString(R.string.open_like_txt).split("\n")
        val paragraph1 = lineStr.get(0)
        val paragraph2 = if(lineStr.size>1) lineStr.get(1) else ""
        tvTitleLine1.setText(paragraph1)
        tvTitleLine2.setText(paragraph2)
    }

    /**
     * Marks a back press as RESULT_OK before the default handling closes the page, so a back press
     * returns a different result code from returnPageResult.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          setResult(Activity.RESULT_OK)
        }
        return super.onKeyDown(keyCode, event)
    }
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Recomputed on every start, so a show-mode change made elsewhere takes effect on return. A
     * null mode sets both flags to false.
     */
    override fun onStart() {
        super.onStart()
        val showMode: AppShowMode? = PrefStore.getInstance().getShowMode(this)
        val isSystemModule = showMode == AppShowMode.SYSTEM
        val showLightModule = showMode == AppShowMode.NIGHT
        BaseActivity.setStatusBarTextMode(this, isSystemModule, showLightModule)
    }
}
