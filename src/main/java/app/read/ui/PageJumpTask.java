/*
 * Moves the text-to-speech position: a string offset becomes an absolute index, which is recorded
 * on the page view together with the current page's content and chapter index before the active
 * mode's adapter redraws.
 */
package app.read.ui;

import com.cylerix.android.novel.read.view.PageView;

import app.read.model.PageMode;

/**
 * 按传入的偏移更新当前页的位置信息并刷新页面显示
 */
public class PageJumpTask implements Runnable {
    public final TtsReadListener host;
    public final String value;

    public PageJumpTask(TtsReadListener host, String num) {
        this.host = host;
        this.value = num;
    }

    @Override
    public void run() {
        // The offset must parse as an integer or this throws; offset "3" with ttsStartIndex 10
        // gives ttsIndex 13.
        host.activity.ttsIndex = Integer.parseInt(value) + host.activity.ttsStartIndex;
        PageView pageView = host.activity.pageView;
        String content = pageView.getCurPage().content;
        int chapterIndex = host.activity.pageView.getCurPage().chapterIndex;
        int speed = host.activity.ttsIndex;
        pageView.ttsChapterId = content;
        pageView.ttsPagePos = chapterIndex;
        pageView.ttsParaPos = speed;
        if (pageView.pageConfig.pageMode == PageMode.SCROLL) {
            pageView.v_scroll.adapter.notifyDataSetChanged();
        } else {
            pageView.v_hor.adapter.notifyDataSetChanged();
        }
    }
}
