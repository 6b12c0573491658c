/*
 * On each value, forwards a non-null VIP status to AppHelper.updateVipStatus and hides the
 * fragment's tvVipBuy label, even when the value is null.
 */
package app.account.vipview

import android.view.View
import android.widget.TextView
import app.account.ui.AppHelper
import com.cylerix.android.novel.free.R
import androidx.lifecycle.Observer

class VipBuyObserver(val fragment: MeFragment) : Observer<Int?> {
    override fun onChanged(t: Int?) {
        if (t != null) {
            AppHelper.updateVipStatus(t)
        }
        fragment.apply {
            // view is null before the fragment's view exists or after it is destroyed, and then
            // nothing is hidden.
            view?.findViewById<TextView>(R.id.tvVipBuy)?.visibility =
                View.GONE
        }
    }
}
