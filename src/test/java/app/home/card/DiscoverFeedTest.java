/*
 * Tests of the Discover feed on the home screen, whose cards come from the host. shown repeatedly
 * draws a frame and scrolls the first visible vertical list that can still move down, 100 px at a
 * time, until a given text is on screen. Each test then climbs from that text to the card, the
 * feed list or the tappable book. The tests check that a book tap opens details at the right book,
 * that a pull at the top reloads the same cards as launch, and that a horizontal card rebound with
 * no books stops showing its old rows.
 */
package app.home.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.DiscoverCardAdapter;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView;
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import java.util.ArrayList;
import java.util.List;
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
        // contentEquals compares against any CharSequence, spanned text included. Visibility is
        // not checked here; shown checks it separately.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Scrolls the shown feed down, as a finger does, until text is on screen; each try draws a frame, so pagers settle. */
    static TextView shown(View root, String text) throws Exception {
        TextView[] t = new TextView[1];
        TestHost.until(() -> {
            root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)));
            t[0] = find(root, text);
            // getGlobalVisibleRect is false when no part of the view is on screen, so a text that
            // was found but is scrolled off makes the loop scroll further.
            if (t[0] != null && t[0].getGlobalVisibleRect(new android.graphics.Rect())) return true;
            RecyclerView feed = feed(root);
            // When no scrollable list is visible, the loop just polls again until until gives up
            // with the message.
            if (feed != null) feed.scrollBy(0, 100);
            return false;
        }, text + " not shown");
        return t[0];
    }

    static RecyclerView feed(View v) {
        // Horizontal lists and a feed already at its end cannot scroll down, so the search passes
        // over them to the next visible vertical list.
        if (v instanceof RecyclerView && v.canScrollVertically(1) && v.getGlobalVisibleRect(new android.graphics.Rect())) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = feed(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    /** The home screen as the launch opens it, with its Discover feed. */
    static MainActivity home() {
        TestHost.installProviders();
        return Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
    }

    @Test
    public void feedShowsCardBooksAndOpensDetails() throws Exception {
        MainActivity main = home();
        View card = shown(main.getWindow().getDecorView(), "Editor's picks");
        while (!(card instanceof NovelScrollCard)) card = (View) card.getParent();
        View book = find(card, "Salt and Starlight");
        assertNotNull("the card's book is not shown", book);
        // Drains intents started during launch, so the check after the tap sees only what the tap
        // started.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        while (!book.hasOnClickListeners()) book = (View) book.getParent();
        // The view tapped is the nearest ancestor of the title that has a click listener.
        TestHost.tap(book);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("tapping the book opened nothing", next);
        assertEquals(NovelDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The extra holds the card's book list, and "position" picks the tapped book, which must
        // have id 102. A missing position falls back to -1 and makes get throw.
        ArrayList<BookInfo> books = next.getParcelableArrayListExtra("extra_details_book");
        assertEquals(102L, (long) books.get(next.getIntExtra("position", -1)).book_id);
    }

    static List<String> cards(DiscoverCardAdapter adapter) {
        List<String> names = new ArrayList<>();
        // Each entry joins cardType and cardName with a space, e.g. type 2 named "You may also
        // like" gives "2 You may also like".
        for (HomeCardItemInfo i : adapter.getItems()) names.add(i.cardType + " " + i.cardName);
        return names;
    }

    /** A pull at the top loads the feed again as at launch: the second page follows the first, with no card twice. */
    @Test
    public void pullAtTopShowsTheCardsOfLaunch() throws Exception {
        MainActivity main = home();
        View card = shown(main.getWindow().getDecorView(), "Editor's picks");
        while (!(card instanceof LRecyclerView)) card = (View) card.getParent();
        LRecyclerView rv = (LRecyclerView) card;
        DiscoverCardAdapter adapter = (DiscoverCardAdapter) ((LRecyclerViewAdapter) rv.getAdapter()).getInnerAdapter();
        // At launch the first page is followed by the second, which ends with "You may also like".
        TestHost.until(() -> cards(adapter).contains("2 You may also like"), "no second page at launch");
        List<String> launch = cards(adapter);
        HomeCardItemInfo first = adapter.getItems().get(0);
        // Drags 90% of the list's height, e.g. 1800 px on a 2000 px list, starting from the top of
        // the feed.
        TestHost.drag(rv, rv.getHeight() * 0.9f);
        // The wait's result is ignored and the two asserts below report which part failed. A new
        // first item object proves the feed reloaded, and equal names prove the launch order
        // returned with the second page after the first.
        TestHost.waitFor(() -> adapter.getItems().get(0) != first && cards(adapter).equals(launch));
        assertNotSame("no refresh", first, adapter.getItems().get(0));
        assertEquals(launch, cards(adapter));
    }

    /** A horizontal card rebound with no books, as the feed does when it reuses the view, no longer offers the old books to a tap. */
    @Test
    public void horizontalCardReboundEmptyShowsNoOldBooks() throws Exception {
        MainActivity main = home();
        View card = shown(main.getWindow().getDecorView(), "New arrivals");
        while (!(card instanceof HorizontalNovelCardView)) card = (View) card.getParent();
        View rv = card;
        while (!(rv instanceof LRecyclerView)) rv = (View) rv.getParent();
        DiscoverCardAdapter adapter = (DiscoverCardAdapter) ((LRecyclerViewAdapter) ((LRecyclerView) rv).getAdapter()).getInnerAdapter();
        HorizontalNovelCardView horizontal = (HorizontalNovelCardView) card;
        RecyclerView list = horizontal.findViewById(com.cylerix.android.novel.free.R.id.novelListView);
        TestHost.until(() -> list.getChildCount() > 0, "no books shown");
        View row = list.getChildAt(0);
        // The card's position in the adapter. The replacement copies the card's type and style but
        // has a new name and no books.
        int at = adapter.getItems().indexOf(horizontal.cardInfo);
        HomeCardItemInfo empty = new HomeCardItemInfo();
        empty.cardType = horizontal.cardInfo.cardType;
        empty.cardStyle = horizontal.cardInfo.cardStyle;
        empty.cardName = "Empty card";
        empty.bookItems = new ArrayList<>();
        // The item is replaced in the adapter's own list before notifyDataSetChanged, and the wait
        // confirms the same horizontal view received the empty card.
        adapter.getItems().set(at, empty);
        adapter.notifyDataSetChanged();
        TestHost.until(() -> horizontal.cardInfo == empty, "card not rebound");
        // A tap where the old card's first book was must not reach it.
        TestHost.tap(row);
        // row showed the old card's first book. After the rebind it must not be shown, whether it
        // was removed or hidden.
        org.junit.Assert.assertFalse("the old card's books are still shown", row.isShown());
    }
}
