/*
 * Bottom sheet with the common style that tells a SelectionCallback activity when its view is
 * created and destroyed, and takes its bottom padding from LoginTypeRegistry.
 */
package app.account.ui.listener

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.cylerix.android.novel.free.R
import app.screen.LoginTypeRegistry

open class CommonBottomSheetFragment : BaseBottomSheetFragment(), LoginTypeRegistry.Listener {
    override fun onPageSelected(padding: Int) {
        // Only the bottom padding changes; this does nothing while no view exists.
        view?.setPadding(0, 0, 0, padding)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CommonBottomSheetDialog)
    }

    /**
     * Once the view exists, an activity implementing SelectionCallback gets onItemRemoved(this);
     * other activities are ignored.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as? SelectionCallback<CommonBottomSheetFragment>)?.onItemRemoved(this)
    }

    /**
     * After teardown, the same kind of activity gets onItemSelected(this).
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (requireActivity() as? SelectionCallback<CommonBottomSheetFragment>)?.onItemSelected(this)
    }

}
