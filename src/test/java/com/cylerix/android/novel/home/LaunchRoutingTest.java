/*
 * Routing tests that start MainActivity or SplashActivity with crafted intents, or call
 * onNewIntent on a live MainActivity, then read back which activity was started and with which
 * extras. The helpers keep one order: wait for a login token, install providers, make the ad-id
 * service unbindable, then build the activity. Routes that pass through the splash first drain the
 * queue of started activities, so the MainActivity intent they find is the one the splash sent.
 * Some tests set the user type or the clipboard first, because the start reads them.
 */
package com.cylerix.android.novel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.TestHost.opened;
import static start.TestHost.waitFor;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.util.Base64;
import android.widget.TextView;

import app.novel.config.PrefStore;
import app.novel.config.UserType;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.book.booklist.view.NewBookListActivity;
import com.cylerix.android.novel.common.view.DeeplinkActivity;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.pelbenor.HotTagsActivity;
import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import start.TestHost;

/** Launch routing: pushes, shortcuts, local actions, clipboard, dynamic and H5 links reach details or the reader through SplashActivity and MainActivity.parseIntent; the deeplink screen recommends its book. */
@RunWith(RobolectricTestRunner.class)
public class LaunchRoutingTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static MainActivity open(Intent intent) throws Exception {
        // Fails at once, instead of building the screen without a token, when waitFor gives up.
        assertTrue(waitFor(app.ui.login.UserInfoHelper.INSTANCE::hasToken));
        TestHost.installProviders();
        // A phone without Google's ad-id service: the Facebook deferred-link lookup answers "no link" at once.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // setup() runs create, start and resume, so any routing done in those has already happened
        // when this returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The launch goes through SplashActivity, which hands it to MainActivity as the app does. */
    static MainActivity throughSplash(Intent launch) throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The intent the splash started for MainActivity is replayed as MainActivity's own launch
        // intent.
        return open(opened(splash, MainActivity.class));
    }

    static void assertReader(Intent read, long book, int chapter) {
        assertEquals(book, read.getLongExtra("extra_book_id", 0));
        // A default of -9 lets a missing chapter extra fail distinctly from a real position 0.
        assertEquals(chapter, read.getIntExtra("extra_chapter_pos", -9));
    }

    @Test
    public void pushShortcutsAndLocalActions() throws Exception {
        // A push tapped in the tray: its data rides on the launch intent's extras.
        MainActivity main = throughSplash(new Intent(app(), SplashActivity.class)
                .putExtra("redirect_type", "1").putExtra("redirect_page", "1001").putExtra("param_1", "102"));
        // The push's param_1 "102" arrives as book id 102 on the details screen.
        assertEquals(102L, opened(main, NovelDetailsActivity.class).getLongExtra("book_id", 0));
        // The three shortcuts the home screen set up; the tags one opens the tags screen.
        List<ShortcutInfo> shortcuts = app().getSystemService(ShortcutManager.class).getDynamicShortcuts();
        // Only the shortcut with id "id3" is used below; the count checks that all three exist.
        assertEquals(3, shortcuts.size());
        main = throughSplash(shortcuts.stream().filter(s -> s.getId().equals("id3")).findFirst().get().getIntent());
        opened(main, HotTagsActivity.class);
        // Local notification actions.
        main.onNewIntent(new Intent("LOCAL_NEXT_CHAPTER_ACTION").putExtra("LOCAL_NEXT_CHAPTER_MAIN_EXTRAS_BOOK_ID", 101L)
                .putExtra("LOCAL_NEXT_CHAPTER_MAIN_EXTRAS_CHAPTER_POS", 3));
        assertReader(opened(main, ReadActivity.class), 101, 3);
        // This action carries only a book id, so only the book is checked.
        main.onNewIntent(new Intent("LOCAL_COOL_TANKUANG_ACTION").putExtra("LOCAL_COOL_TANKUANG_MAIN_EXTRAS_BOOK_ID", 104L));
        assertEquals(104L, opened(main, ReadActivity.class).getLongExtra("extra_book_id", 0));
        main.onNewIntent(new Intent("LOCAL_NEW_BOOK_ACTION"));
        opened(main, NewBookListActivity.class);
    }

    @Test
    public void clipboardLandingLinkOpensReader() throws Exception {
        // The args parameter holds this JSON Base64-encoded with no line breaks. Chapter 3 in it
        // is expected to reach the reader as position 2, one lower.
        String args = Base64.encodeToString("{\"type\":\"bookRead\",\"pageId\":7,\"bookId\":101,\"chapter\":3}".getBytes("utf-8"), Base64.NO_WRAP);
        ClipboardManager clip = app().getSystemService(ClipboardManager.class);
        clip.setPrimaryClip(ClipData.newPlainText("", "https://land.example/p?args=" + args));
        // The intent names no book, so the route comes from the clipboard alone.
        MainActivity main = open(new Intent(app(), MainActivity.class));
        assertReader(opened(main, ReadActivity.class), 101, 2);
        // Passes if the clipboard was cleared or now holds text without this args value.
        assertTrue(!clip.hasPrimaryClip() || !String.valueOf(clip.getPrimaryClip().getItemAt(0).getText()).contains(args));
    }

    @Test
    public void dynamicLinkOpensReaderAtChapter() throws Exception {
        // The target URL sits, URL-encoded, in the link query parameter. Its chapterId 4 is
        // expected at the reader as position 3.
        Uri link = Uri.parse("https://novel.page.link/").buildUpon()
                .appendQueryParameter("link", "https://novel.example/b?bookId=103&chapterId=4").build();
        MainActivity main = open(new Intent(Intent.ACTION_VIEW, link, app(), MainActivity.class));
        assertReader(opened(main, ReadActivity.class), 103, 3);
    }

    @Test
    public void h5DeepLinkOpensDetailsAndNewUserGetsTheNewUserBook() throws Exception {
        // Starting from NORMAL makes the switch to H5 after the link visible.
        PrefStore.getInstance().setUserType(UserType.NORMAL);
        Uri h5 = Uri.parse("novelfree://open").buildUpon()
                .appendQueryParameter("p", "{\"action\":\"bookDetail\",\"data\":105}").build();
        MainActivity main = open(new Intent(Intent.ACTION_VIEW, h5, app(), MainActivity.class));
        assertEquals(105L, opened(main, NovelDetailsActivity.class).getLongExtra("book_id", 0));
        assertEquals(UserType.H5, PrefStore.getInstance().getUserType());
        // A plain start of a normal user: the server's new-user book (jump_type 1) opens its details.
        PrefStore.getInstance().setUserType(UserType.NORMAL);
        main = open(new Intent(app(), MainActivity.class));
        // This route passes a list of books under extra_details_book instead of a book_id.
        List<BookInfo> books = opened(main, NovelDetailsActivity.class).getParcelableArrayListExtra("extra_details_book");
        assertTrue(books.get(0).book_name.length() > 0);
        assertTrue(PrefStore.getInstance().savedBookNewUser);
    }

    @Test
    public void deeplinkActivityRecommendsTheBook() throws Exception {
        Activity deeplink = Robolectric.buildActivity(DeeplinkActivity.class,
                new Intent(app(), DeeplinkActivity.class).putExtra("book_id", 101L)).setup().get();
        // The dialog is not there right after setup, so the test polls for it.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        // The dialog names book 101; its read button opens that book and closes the screen.
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        assertEquals("The Lighthouse Ledger", title.getText().toString());
        TestHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_read));
        assertEquals(101L, opened(deeplink, NovelDetailsActivity.class).getLongExtra("book_id", 0));
        assertTrue(deeplink.isFinishing());
    }

    @Test
    public void deeplinkActivityClosesWhenTheBookCannotBeHad() throws Exception {
        // Started with no book id: the server refuses book 0, so no dialog comes and the screen closes.
        Activity deeplink = Robolectric.buildActivity(DeeplinkActivity.class,
                new Intent(app(), DeeplinkActivity.class)).setup().get();
        // If waitFor gives up, the message names the screen that stayed open.
        assertTrue("deeplink screen left open", waitFor(deeplink::isFinishing));
    }
}
