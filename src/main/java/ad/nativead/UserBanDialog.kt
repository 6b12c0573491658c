/*
 * Centered dialog built on CustomDialog that shows dialog_user_ban_hint with a close button and a
 * feedback button. The close button gets PositiveClickListener and the feedback button gets
 * NegativeClickListener, each built with this dialog. The shared companion activities list is
 * cleared whenever the dialog is dismissed or detached from its window.
 */
package ad.nativead

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.Button
import app.device.util.DeviceUtils
import app.sdk.common.Logger2
import app.ui.dialog.CustomDialog
import com.cylerix.android.novel.free.R
import java.util.Vector

class UserBanDialog(context: Context) : CustomDialog(context, R.style.CenterDialogStyle) {

    interface UserBanDialogListener {
        fun onAction(positive: Boolean)
    }

    @JvmField
    var listener: UserBanDialogListener? = null

    override fun dismiss() {
        super.dismiss()
        activities.clear()
        Logger2.logDebug("dismiss")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        DeviceUtils.setDialogBarColor(this, context.resources.getColor(android.R.color.transparent))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_user_ban_hint)
        setOnDismissListener(ClearOnDismissListener.INSTANCE)
        findViewById<Button>(R.id.bt_close).setOnClickListener(PositiveClickListener(this))
        findViewById<Button>(R.id.bt_feedback).setOnClickListener(NegativeClickListener(this))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        activities.clear()
        Logger2.logDebug("dismiss1")
    }

    companion object {

        /**
         * Static and shared by all instances; being a Vector, each add or clear on it is
         * synchronized.
         */
        @JvmField
        val activities = Vector<Activity>()
    }

}
