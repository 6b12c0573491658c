/*
 * Reacts to shelf edit-dialog actions for a fragment: switching between grid and list layout,
 * entering selection mode, and cancelling through the presenter. The grid/list choice is stored in
 * PrefStore, and each path reads it back to pick the adapter to update.
 */
package app.jalrafen.edit2

import android.view.View
import android.widget.FrameLayout
import app.device.util.DeviceUtils
import app.novel.config.PrefStore
import app.util2.ToastUtils
import com.cylerix.android.novel.free.R

class ShelfEditCallback(val fragment: JalraFenFragment) : EditDialog.EditActionListener {

    override fun onModeChanged(mode: String) {
        // Only the exact uppercase "GRID" selects grid; any other mode string, lowercase "grid"
        // included, means list.
        PrefStore.getInstance().setJalraFenSortShow(mode.equals("GRID", ignoreCase = false))

        fragment.setupBookList()
        if (PrefStore.getInstance().isJalraFenSortShow) {
            fragment.gridAdapter.notifyDataSetChanged()
        } else {
            fragment.listAdapter.notifyDataSetChanged()
        }
    }

    override fun onEditAction() {
        if (!DeviceUtils.isNetworkAvailable(fragment.activity)) { // 网络检测，不可用区别显示
            ToastUtils.showResource(R.string.toast_network_error)
            return
        }

        if (PrefStore.getInstance().isJalraFenSortShow) {
            fragment.gridAdapter.selectMode = true
            fragment.gridAdapter.notifyDataSetChanged()
        } else {
            fragment.listAdapter.selectMode = true
            fragment.listAdapter.notifyDataSetChanged()
        }

        // Select-all starts cleared each time selection mode is entered.
        fragment.findViewCached<FrameLayout>(R.id.checkAll).isSelected = false

        val topView = fragment.findViewCached<View>(R.id.topView)
        DeviceUtils.animateViewDown(topView, 300)
    }

    override fun onCancelAction() {
        fragment.presenter?.reset()
    }

}
