package app.novel.book.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.free.R;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import start.TestHost;

/** The details page's gift button opens the gift dialog, which lists /gift/list. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    static void await(BooleanSupplier ok) throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        while (!ok.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(ok.getAsBoolean());
    }

    @Test
    public void giftDialogListsGifts() throws Exception {
        NovelDetailsActivity d = Robolectric.buildActivity(NovelDetailsActivity.class,
                new Intent().putExtra("book_id", 101L)).setup().get();
        await(() -> d.currentBook != null);
        d.findViewById(R.id.iv_detail_gift).performClick();
        GiftDialog g = (GiftDialog) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        await(() -> g.adapter.getItemCount() == 4);
        assertEquals(4, g.recyclerView.getChildCount());
    }
}
