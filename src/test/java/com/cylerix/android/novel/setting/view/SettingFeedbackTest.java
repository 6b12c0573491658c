/*
 * Drives the feedback screens through the server that TestHost starts. The first test waits for
 * the guest login, then submits a short text and expects the refusal toast. It then sends a longer
 * text, waits for the screen to finish, and waits for the list screen to show that text. The
 * second test checks that the character counter follows edits anywhere in the text.
 */
package com.cylerix.android.novel.setting.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.TestHost.until;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.util.AppHelper;
import com.cylerix.android.novel.free.R;
import java.util.ArrayList;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import start.TestHost;

/** Feedback: a too-short text is refused, a clear one is sent, and the sent feedback is listed. */
@RunWith(RobolectricTestRunner.class)
public class SettingFeedbackTest {
    @BeforeClass
    public static void host() throws Exception {
        // TestHost.start creates the server only once per JVM and points the app's API host
        // property at it, so it has to run before any screen makes a request.
        TestHost.start();
    }

    @Test
    public void feedbackIsCheckedSentAndListed() throws Exception {
        // Submitting needs a user: until turns the main looper until the guest login has filled
        // the cached user info, and fails the test after 30 s.
        until(() -> AppHelper.getSingleton().getUserManager().getCachedUserInfo() != null, "guest login");
        FeedbackActivity fb = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText content = fb.findViewById(R.id.etContent);
        content.setText("too short");
        TestHost.tap(fb.findViewById(R.id.tv_submit));
        // Runs the posted main-thread work so the refusal toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(fb.getString(R.string.feedback_txt_describe_clearly), ShadowToast.getTextOfLatestToast());
        Thread.sleep(1100);
        content.setText("The reader skips chapter three.");
        TestHost.tap(fb.findViewById(R.id.tv_submit));
        // The activity finishes only after the send has returned; until keeps the looper turning
        // while the request runs on network threads.
        until(fb::isFinishing, "feedback sent");
        assertEquals(fb.getString(R.string.edit_toast_email_submit), ShadowToast.getTextOfLatestToast());

        // A repeated request within 15 s is answered from the app's own response cache (CacheInterceptor).
        long end = System.currentTimeMillis() + 15_500;
        // The result of waitFor is not checked because 15.5 s always passes within its 30 s limit,
        // so the list request below cannot be answered from the cache.
        TestHost.waitFor(() -> System.currentTimeMillis() > end);
        FeedbackListActivity list = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_feedback_lsit);
        until(() -> {
            // Each poll measures and lays out the list at a fixed 1080 by 2000 px, so rows that
            // arrived since the last poll are bound to views before findViewsWithText searches
            // them.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 2000);
            ArrayList<View> shown = new ArrayList<>();
            rv.findViewsWithText(shown, "The reader skips chapter three.", View.FIND_VIEWS_WITH_TEXT);
            return !shown.isEmpty();
        }, "feedback not listed");
    }

    @Test
    public void counterShowsTheTextLength() throws Exception {
        until(() -> AppHelper.getSingleton().getUserManager().getCachedUserInfo() != null, "guest login");
        FeedbackActivity fb = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText content = fb.findViewById(R.id.etContent);
        content.setText("The reader skips");
        // A word typed in the middle, then a letter deleted at the start: the counter follows the whole text.
        content.getText().insert(4, "new ");
        // Traced: "The reader skips" has 16 characters, and inserting "new " at index 4 makes 20.
        // Deleting the first character then leaves 19.
        assertEquals("20", ((TextView) fb.findViewById(R.id.tvQuestionNum)).getText().toString());
        content.getText().delete(0, 1);
        assertEquals("19", ((TextView) fb.findViewById(R.id.tvQuestionNum)).getText().toString());
    }
}
