/*
 * Starts listen mode from the reading menu. A click logs an event, closes the menu and, when the
 * page view is in status 2 and the current page's retryCount is not 1, installs a TtsReadListener
 * as the reader callback and creates the text-to-speech engine if none exists. The engine's init
 * result reaches a TtsInitListener through app.read.model.TtsInitListener, which decides whether
 * reading starts.
 */
package app.read.ui;

import android.speech.tts.TextToSpeech;
import android.view.View;

import com.cylerix.android.novel.read.view.ReadActivity;

import app.analytics.AgentHelper;
import app.read.model.VoiceManager;

public class ListenClickListener implements View.OnClickListener {
    public final ReadSettingDialog2 readMenu;

    public ListenClickListener(ReadSettingDialog2 readMenu) {
        this.readMenu = readMenu;
    }

    @Override
    public void onClick(View v) {
        if (this.readMenu.eyeToggleListener != null) {
            AgentHelper.getInstance().logSimpleEvent("read_menu_listen");
            EyeToggleListener handler = (EyeToggleListener) this.readMenu.eyeToggleListener;
            this.readMenu.dismiss();
            ReadActivity activity = handler.activity;
            if (activity.pageView.status == 2) {
                if (activity.pageView.getCurPage().retryCount != 1) {
                    VoiceManager.readerCallback = new TtsReadListener(activity);
                    TtsInitListener initListener = new TtsInitListener(activity);
                    if (VoiceManager.tts == null) {
                        VoiceManager.tts = new TextToSpeech(activity, new app.read.model.TtsInitListener(initListener), "com.google.android.tts");
                    }
                }
            }
        }
    }
}
