/*
 * Base for the bottom sheets here: it swaps in a dialog that opens fully expanded, tolerates
 * failing state-loss dismissals, and lets Java callers look up views in the sheet.
 */
package app.account.ui.listener

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import android.util.Log
import android.view.View

open class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return ExpandedBottomSheetDialog(requireContext())
    }

    override fun dismissAllowingStateLoss() {
        // Any exception from the dismiss is logged at debug level and swallowed instead of
        // crashing.
        try {
            super.dismissAllowingStateLoss()
        } catch (e: Exception) {
            Log.d("BottomSheetDialog", "BottomSheetDialogFragment dismissAllowingStateLoss err:$e")
        }
    }

    /** The view with this id in the sheet's view (for the Java listeners). */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
