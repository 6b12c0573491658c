/*
 * Draws one page of chapter text and turns touches on it into reader actions. bindContent supplies
 * the host ReadView and the page data. onDraw draws the first pageCount lines with the title paint
 * and the rest with the body paint, using spacing from the host's page config, and boxes the
 * paragraph currently read aloud. onTouchEvent splits the view into thirds: the side thirds turn
 * pages, and the middle third opens a dialog or menu. A one-second press pauses auto reading until
 * the finger lifts. The touch code assumes host is a PageView whose listener is a
 * ReadPageListener.
 */
package com.cylerix.android.novel.read.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cylerix.android.novel.read.entity.Direction;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;

import app.device.util.DeviceUtils;
import app.read.model.ChapterData;
import app.read.model.PageMode;
import app.read.model.ReadSettings;
import app.read.model.VoiceManager;
import app.read.ui.ReadHorSettingDialog;
import app.read.ui.ReadDismissListener2;
import app.read.ui.ReadMenuCallback;
import app.read.ui.ReadSettingDialog2;
import app.read.ui.EyeToggleListener;
import app.read.ui.ReadDismissListener;
import app.read.ui.ReadPageListener;
import app.read.ui.ReadView;
import app.read.ui.TtsSettingDialog;
import app.analytics.AgentHelper;

import io.reactivex.disposables.Disposable;

public class ContentTextView extends View {
    /**
     * Holds the lines, the title line count in pageCount, and the chapter id and index used for
     * the read-aloud highlight; bindContent sets it.
     */
    public ChapterData page;
    /**
     * Reused for measuring the highlighted line, so no Rect is allocated per draw.
     */
    public Rect textBounds = new Rect();


    public ContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public ReadView host;
    /**
     * Both values are replaced together, and invalidate schedules a redraw with them.
     */
    public void bindContent(ReadView host, ChapterData page) {
        this.host = host;
        this.page = page;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until a host with a page config is bound. page is not checked here, so
        // it must be non-null once host is set.
        if (host == null || host.getPageConfig() == null) {
            return;
        }
        // Each step is the extra spacing plus the paint's text size. For example, rowSpacing 12
        // with text size 48 moves the baseline 60 px per wrapped line.
        int lineSpacing = host.getPageConfig().rowSpacing + (int) host.getPageConfig().contentPaint.getTextSize();
        int paraSpacing = host.getPageConfig().textParaSpacing + (int) host.getPageConfig().contentPaint.getTextSize();
        int lineSpacingTitle = host.getPageConfig().rowSpacingAlt + (int) host.getPageConfig().titlePaint.getTextSize();
        int paraSpacingTitle = host.getPageConfig().titleParaSpacing + (int) host.getPageConfig().titlePaint.getTextSize();

        // y is the baseline of the next line. n counts paragraphs, with the title as paragraph 0,
        // to match the host's TTS paragraph position.
        float y = 0;
        String line;
        int n = 0;
        for (int i = 0; i < page.pageCount; i++) {
            line = page.lines.get(i);
            // The first title baseline sits one title paragraph step down, because drawText
            // positions text by its baseline.
            if (i == 0) {
                y += paraSpacingTitle;
            }
            canvas.drawText(line, host.getPageConfig().marginWidth, y, host.getPageConfig().titlePaint);
            // After the last title line, only titleParaSpacing is added, and the body adds its own
            // text size next. The whole title counts as one paragraph.
            if (i == page.pageCount - 1) {
                y += host.getPageConfig().titleParaSpacing;
                n += 1;
            } else {
                y += lineSpacingTitle;
            }
        }
        for (int i = page.pageCount; i < page.lines.size(); i++) {
            if (i == page.pageCount) {
                y += (int) (host.getPageConfig().contentPaint.getTextSize());
                // Outside scroll mode, the first body line is pulled up by 10 px.
                if (host.getPageConfig().pageMode != PageMode.SCROLL) {
                    y -= 10;
                }
            }
            line = page.lines.get(i);
            canvas.drawText(line, host.getPageConfig().marginWidth, y, host.getPageConfig().contentPaint);
            // highlight the paragraph being read aloud
            if (n == host.getTTSParaPos() && !TextUtils.isEmpty(host.getTTSChapterId()) && page.content.equals(host.getTTSChapterId()) &&
                page.chapterIndex == host.getTTSPagePos()) {
                // This runs only when the paragraph count, chapter id and chapter index all match
                // the host's TTS position. Each line of that paragraph gets a box from the margin
                // to 5 px past the text width, spanning one text size above the baseline to 15 px
                // below it.
                host.getPageConfig().contentPaint.getTextBounds(line, 0, line.length(), textBounds);
                int w = textBounds.right - textBounds.left + 5;
                canvas.drawRect(host.getPageConfig().marginWidth, y - (int) host.getPageConfig().contentPaint.getTextSize(), host.getPageConfig().marginWidth + w, y + 15, host.getPageConfig().bgPaint);
            }
            // Only lines ending in a newline close a paragraph. They take paragraph spacing and
            // advance n, so a paragraph wrapped over three lines counts once.
            if (line.endsWith("\n")) {
                y += paraSpacing;
                n += 1;
            } else {
                y += lineSpacing;
            }
        }
    }

