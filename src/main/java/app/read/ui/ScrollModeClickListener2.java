/*
 * Ends listening from the text-to-speech settings dialog on click.
 */
package app.read.ui;

import android.view.View;

public class ScrollModeClickListener2 implements View.OnClickListener {
    public final TtsSettingDialog menu;

    public ScrollModeClickListener2(TtsSettingDialog menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        // The cancelled flag is set first, so it is recorded even when no listener is attached and
        // the rest is skipped.
        this.menu.cancelled = true;
        if (this.menu.listener != null) {
            ReadMenuCallback handler = (ReadMenuCallback) this.menu.listener;
            this.menu.dismiss();
            handler.activity.stopTts();
            handler.activity.pageView.notifyPagesChanged();
        }
    }
}
