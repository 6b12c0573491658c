package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;

/**
 * A dialog's content view: subclasses inflate into it, and the hosting Dialog is set with
 * setDialog so the view can close it.
 */
public class BaseDialog extends LinearLayout {
    public Dialog dialog;

    public BaseDialog(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
