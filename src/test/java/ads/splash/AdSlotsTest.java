package ads.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.novel.config.IntConstants;
import app.ui.login.UserInfoHelper;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.free.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import start.TestHost;

/**
 * Ad slots: the details page's bottom native slot shows an ad; offline, the interstitial and rewarded ads
 * fail back to their caller.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSlotsTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    static boolean showsAd(View v) {
        if (v instanceof TextView && "Ad".contentEquals(((TextView) v).getText()) && v.isShown()) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (showsAd(((ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    static NovelDetailsActivity details() throws Exception {
        TestHost.installProviders();
        assertTrue(TestHost.waitFor(UserInfoHelper.INSTANCE::hasToken));
        NovelDetailsActivity d = Robolectric.buildActivity(NovelDetailsActivity.class, new Intent().putExtra("book_id", 101L)).setup().get();
        assertTrue(TestHost.waitFor(() -> d.currentBook != null));
        return d;
    }

    @Test
    public void detailsNativeSlotShowsPlaceholder() throws Exception {
        NovelDetailsActivity d = details();
        View slot = d.findViewById(R.id.ad_small_native);
        assertTrue("no ad in the bottom slot", TestHost.waitFor(() -> showsAd(slot.findViewById(R.id.ll_native_ad))));
        assertEquals(View.GONE, slot.findViewById(R.id.ll_palace).getVisibility());
    }

    @Test
    public void fullScreenAdsFailBackOffline() throws Exception {
        NovelDetailsActivity d = details();
        List<String> heard = new ArrayList<>();
        AdShowHelper.AdCallback cb = new AdShowHelper.AdCallback() {
            public void onAdShown(AdShowHelper.AdType t) { heard.add("shown " + t); }
            public void onAdRewarded() { heard.add("rewarded"); }
            public void onAdClosed() { heard.add("closed"); }
            public void onAdSkipped() { heard.add("skipped"); }
            public void onAdFail() { heard.add("fail"); }
        };
        // Offline, on the config's other platform: the wheel's interstitial and rewarded ads both fail back
        // to the caller and the progress dialog closes.
        int platform = IntConstants.value;
        IntConstants.value = 1;
        shadowOf((ConnectivityManager) d.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AdShowHelper.INSTANCE.showInterAd(d, InterstitialPlacement.TURNTABLE_INTER, cb);
        AdShowHelper.INSTANCE.showRewardAd(d, RewardPlacement.TURNTABLE_REWARD, cb);
        TestHost.waitFor(() -> heard.size() >= 2);
        IntConstants.value = platform;
        assertEquals(List.of("fail", "fail"), heard);
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
