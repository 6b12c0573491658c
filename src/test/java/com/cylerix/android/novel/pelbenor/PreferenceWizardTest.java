/*
 * Walks StepsActivity's three fragments, tagged "step-1" to "step-3", from picking a category to
 * the started PelbeNorResultActivity. It checks that every result book has the chosen category_id.
 * step() looks a fragment up by its tag. until() waits on a condition and takes a label naming
 * what is awaited.
 */
package com.cylerix.android.novel.pelbenor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static start.TestHost.until;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.pelbenor.click.PelbeNorStep1Fragment;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import java.util.HashSet;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.TestHost;

/** The three-step preference wizard; the results are searched with the chosen category. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceWizardTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    static Fragment step(StepsActivity a, int n) {
        // Returns null while step n hasn't been added yet.
        return a.getSupportFragmentManager().findFragmentByTag("step-" + n);
    }

    @Test
    public void categoryChosenInStepOneFiltersTheResults() throws Exception {
        StepsActivity a = Robolectric.buildActivity(StepsActivity.class).setup().get();
        PelbeNorStep1Fragment s1 = (PelbeNorStep1Fragment) step(a, 1);
        until(() -> s1.adapter.getItemCount() > 0, "categories");
        RecyclerView rows = s1.requireView().findViewById(R.id.rv);
        until(() -> rows.getChildCount() > 0, "category rows");
        TestHost.tap(rows.getChildAt(0));
        // Snapshot of the adapter's selection after one tap, which must hold exactly one id.
        HashSet<Integer> chosen = new HashSet<>(s1.adapter.selectedIds);
        assertEquals(1, chosen.size());
        for (int n = 1; n <= 3; n++) {
            // k is an effectively final copy of n, so the lambda can capture it.
            int k = n;
            // Each step's fragment and view must exist before its tvNext is tapped. Step 2 also
            // needs a tag chosen first.
            until(() -> step(a, k) != null && step(a, k).getView() != null, "step " + n);
            if (n == 2) { // step 2 goes on once a tag is chosen
                RecyclerView groups = step(a, 2).requireView().findViewById(R.id.rv);
                until(() -> groups.findViewById(R.id.tv_label) != null, "tags");
                // findViewById on the groups list returns the first tv_label in its tree, so the
                // first tag is the one tapped.
                TestHost.tap(groups.findViewById(R.id.tv_label));
            }
            TestHost.tap(step(a, n).requireView().findViewById(R.id.tvNext));
        }
        // Step 3's tvNext must start the results screen.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PelbeNorResultActivity.class.getName(), next.getComponent().getClassName());
        PelbeNorResultActivity r = Robolectric.buildActivity(PelbeNorResultActivity.class, next).setup().get();
        until(() -> r.bookAdapter.getBooks().size() > 0, "results");
        for (BookInfo b : r.bookAdapter.getBooks()) assertTrue(chosen.contains(b.category_id));
    }
}
