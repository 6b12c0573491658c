/*
 * Debounces clicks on a view: a click opens the owner's turntable dialog only if at least 1500 ms
 * of elapsed realtime have passed since the last recorded click.
 */
package app.jalrafen.edit2

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

/**
 * 点击防抖监听器
 * @property lastClickTime 记录上次点击的时间，多次点击之间共享
 * @property owner 书架页，防抖通过后由它弹出转盘弹窗
 */
class DebouncedClickListener(
    private val lastClickTime: Ref.LongRef,
    private val owner: JalraFenFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val now: Long = SystemClock.elapsedRealtime()
        val clickInterval = now - lastClickTime.element
        // Stored before the interval check, so a rejected click also restarts the 1500 ms window,
        // and steady rapid tapping stays blocked.
        lastClickTime.element = SystemClock.elapsedRealtime()
        if (clickInterval < 1500) {
            return
        }
        owner.showTurntableDialog()
    }
}
