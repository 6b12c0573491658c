package com.cylerix.android.novel.read.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import com.cylerix.android.novel.free.R;
import com.google.gson.JsonObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import start.TestHost;

/** With today's free unlocks used up, a paid chapter shows the pay page; its ad unlock then answers with the daily-limit toast, and VIP without Play with the code's message. */
@RunWith(RobolectricTestRunner.class)
public class ReadPayTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void payPageShowsWhenFreeUnlocksRunOut() throws Exception {
        ReadBookTest.until(() -> app.ui.login.UserInfoHelper.INSTANCE.getUserId() > 0, "no guest session");
        java.lang.reflect.Field f = com.cylerix.android.novel.server.Store.class.getDeclaredField("users");
        f.setAccessible(true);
        JsonObject me = ((java.util.Map<Long, JsonObject>) f.get(TestHost.start().store)).get(app.ui.login.UserInfoHelper.INSTANCE.getUserId());
        me.addProperty("unlocks_day", System.currentTimeMillis() / 86_400_000L);
        me.addProperty("unlocks", 10);
        ReadActivity read = ReadBookTest.open(103, 2);
        ReadBookTest.until(() -> ReadUnlockTest.pay(read) != null && read.getString(R.string.tomorrow_continue_read).equals(
                ((android.widget.TextView) read.pageView.findViewById(R.id.tv_ad_hint)).getText().toString()), "no pay page: " + ReadBookTest.text(read));
        ReadUnlockTest.pay(read).performClick();
        ReadBookTest.until(() -> read.getString(R.string.today_unlock_over).equals(ShadowToast.getTextOfLatestToast()), "no limit toast");
        View vip = read.pageView.findViewById(R.id.ll_vip);
        vip.performClick(); // without Google Play the plan can't be bought: the code's own message, and the chapter stays locked
        ReadBookTest.until(() -> read.getString(R.string.google_txt_pay_install).equals(ShadowToast.getTextOfLatestToast()), "no Play message");
        org.junit.Assert.assertNotNull(ReadUnlockTest.pay(read));
    }
}
