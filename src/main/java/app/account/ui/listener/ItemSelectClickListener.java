/*
 * Click handler created for each list row. It hands its bound item to the sheet's onItemSelected
 * callback when one is set, then dismisses the sheet whether or not a callback was present.
 */
package app.account.ui.listener;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

public final class ItemSelectClickListener implements View.OnClickListener {
    public final ListBottomSheetDialog owner;
    public final ListBottomSheetDialog.ListItem item;

    public ItemSelectClickListener(ListBottomSheetDialog owner, ListBottomSheetDialog.ListItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ListBottomSheetDialog listDialog = this.owner;
        ListBottomSheetDialog.ListItem selectedItem = this.item;
        Intrinsics.checkNotNullParameter(listDialog, "this$0");
        // The callback is read at click time, so one assigned after the row was bound is still
        // used.
        kotlin.jvm.functions.Function1 callback = listDialog.onItemSelected;
        if (callback != null) {
            callback.invoke(selectedItem);
        }
        listDialog.dismissAllowingStateLoss();
    }
}
