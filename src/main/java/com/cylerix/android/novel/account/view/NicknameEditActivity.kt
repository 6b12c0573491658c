/*
 * Sets up the nickname editing screen: a title, the avatar view, a text field limited to 20
 * characters and filtered by NicknameInputFilter, a clear button and a submit button whose clicks
 * go to listener objects holding this activity. A TextWatcher keeps the clear and submit buttons
 * in step with the field, and it is attached before the stored nickname is written in, so the
 * prefilled text already sets their state.
 */
package com.cylerix.android.novel.account.view

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import com.cylerix.android.novel.free.R
import app.ui.base.BaseActivity
import app.ui.login.UserInfoHelper
import app.account.callback.NicknameClearListener
import app.account.callback.NicknameInputFilter
import app.account.callback.NicknameSubmitListener
import app.util.AppHelper
import kotlinx.android.synthetic.main.activity_nickname_edit.*

/**
 * 设置昵称的页面
 *
 */
class NicknameEditActivity : BaseActivity() {
    override fun getContentView(): Int = R.layout.activity_nickname_edit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bgColor = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor = bgColor
        AppHelper.setLightStatusBar(this, true)

        // 标题栏
        setTvTitle(resources.getString(R.string.edit_txt_nickname))

        iv?.setBorderColor(resources.getColor(R.color.c3)) // CircleImageView 的颜色
        iv?.setDiy(false)

        // 清除按钮
        rlClose?.setOnClickListener(NicknameClearListener(this))

        // 对昵称输入进行过滤, 长度限制为20
        et?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20), NicknameInputFilter.instance)

        // 昵称监听
        et?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Empty text hides the clear button and disables submit; one or more characters shows
            // and enables them.
            override fun afterTextChanged(s: Editable?) {
                val length = s?.toString()?.length ?: 0
                rlClose?.visibility = if (length == 0) View.GONE else View.VISIBLE
                tv_right_one?.isEnabled = length > 0
            }
        })

        // Null user info leaves the field empty; the filters also apply to this text, so a stored
        // nickname over 20 characters is shortened.
        et?.setText(UserInfoHelper.getUserInfoLiveData()?.value?.user_info?.nickname)

        tv_right_one?.visibility = View.VISIBLE
        tv_right_one?.text = resources.getString(R.string.edit_txt_email_submit)
        tv_right_one?.setOnClickListener(NicknameSubmitListener(this))
    }

    companion object {
        const val NO_VALUE = 0
    }
}
