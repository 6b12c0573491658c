/*
 * Test screen whose presenter is a TranslatePresenter, reporting translate success or failure only
 * by error-level log lines. On creation it writes one TestBean row through the shared DAO session
 * and attaches a click listener to each of five text views.
 */
package com.cylerix.android.novel.test.view

import android.os.Bundle
import android.widget.TextView
import app.util.logger.NovelLog
import app.ui.presenter.BasePresenter
import g.g.a.e.db.DaoSessionHolder
import app.novel.translate.presenter.TranslatePresenter
import app.novel.translate.view.LightModeClickListener
import app.novel.translate.view.LoadClickListener
import app.novel.translate.view.LogClickListener
import app.novel.translate.view.NightModeClickListener
import app.novel.translate.view.TranslateClickListener
import app.novel.translate.view.TranslateView
import app.ui.base.BasePresenterActivity
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.db.bean.TestBean

class Test1Activity : BasePresenterActivity<BasePresenter<*>>(), TranslateView {
    override fun showTranslateResult() {
        NovelLog.error("Novel","=================成功")
    }

    override fun getContentView(): Int {
        return R.layout.activity_test1
    }

    override fun createPresenter(): BasePresenter<*> {
        // The presenter is typed to this activity but returned as BasePresenter<*>, which is the
        // type the base activity is declared with.
        return TranslatePresenter<Test1Activity>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_http).setOnClickListener(TranslateClickListener(this))
        val testBean = TestBean()
        testBean.test = "测试测试"
        // The write runs synchronously inside onCreate, so the row is already stored before any
        // tap on tv_dao can reach its listener.
        DaoSessionHolder.instance.daoSession.testBeanDao.insertOrReplace(testBean)
        findViewById<TextView>(R.id.tv_dao).setOnClickListener(LoadClickListener(this))
        findViewById<TextView>(R.id.tv_light).setOnClickListener(LightModeClickListener(this))
        findViewById<TextView>(R.id.tv_night).setOnClickListener(NightModeClickListener(this))
        // This listener is a shared INSTANCE rather than one built for this activity, so it
        // receives no reference to it.
        findViewById<TextView>(R.id.tv_cur_mode).setOnClickListener(LogClickListener.INSTANCE)
    }

    override fun showTranslateError() {
        NovelLog.error("Novel","=================失败")

    }

}
