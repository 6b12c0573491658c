/*
 * Closes the image alert dialog it was built with on every click, by calling dismiss on it.
 */
package app.novel.setting.listener;

import android.view.View;

public class ImageAlertCloseListener implements View.OnClickListener {
    public final ImageAlertDialog dialog;

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }

    public ImageAlertCloseListener(ImageAlertDialog dialog) {
        this.dialog = dialog;
    }
}
