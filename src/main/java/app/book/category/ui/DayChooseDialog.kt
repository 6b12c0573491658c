/*
 * Bottom-style dialog that offers three day ranges, 7, 30 and 0 (the all option), and reports the
 * choice through OnDaySelectListener. onCreate inflates the layout and wires each row to dismiss
 * the dialog, store its value in dayOption and notify the listener. Tapping parentLayout only
 * dismisses. updateDayIcons shows the icon of the row that matches dayOption.
 */
package app.book.category.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import app.ui.dialog.CustomDialog
import com.cylerix.android.novel.free.R
import kotlinx.android.synthetic.main.dialog_rank_day_choose.*

/**
 * 排行榜：选择前七天、前三十天
 */
class DayChooseDialog(context: Context) : CustomDialog(context, R.style.BottomDialogStyle) {
    // Holds 7, 30 or 0; it starts at 7.
    @JvmField var dayOption = 7
    
    // Any other value leaves all three icons as they are.
    fun updateDayIcons() {
        when (dayOption) {
            0 -> {
                day7Icon.visibility = View.GONE
                day30Icon.visibility = View.GONE
                dayAllIcon.visibility = View.VISIBLE
            }
            7 -> {
                day7Icon.visibility = View.VISIBLE
                day30Icon.visibility = View.GONE
                dayAllIcon.visibility = View.GONE
            }
            30 -> {
                day7Icon.visibility = View.GONE
                day30Icon.visibility = View.VISIBLE
                dayAllIcon.visibility = View.GONE
            }
        }
    }
    
    // When null, picking a row only dismisses the dialog.
    @JvmField var listener: OnDaySelectListener? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_rank_day_choose)
        
        parentLayout.setOnClickListener { dismiss() }
        day7Layout.setOnClickListener {
            dismiss()
            dayOption = 7
            listener?.onDaySelected(dayOption)
        }
        day30Layout.setOnClickListener {
            dismiss()
            dayOption = 30
            listener?.onDaySelected(dayOption)
        }
        dayAllLayout.setOnClickListener {
            dismiss()
            dayOption = 0
            listener?.onDaySelected(dayOption)
        }
        
        // Icons are set once here, from dayOption as it stands when the dialog is created; every
        // row tap dismisses the dialog, so the icons are not refreshed afterwards.
        updateDayIcons()
    }
    
    interface OnDaySelectListener {
        /**
         * day receives 7, 30 or 0.
         */
        fun onDaySelected(day: Int)
    }
}
