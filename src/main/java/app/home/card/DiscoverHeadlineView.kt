/*
 * Shows a home card as one 18sp text line added to the HomeCardView; bind sets its text and
 * reportShow does nothing.
 */
package app.home.card

import android.content.Context
import android.widget.TextView
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo

/**
 * Card type 7: a headline row showing the card's name and subheading.
 */
class DiscoverHeadlineView(context: Context, vip: Boolean) : HomeCardView(context, vip) {
    private val titleView = TextView(context).apply {
        textSize = 18f
        setPadding(24, 16, 24, 16)
        addView(this)
    }

    override fun bind(info: HomeCardItemInfo, position: Int) {
        // Name "A" with subhead "B" gives "A  B"; a null or empty subhead leaves the name alone.
        titleView.text = if (info.subheadName.isNullOrEmpty()) info.cardName else info.cardName + "  " + info.subheadName
    }

    override fun reportShow() {
    }
}
