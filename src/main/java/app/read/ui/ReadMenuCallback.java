/*
 * Serves as both the horizontal-settings and TTS-settings listener; it holds the reading activity
 * and adds no method bodies.
 */
package app.read.ui;

import com.cylerix.android.novel.read.view.ReadActivity;

public class ReadMenuCallback implements ReadHorSettingDialog.ReadHorSettingListener, TtsSettingDialog.TtsSettingListener {

    public final ReadActivity activity;

    public ReadMenuCallback(ReadActivity activity) {
        this.activity = activity;
    }

}
