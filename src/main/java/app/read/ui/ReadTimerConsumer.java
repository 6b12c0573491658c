/*
 * RxJava consumer that, for each emitted value, stops text-to-speech and asks the page view to
 * redraw its pages; the value itself is ignored.
 */
package app.read.ui;

import com.cylerix.android.novel.read.view.ReadActivity;

public class ReadTimerConsumer implements io.reactivex.functions.Consumer {
    public final ReadActivity activity;

    public ReadTimerConsumer(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object n) throws Exception {
        this.activity.stopTts();
        this.activity.pageView.notifyPagesChanged();
    }
}
