/*
 * On click, builds the shelf EditDialog and routes its actions to a ShelfEditCallback for this
 * fragment. It then shows the dialog as a full-width bottom sheet inside a platform Dialog.
 */
package app.jalrafen.edit2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cylerix.android.novel.free.R;
import kotlin.jvm.internal.Intrinsics;

public final class OpenEditDialogClickListener implements View.OnClickListener {
    public final JalraFenFragment owner;

    @Override
    public final void onClick(View view) {
        JalraFenFragment jalraFenFragment = this.owner;
        int i = JalraFenFragment.initialIndex;
        Intrinsics.checkNotNullParameter(jalraFenFragment, "this$0");
        EditDialog editDialog = new EditDialog(jalraFenFragment.getContext());
        editDialog.setOnItemClickListener(new ShelfEditCallback(jalraFenFragment));
        Context context = jalraFenFragment.getContext();
        Dialog dialog = new Dialog(context, R.style.BottomDialogStyle);
        dialog.setContentView(editDialog);
        // The edit view needs its host dialog, because its edit and mode options dismiss it before
        // reporting.
        editDialog.setDialog(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height; 80 is Gravity.BOTTOM, which
            // pins the sheet to the bottom of the screen.
            attributes.width = -1;
            attributes.height = -2;
            attributes.gravity = 80;
            window.setAttributes(attributes);
        }
        // Nothing is shown when the fragment has no context or when its activity is finishing.
        if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            dialog.show();
        }
    }

    public OpenEditDialogClickListener(JalraFenFragment jalraFenFragment) {
        this.owner = jalraFenFragment;
    }
}
