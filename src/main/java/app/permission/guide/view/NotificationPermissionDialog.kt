/*
 * Builds a non-cancelable notification permission dialog from its own layout. The open button
 * hands this dialog to NoticeGrantClickListener, and the close icon hands it to
 * NoticeDialogConfirmClickListener. The view is built in init, while setCancelable(false) in
 * onCreate blocks dismissal by back press or outside tap.
 */
package app.permission.guide.view

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import com.cylerix.android.novel.free.R

class NotificationPermissionDialog(var activity: Activity) : Dialog(activity, R.style.ReadSettingDialog) {

    @JvmField
    var listener: NotificationListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
    }

    init {
        val contentView = activity.layoutInflater.inflate(R.layout.dialog_permission_notification, null)
        setContentView(contentView)

        contentView.findViewById<Button>(R.id.bt_open)!!.setOnClickListener(NoticeGrantClickListener(this))
        contentView.findViewById<AppCompatImageView>(R.id.iv_close)!!.setOnClickListener(NoticeDialogConfirmClickListener(this))
    }

    /**
     * Declares no methods, so the listener field carries no callbacks through this type.
     */
    interface NotificationListener

}
