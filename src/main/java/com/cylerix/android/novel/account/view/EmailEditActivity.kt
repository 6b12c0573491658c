/*
 * Screen for editing the account email. A text watcher shows the clear button only while the field
 * has text. Submit, clear and send-code clicks go to listener objects that receive this activity.
 * The resend cooldown is stored as a send timestamp in SharedPref, so startCountdown can work out
 * the remaining time after the screen is recreated. The countdown subscription is handed to the
 * base activity through addDisposable.
 */
package com.cylerix.android.novel.account.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.account.callback.EmailClearListener
import app.account.callback.EmailSendCodeListener
import app.account.callback.EmailVerifyListener
import app.ui.base.BaseActivity
import app.util.AppHelper
import com.cylerix.android.novel.free.R
import com.syvitia.libs.base.common.SharedPref
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_email_edit.*
import java.util.concurrent.TimeUnit

class EmailEditActivity : BaseActivity() {
    private val resendInterval = 60L // 多少秒内不允许重复发送
    private val timeKey = "SP_KEY_EMAIL_MILI_SECONDS"

    override fun getContentView(): Int {
        return R.layout.activity_email_edit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val color = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor = color
        AppHelper.setLightStatusBar(this, true)
        setTvTitle(resources.getString(R.string.edit_txt_email))
        etEmail?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val length = s?.toString()?.length ?: 0
                rlClose?.visibility = if (length == 0) View.GONE else View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        tv_right_one?.visibility = View.VISIBLE
        tv_right_one?.text = resources.getString(R.string.edit_txt_email_submit)
        tv_right_one?.setOnClickListener(EmailVerifyListener(this))

        iv?.setBorderColor(resources.getColor(R.color.c3))
        // Puts the avatar view into image mode, so it draws only its border and drawable.
        iv?.setDiy(false)

        rlClose?.setOnClickListener(EmailClearListener(this))
        tvSendCode?.setOnClickListener(EmailSendCodeListener(this))
        // Passing false resumes any cooldown left from an earlier send instead of starting a new
        // one.
        startCountdown(false)
    }

    fun startCountdown(valueChanged: Boolean?) {
        // Passing true records now as the send time and starts the full interval.
        var timeLeft = if (valueChanged == true) {
            SharedPref.putLong(this, timeKey, System.currentTimeMillis())
            resendInterval
        } else {
            val lastSend = SharedPref.getLong(this, timeKey, DEFAULT_VALUE.toLong())
            // If the code was sent 25.9 s ago, the elapsed time truncates to 25 and 35 seconds
            // remain. A timestamp in the future would give more than 60, which min caps. A missing
            // timestamp defaults to 0, gives a huge elapsed time, and max clamps the result to 0.
            Math.max(Math.min(resendInterval, resendInterval - (System.currentTimeMillis() - lastSend) / 1000), 0L)
        }
        tvSendCode?.isEnabled = timeLeft == 0L
        //剩余时长为0，无需倒计时
        if (timeLeft == 0L) {
            return
        }

        val fc = timeLeft
        // Emits 1..fc, the first value with no delay and then one per second. For fc = 35 the
        // label reads 34 S down to 0 S, and then onComplete re-enables the button.
        Observable.intervalRange(1, fc, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any> {
                    override fun onComplete() {
                        tvSendCode?.isEnabled = true
                        tvSendCode?.text = resources.getString(R.string.edit_txt_email_resend)
                    }

                    override fun onSubscribe(d: Disposable) {
                        addDisposable(d)
                    }

                    override fun onNext(t: Any) {
                        // The observer is typed Any, but the emitted values are Long.
                        t as Long
                        val showValue = fc - t
                        tvSendCode?.text = "$showValue S"
                    }

                    override fun onError(e: Throwable) {

                    }
                })

    }

    companion object {
        /**
         * Used when no send has been stored, which makes the remaining cooldown 0.
         */
        const val DEFAULT_VALUE = 0
    }
}
