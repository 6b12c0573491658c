/*
 * Confirm-button handler that reads year, month and day from the dialog's DatePicker and passes
 * them to the dialog's onDateSet callback when one is set. It then dismisses the dialog whether or
 * not a callback was present.
 */
package app.account.ui.listener;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.DatePicker;

import com.cylerix.android.novel.free.R;

/**
 * 确认所选日期并关闭日期选择弹窗。
 */
public final class DatePickerConfirmListener implements View.OnClickListener {
    public final DatePickerDialogFragment owner;

    public DatePickerConfirmListener(DatePickerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        DatePickerDialogFragment owner = this.owner;
        int i = DatePickerDialogFragment.DEFAULT_FLAGS;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        kotlin.jvm.functions.Function3 onDateSet = owner.onDateSet;
        if (onDateSet != null) {
            // 通过回调通知选择的日期
            DatePicker yearPicker = (DatePicker) owner._$_findCachedViewById(R.id.datePickerView);
            // If the picker view is missing, each value falls back to 0.
            Integer year = yearPicker != null ? Integer.valueOf(yearPicker.getYear()) : 0;
            DatePicker monthPicker = (DatePicker) owner._$_findCachedViewById(R.id.datePickerView);
            Integer month = monthPicker != null ? Integer.valueOf(monthPicker.getMonth()) : 0;
            DatePicker dayPicker = (DatePicker) owner._$_findCachedViewById(R.id.datePickerView);
            onDateSet.invoke(year, month, dayPicker != null ? Integer.valueOf(dayPicker.getDayOfMonth()) : 0);
        }
        owner.dismissAllowingStateLoss();
    }
}
