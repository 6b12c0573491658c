/*
 * Shows a grid of feedback images where each entry of feedbackImages becomes either a picture tile
 * or an add tile, chosen from the entry's type. The list is held by reference, so the caller edits
 * it and then notifies the adapter. The view type picks the holder class in onCreateViewHolder,
 * and onBindViewHolder casts to that same class. Clicks go to FeedbackImageRemoveListener and
 * FeedbackSubmitClickListener, which both receive this adapter.
 */
package app.novel.setting.listener

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.bookdetails.entity.FeedbackImg

class FeedbackImageAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Assigned directly from the constructor argument, not copied; the item count and view types
     * are read from it on every layout pass.
     */
    var feedbackImages: MutableList<FeedbackImg>
    var context: Context
    var listener: ImageActionListener? = null



    constructor(lists: MutableList<FeedbackImg>, context: Context, ) : super() {
        this.feedbackImages = lists
        this.context = context
        notifyDataSetChanged()
    }

    interface ImageActionListener {
        fun onAddClicked()
        fun onItemMoved(fromPosition: Int, toPosition: Int)
    }

    override fun getItemCount(): Int {
        return feedbackImages.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only type 1 gives a picture tile; any other value, such as 0 or 2, gives the add tile.
        return when(feedbackImages[position].type){
            1 -> VIEW_TYPE_IMAGE
            else -> VIEW_TYPE_ADD
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder.itemViewType){
            VIEW_TYPE_IMAGE -> {
                val item = feedbackImages[position]
                holder as ImageViewHolder
                // The position is captured when the row is bound, so the remove listener gets the
                // index as of this bind.
                holder.ivDel.setOnClickListener(FeedbackImageRemoveListener(this, position))
                ImageLoader.loadWithDefaults(context, item.imgUrl?:"").into(holder.ivImage)
            }
            VIEW_TYPE_ADD -> {
                val item = feedbackImages[position]
                holder as AddImageViewHolder
                holder.ivAdd.setOnClickListener(FeedbackSubmitClickListener(this))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == VIEW_TYPE_IMAGE){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_feedback_image, parent, false)
            ImageViewHolder(view)
        }else{
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_feedback_image_add, parent, false)
            AddImageViewHolder(view)
        }

    }

    class ImageViewHolder : RecyclerView.ViewHolder {
        var ivImage : AppCompatImageView
        var ivDel : ImageView

        constructor(itemView: View) : super(itemView) {
            ivImage = itemView.findViewById<View>(R.id.ivImage) as AppCompatImageView
            ivDel = itemView.findViewById<View>(R.id.ivDel) as ImageView
        }
    }



    class AddImageViewHolder : RecyclerView.ViewHolder {
        var ivAdd: ImageView

        constructor(itemView: View) : super(itemView) {
            ivAdd = itemView.findViewById<View>(R.id.iv_add) as ImageView
        }
    }

    companion object {

        /**
         * Codes returned by getItemViewType and compared in onCreateViewHolder; any code other
         * than VIEW_TYPE_IMAGE yields the add holder.
         */
        private val VIEW_TYPE_IMAGE = 1
        private val VIEW_TYPE_ADD = 2
    }




}
