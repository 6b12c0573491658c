package com.cylerix.android.novel.read.view;

import static start.TestHost.until;

import android.view.View;
import com.cylerix.android.novel.free.R;
import com.google.gson.JsonObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import start.TestHost;

/** The day's last free unlock: its ad unlock opens both chapters it asks for, and the next paid chapter shows the daily-limit page; there the ad unlock answers with the limit toast, and VIP without Play with the code's message. */
@RunWith(RobolectricTestRunner.class)
public class ReadPayTest {
    @BeforeClass
    @SuppressWarnings("unchecked")
    public static void host() throws Exception {
        // A server that allows one free unlock a day and opens two chapters an ad; every chapter of book 103 is paid.
        Object store = TestHost.start().store;
        java.lang.reflect.Field books = store.getClass().getDeclaredField("books");
        books.setAccessible(true);
        TestHost.seed().getAsJsonObject("limits").addProperty("daily_unlocks", 1);
        TestHost.seed().getAsJsonObject("config").addProperty("freepackage_unlock_chapter", 2);
        ((java.util.Map<Long, JsonObject>) books.get(store)).get(103L).addProperty("charge_start_chapter", 1);
    }

    static String hint(ReadActivity read) {
        android.widget.TextView t = read.pageView.findViewById(R.id.tv_ad_hint);
        return t == null || !t.isShown() ? "" : t.getText().toString();
    }

    static void next(ReadActivity read, String text) throws Exception {
        for (int i = 0; i < 5 && !ReadBookTest.text(read).contains(text); i++) {
            read.pageView.turnPage(com.cylerix.android.novel.read.entity.Direction.NEXT);
            TestHost.waitFor(() -> ReadBookTest.text(read).contains(text));
        }
        until(() -> ReadBookTest.text(read).contains(text), "not shown: " + text + " / " + ReadBookTest.text(read));
    }

    @Test
    public void lastUnlockLeadsToTheLimitPage() throws Exception {
        ReadActivity read = ReadBookTest.open(103, 0);
        until(() -> ReadUnlockTest.pay(read) != null && read.pageView.getBookRemainUnlockInfo() != null
                && read.pageView.getBookRemainUnlockInfo().remain_unlock_num == 1, "no pay page");
        TestHost.tap(ReadUnlockTest.pay(read)); // the ad stand-in rewards: chapters 1 and 2 are bought with today's last unlock
        until(() -> ReadBookTest.text(read).contains("skip a beat"), "not unlocked: " + ReadBookTest.text(read));
        org.junit.Assert.assertEquals(0, read.pageView.getBookRemainUnlockInfo().remain_unlock_num);
        next(read, "Pim packed bread"); // past the pay page's preview of the chapter
        String limit = read.getString(R.string.tomorrow_continue_read);
        for (int i = 0; i < 5 && !limit.equals(hint(read)); i++) {
            read.pageView.turnPage(com.cylerix.android.novel.read.entity.Direction.NEXT);
            TestHost.waitFor(() -> limit.equals(hint(read)));
        }
        until(() -> ReadUnlockTest.pay(read) != null && limit.equals(hint(read)), "no limit page: " + ReadBookTest.text(read));
        TestHost.tap(ReadUnlockTest.pay(read));
        until(() -> read.getString(R.string.today_unlock_over).equals(ShadowToast.getTextOfLatestToast()), "no limit toast");
        View vip = read.pageView.findViewById(R.id.ll_vip);
        TestHost.tap(vip); // without Google Play the plan can't be bought: the code's own message, and the chapter stays locked
        until(() -> read.getString(R.string.google_txt_pay_install).equals(ShadowToast.getTextOfLatestToast()), "no Play message");
        org.junit.Assert.assertNotNull(ReadUnlockTest.pay(read));
    }
}
