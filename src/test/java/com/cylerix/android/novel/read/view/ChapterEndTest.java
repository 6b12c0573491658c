package com.cylerix.android.novel.read.view;

import static start.TestHost.until;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.TestHost;

/** The end of chapter 2 of seed book 102 shows that chapter's first comment (/bookcomment/list); its reward button opens the gift list; a recommended book shows its readers line. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp") // a phone's screen: the chapter's text and its end on one page
public class ChapterEndTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    static boolean shows(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void chapterEndShowsReadersLineWithRecommendedBook() throws Exception {
        until(() -> app.ui.login.UserInfoHelper.INSTANCE.hasToken(), "no guest session");
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ReadActivity.launchWithBookIdAndChapter(host, 101, 1);
        org.robolectric.android.controller.ActivityController<ReadActivity> c = org.robolectric.Robolectric.buildActivity(ReadActivity.class, org.robolectric.Shadows.shadowOf(host).getNextStartedActivity());
        ReadActivity read = c.get();
        // Before the chapter loads: what the reader holds on a book's last chapter after six pages (/chapter/endRecommend's type 2, the next book).
        read.chapterEndRecommend = new com.cylerix.android.novelcore.book.entity.ReadChapterEndRecommendTypeInfo();
        read.chapterEndRecommend.recommend_type = 2;
        read.bookInfo = new com.cylerix.android.novelcore.book.entity.BookInfo();
        read.bookInfo.book_name = "Signal from Tethys";
        c.setup();
        until(() -> shows(read.pageView, "Signal from Tethys") && shows(read.pageView, "% of readers "), "no readers line by the recommended book");
    }

    @Test
    public void chapterEndShowsFirstComment() throws Exception {
        ReadActivity read = ReadBookTest.open(102, 1);
        until(() -> shows(read.pageView, "The masking tape scene is perfect."), "no chapter-end comment: " + ReadBookTest.text(read));
        // Its reward button opens the gift dialog for this chapter.
        View reward = read.pageView.findViewById(com.cylerix.android.novel.free.R.id.tv_reward);
        TestHost.tap(reward);
        app.novel.book.comment.GiftDialog g = (app.novel.book.comment.GiftDialog) ((ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        org.junit.Assert.assertEquals("1022", g.params.get("chapter_id"));
        until(() -> g.adapter.getItemCount() == 4, "no gifts listed");
    }
}