    public float downX;
    public float downY;

    /**
     * Set by longPressRunnable and read on ACTION_UP to decide between resuming auto reading and
     * handling a tap.
     */
    public boolean longPressTriggered = false;
    /**
     * Created with the constructing thread's looper, so the runnable runs on the thread that built
     * the view.
     */
    public Handler handler = new Handler();
    public Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs 1000 ms after ACTION_DOWN unless movement, cancel or a handled tap removes it
            // first. Disposing autoReadDisposable stops the auto-read timer but leaves
            // activity.autoReading set, and ACTION_UP relies on that flag to restart auto reading.
            longPressTriggered = true;
            if (host != null) {
                PageView.PageListener listener = ((PageView) host).listener;
                if (listener != null) {
                    ReadPageListener readPageListener = (ReadPageListener) listener;
                    ReadActivity activity = readPageListener.activity;
                    // pause auto reading while the finger is held down
                    if (activity.autoReading && activity.isAutoReading()) {
                        ReadActivity readActivity = readPageListener.activity;
                        Disposable disposable = readActivity.autoReadDisposable;
                        if (disposable != null && !disposable.isDisposed()) {
                            readActivity.autoReadDisposable.dispose();
                        }
                    }
                }
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event, including ACTION_DOWN, keeps the MOVE and UP events of
        // the gesture coming to this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                longPressTriggered = false;
                handler.postDelayed(longPressRunnable, 1000L);
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                // Movement beyond the DeviceUtils.isNear tolerance counts as a drag, so the
                // pending long press is cancelled.
                if (!DeviceUtils.isNear(downX, moveX, downY, moveY)) {
                    longPressTriggered = false;
                    handler.removeCallbacks(longPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A completed long press restarts auto reading if it was enabled and is now
                // stopped. It also consumes the release, so the release is not handled as a tap as
                // well.
                if (longPressTriggered) {
                    if (host != null) {
                        PageView.PageListener listener = ((PageView) host).listener;
                        if (listener != null) {
                            ReadActivity activity = ((ReadPageListener) listener).activity;
                            if (activity.autoReading && !activity.isAutoReading()) {
                                activity.startAutoRead();
                            }
                        }
                        longPressTriggered = false;
                        handler.removeCallbacks(longPressRunnable);
                        return true;
                    }
                    break;
                }
                // Taps are classified by where the finger went down, and each branch also requires
                // the release to be near that point. With a width of 1080, the middle band runs
                // from 360 to 720 inclusive, the left band is below 360 and the right band is
                // above 720.
                if (downX >= getWidth() / 3f && downX <= getWidth() / 3f * 2
                    && DeviceUtils.isNear(downX, event.getX(), downY, event.getY())) {
                    if (host != null) {
                        PageView.PageListener listener = ((PageView) host).listener;
                        if (listener != null) {
                            ReadPageListener readPageListener = (ReadPageListener) listener;
                            // Rapid repeated taps are ignored, so a quick double tap does not open
                            // two dialogs.
                            if (!DeviceUtils.isRapidClick()) {
                                ReadActivity activity = readPageListener.activity;
                                if (activity.ttsRunning) {
                                    // pause reading aloud and show the voice settings
                                    activity.ttsStartIndex = activity.ttsIndex;
                                    activity.ttsPaused = true;
                                    TextToSpeech textToSpeech = VoiceManager.tts;
                                    if (textToSpeech != null) {
                                        textToSpeech.stop();
                                    }
                                    int ttsSpeed = activity.ttsSpeed;
                                    TtsSettingDialog ttsDialog = new TtsSettingDialog(activity, ttsSpeed);
                                    ttsDialog.show();
                                    ttsDialog.listener = new ReadMenuCallback(activity);
                                } else if (activity.autoReading) {
                                    activity.showAutoReadDialog();
                                } else if (activity.getResources().getConfiguration().orientation == 1) {
                                    AgentHelper.getInstance().onEvent("read_menu_show");
                                    BookInfoBean bookInfo = activity.bookInfoBean;
                                    BookChapterInfoBean chapter = (BookChapterInfoBean) activity.pageView.getChapterList()
                                            .get(activity.pageView.getCurChapterPos());
                                    ReadSettingDialog2 menuDialog = new ReadSettingDialog2(activity, bookInfo, chapter);
                                    menuDialog.show();
                                    menuDialog.eyeToggleListener = new EyeToggleListener(activity);
                                    menuDialog.setOnDismissListener(new ReadDismissListener(activity));
                                } else {
                                    AgentHelper.getInstance().onEvent("read_menu_show");
                                    BookInfoBean bookInfo = activity.bookInfoBean;
                                    ReadHorSettingDialog horMenuDialog = new ReadHorSettingDialog(activity, bookInfo);
                                    horMenuDialog.show();
                                    horMenuDialog.listener = new ReadMenuCallback(activity);
                                    horMenuDialog.setOnDismissListener(new ReadDismissListener2(activity));
                                }
                            }
                        }
                    }
                    // Cleared on each handled tap, so the long press scheduled on down cannot fire
                    // afterwards.
                    longPressTriggered = false;
                    handler.removeCallbacks(longPressRunnable);
                    return true;
                }

                if (downX < getWidth() / 3f
                    && DeviceUtils.isNear(downX, event.getX(), downY, event.getY())) {
                    if (host != null) {
                        PageView pageView = (PageView) host;
                        // isClickLeftToNext swaps the side thirds: when it is set, the left third
                        // goes forward and the right third goes back.
                        if (ReadSettings.getInstance().isClickLeftToNext()) {
                            pageView.turnPage(Direction.NEXT);
                        } else {
                            pageView.turnPage(Direction.PRE);
                        }
                    }
                    longPressTriggered = false;
                    handler.removeCallbacks(longPressRunnable);
                    return true;
                }
                if (downX > getWidth() / 3f * 2
                    && DeviceUtils.isNear(downX, event.getX(), downY, event.getY())) {
                    if (host != null) {
                        PageView pageView = (PageView) host;
                        if (ReadSettings.getInstance().isClickLeftToNext()) {
                            pageView.turnPage(Direction.PRE);
                        } else {
                            pageView.turnPage(Direction.NEXT);
                        }
                    }
                    longPressTriggered = false;
                    handler.removeCallbacks(longPressRunnable);
                    return true;
                }
                break;
            // A cancel, for example when a parent takes over the gesture, drops any pending long
            // press.
            case MotionEvent.ACTION_CANCEL:
                longPressTriggered = false;
                handler.removeCallbacks(longPressRunnable);
                break;
        }
        return true;
    }
}
