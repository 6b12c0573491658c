/*
 * Bottom sheet for text-to-speech settings with a voice list, a sleep timer list and a speech rate
 * bar. The constructor fills these from VoiceManager and ReadSettings and records the starting
 * voice and rate. Item clicks, for example through VoiceItemClickListener, write the user's
 * choices into the dialog's fields. dismiss() compares them with the starting values: unless
 * cancelled, it applies them to the shared TextToSpeech and the reading activity's sleep timer,
 * then saves a changed rate or voice to preferences.
 */
package app.read.ui;

import android.app.Activity;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.util.DeviceUtils;
import app.sdk.common.LogFlags;
import app.read.model.ReadSettings;
import app.read.model.VoiceManager;
import app.util.StringHelper;
import app.util2.BaseBottomSheetDialog;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.read.view.HorizontalProgressBarWithNumber;
import com.cylerix.android.novel.read.view.ReadActivity;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TtsSettingDialog extends BaseBottomSheetDialog {

    public Activity activity;
    public BottomSheetBehavior behavior;

    public Button overButton;
    public RecyclerView timeList;
    public RecyclerView speedList;
    public TextView timeText;

    /**
     * When true, dismiss skips updating the TTS engine and the timer, but a changed rate or voice
     * is still saved.
     */
    public boolean cancelled = false;

    public TimbreAdapter voiceAdapter;

    public Voice currentVoice;
    /**
     * Stays null if the saved voice name matches none of the voices listed.
     */
    public Voice initialVoice;

    /**
     * Expected to lie in 0.5 to 2.0; the constructor maps that range onto the bar's 0 to 100.
     */
    public float currentRate;
    public float initialRate;

    /**
     * Preselected only if it is one of 0, 10, 30 or 60; a value of 0 or less stops the timer on
     * dismiss.
     */
    public int sleepMinutes; // 倒计时

    public TtsSettingListener listener;
    public HorizontalProgressBarWithNumber progressBar;

    public TtsSettingDialog(Activity activity, int sleepMinutes) {
        super(activity, R.style.ReadSettingDialog);
        this.activity = activity;
        this.sleepMinutes = sleepMinutes;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_read_tts, null);
        setContentView(view);
        behavior = BottomSheetBehavior.from((View) view.getParent());
        overButton = findViewById(R.id.bt_tts_over);
        timeList = findViewById(R.id.rv_time);
        speedList = findViewById(R.id.rv_volue);
        timeText = findViewById(R.id.tv_time);
        progressBar = findViewById(R.id.hp_progress);
        // 加载音色列表
        List<Voice> voices = new ArrayList<>();
        // Local voices go first, so the adapter positions used by click listeners follow this
        // combined order.
        if (!CollectionUtils.isEmpty(VoiceManager.localVoices)) {
            voices.addAll(VoiceManager.localVoices);
        }
        if (!CollectionUtils.isEmpty(VoiceManager.voices)) {
            voices.addAll(VoiceManager.voices);
        }
        if (!CollectionUtils.isEmpty(voices)){
            // 获取之前选择的音色
            String timbre = ReadSettings.getInstance().getTimbre();
            // 根据音色名获取音色的位置
            int position = 0;
            // If no name matches, position stays 0 and both voice fields remain null until the
            // user picks one.
            for (int i = 0; i < voices.size(); i++) {
                if (voices.get(i).getName().equals(timbre)) {
                    position = i;
                    currentVoice = voices.get(i);
                    initialVoice = voices.get(i);
                    break;
                }
            }
            // PageConfigHolder gets the same list, so a clicked position indexes the voice shown
            // at that row.
            voiceAdapter = new TimbreAdapter(activity, voices, position);
            voiceAdapter.listener = new PageConfigHolder(this, voices);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            timeList.setLayoutManager(layoutManager);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            timeList.setAdapter(voiceAdapter);
            layoutManager.scrollToPosition(position);
        }else {
            // With no voices at all, the voice list and its title are hidden.
            timeList.setVisibility(View.GONE);
            timeText.setVisibility(View.GONE);
        }

        // 朗读定时（分钟）
        List<Integer> times = new ArrayList<>();
        times.add(0);
        times.add(10);
        times.add(30);
        times.add(60);

        // A value not in the list falls back to the first choice. For example, 30 gives position
        // 2, while 45 gives -1 and is reset to 0.
        int selectTimePosition = times.indexOf(sleepMinutes);
        if (selectTimePosition < 0 || selectTimePosition > 3) {
            selectTimePosition = 0;
        }

        ListenTimerAdapter listenTimerAdapter = new ListenTimerAdapter(activity, times, selectTimePosition);
        listenTimerAdapter.listener = new FontConfigHolder(this, times);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        speedList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        speedList.setAdapter(listenTimerAdapter);
        layoutManager.scrollToPosition(selectTimePosition);

        // 朗读速度
        float rate = ReadSettings.getInstance().getSpeechRate();
        currentRate = rate;
        initialRate = rate;
        // Maps 0.5 to 2.0 linearly onto 0 to 100. A rate of 1.0 gives (0.5 / 1.5) * 100, which
        // truncates to 33.
        progressBar.setProgress((int) (((currentRate - 0.5) / 1.5) * 100));

        overButton.setOnClickListener(new ScrollModeClickListener2(this));
        progressBar.setOnSeekBarChangeListener(new LineSpacingSeekListener(this));
    }

    @Override
    public void dismiss() {
        // The sheet closes first; without a listener, nothing is applied or saved.
        super.dismiss();
        if (listener != null) {
            // Differences under 0.01 count as no change, which absorbs float noise from the bar.
            boolean rateChanged = Math.abs(currentRate - initialRate) >= 0.01;
            // A changed voice means both voices are set with different names, or a voice was
            // picked when none matched at start.
            boolean voiceChanged = (currentVoice != null && initialVoice != null && !initialVoice.getName().equals(currentVoice.getName())) || (currentVoice != null && initialVoice == null);

            if (!cancelled) {
                // The listener must be a ReadMenuCallback, or this cast throws.
                ReadMenuCallback callback = (ReadMenuCallback) listener;
                if (rateChanged) {
                    TextToSpeech tts = VoiceManager.tts;
                    if (tts != null) {
                        tts.setSpeechRate(currentRate);
                    }
                }
                if (voiceChanged) {
                    TextToSpeech tts = VoiceManager.tts;
                    if (tts != null) {
                        tts.setVoice(currentVoice);
                    }
                }
                // In debug builds the delay is sleepMinutes / 10 in whole minutes, so 30 becomes 3
                // and 10 becomes 1.
                if (sleepMinutes > 0) {
                    ReadActivity readActivity = callback.activity;
                    // ttsSpeed holds the active timer length; a new timer starts only when the
                    // choice differs, so an unchanged choice keeps the old countdown.
                    if (sleepMinutes != readActivity.ttsSpeed) {
                        readActivity.ttsSpeed = sleepMinutes;
                        Disposable disposable = readActivity.ttsDisposable;
                        if (disposable != null && !disposable.isDisposed()) {
                            readActivity.ttsDisposable.dispose();
                        }
                        // 标志关闭时倒计时缩短为十分之一
                        readActivity.ttsDisposable = Flowable.timer(LogFlags.debugEnabled ? sleepMinutes / 10 : sleepMinutes, TimeUnit.MINUTES)
                                .subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ReadTimerConsumer(readActivity), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
                    }
                } else {
                    // Choosing 0 cancels any running timer and resets the stored length to 0.
                    Disposable disposable = callback.activity.ttsDisposable;
                    if (disposable != null && !disposable.isDisposed()) {
                        callback.activity.ttsDisposable.dispose();
                    }
                    callback.activity.ttsSpeed = 0;
                }
                // Runs after the new rate, voice and timer are applied.
                ReadActivity.handleNextPage(callback.activity);
            }

            // These saves run whether or not the dialog was cancelled.
            if (rateChanged) {
                ReadSettings settings = ReadSettings.getInstance();
                float rate = settings.speechRate = currentRate;
                settings.prefs.prefs.edit().putFloat("save_read_speech_rate", rate).apply();
            }

            if (voiceChanged) {
                ReadSettings settings = ReadSettings.getInstance();
                // The voice is stored by name, which is how the constructor matches it on the next
                // open.
                String timbre = settings.timbre = currentVoice.getName();
                StringHelper.putString(settings.prefs.prefs, "save_read_timbre", timbre);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DeviceUtils.setActivityBarColor(activity, getContext().getResources().getColor(android.R.color.transparent));
        DeviceUtils.setDialogBackgroundColor(this, getContext().getResources().getColor(R.color.color_bg_c1_1));
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void show() {
        super.show();
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public interface TtsSettingListener {

    }
}
