/*
 * RecyclerView adapter that shows each VipFunctionItem as an icon and a name. Every row uses one
 * layout and the generic NoDataViewHolder, so each bind looks the views up on itemView again. The
 * list is kept by reference, so later edits to it appear only after a notify call.
 */
package app.vip.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.turntable.holder.NoDataViewHolder
import com.cylerix.android.novel.free.R

class VipFunctionAdapter(data: MutableList<VipFunctionItem>)
	: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	private var items: MutableList<VipFunctionItem> = data

	override fun getItemCount(): Int {
		return items.size
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return NoDataViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vip_function, parent, false))
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val item = items[position]
		holder.itemView.findViewById<ImageView>(R.id.ivIcon).setImageResource(item.iconResId)
		holder.itemView.findViewById<TextView>(R.id.tvName).text = item.name

	}
}
