/*
 * Drives the home feed's Discover cards and checks which screen each link starts. The test finds a
 * card by its visible title through the DiscoverFeedTest helpers and climbs the view tree to the
 * card's type. It then drains the activity's queue of started intents, so the next intent it reads
 * belongs to the tap. It hands that intent to BookListTest.shows, which builds the target and
 * checks its texts.
 */
package app.home.card;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novel.book.booklist.view.BookListTest;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.home.LabelActivity;
import com.cylerix.android.novel.home.MainActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.TestHost;

/** Discover links: a card's "view all" opens the list of its books; on a tag card a tag opens the list of its books and "more" the tag groups. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverLinksTest {
    @BeforeClass
    public static void host() throws Exception {
        // The host server starts once per class, before the home activity is built, so the feed
        // has something to load from.
        TestHost.start();
    }

    /**
     * A label is often not the view that holds the listener, so this walks up to the nearest
     * ancestor that has one. If none exists, the walk reaches a parent that is not a View and the
     * cast throws.
     */
    static View clickable(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    @Test
    public void viewAllAndTagsOpenTheirLists() throws Exception {
        MainActivity main = DiscoverFeedTest.home();
        View root = main.getWindow().getDecorView();
        View card = DiscoverFeedTest.shown(root, "Editor's picks");
        while (!(card instanceof NovelScrollCard)) card = (View) card.getParent();
        // Empties the queue of intents started earlier, such as while the home screen was built,
        // so the read after the tap returns that tap's intent.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        TestHost.tap(card.findViewById(R.id.btnMore));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BookListActivity.class.getName(), next.getComponent().getClassName());
        BookListActivity list = (BookListActivity) BookListTest.shows(next, "Editor's picks", "Salt and Starlight", "The Lighthouse Ledger", "Signal from Tethys");
        // The list holds exactly the three books whose titles the line above checks.
        assertEquals(3, list.adapter.getBooks().size());

        TestHost.tap(clickable(DiscoverFeedTest.shown(root, "Romance")));
        View label = DiscoverFeedTest.shown(root, "Browse by tag");
        while (!(label instanceof LabelGroupCardView)) label = (View) label.getParent();
        while (shadowOf(main).getNextStartedActivity() != null) { }
        TestHost.tap(clickable(DiscoverFeedTest.find(label, "Slow Burn")));
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(BookListActivity.class.getName(), next.getComponent().getClassName());
        list = (BookListActivity) BookListTest.shows(next, "Slow Burn", "Salt and Starlight");
        // Only one book carries the "Slow Burn" tag, the title checked above.
        assertEquals(1, list.adapter.getBooks().size());
        TestHost.tap(label.findViewById(R.id.btnMore));
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(LabelActivity.class.getName(), next.getComponent().getClassName());
        BookListTest.shows(next, "Moods", "Slow Burn", "Worlds", "Detective");
    }
}
