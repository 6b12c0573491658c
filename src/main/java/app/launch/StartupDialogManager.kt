/*
 * Turns one startup item into a dialog on the held MainActivity. A VersionInfo becomes an
 * UpgradeDialog hosted in a plain Dialog, and a PopUpInfo becomes a PopUpDialog. Items of any
 * other type are ignored. Either branch sets shown and attaches a dismiss listener that receives
 * this manager.
 */
package app.launch

import android.app.Dialog
import app.account.callback.UpgradeDialog
import app.device.util.DeviceUtils
import app.ui.base.BaseActivity
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.home.MainActivity
import com.cylerix.android.novelcore.book.entity.VersionInfo
import com.cylerix.android.novelcore.config.entity.PopUpInfo

class StartupDialogManager(activity: MainActivity) {

    @JvmField
    val pendingItems = ArrayList<Any?>()
    var activity: MainActivity? = activity
    @JvmField
    var shown = false


    fun showDialog(item: Any?) {
        // Nothing happens if the activity is gone, finishing or destroyed, or if the item is null.
        if (activity == null || activity!!.isFinishing || activity!!.isDestroyed || item == null) {
            return
        }
        if (item is VersionInfo) {
            // A null isStateEnable result counts as disabled, so the upgrade dialog is skipped.
            if (activity?.isStateEnable() != true) {
                return
            }
            val upgradeDialog = UpgradeDialog(activity!!, item)
            // The local copy is read once, so the lines below use a single snapshot of the mutable
            // property.
            val activity = activity

            val dialog = Dialog(activity!!, R.style.CenterDialogStyle)
            dialog.setContentView(upgradeDialog)
            upgradeDialog.setDialog(dialog)
            val window = dialog.window
            if (window != null) {
                // The decor view gets 20 dp of padding on each side while the width is the full
                // screen. At 3x density on a 1080 px screen, the content is 1080 - 120 = 960 px.
                window.decorView.setPadding(DeviceUtils.dpToPx(activity, 20), 0, DeviceUtils.dpToPx(activity, 20), 0)
                val lp = window.attributes
                lp.width =
                    activity.resources.displayMetrics.widthPixels

                window.attributes = lp
            }
            dialog.setCancelable(false)

            dialog.setOnDismissListener(DialogDismissListener(this))

            if (!activity.isFinishing) {
                // Activities that are not BaseActivity are shown without the state check.
                if (activity !is BaseActivity || activity.isStateEnable()) {
                    dialog.show()
                }
            }
            // This is set even when the show above was skipped.
            shown = true
        } else if (item is PopUpInfo) {
            activity?.let {
                val dialog = PopUpDialog.createAndShow(it, item)
                shown = true
                // createAndShow has already shown the dialog, so the listener is attached after it
                // is visible.
                dialog.setOnDismissListener(ParentDismissListener(this))
            }
        }
    }
}
