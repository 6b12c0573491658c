package com.cylerix.android.novel.read.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.TestHost.until;

import android.content.Intent;
import app.read.model.ChapterData;
import app.ui.login.UserInfoHelper;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.TestHost;

/** Reading the seed book 101 on a phone's screen: chapter 1's text on the page, a tap on the right turns to chapter 2, one on the left back; the wheel's entry lies clear of the text. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
public class ReadBookTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    static ReadActivity open(long bookId, int chapterPos) throws Exception {
        until(() -> UserInfoHelper.INSTANCE.hasToken() && UserInfoHelper.INSTANCE.getUserId() > 0, "no guest session");
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ReadActivity.launchWithBookIdAndChapter(host, bookId, chapterPos);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ReadActivity read = Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
        until(() -> read.pageView.getCurPage() != null, "no page shown");
        // The server's read_detail_type 1 opens a new book on its two cover pages: a finger swipes past them to the text.
        for (int cover = 6; cover <= 7 && read.pageView.getCurPage().retryCount == cover; cover++) {
            TestHost.drag(read.pageView, -read.pageView.getWidth() * 0.6f, 0);
            int shown = cover;
            until(() -> read.pageView.getCurPage().retryCount != shown, "the cover did not turn");
        }
        return read;
    }

    static String text(ReadActivity read) {
        ChapterData p = read.pageView.getCurPage();
        return p == null || p.lines == null ? "" : String.join("", p.lines);
    }

    static android.graphics.Rect inWindow(android.view.View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new android.graphics.Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    @Test
    public void showsChapterOneAndTurnsThePage() throws Exception {
        ReadActivity read = open(101, 0);
        assertTrue("a new book opens on its cover", read.detailMode && read.pageView.curPageList.get(0).retryCount == 6);
        until(() -> text(read).contains("The lamp was still warm"), "chapter 1 not shown: " + text(read));
        until(() -> read.pageView.getStatus() == 2 && ReadSettingsTest.content(read.pageView) != null, "no page view");
        ContentTextView page = ReadSettingsTest.content(read.pageView);
        assertFalse("the wheel's entry lies over the text", android.graphics.Rect.intersects(inWindow(read.lav_lottery), inWindow(page)));
        TestHost.touch(page, page.getWidth() * 0.9f, page.getHeight() / 2f); // right third: next page
        until(() -> text(read).contains("High water at six"), "page did not turn: " + text(read));
        TestHost.touch(ReadSettingsTest.content(read.pageView), page.getWidth() * 0.1f, page.getHeight() / 2f); // left third: back
        until(() -> text(read).contains("The lamp was still warm"), "page did not turn back: " + text(read));
        assertEquals(android.view.View.VISIBLE, read.iv_lottery_red_dot.getVisibility());
        TestHost.tap(read.lav_lottery); // a tap at its centre reaches the wheel's entry: its red dot goes
        assertEquals(android.view.View.GONE, read.iv_lottery_red_dot.getVisibility());
    }

    @Test
    public void previousChapterGoesInOnlyWithTheListTold() throws Exception {
        ReadActivity read = open(102, 1);
        until(() -> text(read).contains("masking tape") && read.pageView.getStatus() == 2 && ReadSettingsTest.content(read.pageView) != null, "chapter 2 not shown");
        ReadHorView hor = read.pageView.v_hor;
        ContentTextView page = ReadSettingsTest.content(read.pageView);
        // Left third, low on the page, clear of the chapter's end comments: back onto the page that loads chapter 1.
        TestHost.touch(page, page.getWidth() * 0.1f, page.getHeight() * 0.95f);
        for (int i = 0; i < 300 && !hor.adapter.itemMap.containsKey("1021"); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(20);
        }
        assertTrue("chapter 1 did not come in", hor.adapter.itemMap.containsKey("1021"));
        // The page the list shows is of the kind the adapter holds there.
        int cur = hor.viewPager.getCurrentItem();
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) hor.viewPager.getChildAt(0);
        assertEquals(hor.adapter.getItemViewType(cur), list.findViewHolderForAdapterPosition(cur).getItemViewType());
    }
}
