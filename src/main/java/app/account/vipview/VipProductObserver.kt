/*
 * Fills the fragment's VIP product list from observed product data. It filters the products and
 * drops the update if the fragment is detached or its label view is missing. It then either hands
 * the filtered list to the VipProductAdapter or hides the list and label when nothing matches.
 */
package app.account.vipview

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.login.UserInfoHelper
import app.vip.list.VipProductAdapter
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem
import com.cylerix.android.novel.wallet.view.data.entity.VipProductData
import androidx.lifecycle.Observer
import java.util.ArrayList

class VipProductObserver(val fragment: MeFragment) : Observer<VipProductData?> {
    override fun onChanged(t: VipProductData?) {
        fragment.apply {
            // A null value or a null dataList leaves the views untouched.
            if (t?.dataList != null) {
                // only products with power type 7 are offered here
                val freeList: MutableList<ProductItem> = ArrayList()
                for (info in t.dataList!!) {
                    // Example: power types 7, null, 3 and 7 give a two-item list.
                    if (info.power_type != null && info.power_type == 7) {
                        freeList.add(info)
                    }
                }
                if (isDetached || view?.findViewById<TextView>(R.id.tvVipBuy) == null) {
                    return
                }
                val list = freeList
                if (list.size > 0) {
                    // When isFreeExpired is true the views keep their current visibility, but the
                    // adapter below still receives the list.
                    if (!UserInfoHelper.isFreeExpired()) {
                        requireView().findViewById<RecyclerView>(R.id.recyclerVipBuy).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tvVipBuy).visibility = View.VISIBLE
                    }
                    // Expects recyclerVipBuy to carry a VipProductAdapter; a null adapter throws
                    // on the next line.
                    val adapter = requireView().findViewById<RecyclerView>(R.id.recyclerVipBuy).adapter as VipProductAdapter?
                    adapter!!.products = list
                    adapter.notifyDataSetChanged()
                } else {
                    requireView().findViewById<RecyclerView>(R.id.recyclerVipBuy).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tvVipBuy).visibility = View.GONE
                }
            }
        }
    }
}
