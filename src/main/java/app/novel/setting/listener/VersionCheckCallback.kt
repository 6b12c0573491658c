/*
 * Handles a version check on the settings screen. When the server's version number is above the
 * installed version code, it shows an upgrade dialog that cannot be cancelled; otherwise it shows
 * a toast naming the current version. Both paths stop early when the activity has no tv_about
 * view.
 */
package app.novel.setting.listener

import android.app.Dialog
import android.widget.TextView
import app.account.callback.UpgradeDialog
import app.device.util.DeviceUtils
import app.ui.callback.Callback2
import app.util2.ToastUtils
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.setting.view.SettingActivity
import com.cylerix.android.novelcore.book.entity.VersionInfo

class VersionCheckCallback(private val activity: SettingActivity) : Callback2<VersionInfo> {
    override fun onSuccess(t: VersionInfo?) {
        if (t == null) {
            return
        }
        if (activity.findViewById<TextView>(R.id.tv_about) == null) {
            return
        }
        val versionCode = DeviceUtils.getVersionCode(activity)
        // With a server version of 120 and an installed code of 118 the dialog appears; equal
        // codes take the toast path.
        if (t.version_number > versionCode) {
            val dialog = UpgradeDialog(activity, t)
            val intercepterDialog = Dialog(activity, R.style.CenterDialogStyle)
            intercepterDialog.setContentView(dialog)
            // setDialog hands the hosting dialog to the UpgradeDialog view.
            dialog.setDialog(intercepterDialog)
            val window = intercepterDialog.window
            if (window != null) {
                // The window spans the full screen width, with 20 dp of padding on each side.
                window.decorView.setPadding(DeviceUtils.dpToPx(activity, 20), 0, DeviceUtils.dpToPx(activity, 20), 0)
                val lp = window.attributes
                lp.width = activity.resources.displayMetrics.widthPixels // 设置宽度为屏幕宽度
                window.attributes = lp
            }
            intercepterDialog.setCancelable(false)
            // The dialog is not shown if the activity is finishing or isStateEnable is false.
            if (activity != null && !activity.isFinishing && activity.isStateEnable) {
                intercepterDialog.show()
            }
        } else {
            val versionName = DeviceUtils.getVersionName(activity)
            ToastUtils.showText(
                String.format(
                    activity.resources.getString(R.string.update_title_nowork),
                    "V$versionName"
                ), 1
            )
        }
    }

    override fun onError(code: Int, message: String) {
        if (activity.findViewById<TextView>(R.id.tv_about) == null) {
            return
        }
        ToastUtils.showText(
            activity.resources.getString(R.string.img_sever_error),
            1
        )
    }

}
