package com.cylerix.android.novel.book.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsFragment;
import com.cylerix.android.novel.free.R;
import java.io.File;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import start.TestHost;

/** The details page's report link opens the copyright report; a picked image is attached, and the filled form submits. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    @Test
    public void reportFormAttachesAndSubmits() throws Exception {
        NovelDetailsActivity d = Robolectric.buildActivity(NovelDetailsActivity.class, new Intent().putExtra("book_id", 101L)).setup().get();
        TestHost.waitFor(() -> !d.getSupportFragmentManager().getFragments().isEmpty());
        NovelDetailsFragment f = null;
        // If several NovelDetailsFragments are present the last one wins; frag is an effectively
        // final copy so that lambdas can use it.
        for (Object o : d.getSupportFragmentManager().getFragments()) if (o instanceof NovelDetailsFragment) f = (NovelDetailsFragment) o;
        NovelDetailsFragment frag = f;
        // The report text becomes a Spanned only once its link is set, and the span lookup below
        // needs that.
        TestHost.waitFor(() -> frag.tvReport.getText() instanceof Spanned);
        Spanned text = (Spanned) frag.tvReport.getText();
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        // The tap targets exactly the text the first ClickableSpan covers, found from its start
        // and end offsets.
        TestHost.tapText(frag.tvReport, text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        Intent open = shadowOf(d).getNextStartedActivity();
        ReportActivity r = Robolectric.buildActivity(ReportActivity.class, open).setup().get();
        RecyclerView rv = r.findViewById(R.id.rv);
        TestHost.waitFor(() -> rv.getChildCount() > 0);
        int before = rv.getAdapter().getItemCount();
        // The last shown row's ivContent starts the picker, and its result is delivered back
        // through receiveResult.
        TestHost.tap(rv.getChildAt(rv.getChildCount() - 1).findViewById(R.id.ivContent));
        Intent pick = shadowOf(r).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // An empty temp file whose file Uri serves as the picked data; the list must grow by
        // exactly one item.
        File img = File.createTempFile("art", ".jpg");
        shadowOf(r).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        assertEquals(before + 1, rv.getAdapter().getItemCount());

        assertFalse(r.findViewById(R.id.tvSubmit).isEnabled()); // an empty form
        // Text colour of the disabled button, compared with the enabled colour further down.
        int off = ((android.widget.TextView) r.findViewById(R.id.tvSubmit)).getCurrentTextColor();
        ((EditText) r.findViewById(R.id.etUrl)).setText("https://a.b/c");
        assertFalse(r.findViewById(R.id.tvSubmit).isEnabled()); // name, signature and e-mail still empty
        // The same text fills the name, signature and e-mail fields.
        for (int id : new int[] {R.id.etPersonName, R.id.etSign, R.id.etEmail}) ((EditText) r.findViewById(id)).setText("a@b.c");
        assertTrue(r.findViewById(R.id.tvSubmit).isEnabled());
        int on = ((android.widget.TextView) r.findViewById(R.id.tvSubmit)).getCurrentTextColor();
        assertTrue("Submit looks the same on and off", off != on && on == r.getColor(R.color.c5)); // the accent of an action that can be used
        TestHost.tap(r.findViewById(R.id.tvSubmit));
        TestHost.waitFor(r::isFinishing);
        assertEquals(r.getString(R.string.report_send), ShadowToast.getTextOfLatestToast());
    }
}
