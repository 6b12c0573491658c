/*
 * Bottom dialog shown during auto reading that lets the user change the page-turn interval or
 * stop. On create it shows the saved interval on a seek bar and label, wires the click and seek
 * listeners, and starts a timer whose completion runs OwnerHideRunnable. stopAutoRead cancels that
 * timer and applies the saved interval to the activity behind listener. It then restarts or stops
 * auto reading and dismisses the dialog.
 */
package app.read.ui

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import app.analytics.AgentHelper
import app.device.util.DeviceUtils
import app.read.model.ReadSettings
import app.ui.dialog.CustomDialog
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.read.view.ReadActivity
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class AutoReadDialog(context: Context) : CustomDialog(context, R.style.BottomDialogStyle) {

    /**
     * When set, this must be a ReadActivity.AutoReadCallback, because stopAutoRead casts it.
     */
    @JvmField var listener: AutoReadListener? = null

    /**
     * With isStop false, auto reading restarts with the saved interval. With true, it stays
     * stopped and an analytics event is logged. The activity is stopped first in both cases. The
     * dialog is dismissed even when listener is null.
     */
    fun stopAutoRead(isStop: Boolean) {
        if (timer != null && !timer!!.isDisposed) {
            timer?.dispose()
        }
        listener?.let {
            val speed = ReadSettings.getInstance().getAutoReadTime()
            (it as ReadActivity.AutoReadCallback).activity.stopAutoRead()
            it.activity.autoReading = !isStop
            it.activity.autoReadIntervalSec = speed
            if (!isStop) it.activity.startAutoRead() else {
                AgentHelper.getInstance().logSimpleEvent("read_moretool_autooff")
                it.activity.stopAutoRead()
            }

        }
        dismiss()
    }

    var timer: Disposable? = null
    /**
     * Any running countdown is disposed first, so calling again restarts it. intervalRange emits
     * at 0, 1 and 2 seconds, so completion comes about two seconds after the call.
     */
    fun startTimer() {
        if (timer != null && !timer!!.isDisposed) {
            timer?.dispose()
        }

        // Runs OwnerHideRunnable once the three one-second ticks have completed
        timer = Flowable.intervalRange(0, 3, 0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete(OwnerHideRunnable(this))
            .subscribe()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        DeviceUtils.setDialogBarColor(this, context.resources.getColor(android.R.color.transparent))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_auto_read)
        findViewById<FrameLayout>(R.id.fl)!!.setOnClickListener(OwnerHideClickListener(this))
        findViewById<Button>(R.id.bt_stop)!!.setOnClickListener(OwnerShowClickListener(this))
        // Progress 0 to 27 stands for an interval of progress + 3, so 3 to 30. For example, a
        // saved interval of 10 shows as progress 7.
        findViewById<AppCompatSeekBar>(R.id.sb_time)!!.max = 27
        val speed = ReadSettings.getInstance().getAutoReadTime()
        findViewById<AppCompatSeekBar>(R.id.sb_time)!!.progress = speed - 3
        findViewById<TextView>(R.id.tv_time)!!.text =
            String.format(
                context.resources.getString(R.string.read_txt_autoturnspeed),
                speed
            )
        findViewById<AppCompatSeekBar>(R.id.sb_time)!!.setOnSeekBarChangeListener(
            AutoReadSpeedListener(this)
        )
        startTimer()
    }

    interface AutoReadListener
}
