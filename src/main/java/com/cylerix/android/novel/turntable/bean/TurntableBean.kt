/*
 * Observable state for a turntable screen: an ad-free flag, remaining time as a raw long plus
 * two-digit hour, minute and second strings, and a tips string read from resources at
 * construction. It also holds nine prize cells. selectItem moves the highlight by putting the
 * given drawable in one cell's foreground and clearing every other cell.
 */
package com.cylerix.android.novel.turntable.bean

import android.graphics.drawable.Drawable
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField
import app.core.AppManager
import com.cylerix.android.novel.free.R

class TurntableBean : BaseObservable() {

    var isAdvertisingFree = ObservableField(false)
    var surplusTime = ObservableField(0L)
    var surplusHour = ObservableField("00")
    var surplusMinute = ObservableField("00")
    var surplusSecond = ObservableField("00")
    /**
     * Reading this string at construction requires AppManager's application to be available.
     */
    var timeTips = ObservableField(AppManager.instance.application.resources.getString(R.string.cumulative_ad_time))

    var prizeBeans = ArrayList<TurntablePrizeBean>()

    init {
        // 1..9 is inclusive, so nine cells are created, at positions 0 to 8.
        for (index in 1..9) {
            prizeBeans.add(TurntablePrizeBean())
        }
    }

    /**
     * Example: selectItem(4, bg) maps to position 8, so only the last cell shows bg; a null bg
     * clears every cell.
     */
    fun selectItem(index: Int, bg: Drawable?) {
        val toItem = toItem(index)
        prizeBeans.forEachIndexed { i, turntablePrizeBean ->
            if (i == toItem) {
                turntablePrizeBean.foreground.set(bg)
            } else {
                turntablePrizeBean.foreground.set(null)
            }
        }
    }

    // Maps a prize index to its item position on the turntable
    private fun toItem(index: Int): Int {
        // Worked mapping: 3→5, 4→8, 5→7, 7→3, 8→0, while 0, 1, 2 and 6 pass through unchanged.
        return when(index) {
            3 -> {
                return 5
            }
            4 -> {
                return 8
            }
            5 -> {
                return 7
            }
            7 -> {
                return 3
            }
            8 -> {
                return 0
            }
            else -> index
        }
    }

}
