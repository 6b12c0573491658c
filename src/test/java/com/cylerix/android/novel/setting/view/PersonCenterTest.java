/*
 * Checks the current user's centre and another user's against the local server. The own-centre
 * test first writes a review through CommentApi, then expects it both in the centre's preview and
 * in the full list, which opens under the comment_me title. The other-user test opens user 9003
 * and follows the books row and the comments row, the latter under comment_other. The last test
 * compares the VIP badge for 9001 and 9002. The helpers read row texts from lists and turn each
 * recorded start intent into a running activity.
 */
package com.cylerix.android.novel.setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.TestHost.until;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.novel.core.comment.CommentApi;
import app.ui.callback.Callback2;
import app.ui.login.UserInfoHelper;
import com.cylerix.android.novel.book.bookdetails.view.BookPersonCenterActivity;
import com.cylerix.android.novel.free.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.TestHost;

/** Person centres: own (name, reviews, all my comments), another user's (name, books, comments, VIP badge). */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    /** The texts of the views with this id inside the list's rows. */
    static List<String> texts(View list, int id) {
        // Only the list's direct children are examined, each searched by id; rows lacking the view
        // are skipped, so the size counts rows that have it. Rows not attached are not seen.
        List<String> out = new ArrayList<>();
        ViewGroup g = (ViewGroup) list;
        for (int i = 0; i < g.getChildCount(); i++) {
            TextView t = g.getChildAt(i).findViewById(id);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    static <T extends Activity> T next(Activity from, Class<T> c) {
        // Each call consumes one recorded intent. It asserts the target class, then builds and
        // sets up that class from the same intent so its extras arrive. A call with no recorded
        // start gets null here.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    @Test
    public void ownCentreListsMyComments() throws Exception {
        until(() -> UserInfoHelper.INSTANCE.hasToken() && UserInfoHelper.INSTANCE.getUserId() > 0, "no session");
        // A one-element array lets the anonymous callback set the flag while the lambda below
        // reads it.
        boolean[] sent = {false};
        // The text is the string that both lists below search for.
        new CommentApi().createComment("Bread on every page.", 8f, "102", "", new Callback2<Object>() {
            public void onSuccess(Object o) {
                sent[0] = true;
            }

            // On error, sent stays false, so the wait below fails with "comment not written".
            public void onError(int code, String msg) {
            }
        });
        until(() -> sent[0], "comment not written");
        // The centre is built only after the write succeeds, so its first load already includes
        // the new review.
        PersonCenterActivity me = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
        assertEquals(UserInfoHelper.INSTANCE.getDisplayName(), ((TextView) me.findViewById(R.id.tv_name)).getText().toString());
        RecyclerView reviews = me.findViewById(R.id.rv_review);
        until(() -> texts(reviews, R.id.tv_comment).contains("Bread on every page."), "review preview missing");
        TestHost.tap(me.findViewById(R.id.ll_comment_person));
        BookPersonCenterActivity all = next(me, BookPersonCenterActivity.class);
        until(() -> texts(all.findViewById(R.id.recyclerView), R.id.tv_comment).contains("Bread on every page."), "my comments not listed");
        // The title is what tells the own list apart from another user's, which expects
        // comment_other.
        assertEquals(all.getString(R.string.comment_me), ((TextView) all.findViewById(R.id.tv_title)).getText().toString());
        // Earlier starts were consumed by next, so the intent read here is the one from the edit
        // tap.
        TestHost.tap(me.findViewById(R.id.tv_edit));
        assertEquals(com.cylerix.android.novel.account.view.PersonInfoActivity.class.getName(),
                shadowOf(me).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherUsersCentre() throws Exception {
        until(() -> UserInfoHelper.INSTANCE.hasToken() && UserInfoHelper.INSTANCE.getUserId() > 0, "no session");
        // A bare Activity serves only as the context openUserCenter starts from, so next can read
        // the intent it recorded.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OtherUserCenterActivity.openUserCenter(host, 9003L);
        OtherUserCenterActivity other = next(host, OtherUserCenterActivity.class);
        until(() -> "Theo Varga".equals(((TextView) other.findViewById(R.id.tv_name)).getText().toString()), "name not shown");
        // Exactly one entry in books, plus the comments row becoming visible, means both sections
        // have loaded.
        until(() -> other.books.size() == 1 && other.findViewById(R.id.ll_comment_person_other).getVisibility() == View.VISIBLE, "books or comments missing");
        TestHost.tap(other.findViewById(R.id.ll_title));
        PersonBookListActivity books = next(other, PersonBookListActivity.class);
        RecyclerView list = books.findViewById(R.id.rv_booklist);
        until(() -> texts(list, R.id.bookName).contains("Signal from Tethys"), "book list: " + texts(list, R.id.bookName));
        // The books list was already taken by next, so this tap's intent is the next one recorded
        // on other.
        TestHost.tap(other.findViewById(R.id.ll_comment_person_other));
        BookPersonCenterActivity all = next(other, BookPersonCenterActivity.class);
        // Exactly two rows with a comment text are expected for 9003.
        until(() -> texts(all.findViewById(R.id.recyclerView), R.id.tv_comment).size() == 2, "comments of 9003 not listed");
        assertTrue(texts(all.findViewById(R.id.recyclerView), R.id.tv_comment).contains("The masking tape scene is perfect."));
        assertEquals(all.getString(R.string.comment_other), ((TextView) all.findViewById(R.id.tv_title)).getText().toString());
    }

    /** Another reader's VIP badge shows while the VIP period runs (9001) and not once it has ended (9002). */
    @Test
    public void vipBadgeOnlyWhileActive() throws Exception {
        until(() -> UserInfoHelper.INSTANCE.hasToken() && UserInfoHelper.INSTANCE.getUserId() > 0, "no session");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        for (long id : new long[]{9001L, 9002L}) {
            OtherUserCenterActivity.openUserCenter(host, id);
            OtherUserCenterActivity other = next(host, OtherUserCenterActivity.class);
            // The badge is only checked after the name appears, so it is read from a loaded
            // profile rather than the initial layout.
            until(() -> ((TextView) other.findViewById(R.id.tv_name)).getText().length() > 0, "profile not loaded");
            // 9001 must show the badge and 9002 must have it gone, not merely hidden.
            assertEquals(id == 9001L ? View.VISIBLE : View.GONE, other.findViewById(R.id.iv_vip).getVisibility());
        }
    }
}
