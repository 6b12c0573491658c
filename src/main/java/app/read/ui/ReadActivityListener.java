package app.read.ui;

import com.cylerix.android.novel.read.view.ReadActivity;

/**
 * Callback given to ReadSettingDialog as its settingListener; it only keeps the reading activity.
 */
public class ReadActivityListener implements ReadSettingDialog.Callback2 {

    public final ReadActivity activity;

    public ReadActivityListener(ReadActivity activity) {
        this.activity = activity;
    }

}
