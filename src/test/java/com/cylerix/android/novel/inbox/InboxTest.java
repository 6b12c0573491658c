/*
 * Builds InboxActivity once the login token exists, waits for the letters fragment to load and
 * finds the letter of push type 4. It taps that letter through the row helper shared with the
 * other inbox test. The reward is confirmed two ways: by the success toast and by the test
 * server's stored inbox, read through reflection.
 */
package com.cylerix.android.novel.inbox;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.inbox.InboxAdapter;
import app.inbox.InboxFragment;
import app.ui.login.UserInfoHelper;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.server.Store;
import com.cylerix.android.novel.wallet.view.data.entity.InboxMsg;
import java.lang.reflect.Field;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import static start.TestHost.waitFor;

import start.TestHost;

/** The inbox lists the letters; tapping the gift letter receives its reward. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }


    @Test
    public void lettersListAndGiftIsReceived() throws Exception {
        TestHost.installProviders();
        assertTrue(waitFor(UserInfoHelper.INSTANCE::hasToken));
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class, new Intent(RuntimeEnvironment.getApplication(), InboxActivity.class)).setup().get();
        InboxFragment letters = null;
        // The letters page is found by type; if there are several, the last one wins.
        for (Fragment f : inbox.getSupportFragmentManager().getFragments()) if (f instanceof InboxFragment) letters = (InboxFragment) f;
        assertNotNull(letters);
        InboxAdapter adapter = letters.adapter;
        assertTrue("no letters", waitFor(() -> adapter.getItemCount() >= 3));
        RecyclerView rv = letters.getView().findViewById(R.id.rv);
        InboxMsg gift = null;
        // The last letter of push type 4 is taken as the gift; getPush_type can be null, so it is
        // checked first.
        for (InboxMsg m : adapter.messages) if (m.getPush_type() != null && m.getPush_type() == 4) gift = m;
        assertNotNull(gift);
        String giftText = gift.getContent();
        // Reuses the row helper, so the tap lands only once the row is fully on screen.
        RecyclerView.ViewHolder row = InboxRepliesTest.row(rv, h -> h instanceof InboxAdapter.MessageHolder && giftText.contentEquals(((InboxAdapter.MessageHolder) h).contentView.getText()));
        assertNotNull("gift letter not shown", row);
        // Tapped on its time line: a tap on the letter's text folds or unfolds it.
        TestHost.tap(((InboxAdapter.MessageHolder) row).timeView);
        String done = inbox.getString(R.string.bonuscenter_toast_beginner_successful);
        // Polled, since the toast may come after the tap returns.
        assertTrue("reward not received", waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast())));
        Field f = Store.class.getDeclaredField("inbox");
        f.setAccessible(true);
        String stored = f.get(TestHost.start().store).toString();
        // The comma after the id keeps id 12 from matching 123; status 3 is searched for anywhere
        // in the stored text.
        assertTrue(stored.contains("\"id\":" + gift.getId() + ",") && stored.contains("\"msg_status\":3"));

    }
}
