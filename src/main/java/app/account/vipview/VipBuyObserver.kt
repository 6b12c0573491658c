package app.account.vipview

import android.view.View
import android.widget.TextView
import app.account.ui.AppHelper
import com.cylerix.android.novel.free.R
import d.s.w

class VipBuyObserver(val fragment: MeFragment) : w<Int?> {
    override fun J0(t: Int?) {
        if (t != null) {
            AppHelper.updateVipStatus(t)
        }
        fragment.apply {
            view?.findViewById<TextView>(R.id.tvVipBuy)?.visibility =
                View.GONE
        }
    }
}
