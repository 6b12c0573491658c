/*
 * A plain Dialog subclass. Its int argument is passed to Dialog as the theme resource.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int alpha) {
        super(context, alpha);
    }


}
