/*
 * Delivers a chapter content result to a PageView for a fixed chapter position. On success it
 * renders the chapters unless the view has been released. On failure it sets the view's status to
 * 2 and logs a switch-failure event.
 */
package app.read.ui;

import com.cylerix.android.novel.read.view.PageView;

import java.util.List;

import app.analytics.AgentHelper;
import app.read.model.ChapterData;

public class ChapterLoadCallback implements app.read.chapter.ChapterContentCallback {

  public final PageView pageView;
  public final int chapterPos;

  public ChapterLoadCallback(PageView pageView, int chapterPos) {
    this.pageView = pageView;
    this.chapterPos = chapterPos;
  }

  @Override
  public void onSuccess(List<ChapterData> chapters) {
    if (pageView.released) {
      return;
    }
    // The position is set before the refresh so the pages render for the requested chapter.
    pageView.setCurChapterPos(chapterPos);
    pageView.refreshPages(chapters, 0);
  }

  @Override
  public void onError(int code, String msg) {
    pageView.setStatus(2);
    AgentHelper.getInstance().logSimpleEvent("read_chapter_switch_fail");
  }
}
