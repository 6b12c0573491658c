/*
 * Generic bottom-sheet picker: it lists the labels of the given items, marks the row at
 * selectedIndex with an icon, and on a row tap passes that item to onItemSelected and dismisses.
 * Items and the selected index are read when the view is built, so set them before showing.
 */
package app.account.ui.listener

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novel.free.R
import kotlinx.android.synthetic.main.dialog_list.*

class ListBottomSheetDialog<T : ListBottomSheetDialog.ListItem> : BaseBottomSheetFragment() {

    // Row shown with the icon; the default 0 marks the first row, and an index outside the list
    // marks none. A tap does not change it.
    var selectedIndex: Int = 0
    // Null shows an empty list.
    var items: List<T>? = null
    @JvmField var onItemSelected: ((T) -> Unit)? = null

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * List item
     */
    interface ListItem {
        /**
         * Text shown in the row; null leaves it blank.
         */
        fun getLabel(): String?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CommonBottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_list, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter keeps this list reference; assigning items later does not replace it.
        rv?.adapter = ListAdapter(items)

        rlLayout?.setOnClickListener {
            dismiss()
        }
    }

    // Inner so that rows can read selectedIndex and onItemSelected and call dismiss.
    inner class ListAdapter(val items: List<T>?) :
        RecyclerView.Adapter<ItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(parent)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val item = items?.get(position)
            holder.titleView?.text = item?.getLabel()
            holder.iconView?.visibility = if (position == selectedIndex) View.VISIBLE else View.GONE

            holder.itemView.setOnClickListener {
                // The callback is skipped when the item is null, but the sheet still closes.
                item?.let { onItemSelected?.invoke(it) }
                dismiss()
            }
        }

        override fun getItemCount(): Int {
            return items?.size ?: 0
        }
    }

    // Rows are inflated with attachToRoot false, since RecyclerView attaches them itself.
    inner class ItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.dialog_list_item,
            parent,
            false
        )
    ) {
        val titleView: TextView? = itemView.findViewById(R.id.tv)
        val iconView: View? = itemView.findViewById(R.id.ivNike)
    }

}
