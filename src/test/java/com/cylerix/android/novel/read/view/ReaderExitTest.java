package com.cylerix.android.novel.read.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.TestHost.until;

import android.view.ViewGroup;
import app.dialog.ConfirmDialog;
import app.read.ui.ReadSettingDialog2;
import app.ui.login.UserInfoHelper;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import start.TestHost;

/** The menu's contents drawer opens another chapter; leaving a book not on the shelf offers to add it, and "add" puts it on the server's shelf. */
@RunWith(RobolectricTestRunner.class)
public class ReaderExitTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void drawerOpensChapterAndExitAddsToShelf() throws Exception {
        ReadActivity read = ReadBookTest.open(103, 0);
        until(() -> read.pageView.getStatus() == 2 && ReadSettingsTest.content(read.pageView) != null, "no page shown");
        Thread.sleep(1100); // the menu ignores a tap within a second of the last one
        ContentTextView page = ReadSettingsTest.content(read.pageView);
        ReadSettingsTest.tap(page, page.getWidth() / 2f, page.getHeight() / 2f);
        ((ReadSettingDialog2) ShadowDialog.getLatestDialog()).chapterLayout.performClick();
        until(() -> read.mLvChapter.getAdapter().getCount() == 3, "drawer lists no chapters"); // the drawer slides open on draw
        shadowOf(read.mLvChapter).performItemClick(1);
        until(() -> ReadBookTest.text(read).contains("The winding key had been lost"), "chapter 2 not shown: " + ReadBookTest.text(read));

        read.onBackPressed();
        ConfirmDialog offer = (ConfirmDialog) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        offer.confirmView.performClick();
        java.lang.reflect.Field f = com.cylerix.android.novel.server.Store.class.getDeclaredField("shelf");
        f.setAccessible(true);
        Map<Long, Map<Long, Long>> shelf = (Map<Long, Map<Long, Long>>) f.get(TestHost.start().store);
        assertTrue(TestHost.waitFor(() -> shelf.getOrDefault(UserInfoHelper.INSTANCE.getUserId(), Map.of()).containsKey(103L)));
    }
}
