/*
 * Binds VIP products into selectable cards. The price text comes from PayManager.orderIdCache by
 * item_id, or else from the product's currency and price, and period codes become day counts.
 * selectedPosition marks the selected card's background, and clicks go to SelectClickListener
 * along with the position.
 */
package app.vip.list

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.PayManager
import app.turntable.holder.NoDataViewHolder
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem

class VipProductAdapter(data: MutableList<ProductItem>)
	: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	var products = data
	@JvmField var selectedPosition = 0
	override fun getItemCount(): Int {
		return products.size
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return NoDataViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vip_product, parent, false))
	}

	@SuppressLint("RecyclerView")
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val padding = holder.itemView.resources.getDimensionPixelSize(R.dimen.dp_6)
		// The first card gets a dp_18 leading inset, the last a dp_18 trailing inset, and the
		// others a dp_6 trailing gap. A single card takes only the first-card branch.
		if (position == 0) {
			holder.itemView.setPadding(holder.itemView.resources.getDimensionPixelSize(R.dimen.dp_18), 0, padding, 0)
		} else if (position == itemCount - 1) {
			holder.itemView.setPadding(0, 0, holder.itemView.resources.getDimensionPixelSize(R.dimen.dp_18), 0)
		} else {
			holder.itemView.setPadding(0, 0, padding, 0)
		}

		// Only the first product shows the tvRed label.
		if (position == 0) {
			holder.itemView.findViewById<TextView>(R.id.tvRed).visibility = View.VISIBLE
		} else {
			holder.itemView.findViewById<TextView>(R.id.tvRed).visibility = View.GONE
		}

		val item = products[position]
		val price = PayManager.orderIdCache[item.item_id] ?: run {
			val currency = item.currency
			// an empty currency code falls back to the dollar sign
			val symbol = if (currency?.uppercase() == "") "$" else currency
			"$symbol ${item.price}"
		}
		// The price must read "symbol amount", and the amount is reformatted as a float. For
		// example, "$ 4.99" stays "$ 4.99" and "USD 5" becomes "USD 5.0".
		val arrayStr = price.split(" ")
		holder.itemView.findViewById<TextView>(R.id.tvPrice).text = arrayStr[0] + " " + arrayStr[1].toFloat().toString()
		val uintText = holder.itemView.resources.getString(R.string.reward_days)
		// Period codes 1 to 5 map to 7, 30, 90, 180 and 365 days; any other code leaves tvDate
		// blank.
		val text = when (item.period) {
			1 -> {
				"7" + uintText
			}
			2 -> {
				"30" + uintText
			}
			3 -> {
				"90" + uintText
			}
			4 -> {
				"180" + uintText
			}
			5 -> {
				"365" + uintText
			}
			else -> {
				""
			}
		}
		holder.itemView.findViewById<TextView>(R.id.tvDate).text = text
		val view = holder.itemView.findViewById<ImageView>(R.id.ivBackground)

		// The selection only changes on screen after rows are rebound.
		view.isSelected = selectedPosition == position
		view.setOnClickListener(SelectClickListener(this, position))
	}

}
