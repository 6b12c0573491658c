/*
 * Contract of the reader view. Setters push display settings and reading state into it (page mode,
 * status, chapter position, text size, row spacing, background, current page and page list).
 * Getters expose the book, its chapter list, recommendation and unlock data, the current page
 * state and the text-to-speech position. Click listeners here cast it to PageView to buy a chapter
 * or go back.
 */
package app.read.ui;

import android.app.Activity;
import android.content.Context;

import app.read.chapter.PageConfig;
import app.read.model.ChapterData;
import app.read.model.PageMode;
import app.read.model.ReadBackground;
import app.read.model.RowDistance;
import app.read.model.TextSize;

import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.BookRemainUnlockInfo;
import com.cylerix.android.novelcore.book.entity.ReadChapterEndRecommendTypeInfo;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;

import java.util.List;

public interface ReadView {
    void setPageMode(PageMode type);
    void setStatus(int status);
    void setCurChapterPos(int curChapterPos);
    void setTextSize(TextSize size);
    void setRowSpace(RowDistance rowDistance);
    /**
     * Receives the same ReadBackground that PageStyleAdapter marks as selected by its ordinal.
     */
    void setPageStyle(ReadBackground bgTheme);

    void setCurPage(ChapterData curPage);
    void setCurPageList(List<ChapterData> curPageList);

    Context getContext();
    Activity getActivity();

    long getStartTime();

    BookInfo getRecommendBookInfo();
    PageConfig getPageConfig();

    BookInfoBean getBookInfoBean();
    List<BookChapterInfoBean> getChapterList();

    boolean getIsCollected();
    ReadChapterEndRecommendTypeInfo getReadChapterEndRecommendTypeInfo();
    List<BookInfo> getBookPayRecommendList();
    BookRemainUnlockInfo getBookRemainUnlockInfo();

    ChapterData getCurPage();
    int getCurChapterPos();
    int getStatus();
    List<ChapterData> getCurPageList();

    /**
     * Together with the two getters below, gives the text-to-speech position as a chapter id, a
     * paragraph position and a page position.
     */
    String getTTSChapterId();
    int getTTSParaPos();
    int getTTSPagePos();
}
