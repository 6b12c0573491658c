package app.home.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novel.book.booklist.view.BookListTest;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.home.LabelActivity;
import com.cylerix.android.novel.home.MainActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.TestHost;

/** Discover links: a card's "view all" opens the list of its books; on a tag card a tag opens the list of its books and "more" the tag groups. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverLinksTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    static View root;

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

    static TextView shown(String text) throws Exception {
        TextView[] t = new TextView[1];
        TestHost.waitFor(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 2400);
            return (t[0] = find(root, text)) != null && t[0].isShown();
        });
        assertNotNull(text + " not shown", t[0]);
        return t[0];
    }

    static View clickable(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    @Test
    public void viewAllAndTagsOpenTheirLists() throws Exception {
        TestHost.installProviders();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        root = main.getWindow().getDecorView();
        View card = shown("Editor's picks");
        while (!(card instanceof NovelScrollCard)) card = (View) card.getParent();
        while (shadowOf(main).getNextStartedActivity() != null) { }
        card.findViewById(R.id.btnMore).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BookListActivity.class.getName(), next.getComponent().getClassName());
        BookListActivity list = (BookListActivity) BookListTest.shows(next, "Editor's picks", "Salt and Starlight", "The Lighthouse Ledger", "Signal from Tethys");
        assertEquals(3, list.adapter.getBooks().size());

        clickable(shown("Romance")).performClick();
        View label = shown("Browse by tag");
        while (!(label instanceof LabelGroupCardView)) label = (View) label.getParent();
        while (shadowOf(main).getNextStartedActivity() != null) { }
        clickable(find(label, "Slow Burn")).performClick();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(BookListActivity.class.getName(), next.getComponent().getClassName());
        list = (BookListActivity) BookListTest.shows(next, "Slow Burn", "Salt and Starlight");
        assertEquals(1, list.adapter.getBooks().size());
        label.findViewById(R.id.btnMore).performClick();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(LabelActivity.class.getName(), next.getComponent().getClassName());
        BookListTest.shows(next, "Moods", "Slow Burn", "Worlds", "Detective");
    }
}
