/*
 * Transparent dialog with a date picker that starts at a given date or the current one. Tapping OK
 * reports the chosen date through a callback, while Cancel or a tap on the outer layout only
 * dismisses.
 */
package app.account.ui.listener

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cylerix.android.novel.free.R
import androidx.fragment.app.DialogFragment
import kotlinx.android.synthetic.main.dialog_date.*
import java.util.Calendar

class DatePickerDialogFragment : DialogFragment() {
    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Start date; if it is not set before the view is created, the current date is used.
     */
    var calendar: Calendar? = null
    /**
     * Receives the year, a 1-based month and the day of the month.
     */
    @JvmField var onDateSet: ((year: Int, month: Int, day: Int) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Clears the window background so only the inflated layout's own drawing shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_date, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rlLayout?.setOnClickListener {
            dismiss()
        }

        if (calendar == null) {
            calendar = Calendar.getInstance()
        }

        val year = calendar?.get(Calendar.YEAR) ?: 2021
        val month = calendar?.get(Calendar.MONTH) ?: 0
        val day = calendar?.get(Calendar.DAY_OF_MONTH) ?: 0
        // With a null listener, changes inside the picker report nothing until OK is tapped.
        datePickerView?.init(year, month, day, null)

        tvCancel?.setOnClickListener {
            dismiss()
        }

        tvOk?.setOnClickListener {
            val y = datePickerView?.year ?: 0
            // Picker months are 0-based, so March comes back as 2 and is sent as 3.
            val month = (datePickerView?.month ?: 0) + 1
            val d = datePickerView?.dayOfMonth ?: 0
            onDateSet?.invoke(y, month, d)
            dismiss()
        }
    }
}
