/*
 * Turns the auto-read seek bar into a page-turn speed. While the thumb moves, it stops the host
 * dialog's running timer and updates the label and the stored setting. When the drag ends, the
 * host restarts its timer.
 */
package app.read.ui

import android.widget.SeekBar
import android.widget.TextView
import app.read.model.ReadSettings
import com.cylerix.android.novel.free.R

class AutoReadSpeedListener(private val host: AutoReadDialog) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // progress 0 stands for the slowest speed of 3
        val turnPage = progress + 3
        if (host.timer?.isDisposed == false)
            host.timer?.dispose()
        host.findViewById<TextView>(R.id.tv_time)!!.text = String.format(host.context.resources.getString(R.string.read_txt_autoturnspeed), turnPage)
        ReadSettings.getInstance().apply {
            autoReadTime = turnPage
            prefs.prefs.edit().putInt("save_auto_read_time", turnPage).apply()
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        host.startTimer()
    }
}
