/*
 * Builds a non-cancelable dialog from its own layout. The open button hands this dialog to
 * AutoOpenClickListener, and the close icon hands it to DialogConfirmClickListener. The view is
 * built in init, at construction. setCancelable(false) runs in onCreate, so back presses and
 * outside taps do not dismiss it.
 */
package app.permission.guide.click

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import com.cylerix.android.novel.free.R

class AutoStartPermissionDialog(var activity: Activity) : Dialog(activity, R.style.ReadSettingDialog) {

    @JvmField
    var listener: PermissionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
    }

    init {
        val contentView = activity.layoutInflater.inflate(R.layout.dialog_permission_auto_start, null)
        setContentView(contentView)

        contentView.findViewById<Button>(R.id.bt_open)!!.setOnClickListener(AutoOpenClickListener(this))
        contentView.findViewById<AppCompatImageView>(R.id.iv_close)!!.setOnClickListener(DialogConfirmClickListener(this))
    }

    /**
     * Declares no methods, so the listener field carries no callbacks through this type.
     */
    interface PermissionListener

}
