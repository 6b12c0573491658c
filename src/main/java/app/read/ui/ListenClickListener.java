package app.read.ui;

import android.speech.tts.TextToSpeech;
import android.view.View;

import com.cylerix.android.novel.read.view.ReadActivity;

import app.analytics.AgentHelper;
import app.read.model.TtsInitAdapter;
import app.read.model.VoiceManager;

public class ListenClickListener implements View.OnClickListener {
    public final ReadMenuPopup readMenu;

    public ListenClickListener(ReadMenuPopup readMenu) {
        this.readMenu = readMenu;
    }

    @Override
    public void onClick(View v) {
        if (this.readMenu.eyeToggleListener != null) {
            AgentHelper.getInstance().logSimpleEvent("read_menu_listen");
            ReadMenuHandler handler = (ReadMenuHandler) this.readMenu.eyeToggleListener;
            this.readMenu.dismiss();
            ReadActivity activity = handler.activity;
            // Listening is offered only for the page status and page type checked here.
            if (activity.pageView.status == 2) {
                if (activity.pageView.getCurPage().pageType != 1) {
                    // The reader callback is replaced on every qualifying click.
                    VoiceManager.readerCallback = new TtsReadListener(activity);
                    TtsInitListener initListener = new TtsInitListener(activity);
                    // A new engine is built only when none exists. Its result reaches
                    // TtsInitListener through TtsInitAdapter.
                    if (VoiceManager.tts == null) {
                        VoiceManager.tts = new TextToSpeech(activity, new TtsInitAdapter(initListener), "com.google.android.tts");
                    }
                }
            }
        }
    }
}
