package com.cylerix.android.novel.read.view;

import static org.junit.Assert.assertEquals;
import static start.TestHost.until;

import android.view.View;
import android.view.ViewGroup;
import app.read.model.ReadBackground;
import app.read.model.TextSize;
import app.read.ui.ReadSettingDialog;
import app.read.ui.ReadSettingDialog2;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import start.TestHost;

/** A tap in the middle of the page opens the menu; its settings page changes the text size, the background (VIP ones behind the plan check) and the page mode. */
@RunWith(RobolectricTestRunner.class)
public class ReadSettingsTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    static ContentTextView content(View v) {
        if (v instanceof ContentTextView && v.isShown()) return (ContentTextView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            ContentTextView c = content(((ViewGroup) v).getChildAt(i));
            if (c != null) return c;
        }
        return null;
    }

    @Test
    public void menuChangesTextSize() throws Exception {
        ReadActivity read = ReadBookTest.open(101, 0);
        until(() -> read.pageView.getStatus() == 2 && content(read.pageView) != null, "no page shown");
        Thread.sleep(1100); // the menu ignores a tap within a second of the last one
        ContentTextView page = content(read.pageView);
        TestHost.tap(page);
        ReadSettingDialog2 menu = (ReadSettingDialog2) ShadowDialog.getLatestDialog();
        TestHost.tap(menu.settingLayout);
        ReadSettingDialog settings = (ReadSettingDialog) ShadowDialog.getLatestDialog();
        TestHost.tap(settings.fontSuperBig);
        until(() -> read.pageView.getPageConfig().textSize == TextSize.SUPER_LARGE, "size unchanged");
        assertEquals(TextSize.SUPER_LARGE.fontSizePx, read.pageView.getPageConfig().contentPaint.getTextSize(), 0.1f);
        until(() -> read.pageView.getStatus() == 2, "pages not laid out again");
        // A free background applies; a VIP one (positions 2-4) without Play gives the code's message and reverts.
        TestHost.tap(settings.bgList.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(ReadBackground.values()[1], read.pageView.getPageConfig().readBackground);
        TestHost.tap(settings.bgList.findViewHolderForAdapterPosition(2).itemView);
        until(() -> read.getString(com.cylerix.android.novel.free.R.string.google_txt_pay_install).equals(ShadowToast.getTextOfLatestToast()), "no Play message");
        assertEquals(ReadBackground.values()[1], read.pageView.getPageConfig().readBackground);
        TestHost.tap(settings.scrollMode); // scroll mode: the page now shows in the vertical scroll view
        until(() -> read.pageView.v_scroll.isShown() && !read.pageView.v_hor.isShown()
                && content(read.pageView.v_scroll) != null && ReadBookTest.text(read).contains("The lamp was still warm"), "no scroll page");
    }
}
