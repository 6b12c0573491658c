package app.home.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import java.util.ArrayList;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.TestHost;

/** The discover tab shows the cards of /index/cardPage; tapping a book opens its details. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFeedTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    static TextView find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void feedShowsCardBooksAndOpensDetails() throws Exception {
        TestHost.installProviders();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        View discover = main.pagerAdapter.fragments.get(1).requireView().findViewById(R.id.discoverViewPager);
        View decor = main.getWindow().getDecorView();
        int w = 480, h = 2000;
        TextView card = null, book = null;
        for (long end = System.currentTimeMillis() + 20_000; card == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
            card = find(discover, "Editor's picks");
        }
        View scrollCard = card;
        while (scrollCard != null && !(scrollCard instanceof NovelScrollCard)) scrollCard = (View) scrollCard.getParent();
        if (scrollCard != null) book = find(scrollCard, "Salt and Starlight");
        assertNotNull("the card from /index/cardPage is not shown", card);
        assertNotNull("the card's book is not shown", book);
        while (shadowOf(main).getNextStartedActivity() != null) { }
        View tap = book;
        while (!tap.hasOnClickListeners()) tap = (View) tap.getParent();
        tap.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("tapping the book opened nothing", next);
        assertEquals(NovelDetailsActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<BookInfo> books = next.getParcelableArrayListExtra("extra_details_book");
        assertEquals(102L, (long) books.get(next.getIntExtra("position", -1)).book_id);
    }
}
