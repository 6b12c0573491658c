package app.read.ui;

import com.cylerix.android.novel.read.view.PageView;

import app.read.model.PageMode;

/**
 * 按传入的偏移更新当前页的位置信息并刷新页面显示
 */
public class PageJumpTask implements Runnable {
    public final SearchState host;
    public final String value;

    public PageJumpTask(SearchState host, String num) {
        this.host = host;
        this.value = num;
    }

    @Override
    public void run() {
        // value is an offset added to ttsStartIndex: "12" with a start index of 40 gives 52. Text
        // that is not a number throws NumberFormatException here.
        host.activity.ttsSpeed = Integer.parseInt(value) + host.activity.ttsStartIndex;
        PageView pageView = host.activity.pageView;
        String content = pageView.getCurPage().content;
        int chapterIndex = host.activity.pageView.getCurPage().chapterIndex;
        int speed = host.activity.ttsSpeed;
        // All three tts fields are set before notifying, so the redraw sees one consistent
        // position.
        pageView.ttsContent = content;
        pageView.ttsChapterIndex = chapterIndex;
        pageView.ttsSpeed = speed;
        if (pageView.pageLoader.pageMode == PageMode.SCROLL) {
            pageView.scrollPageLayout.adapter.notifyDataSetChanged();
        } else {
            pageView.flipPageLayout.adapter.notifyDataSetChanged();
        }
    }
}
