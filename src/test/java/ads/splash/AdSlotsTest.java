/*
 * Robolectric test that starts the shared TestHost once and waits for a login token. It then opens
 * the novel details screen for book 101 and checks that the bottom native ad slot shows a visible
 * "Ad" label while the ll_palace view is gone. Each wait goes through TestHost.waitFor, and its
 * result is asserted, so a false result fails the test.
 */
package ads.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.ui.login.UserInfoHelper;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.free.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.TestHost;

/** Ad slots: the details page's bottom native slot shows an ad. */
@RunWith(RobolectricTestRunner.class)
public class AdSlotsTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    /**
     * Searches the view tree depth first for a shown TextView whose text is exactly "Ad". isShown
     * also requires every ancestor to be visible.
     */
    static boolean showsAd(View v) {
        if (v instanceof TextView && "Ad".contentEquals(((TextView) v).getText()) && v.isShown()) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (showsAd(((ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    @Test
    public void detailsNativeSlotShowsPlaceholder() throws Exception {
        TestHost.installProviders();
        assertTrue(TestHost.waitFor(UserInfoHelper.INSTANCE::hasToken));
        NovelDetailsActivity d = Robolectric.buildActivity(NovelDetailsActivity.class, new Intent().putExtra("book_id", 101L)).setup().get();
        assertTrue(TestHost.waitFor(() -> d.currentBook != null));
        View slot = d.findViewById(R.id.ad_small_native);
        assertTrue("no ad in the bottom slot", TestHost.waitFor(() -> showsAd(slot.findViewById(R.id.ll_native_ad))));
        assertEquals(View.GONE, slot.findViewById(R.id.ll_palace).getVisibility());
    }
}
