/*
 * Runnable that, when run, turns the host activity's page view to the next page.
 */
package app.read.ui;

import com.cylerix.android.novel.read.entity.Direction;

/**
 * 翻到下一页
 */
public class ReadNextPageTask implements Runnable {
    public final TtsReadListener host;

    public ReadNextPageTask(TtsReadListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.pageView.turnPage(Direction.NEXT);
    }
}
