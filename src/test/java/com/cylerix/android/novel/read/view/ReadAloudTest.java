package com.cylerix.android.novel.read.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.TestHost.until;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.speech.tts.TextToSpeech;
import app.read.model.ReadSettings;
import app.read.model.VoiceManager;
import app.read.ui.TtsSettingDialog;
import com.cylerix.android.novel.free.R;
import app.read.ui.ReadSettingDialog2;
import java.util.Locale;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import start.TestHost;

/** "Listen" in the menu reads the page aloud through the device's speech engine; its settings set a sleep timer and the speed. */
@RunWith(RobolectricTestRunner.class)
public class ReadAloudTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    @Test
    public void listenSpeaksThePage() throws Exception {
        // The device has Google's speech engine with English installed.
        ComponentName engine = new ComponentName("com.google.android.tts", "com.google.android.tts.service.GoogleTTSService");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(engine);
        IntentFilter filter = new IntentFilter(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForService(engine, filter);
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);

        ReadActivity read = ReadBookTest.open(101, 0);
        until(() -> read.pageView.getStatus() == 2 && ReadSettingsTest.content(read.pageView) != null, "no page shown");
        Thread.sleep(1100); // the menu ignores a tap within a second of the last one
        ContentTextView page = ReadSettingsTest.content(read.pageView);
        TestHost.tap(page);
        TestHost.tap(((ReadSettingDialog2) ShadowDialog.getLatestDialog()).ttsLayout);
        shadowOf(VoiceManager.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS); // the engine has bound
        assertTrue(read.ttsRunning);
        String spoken = String.join("", shadowOf(VoiceManager.tts).getSpokenTextList());
        assertTrue(spoken, spoken.contains("The lamp was still warm"));

        // A tap pauses reading and opens its settings: a 10-minute sleep timer and the fastest speed.
        Thread.sleep(1100);
        TestHost.touch(page, page.getWidth() / 2f, page.getHeight() / 2f); // at once, while the engine speaks the page
        TtsSettingDialog settings = (TtsSettingDialog) ShadowDialog.getLatestDialog();
        assertTrue(read.ttsPaused);
        until(() -> settings.speedList.getChildCount() == 4, "no timer choices");
        TestHost.tap(settings.speedList.getChildAt(1).findViewById(R.id.tv_name));
        settings.progressBar.setProgress(100);
        settings.dismiss();
        assertEquals(2.0f, ReadSettings.getInstance().getSpeechRate(), 0.01f);
        assertEquals(10, read.ttsSpeed);
        assertFalse(read.ttsDisposable.isDisposed());
    }
}
