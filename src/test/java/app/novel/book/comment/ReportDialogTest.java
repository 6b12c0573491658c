/*
 * Drives the comment screen against the test server started by TestHost. A plain host activity
 * starts CommentNewActivity through its Starter, and the test builds that screen from the recorded
 * intent. It waits for the first comment row, long-presses it and taps the third reason in the
 * dialog that opens. It then reads the server Store's private "reports" list by reflection and
 * checks that exactly one report arrived, with report type 3 and the id of the first loaded
 * comment.
 */
package app.novel.book.comment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.TestHost.until;

import android.view.ViewGroup;
import android.view.View;
import com.cylerix.android.novel.book.bookdetails.view.CommentNewActivity;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import start.TestHost;

/** A long press on a comment in the book's comment list opens ReportDialog; a reason sends /report/bookComment. */
@RunWith(RobolectricTestRunner.class)
public class ReportDialogTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    @Test
    public void reasonIsReported() throws Exception {
        BookInfo book = new BookInfo();
        book.book_id = 101;
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Robolectric does not launch the started activity; the test builds CommentNewActivity
        // itself from the intent recorded on the host's shadow, so it receives the book and the
        // other extras.
        CommentNewActivity.Starter.start(host, book, 9001L, "", "");
        CommentNewActivity c = Robolectric.buildActivity(CommentNewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // A one-element array lets the lambda assign the found row, since a lambda can only
        // capture effectively final locals.
        View[] row = {null};
        until(() -> (row[0] = c.findViewById(R.id.rv_comment).findViewById(R.id.rl_group)) != null);
        row[0].performLongClick();
        // The dialog's content frame holds the ReportDialog view as its first child; the cast
        // fails if anything else is placed there.
        ReportDialog r = (ReportDialog) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        TestHost.tap(r.reportOption3);
        java.lang.reflect.Field fr = com.cylerix.android.novel.server.Store.class.getDeclaredField("reports");
        fr.setAccessible(true);
        List<?> reports = (List<?>) fr.get(TestHost.start().store);
        // The report is sent asynchronously, so the list is polled until its single entry arrives
        // rather than read at once.
        until(() -> reports.size() == 1);
        assertEquals(3, ((com.google.gson.JsonObject) reports.get(0)).get("report_type").getAsInt());
        assertEquals(c.firstLevelBeans.get(0).comment_id, ((com.google.gson.JsonObject) reports.get(0)).get("comment_id").getAsString());
    }
}
