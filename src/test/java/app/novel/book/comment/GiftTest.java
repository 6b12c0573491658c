/*
 * Opens the details page for book 101, taps its gift button and inspects the GiftDialog, found as
 * the first child of the latest dialog's content. After four gifts load, the test picks the second
 * and confirms. It then waits until the host Store's recorded gifts, read by reflection, hold one
 * for book 101 with that gift's id. Finally it waits for the success toast.
 */
package app.novel.book.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.TestHost.until;

import android.content.Intent;
import android.view.ViewGroup;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.free.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import start.TestHost;

/** The details page's gift button opens the gift dialog, which lists /gift/list; a picked gift is sent after a rewarded ad (/free/gift/reward). */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    @Test
    public void giftDialogListsGifts() throws Exception {
        NovelDetailsActivity d = Robolectric.buildActivity(NovelDetailsActivity.class,
                new Intent().putExtra("book_id", 101L)).setup().get();
        // The gift button is tapped only after the page has loaded currentBook.
        until(() -> d.currentBook != null);
        TestHost.tap(d.findViewById(R.id.iv_detail_gift));
        GiftDialog g = (GiftDialog) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // Waiting on the adapter count lets the recycler lay out all four rows before they are
        // counted below.
        until(() -> g.adapter.getItemCount() == 4);
        assertTrue("the details page shows through the sheet", TestHost.opaque(g.getChildAt(0)));
        assertEquals(4, g.recyclerView.getChildCount());

        // Picking the second gift and watching the rewarded ad (stand-in) sends it for this book.
        java.lang.reflect.Field f = com.cylerix.android.novel.server.Store.class.getDeclaredField("gifts");
        f.setAccessible(true);
        @SuppressWarnings("unchecked") java.util.List<com.google.gson.JsonObject> sent = (java.util.List<com.google.gson.JsonObject>) f.get(TestHost.start().store);
        // Selects the second row. The recorded gift must carry the id of g.gifts.get(1), which
        // ties the row index to the dialog's gift list.
        TestHost.tap(g.recyclerView.getChildAt(1).findViewById(R.id.ln_gift));
        TestHost.tap(g.findViewById(R.id.bt_comfirm));
        until(() -> sent.stream().anyMatch(x -> x.get("book_id").getAsLong() == 101L && x.get("gift_id").getAsLong() == g.gifts.get(1).getId()));
        until(() -> d.getString(R.string.gift_toast_successful).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }
}
