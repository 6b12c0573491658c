/*
 * Checks the statistics pipeline end to end. Twenty events are logged through AgentHelper while
 * the upload URL points at a closed local port. The test confirms that all twenty sit in the
 * SQLite events table and none reached the host. It then restores the URL and waits for all twenty
 * to arrive and for the table to drop them. sent and field read the host store's private events
 * list by reflection, and stored counts table rows by tag.
 */
package app.analytics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.TestHost.waitFor;

import app.ui.login.UserInfoHelper;
import com.syvitia.libs.statistics.IGGAgent;
import com.syvitia.libs.statistics.db.EventsDao;
import com.syvitia.libs.statistics.db.ReportData;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.TestHost;

/** Events logged through AgentHelper are stored in SQLite, uploaded as a batch and removed once the server accepts them; a failed upload keeps them. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    static String sent() {
        try {
            // Copies the list before calling toString. Any reflection or cast failure returns an
            // empty string, which the callers treat as nothing sent.
            return new ArrayList<>((List<?>) field()).toString();
        } catch (Exception e) {
            return "";
        }
    }

    static Object field() throws Exception {
        java.lang.reflect.Field f = TestHost.start().store.getClass().getDeclaredField("events");
        f.setAccessible(true);
        return f.get(TestHost.start().store);
    }

    static int stored(EventsDao dao, String tag) {
        int n = 0;
        // Counts matching rows among at most 500 returned by loadLastEvents.
        for (ReportData d : dao.loadLastEvents(500)) if (d.event.contains(tag)) n++;
        return n;
    }

    @Test
    public void eventsAreBatchedUploadedAndKeptOnFailure() throws Exception {
        TestHost.installProviders();
        assertTrue(waitFor(UserInfoHelper.INSTANCE::hasToken));
        EventsDao dao = new EventsDao(RuntimeEnvironment.getApplication());
        String url = IGGAgent.getUrl(RuntimeEnvironment.getApplication());
        // Port 1 on the loopback address, where uploads are expected to fail while the events are
        // logged.
        IGGAgent.getIGGAgent().setUrl("http://127.0.0.1:1/statistics");
        for (int i = 0; i < 20; i++) AgentHelper.getInstance().logSubEvent("stat_probe", "n", "v" + i);
        assertTrue("not stored", waitFor(() -> stored(dao, "stat_probe") == 20));
        // Leaves time for an upload attempt, so the checks after it see a failed try rather than
        // none.
        Thread.sleep(1500);
        assertFalse(sent().contains("stat_probe"));
        assertTrue("dropped after a failed upload", stored(dao, "stat_probe") == 20);
        IGGAgent.getIGGAgent().setUrl(url);
        // split with limit -1 keeps trailing empty pieces, so n occurrences give n+1 pieces: 21
        // pieces means exactly 20 probe events reached the host.
        assertTrue("not uploaded", waitFor(() -> sent().split("stat_probe", -1).length == 21));
        assertTrue("not removed", waitFor(() -> stored(dao, "stat_probe") == 0));
    }
}
