package com.cylerix.android.novel.book.booksearch.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.SearchResultLocalInfo;
import java.util.function.BooleanSupplier;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import start.TestHost;

/** Search: hot-word hint, a full search by an author's name, the author row, recent searches kept and cleared. */
@RunWith(RobolectricTestRunner.class)
public class BookSearchTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    static void waitFor(String what, BooleanSupplier ok) throws Exception {
        assertTrue(what, TestHost.waitFor(ok));
    }

    @Test
    public void searchAuthorKeepAndClearRecent() throws Exception {
        ActivityController<BookSearchActivity> c = Robolectric.buildActivity(BookSearchActivity.class,
                new Intent().setClassName("com.cylerix.android.novel.free", BookSearchActivity.class.getName())).setup();
        BookSearchActivity a = c.get();
        EditText mEt = a.findViewById(R.id.mEt);
        View results = a.findViewById(R.id.resultRecyclerView);
        ViewGroup recent = a.findViewById(R.id.recentFlowLayout);
        waitFor("hot word hint", () -> mEt.getHint() != null && mEt.getHint().length() > 0);
        mEt.setText("Mara Quill");
        mEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("search results", () -> a.resultAdapter.getItemCount() > 0 && results.getVisibility() == View.VISIBLE);
        SearchResultLocalInfo first = (SearchResultLocalInfo) a.resultAdapter.getItems().get(0);
        assertEquals("Mara Quill", first.authorLocalInfoTemp.pen_name);
        // The author row opens the author's books.
        RecyclerView.ViewHolder vh = a.resultAdapter.onCreateViewHolder(new FrameLayout(a), a.resultAdapter.getItemViewType(0));
        a.resultAdapter.onBindViewHolder(vh, 0);
        vh.itemView.findViewById(R.id.lyAuthorHead).performClick();
        assertEquals(BookSearchAuthorActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The word is kept in the recent list and saved on pause; the clear button empties it.
        assertEquals(1, recent.getChildCount());
        c.pause();
        assertTrue(app.util2.SharedPrefsHelper.getInstance(a).prefs.getString("SAVE_RECENT_SEARCH_WORD", "").contains("Mara Quill"));
        a.findViewById(R.id.flClearRecent).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.localRecentSearchLayout).getVisibility());
        assertTrue(a.recentSearches.isEmpty());
    }
}
