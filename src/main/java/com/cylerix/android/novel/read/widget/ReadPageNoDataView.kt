/*
 * Shows an empty or error state for a reader page by inflating a layout with an image, a message
 * and a refresh button, then swapping the image and message by result code. Child views are found
 * through an id-keyed cache, so the repeated lookups in setImage don't search the hierarchy again.
 * The refresh button's click goes to a NoDataRetryListener built with this view. The three text
 * fields and onClickRefresh are public properties that this class never sets itself.
 */
package com.cylerix.android.novel.read.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.novel.ui.nodata.NoDataRetryListener
import app.device.util.DeviceUtils
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.read.entity.ReadResultCode
import java.util.LinkedHashMap

class ReadPageNoDataView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = DEFAULT_FLAGS) :
    LinearLayout(context, attrs, defStyle) {

    /**
     * Only views that were actually found are stored, so an id missing from the layout is searched
     * again on every call.
     */
    val cachedViews: MutableMap<Int, View> = LinkedHashMap()

    // Looks a child view up once and keeps it by id.
    fun findCachedViewById(id: Int): View? {
        var view = cachedViews[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                cachedViews[id] = view
            }
        }
        return view
    }

    var noDataText: String? = null
    var noNetText: String? = null
    var serverErrorText: String? = null
    var onClickRefresh: Runnable? = null

    init {
        // The layout is attached to this view here, and this must run before the refresh button
        // lookup below or that lookup finds nothing.
        LayoutInflater.from(context).inflate(R.layout.view_read_page_no_data, this)
        (findCachedViewById(R.id.tvRefresh) as TextView?)?.setOnClickListener(
            NoDataRetryListener(this)
        )
    }

    fun setImage(errorCode: Int?) {
        val noData = ReadResultCode.ERROR_NOT_FOUND.code
        // Only the not-found code picks the empty image and its message; null or any other code
        // falls through to the no-network image and message.
        if (errorCode != null && errorCode == noData) {
            (findCachedViewById(R.id.ivLoading) as AppCompatImageView?)?.setImageDrawable(
                DeviceUtils.getTintedDrawable((findCachedViewById(R.id.ivLoading) as AppCompatImageView).context, R.drawable.ic_svg_load_empty, resources.getColor(R.color.color_bg_c5))
            )
            (findCachedViewById(R.id.tvLoading) as TextView?)?.text = ReadResultCode.ERROR_NOT_FOUND.msg
        } else {
            (findCachedViewById(R.id.ivLoading) as AppCompatImageView?)?.setImageDrawable(
                DeviceUtils.getTintedDrawable((findCachedViewById(R.id.ivLoading) as AppCompatImageView).context, R.drawable.ic_svg_no_network, resources.getColor(R.color.color_bg_c5))
            )
            (findCachedViewById(R.id.tvLoading) as TextView?)?.text = ReadResultCode.ERROR_NETWORK.msg
        }
    }

    companion object {
        /**
         * Style passed to LinearLayout when a caller gives only context and attrs.
         */
        const val DEFAULT_FLAGS = 0
    }
}
