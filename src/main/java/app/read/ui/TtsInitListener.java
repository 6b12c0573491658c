/*
 * Receives the result of text-to-speech engine start-up for a ReadActivity. On success it moves
 * scroll mode to slide mode, then reads aloud if the engine is ready and a current page exists
 * with more to read, and otherwise stops listening. On failure it shuts the engine down, drops the
 * cached voice lists and reader callback, clears the ready flag and shows a toast.
 */
package app.read.ui;

import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.view.ReadActivity;

import java.util.List;

import app.read.model.PageMode;
import app.read.model.VoiceManager;
import app.util2.ToastUtils;

public class TtsInitListener implements VoiceManager.InitCallback {
    public final ReadActivity activity;

    public TtsInitListener(ReadActivity activity) {
        this.activity = activity;
    }

    public void onTtsInitResult(boolean success) {
        if (success) {
            PageView pageView = this.activity.pageView;
            if (pageView.pageConfig.pageMode == PageMode.SCROLL) {
                // restorePageMode is set only when the mode was actually switched away from
                // scroll.
                this.activity.restorePageMode = true;
                pageView.setPageMode(PageMode.SLIDE);
            }
            ReadActivity activity = this.activity;
            // Only start reading aloud when there is still text after the current position
            if (VoiceManager.ready && activity.pageView.getCurPage() != null && (activity.pageView.getCurPage().startIndex
                    < activity.pageView.getChapterList().size() - 1
                    || activity.pageView.getCurPage().chapterIndex < activity.pageView.getCurPageList().size() - 1
                    || activity.pageView.getCurPage().lines.size() > 0)) {
                // The start time is taken just before readAloud, so the session is timed from when
                // reading begins.
                activity.ttsRunning = true;
                activity.listenStartTime = System.currentTimeMillis();
                activity.readAloud();
            } else {
                activity.stopTts();
            }
            return;
        }
        TextToSpeech tts = VoiceManager.tts;
        if (tts != null) {
            // The engine is stopped before shutdown and the static field cleared, so the next
            // listen click creates a fresh engine instead of reusing this one.
            tts.stop();
            VoiceManager.tts.shutdown();
            VoiceManager.tts = null;
        }
        List<Voice> voices = VoiceManager.voices;
        if (voices != null) {
            voices.clear();
            VoiceManager.voices = null;
        }
        List<Voice> localeVoices = VoiceManager.localVoices;
        if (localeVoices != null) {
            localeVoices.clear();
            VoiceManager.localVoices = null;
        }
        VoiceManager.ready = false;
        VoiceManager.readerCallback = null;
        ToastUtils.showText(this.activity.getResources().getString(R.string.listen_settings_not), 1);
    }
}
