/*
 * Reader callback for text-to-speech that holds the ReadActivity; ReadInitRunnable reaches that
 * activity through it to stop listening.
 */
package app.read.ui;

import com.cylerix.android.novel.read.view.ReadActivity;

import app.read.model.VoiceManager;

public class TtsReadListener implements VoiceManager.ReaderCallback {
    public final ReadActivity activity;

    public TtsReadListener(ReadActivity activity) {
        this.activity = activity;
    }
}
