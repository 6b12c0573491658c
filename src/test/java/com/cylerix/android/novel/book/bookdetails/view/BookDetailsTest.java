package com.cylerix.android.novel.book.bookdetails.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.TestHost.until;

import android.app.Activity;
import android.content.Intent;
import app.util.AppHelper;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.TestHost;

/** Book details from openById: the header shows /book/info's name, the comments block the book's comments, the author row its avatar and works count, and the add button puts the book on the server's shelf. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailsTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    @Test
    public void showsNameAndAddsToShelf() throws Exception {
        until(() -> AppHelper.getSingleton().getUserManager().token != null && !AppHelper.getSingleton().getUserManager().token.isEmpty());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NovelDetailsActivity.openById(caller, 101L);
        Intent open = shadowOf(caller).getNextStartedActivity();
        NovelDetailsActivity a = Robolectric.buildActivity(NovelDetailsActivity.class, open).setup().get();
        until(() -> "The Lighthouse Ledger".contentEquals(a.tvBookName.getText()));
        // The server's config shows comments to this version: the block lists the seed comment.
        NovelDetailsFragment details = (NovelDetailsFragment) a.getSupportFragmentManager().getFragments().stream().filter(x -> x instanceof NovelDetailsFragment).findFirst().get();
        // The author (no year rank, so no top-author badge) still shows the avatar and the works count.
        assertTrue(details.ivUser.isShown() && details.tvAuthorNum.isShown() && !details.llTopAuthor.isShown());
        org.junit.Assert.assertEquals("2 works", details.tvAuthorNum.getText().toString());
        until(() -> details.rvReviews.getVisibility() == android.view.View.VISIBLE && details.reviews.stream().anyMatch(c -> c.content.startsWith("Read it in one night")));
        long uid = AppHelper.getSingleton().getUserManager().getUserId();
        java.lang.reflect.Field f = com.cylerix.android.novel.server.Store.class.getDeclaredField("shelf");
        f.setAccessible(true);
        @SuppressWarnings("unchecked") Map<Long, Map<Long, Long>> shelf = (Map<Long, Map<Long, Long>>) f.get(TestHost.start().store);
        until(() -> a.chapterCache.get(101L) != null); // the add button waits for the chapters
        TestHost.tap(a.tvAdd);
        until(() -> shelf.getOrDefault(uid, Map.of()).containsKey(101L));
    }
}
