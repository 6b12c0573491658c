/*
 * Opens book 102's catalog from its details page and checks that a tapped row reaches the reader
 * with the right position. It then checks the same thing again after the sort is reversed. Each
 * step waits on the asynchronously loaded list before tapping, and each reads the intent the tap
 * started.
 */
package com.cylerix.android.novel.book.bookdetails.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.TestHost.until;

import android.content.Intent;
import android.view.ViewGroup;
import app.util.AppHelper;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.read.view.ReadActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.TestHost;

/** The details page's contents row opens the catalog; it lists /free/book/chapters and a tapped chapter opens the reader there, also after the sort toggle. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    @Test
    public void listsChaptersAndOpensTapped() throws Exception {
        NovelDetailsActivity d = Robolectric.buildActivity(NovelDetailsActivity.class,
                new Intent().putExtra("book_id", 102L)).setup().get();
        // The contents row sits in NovelDetailsFragment, and the catalog is built from the
        // chapters loaded here, so the test waits for both.
        until(() -> d.chapterCache.get(102L) != null && !d.getSupportFragmentManager().getFragments().isEmpty());
        NovelDetailsFragment f = null;
        for (Object o : d.getSupportFragmentManager().getFragments()) if (o instanceof NovelDetailsFragment) f = (NovelDetailsFragment) o;
        TestHost.tap(f.lnChapter);
        Intent open = shadowOf(d).getNextStartedActivity();
        CatalogNewVersionActivity c = Robolectric.buildActivity(CatalogNewVersionActivity.class, open).setup().get();
        ViewGroup rv = c.findViewById(R.id.rv_chapter);
        // Book 102 has three chapters, so three rows mean the list is fully bound.
        until(() -> rv.getChildCount() == 3);
        assertEquals("Flour on the Floor", ((android.widget.TextView) rv.getChildAt(1).findViewById(R.id.tv_chapter)).getText().toString());
        TestHost.tap(rv.getChildAt(1).findViewById(R.id.ln_chapter));
        Intent read = shadowOf(c).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        // The second row is index 1, so the reader gets position 1 together with the full list of
        // 3 chapters.
        assertEquals(1, read.getIntExtra("extra_chapter_pos", -1));
        assertEquals(3, read.getParcelableArrayListExtra("extra_book_chapter_info").size());

        // The sort toggle lists the chapters newest first; a tapped row still opens its own chapter.
        TestHost.tap(c.findViewById(R.id.iv_right));
        // Newest first puts the last chapter in row 0.
        until(() -> "The Night Market".contentEquals(((android.widget.TextView) rv.getChildAt(0).findViewById(R.id.tv_chapter)).getText()));
        TestHost.tap(rv.getChildAt(0).findViewById(R.id.ln_chapter));
        // In the reversed list row 0 still maps back to its ascending index: with 3 chapters, row
        // 0 is 3 - 1 - 0 = 2.
        assertEquals(2, shadowOf(c).getNextStartedActivity().getIntExtra("extra_chapter_pos", -1));
    }
}
