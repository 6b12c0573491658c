package com.cylerix.android.novel.read.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.TestHost.until;

import android.content.Intent;
import android.view.View;
import com.cylerix.android.novel.free.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.TestHost;

/** Chapter 3 of seed book 104 is paid: the pay page's ad unlock opens its whole text; past it the end-of-book screen opens. */
@RunWith(RobolectricTestRunner.class)
public class ReadUnlockTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    static View pay(ReadActivity read) {
        View v = read.pageView.findViewById(R.id.ll_pay_ad);
        return v != null && v.isShown() ? v : null;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void payPageUnlocksThenBookEnds() throws Exception {
        ReadActivity read = ReadBookTest.open(104, 2);
        until(() -> pay(read) != null && read.pageView.getBookRemainUnlockInfo() != null, "no pay page");
        TestHost.tap(pay(read)); // the ad stand-in rewards, and the chapter is bought with a free unlock
        until(() -> ReadBookTest.text(read).contains("coffee stain on step four"), "not unlocked: " + ReadBookTest.text(read));

        Thread.sleep(1100); // the end of the book ignores a tap within a second of the last one
        Intent end = null;
        for (int i = 0; i < 5 && end == null; i++) {
            read.pageView.turnPage(com.cylerix.android.novel.read.entity.Direction.NEXT);
            until(() -> true, "");
            end = shadowOf(read).getNextStartedActivity();
        }
        assertNotNull("end of book did not open", end);
        assertEquals(TransitionActivity.class.getName(), end.getComponent().getClassName());
        // The free unlock was counted for this user on the server.
        java.lang.reflect.Field f = com.cylerix.android.novel.server.Store.class.getDeclaredField("users");
        f.setAccessible(true);
        com.google.gson.JsonObject me = ((java.util.Map<Long, com.google.gson.JsonObject>) f.get(TestHost.start().store)).get(app.ui.login.UserInfoHelper.INSTANCE.getUserId());
        assertTrue(me.get("unlocks_unreported").getAsInt() >= 1);
        TransitionActivity t = org.robolectric.Robolectric.buildActivity(TransitionActivity.class, end).setup().get();
        assertEquals(t.getString(R.string.book_txt_ongoing), ((android.widget.TextView) t.findViewById(R.id.tv_status)).getText().toString());
    }
}
