/*
 * Closes the owning ListBottomSheetDialog, handled through its BaseBottomSheetFragment type, with
 * dismissAllowingStateLoss, so no item is reported and saved state does not block the dismissal.
 */
package app.account.ui.listener;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

/**
 * 关闭列表弹窗
 */
public final class SheetDismissListener implements View.OnClickListener {
    public final ListBottomSheetDialog owner;

    public SheetDismissListener(ListBottomSheetDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        BaseBottomSheetFragment owner = this.owner;
        int i = ListBottomSheetDialog.DEFAULT_FLAGS;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        owner.dismissAllowingStateLoss();
    }
}
