/*
 * Opens the reader for book 101 once a login token exists and puts the reader's ad page on its
 * screen. It then taps the page's ad area and checks the outcome. The test waits for the stored
 * ad-free end time to move at least thirty minutes past the tap. It then checks that the user
 * helper reports an ad-free period and stops asking for ads.
 */
package com.cylerix.android.novel.read.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.TestHost.until;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.account.vipview.MeTest;
import app.ui.login.UserInfoHelper;
import app.novel.config.MmkvUtil;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.TestHost;

/** Ad-free time: the reader's ad page offers a rewarded ad; watching it (ad stand-in) grants the ad-free minutes. */
@RunWith(RobolectricTestRunner.class)
public class FreeAdTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    @Test
    public void rewardedAdGrantsAdFreeTime() throws Exception {
        TestHost.installProviders();
        // The reader needs a token; without one it sends the user to log in and finishes.
        until(() -> UserInfoHelper.INSTANCE.hasToken());
        BookInfo book = new BookInfo();
        book.book_id = 101;
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class).putExtra("extra_book_info", book);
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, i).setup().get();
        // The ad page the reader's page adapter inflates between chapters, on the reader's screen.
        View item = LayoutInflater.from(reader).inflate(R.layout.item_read_ad, null);
        reader.addContentView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ReadAdView page = (ReadAdView) item.findViewById(R.id.view_read_ad);
        // Ads must be due before the tap, so the final false shows the reward changed it.
        assertTrue(UserInfoHelper.INSTANCE.shouldShowAd(true));
        long before = System.currentTimeMillis();
        TestHost.tap(page.seeAdLayout);
        // The end time is compared with the time taken just before the tap, so it must grant at
        // least 1,800,000 ms. For example, a tap at 1,000 ms needs a saved end time of 1,801,000
        // or more.
        until(() -> MmkvUtil.getLong("save_no_read_ad_end_time", 0L) >= before + 30 * 60 * 1000L);
        assertTrue(UserInfoHelper.INSTANCE.isNoReadAdPeriod());
        assertFalse(UserInfoHelper.INSTANCE.shouldShowAd(true));
    }
}
