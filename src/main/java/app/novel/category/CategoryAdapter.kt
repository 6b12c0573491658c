/*
 * Shows category tiles with an icon, a title and a hot marker, plus an optional header counted as
 * one extra item. setCategories replaces the list and stores the domain used to turn relative icon
 * paths into URLs. Each tile gets a HotTagClickListener with its adapter position, the adapter,
 * the container and the title.
 */
package app.novel.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookCategoryListInfo

class CategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val categories: MutableList<BookCategoryListInfo> = ArrayList()
    var header: BookCategoryListInfo? = null
    var domain: String? = null

    fun setCategories(categories: List<BookCategoryListInfo>, domain: String) {
        this.domain = domain
        this.categories.clear()
        this.categories.addAll(categories)
        notifyDataSetChanged()
    }

    fun getHeaderCount(): Int {
        return if (header == null) 0 else 1
    }

    /**
     * With a header and 3 categories the count is 4. Position 0 maps to index -1, which getOrNull
     * turns into the header, and positions 1 to 3 map to categories 0 to 2.
     */
    override fun getItemCount(): Int {
        return categories.size + getHeaderCount()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CategoryViewHolder
        // positions outside the list fall back to the header item
        val category = categories.getOrNull(position - getHeaderCount()) ?: header
        val icon = holder.icon
        val title = holder.title
        val container: View = holder.container
        val hotIcon = holder.hotIcon

        if (category != null) {
            var tit = category.category
            // The English name is used when the category text is null.
            if (tit == null) tit = category.category_name_en
            title.text = tit
            var img = category.img
            img = if (!(img.startsWith("android.resource://") || img.startsWith("http"))) {
                "$domain/${category.img}"
            } else {
                img
            }
            ImageLoader.loadRounded(
                icon.context,
                img,
                icon.context.resources.getDimension(R.dimen.dp_23).toInt()
            ).into(icon)
            // The position passed on includes the header offset.
            container.setOnClickListener(HotTagClickListener(position, this, container, tit))

            if (category.is_point == 1) {
                hotIcon.visibility = View.VISIBLE
            } else {
                hotIcon.visibility = View.GONE
            }
        } else {
            // This is reached only when neither a category nor a header covers the position; the
            // tile keeps its space but is hidden.
            container.visibility = View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return CategoryViewHolder(inflater.inflate(R.layout.category_habit, parent, false))
    }

    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv1)
        val title: TextView = view.findViewById(R.id.tv1)
        val hotIcon: AppCompatImageView = view.findViewById(R.id.iv_category_hot)
        val container: LinearLayout = view.findViewById(R.id.ll_category)
    }
}
