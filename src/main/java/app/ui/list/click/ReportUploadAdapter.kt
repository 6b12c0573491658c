/*
 * RecyclerView adapter for a list of picked report images plus an add slot. imagePaths is the
 * backing list. A null entry renders as the upload tile with a click callback, and a non-null path
 * renders as a rounded image with a delete button. It starts with a single null entry, so a new
 * adapter shows one add tile.
 */
package app.ui.list.click

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.screen.App
import com.cylerix.android.novel.free.R

class ReportUploadAdapter : RecyclerView.Adapter<ReportUploadAdapter.UploadViewHolder>() {

    var onAddClick: (() -> Unit)? = null
    val imagePaths = arrayListOf<String?>()

    init {
        imagePaths.add(null)
    }

    override fun getItemCount(): Int = imagePaths.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UploadViewHolder {
        return UploadViewHolder(parent)
    }

    override fun onBindViewHolder(holder: UploadViewHolder, position: Int) {
        // getOrNull keeps an out-of-range position from throwing; such a position is drawn like
        // the null add slot.
        val path = imagePaths.getOrNull(position)
        holder.deleteButton.setOnClickListener(RemoveItemClickListener(this, position))
        if (path == null) {
            // 显示"+"图片
            holder.contentImage.setBackgroundResource(R.drawable.selector_upload_btn)
            holder.contentImage.setImageDrawable(null)
            holder.deleteButton.visibility = View.GONE
            holder.uploadButton.visibility = View.VISIBLE
            holder.contentImage.setOnClickListener(CallbackClickListener(this))
        } else {
            // Clears the selector background left over if this holder previously showed the add
            // tile.
            holder.contentImage.background = null
            holder.deleteButton.visibility = View.VISIBLE
            holder.uploadButton.visibility = View.GONE
            ImageLoader.loadRounded(holder.itemView.context, path, App.dp(4f)).into(holder.contentImage)
            // Removes the add callback that a reused holder may still carry.
            holder.contentImage.setOnClickListener(null)
        }
    }

    inner class UploadViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_report_upload, parent, false)) {
        val deleteButton: View = itemView.findViewById(R.id.ivDel)!!
        val uploadButton: View = itemView.findViewById(R.id.ivUpload)!!
        val contentImage: ImageView = itemView.findViewById(R.id.ivContent)!!
    }

}
