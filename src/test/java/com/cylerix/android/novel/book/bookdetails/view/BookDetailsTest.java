package com.cylerix.android.novel.book.bookdetails.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import app.util.AppHelper;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.TestHost;

/** Book details from openById: the header shows /book/info's name, and the add button puts the book on the server's shelf. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailsTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    static void await(BooleanSupplier ok) throws Exception {
        assertTrue(TestHost.waitFor(ok));
    }

    @Test
    public void showsNameAndAddsToShelf() throws Exception {
        await(() -> AppHelper.getSingleton().getUserManager().token != null && !AppHelper.getSingleton().getUserManager().token.isEmpty());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NovelDetailsActivity.openById(caller, 101L);
        Intent open = shadowOf(caller).getNextStartedActivity();
        NovelDetailsActivity a = Robolectric.buildActivity(NovelDetailsActivity.class, open).setup().get();
        await(() -> "The Lighthouse Ledger".contentEquals(a.tvBookName.getText()));
        long uid = AppHelper.getSingleton().getUserManager().getUserId();
        java.lang.reflect.Field f = com.cylerix.android.novel.server.Store.class.getDeclaredField("shelf");
        f.setAccessible(true);
        @SuppressWarnings("unchecked") Map<Long, Map<Long, Long>> shelf = (Map<Long, Map<Long, Long>>) f.get(TestHost.start().store);
        await(() -> a.chapterCache.get(101L) != null); // the add button waits for the chapters
        a.tvAdd.performClick();
        await(() -> shelf.getOrDefault(uid, Map.of()).containsKey(101L));
    }
}
