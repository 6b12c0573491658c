package com.cylerix.android.novel.read.view;

import static org.junit.Assert.assertTrue;
import static start.TestHost.until;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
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

    /** Draws the screen once: the drawer slides a step on each frame drawn. */
    static boolean drawn(ReadActivity read) {
        read.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        return true;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void drawerOpensChapterAndExitAddsToShelf() throws Exception {
        ReadActivity read = ReadBookTest.open(103, 0);
        until(() -> read.pageView.getStatus() == 2 && ReadSettingsTest.content(read.pageView) != null, "no page shown");
        Thread.sleep(1100); // the menu ignores a tap within a second of the last one
        ContentTextView page = ReadSettingsTest.content(read.pageView);
        TestHost.tap(page);
        TestHost.tap(((ReadSettingDialog2) ShadowDialog.getLatestDialog()).chapterLayout);
        until(() -> drawn(read) && read.mLvChapter.getAdapter().getCount() == 3 && read.mDlSlide.isDrawerOpen(Gravity.START), "drawer lists no chapters");
        TestHost.tap(read.mLvChapter.getChildAt(1));
        until(() -> drawn(read) && ReadBookTest.text(read).contains("The winding key had been lost") && !read.mDlSlide.isDrawerOpen(Gravity.START),
                "chapter 2 not shown: " + ReadBookTest.text(read));

        read.onBackPressed();
        ConfirmDialog offer = (ConfirmDialog) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        TestHost.tap(offer.confirmView);
        java.lang.reflect.Field f = com.cylerix.android.novel.server.Store.class.getDeclaredField("shelf");
        f.setAccessible(true);
        Map<Long, Map<Long, Long>> shelf = (Map<Long, Map<Long, Long>>) f.get(TestHost.start().store);
        assertTrue(TestHost.waitFor(() -> shelf.getOrDefault(UserInfoHelper.INSTANCE.getUserId(), Map.of()).containsKey(103L)));
    }
}
