/*
 * Shows an icon and a message chosen from a status code, or hides itself when a list has items.
 * The constructor inflates the layout into this view and wires the refresh label to
 * onClickRefresh; callers then use updateDisplay or showStatus. Child views come through
 * findCachedView, which remembers each lookup in viewCache. The three text fields replace the
 * default string resources and are read each time a status is shown.
 */
package com.cylerix.android.novel.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.device.util.DeviceUtils
import com.cylerix.android.novel.free.R

class NoDataView(context: Context, attributes: AttributeSet?) : LinearLayout(context, attributes, 0) {
    companion object {
        /**
         * Equals the status that showStatus renders as the empty-data state.
         */
        const val defaultCode = 0
    }

    /**
     * Holds only views that were found; an id that resolves to nothing is not stored and is
     * searched again on the next call.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    /**
     * Read at tap time, so it may be assigned after construction; null makes the tap do nothing.
     */
    var onClickRefresh: Runnable? = null

    /**
     * When null, the empty-data state uses the built-in string; noNetText and serverErrorText fall
     * back the same way for their states.
     */
    var noDataText: String? = null

    var serverErrorText: String? = null

    var noNetText: String? = null

    init {
        // Passing this as the parent attaches the inflated children here, so the lookups below
        // find them.
        LayoutInflater.from(context).inflate(R.layout.view_no_data, this)
        (findCachedView(R.id.tvRefresh) as TextView?)?.setOnClickListener { onClickRefresh?.run() }
    }

    /**
     * A null or zero listSize shows the status: updateDisplay(null, -1003) shows the no-network
     * message, while updateDisplay(5, -1003) hides the panel whatever the status.
     */
    fun updateDisplay(listSize: Int? = 0, status: Int? = 0) {
        if ((listSize ?: 0) == 0) {
            showStatus(status)
        } else {
            visibility = View.GONE
        }
    }

    // 0 and -1004: empty data; -1003 and -1002: network problems; anything else: server error
    fun showStatus(status: Int?) {
        visibility = View.VISIBLE
        // A null status matches no branch and is shown as a server error.
        when (status) {
            // In each branch the outer safe call skips its arguments when ivLoading is absent, so
            // the non-null cast inside runs only after a successful lookup; -1003, -1002 and the
            // fallback share the no-network icon but differ in default text.
            0 -> {
                (findCachedView(R.id.ivLoading) as AppCompatImageView?)?.setImageDrawable(
                        DeviceUtils.getTintedDrawable(
                                (findCachedView(R.id.ivLoading) as AppCompatImageView).context, R.drawable.ic_svg_load_empty,
                                resources.getColor(R.color.color_bg_c5)
                        )
                )
                (findCachedView(R.id.tvLoading) as TextView?)?.text = noDataText ?: resources.getString(R.string.img_nodata)
            }
            -1004 -> {
                (findCachedView(R.id.ivLoading) as AppCompatImageView?)?.setImageDrawable(
                        DeviceUtils.getTintedDrawable(
                                (findCachedView(R.id.ivLoading) as AppCompatImageView).context, R.drawable.ic_svg_load_empty,
                                resources.getColor(R.color.color_bg_c5)
                        )
                )
                (findCachedView(R.id.tvLoading) as TextView?)?.text = noDataText ?: resources.getString(R.string.img_nodata)
            }
            -1003 -> {
                (findCachedView(R.id.ivLoading) as AppCompatImageView?)?.setImageDrawable(
                        DeviceUtils.getTintedDrawable(
                                (findCachedView(R.id.ivLoading) as AppCompatImageView).context, R.drawable.ic_svg_no_network,
                                resources.getColor(R.color.color_bg_c5)
                        )
                )
                (findCachedView(R.id.tvLoading) as TextView?)?.text = noNetText ?: resources.getString(R.string.toast_network_low)
            }
            -1002 -> {
                (findCachedView(R.id.ivLoading) as AppCompatImageView?)?.setImageDrawable(
                        DeviceUtils.getTintedDrawable(
                                (findCachedView(R.id.ivLoading) as AppCompatImageView).context, R.drawable.ic_svg_no_network,
                                resources.getColor(R.color.color_bg_c5)
                        )
                )
                (findCachedView(R.id.tvLoading) as TextView?)?.text = noNetText ?: resources.getString(R.string.toast_network_error)
            }
            else -> {
                (findCachedView(R.id.ivLoading) as AppCompatImageView?)?.setImageDrawable(
                        DeviceUtils.getTintedDrawable(
                                (findCachedView(R.id.ivLoading) as AppCompatImageView).context, R.drawable.ic_svg_no_network,
                                resources.getColor(R.color.color_bg_c5)
                        )
                )
                (findCachedView(R.id.tvLoading) as TextView?)?.text = serverErrorText?:resources.getString(R.string.img_sever_error)

            }
        }
    }


    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
