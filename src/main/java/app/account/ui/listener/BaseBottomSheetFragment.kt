package app.account.ui.listener

import android.app.Dialog
import android.os.Bundle
import g.j.b.g.f.e_2
import app.sdk.common.g_2

/**
 * Every subclass gets an ExpandedBottomSheetDialog, so each sheet opens fully expanded.
 */
open class BaseBottomSheetFragment : e_2() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return ExpandedBottomSheetDialog(requireContext())
    }

    override fun dismissAllowingStateLoss() {
        try {
            // Any exception from the dismissal is logged under "BottomSheetDialog" and swallowed,
            // so callers never see a failed dismiss.
            super.dismissAllowingStateLoss()
        } catch (e: Exception) {
            g_2.d("BottomSheetDialog", "BottomSheetDialogFragment dismissAllowingStateLoss err:$e")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
