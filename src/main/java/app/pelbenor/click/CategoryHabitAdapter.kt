/*
 * Shows each category in categoryInfo as a row with an icon, a name, a hot marker and a check
 * state, and keeps the chosen category_id values in selectedIds. When restoreSelection is on, each
 * bind also reads the saved first-step choice from PrefStore, falling back to SharedPreferences,
 * and adds matching ids to selectedIds. Every bind calls onSelectionChanged so the owner can
 * refresh its controls, and row clicks go to CategorySelectClickListener with the adapter, the
 * item and the holder.
 */
package app.pelbenor.click

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.AppHelper
import app.image.ImageLoader
import app.novel.config.PrefStore
import app.util2.GsonHolder
import app.util2.SharedPrefsHelper
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.widget.CommonB11_1
import com.cylerix.android.novelcore.book.entity.BookCategoryInfo
import com.cylerix.android.novelcore.book.entity.BookCategoryListInfo

class CategoryHabitAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    var onSelectionChanged: (() -> Unit)? = null
    var restoreSelection = false

    @JvmField
    var categoryInfo: BookCategoryInfo? = null
    @JvmField
    var selectedIds = hashSetOf<Int>()

    /**
     * The count is 0 when categoryInfo or its list is null.
     */
    override fun getItemCount() = categoryInfo?.book_category_list?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as? CategoryViewHolder ?: return
        val categoryListInfo = categoryInfo?.book_category_list?.getOrNull(position) ?: return
        // Falls back to category_name_en when category is null.
        viewHolder.nameView.text = categoryListInfo.category ?: categoryListInfo.category_name_en
        viewHolder.hotIcon.visibility = if (categoryListInfo.is_point == 1) View.VISIBLE else View.GONE
        ImageLoader.loadRounded(
            viewHolder.itemView.context,
            AppHelper.utils.toAbsoluteUrl(categoryListInfo.img),
            viewHolder.itemView.context.resources.getDimension(R.dimen.dp_23).toInt()
        ).into(viewHolder.iconView)

        // Restore only adds ids, so a row the user has selected since stays selected; the saved
        // JSON is read again on every bind.
        if (restoreSelection) {
            try {
                val mmkv = PrefStore.getInstance()
                val context = viewHolder.nameView.context
                if (TextUtils.isEmpty(mmkv.step1Result))
                    // Copies the SharedPreferences value into PrefStore so later binds find it
                    // there.
                    mmkv.step1Result = SharedPrefsHelper.getInstance(context).prefs.getString("SAVE_Step1_result", "")
                val existedIds = GsonHolder.gson.fromJson<HashSet<Int>>(mmkv.step1Result, IntegerSetTypeToken().getType())
                if (existedIds.contains(categoryListInfo.category_id))
                    selectedIds.add(categoryListInfo.category_id)
            } catch (e: Exception) {
                // A read or parse failure is printed, and the row keeps the selection it already
                // has.
                e.printStackTrace()
            }
        }
        // The check state comes from selectedIds after any restore, so a recycled holder shows
        // this row's state.
        viewHolder.checkBox.isSelected = selectedIds.contains(categoryListInfo.category_id)
        onSelectionChanged?.invoke()

        viewHolder.itemView.setOnClickListener(CategorySelectClickListener(this, categoryListInfo, viewHolder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CategoryViewHolder(parent)

    inner class CategoryViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.category_habit_step1, parent, false)) {
        val iconView: AppCompatImageView = itemView.findViewById(R.id.iv1)
        val hotIcon: View = itemView.findViewById(R.id.iv_category_hot)
        val nameView: TextView = itemView.findViewById(R.id.tv1)
        @JvmField
        val checkBox: CommonB11_1 = itemView.findViewById(R.id.ivCheck)
    }
}
