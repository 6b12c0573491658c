/*
 * Inbox tests that put rows straight into the test server's store, open InboxActivity and drive
 * its letters and comments tabs by taps. add reaches a store list through reflection by field
 * name, so the rows exist before the screen loads. row waits until a matching holder is fully on
 * screen, redrawing the window on each poll. tab switches pages only after the activity's delayed
 * first selection. The draft test opens the reply sheet twice: closed unsent, it must keep the
 * text; sent, it must store the reply and clear the saved draft.
 */
package com.cylerix.android.novel.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.TestHost.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.inbox.InboxAdapter;
import app.inbox.InboxCommentFragment;
import app.inbox.InboxFragment;
import app.inbox.InboxReplyAdapter;
import app.ui.login.UserInfoHelper;
import app.util.AppHelper;
import app.util2.SharedPrefsHelper;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.wallet.view.data.entity.InboxMsg;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.TestHost;

/** The comments tab lists replies others wrote to the user's comment; a letter's reply sheet keeps a draft until the reply is sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class InboxRepliesTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    @SuppressWarnings("unchecked")
    static void add(String list, String json) throws Exception {
        // Looks up the private list on the store's runtime class by its field name, such as
        // "comments" or "replies"; a name with no such field throws NoSuchFieldException.
        java.lang.reflect.Field f = TestHost.start().store.getClass().getDeclaredField(list);
        f.setAccessible(true);
        ((List<JsonObject>) f.get(TestHost.start().store)).add(JsonParser.parseString(json).getAsJsonObject());
    }

    /** The row whose holder passes p, once it is on screen from side to side; the window is drawn meanwhile, as the display does, which moves a turning page. */
    static RecyclerView.ViewHolder row(RecyclerView rv, java.util.function.Predicate<RecyclerView.ViewHolder> p) throws Exception {
        // A one-slot array, so the lambda can hand the matching holder back.
        RecyclerView.ViewHolder[] h = {null};
        View root = rv.getRootView();
        // Bitmap.createBitmap throws on a zero width or height, so the window must be laid out
        // before row is called.
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            // Drawing on each poll lets layout and scrolling advance as they would for a shown
            // frame.
            root.draw(frame);
            for (int i = 0; i < rv.getChildCount(); i++) {
                android.graphics.Rect shown = new android.graphics.Rect();
                View v = rv.getChildAt(i);
                // Only a row shown at full width counts, since a row still sliding in has a
                // narrower visible rect. If several rows pass, the last one in child order is
                // kept.
                if (p.test(rv.getChildViewHolder(v)) && v.getGlobalVisibleRect(shown) && shown.width() == v.getWidth()) h[0] = rv.getChildViewHolder(v);
            }
            return h[0] != null;
        });
        // This is null if waitFor gave up, because its result is ignored here; callers assert that
        // it is non-null.
        return h[0];
    }

    /** Taps the inbox tab with this title, once the screen has settled (it selects its first page 100 ms after it starts). */
    static void tab(InboxActivity inbox, int title) {
        // 200 ms of looper time covers the 100 ms delay before the first page is selected.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // Searches only under the indicator, so text in a page can't be matched; found.get(0)
        // throws if the title is absent.
        inbox.findViewById(R.id.magic_indicator).findViewsWithText(found, inbox.getString(title), View.FIND_VIEWS_WITH_TEXT);
        TestHost.tap(found.get(0));
    }

    @Test
    public void commentRepliesListAndReplyDraft() throws Exception {
        TestHost.installProviders();
        assertTrue(waitFor(UserInfoHelper.INSTANCE::hasToken));
        assertTrue(waitFor(() -> AppHelper.getSingleton().getConfigRepository().getConfig() != null));
        // The server shows comments to builds other than the one under review (free_is_show_comment).
        AppHelper.getSingleton().getConfigRepository().getConfig().free_is_show_comment = 0;
        // uid ties the comment and the reply to the signed-in user; t gives both the same time.
        long uid = UserInfoHelper.INSTANCE.getUserId(), t = System.currentTimeMillis();
        // Another reader (9001) answers the user's comment on book 101.
        add("comments", "{\"comment_id\":\"77001\",\"book_id\":101,\"chapter_id\":\"\",\"user_id\":" + uid + ",\"content\":\"Loved the harbour.\",\"score\":9,\"create_time\":" + t + "}");
        // The reply points at comment 77001 and names the user as the one replied to.
        add("replies", "{\"reply_id\":\"77002\",\"comment_id\":\"77001\",\"book_id\":101,\"user_id\":9001,\"reply_user_id\":" + uid
                + ",\"reply_reply_id\":\"0\",\"content\":\"Me too, the fog scenes!\",\"create_time\":" + t + ",\"is_author\":0}");
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class, new Intent(RuntimeEnvironment.getApplication(), InboxActivity.class)).setup().get();
        InboxFragment letters = null;
        InboxCommentFragment comments = null;
        // Both tabs' fragments are found by type; if a type appears more than once, the last one
        // wins.
        for (Fragment f : inbox.getSupportFragmentManager().getFragments()) {
            if (f instanceof InboxFragment) letters = (InboxFragment) f;
            if (f instanceof InboxCommentFragment) comments = (InboxCommentFragment) f;
        }
        assertNotNull("no comments tab", comments);
        InboxCommentFragment tab = comments;
        // Waits for the tab to load its one reply before switching to it.
        assertTrue("no replies", waitFor(() -> tab.comments.size() == 1));
        tab(inbox, R.string.inbox_comment);
        // Matching both texts checks that the row shows the reply together with the comment it
        // answers.
        RecyclerView.ViewHolder reply = row(tab.getView().findViewById(R.id.rv_comment_box), h -> h instanceof InboxReplyAdapter.ViewHolder
                && "Me too, the fog scenes!".contentEquals(((InboxReplyAdapter.ViewHolder) h).contentView.getText())
                && "Loved the harbour.".contentEquals(((InboxReplyAdapter.ViewHolder) h).firstCommentView.getText()));
        assertNotNull("reply not shown", reply);
        TestHost.tap(reply.itemView.findViewById(R.id.ll_item));
        // Only the end of the class name is matched.
        assertTrue(shadowOf(inbox).getNextStartedActivity().getComponent().getClassName().endsWith("CommentDetailsActivity"));

        // The reply sheet keeps what was typed when closed unsent, and forgets it once sent.
        InboxAdapter adapter = letters.adapter;
        assertTrue(waitFor(() -> adapter.getItemCount() >= 3));
        InboxMsg ask = null;
        // The last letter of push type 5 is used, and the draft key below is built from its id.
        for (InboxMsg m : adapter.messages) if (m.getPush_type() != null && m.getPush_type() == 5) ask = m;
        String askText = ask.getContent();
        RecyclerView rv = letters.getView().findViewById(R.id.rv);
        tab(inbox, R.string.inbox_letter);
        // A letter is tapped on its time line: a tap on its text folds or unfolds the text.
        TestHost.tap(((InboxAdapter.MessageHolder) row(rv, h -> h instanceof InboxAdapter.MessageHolder && askText.contentEquals(((InboxAdapter.MessageHolder) h).contentView.getText()))).timeView);
        Fragment sheet = inbox.getSupportFragmentManager().findFragmentByTag("InboxReplyDialog");
        ((EditText) sheet.requireView().findViewById(R.id.et)).setText("Half a thought");
        // Closed unsent by a tap above the sheet.
        TestHost.tap(((androidx.fragment.app.DialogFragment) sheet).requireDialog().findViewById(com.google.android.material.R.id.touch_outside));
        TestHost.tap(((InboxAdapter.MessageHolder) row(rv, h -> h instanceof InboxAdapter.MessageHolder && askText.contentEquals(((InboxAdapter.MessageHolder) h).contentView.getText()))).timeView);
        // Looked up again, since the sheet shown the second time may be a new fragment instance.
        Fragment again = inbox.getSupportFragmentManager().findFragmentByTag("InboxReplyDialog");
        EditText et = again.requireView().findViewById(R.id.et);
        assertEquals("Half a thought", et.getText().toString());
        et.setText("A whole thought");
        TestHost.tap(again.requireView().findViewById(R.id.tvSend));
        // Polled, because the sheet goes away only once sending finishes.
        assertTrue("sheet stayed open", waitFor(() -> !again.isAdded()));
        java.lang.reflect.Field box = TestHost.start().store.getClass().getDeclaredField("inbox");
        box.setAccessible(true);
        // The store's inbox field is read through reflection and checked as text for the sent
        // reply.
        assertTrue("reply not stored", box.get(TestHost.start().store).toString().contains("A whole thought"));
        // The draft key is "InboxReply_" + user id + "_" + letter id; for example, user 42 and
        // letter 5 give "InboxReply_42_5". It must read back as empty after sending.
        assertEquals("", SharedPrefsHelper.getInstance(inbox).getString("InboxReply_" + uid + "_" + ask.getId()));
    }
}
