/*
 * Start-up dialog tests: each one builds MainActivity with a fixed extra once the login token
 * exists. It then inspects the dialogs Robolectric recorded and the activities started from them.
 * The server seed is changed once for the class to offer an optional update, so the update dialog
 * can follow the popup. The popup test writes popup_info into the live config only after the
 * config has loaded and a settling pause has passed. The tip test writes a reading-history row and
 * the running-task list before the start, so both are in place when the home screen builds.
 */
package com.cylerix.android.novel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.TestHost.opened;
import static start.TestHost.waitFor;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.account.callback.AddWidgetDialog;
import app.home.card.AppWidgetTipView;
import app.launch.PopUpDialog;
import app.novel.config.PrefStore;
import app.ui.login.UserInfoHelper;
import app.util.AppHelper;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novelcore.config.entity.ParamInfo;
import com.cylerix.android.novelcore.config.entity.PopUpInfo;
import g.g.a.e.db.DaoSessionHolder;
import com.cylerix.android.novelcore.db.bean.BookHistoryRecordBean;
import com.google.gson.JsonObject;
import java.time.Duration;
import java.util.Collections;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import start.TestHost;

/** At start: the start popup (once per popup_id), the update dialog, the continue-reading tip and the add-widget tip. */
@RunWith(RobolectricTestRunner.class)
public class StartPopupTest {
    /**
     * Changes the seed's version object in place; the static field keeps a reference so the update
     * dialog's notes can be compared against its content.
     */
    @BeforeClass
    public static void host() throws Exception {
        // The server offers a newer, optional version.
        version = TestHost.seed().getAsJsonObject("version");
        version.addProperty("version_number", 2);
        version.addProperty("force_update", 0);
    }

    static JsonObject version;

    static MainActivity open() throws Exception {
        assertTrue(waitFor(UserInfoHelper.INSTANCE::hasToken));
        TestHost.installProviders();
        // Every start in this class carries command=no_thing.
        return Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("command", "no_thing")).setup().get();
    }

    static long popups() {
        // Counts the PopUpDialog instances among all dialogs shown so far in the test, so a second
        // start that shows none leaves the count at 1.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PopUpDialog).count();
    }

    @Test
    public void startPopupOncePerIdThenUpdateDialog() throws Exception {
        assertTrue(waitFor(UserInfoHelper.INSTANCE::hasToken));
        // popup_info is set on this config object, so the object has to exist first.
        assertTrue(waitFor(() -> AppHelper.getSingleton().getConfigManager().getConfig() != null));
        long end = System.currentTimeMillis() + 1500; // config fetches still under way land first
        // waitFor only polls the clock here until 1.5 s of wall time has passed; its result is not
        // needed.
        waitFor(() -> System.currentTimeMillis() > end);
        PopUpInfo p = new PopUpInfo();
        p.popup_id = 7;
        p.popup_target_type = 3;
        p.popup_target_url = "book";
        // The largest end time possible.
        p.end_time = Long.MAX_VALUE;
        p.param = new ParamInfo();
        // With target type 3 and param_1 "101", the tap below is expected to open the details of
        // book 101.
        p.param.param_1 = "101";
        AppHelper.getSingleton().getConfigManager().getConfig().popup_info = p;

        MainActivity main = open();
        Dialog pop = ShadowDialog.getLatestDialog();
        assertTrue(pop instanceof PopUpDialog && pop.isShowing());
        // The image's parent must test as opaque; the message says what a failure means.
        assertTrue("the home screen shows through the popup", TestHost.opaque((View) pop.findViewById(R.id.img).getParent()));
        TestHost.tap(pop.findViewById(R.id.img));
        assertEquals(101L, opened(main, NovelDetailsActivity.class).getLongExtra("book_id", 0));
        // The tapped popup's id 7 must be in the active list, and the second start below must then
        // show no popup.
        assertTrue(PrefStore.getInstance().getActivePopIdList().contains(7));
        // Closing it goes on to the version check: the update dialog shows the new version's notes.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_content) != null));
        TextView notes = ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_content);
        assertEquals(version.get("content").getAsString(), notes.getText().toString());
        // The next start doesn't show popup 7 again.
        open();
        // Robolectric keeps the shown dialogs for the whole test, so a count of 1 means the second
        // start added no popup.
        assertEquals(1, popups());
    }

    @Test
    public void continueReadingAndAddWidgetTips() throws Exception {
        assertTrue(waitFor(UserInfoHelper.INSTANCE::hasToken));
        BookHistoryRecordBean record = new BookHistoryRecordBean();
        record.setUserId(UserInfoHelper.INSTANCE.getUserId());
        record.setBookId(101L);
        // The key joins the user id and the book id as strings; for example, user 42 gives
        // "42101".
        record.setUserBookId(UserInfoHelper.INSTANCE.getUserId() + "101");
        record.setBookName("The Tide Keeper");
        record.setUpdateTime(System.currentTimeMillis());
        // Written straight to the database, so the start finds a history book without any reading.
        DaoSessionHolder.instance.daoSession.getBookHistoryRecordBeanDao().insertOrReplace(record);
        // The system reports the home screen as the top activity.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        // This single task replaces what Robolectric would report as running.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));

        MainActivity main = open();
        // adLoader is set only after start, so the test polls until it exists.
        assertTrue(waitFor(() -> main.adLoader != null));
        assertEquals("The Tide Keeper", main.adLoader.contentView.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the tip slides in
        TestHost.tap(main.adLoader.tipLayout);
        // Tapping the tip opens the reader on the history book, 101.
        assertEquals(101L, opened(main, ReadActivity.class).getLongExtra("extra_book_id", 0));
        // A first install shows the add-widget tip; its button opens the add-widget dialog.
        AppWidgetTipView tip = null;
        // Scans the root group's children; if several tips were present, the last one would be
        // kept.
        for (int i = 0; i < main.rlGroup.getChildCount(); i++) {
            if (main.rlGroup.getChildAt(i) instanceof AppWidgetTipView) tip = (AppWidgetTipView) main.rlGroup.getChildAt(i);
        }
        assertTrue("no add-widget tip", tip != null);
        TestHost.tap(tip.tipText);
        // The tap hides the tip as well as opening the dialog.
        assertEquals(View.GONE, tip.getVisibility());
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog's content view must have an AddWidgetDialog as its first child.
        assertTrue(d.isShowing() && ((android.view.ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0) instanceof AddWidgetDialog);
    }
}
