/*
 * Chapter-content callback with no stored position. On success it refreshes pages for the
 * PageView's current chapter unless the view is released; on failure it records the same analytics
 * event as ChapterLoadCallback.
 */
package app.read.ui;

import com.cylerix.android.novel.read.view.PageView;

import java.util.List;

import app.analytics.AgentHelper;
import app.read.model.ChapterData;

public class ChapterLoadNoPosCallback implements app.read.chapter.ChapterContentCallback {

  public final PageView pageView;

  public ChapterLoadNoPosCallback(PageView pageView) {
    this.pageView = pageView;
  }

  @Override
  public void onSuccess(List<ChapterData> chapters) {
    // A released view is left untouched, so no pages are built after teardown.
    if (pageView.released) {
      return;
    }
    // Reapplies the current position. Unlike ChapterLoadCallback, its errors leave the status
    // unchanged.
    pageView.setCurChapterPos(pageView.curChapterPos);
    pageView.refreshPages(chapters, 0);
  }

  @Override
  public void onError(int code, String msg) {
    AgentHelper.getInstance().logSimpleEvent("read_chapter_switch_fail");
  }
}
