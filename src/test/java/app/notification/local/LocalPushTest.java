package app.notification.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.novel.mobile.feature.service.alive.TraceServiceImpl;
import app.novel.mobile.feature.service.alive.keeper.WorkServiceKeeper;
import app.ui.login.UserInfoHelper;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.home.SplashActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static start.TestHost.waitFor;

import start.TestHost;

/** The local push check at login and on each keep-alive tick: the ongoing book notification and the timed pushes, each on its channel, opening SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class LocalPushTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
        // The timed pushes have windows in the local day (the function push's opens at a random time and
        // closes at 23:59), and the app's login runs the first check: start it at 23:30 local time,
        // whatever the machine's clock says (in whole minutes: TimeZone takes an offset with seconds as GMT).
        long utc = System.currentTimeMillis() / 60_000 % 1440;
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(java.time.ZoneOffset.ofTotalSeconds(
                (int) (((23 * 60 + 30 - utc) % 1440 + 1440 + 720) % 1440 - 720) * 60)));
    }


    @Test
    public void ongoingAndTimedPushesOpenSplash() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertTrue(waitFor(UserInfoHelper.INSTANCE::hasToken));
        // The check at login shows the ongoing notification and a timed push.
        assertTrue("no timed push", waitFor(() -> nm.getActiveNotifications().length > 1 && shadowOf(nm).getNotification(10004) != null));
        Notification atLogin = shadowOf(nm).getNotification(10004);
        // The app started its keep-alive work service; a tick of the keeper's interval runs the check.
        Intent work;
        do work = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (work != null && !TraceServiceImpl.class.getName().equals(work.getComponent().getClassName()));
        assertNotNull("work service not started", work);
        io.reactivex.schedulers.TestScheduler ticks = new io.reactivex.schedulers.TestScheduler();
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(sc -> ticks);
        org.robolectric.Robolectric.buildService(TraceServiceImpl.class, work).create().startCommand(0, 1);
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(null);
        ticks.advanceTimeBy(WorkServiceKeeper.getInterval(), java.util.concurrent.TimeUnit.MILLISECONDS);
        // The tick's check posts the ongoing notification anew (the cover's download only posts the same one again).
        assertTrue("no ongoing notification on the tick", waitFor(() -> shadowOf(nm).getNotification(10004) != atLogin));
        Notification ongoing = shadowOf(nm).getNotification(10004);
        assertNotNull(nm.getNotificationChannel(ongoing.getChannelId()));
        View shown = ongoing.contentView.apply(app, new FrameLayout(app));
        String name = ((TextView) shown.findViewById(R.id.book_name)).getText().toString();
        assertTrue(name.length() > 0);
        // Tapping it opens SplashActivity with its action and book.
        Intent tap = new Intent(app, SplashActivity.class).setAction("LOCAL_ONGOING_MAIN_ACTION");
        PendingIntent pi = PendingIntent.getActivity(app, 0, tap, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        BookInfo book = shadowOf(pi).getSavedIntent().getParcelableExtra("LOCAL_ONGOING_MAIN_EXTRAS_BOOK");
        assertEquals(name, book.book_name);
        // The timed pushes that fired sit on existing channels and open SplashActivity.
        for (StatusBarNotification s : nm.getActiveNotifications()) {
            if (s.getId() == 10004) continue;
            assertNotNull(nm.getNotificationChannel(s.getNotification().getChannelId()));
            Intent open = shadowOf(s.getNotification().contentIntent).getSavedIntent();
            assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        }
    }

    @Test
    public void newsAtNightGoesOnTheSilentChannel() {
        // At 23:30 a news push goes on the channel named for no sound, which makes none; the day's channel sounds.
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        new LocalNewsNotifier().createNotificationChannels(androidx.core.app.NotificationManagerCompat.from(app));
        assertNull(nm.getNotificationChannel("LOCAL_NEWS_NO_SOUND_CHANNEL_ID").getSound());
        java.util.TimeZone night = java.util.TimeZone.getDefault();
        long utc = System.currentTimeMillis() / 60_000 % 1440; // noon local time, as in host()
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(java.time.ZoneOffset.ofTotalSeconds(
                (int) (((12 * 60 - utc) % 1440 + 1440 + 720) % 1440 - 720) * 60)));
        try {
            new LocalNewsNotifier().createNotificationChannels(androidx.core.app.NotificationManagerCompat.from(app));
            assertNotNull(nm.getNotificationChannel("LOCAL_NEWS_CHANNEL_ID").getSound());
        } finally {
            java.util.TimeZone.setDefault(night);
        }
    }

    @Test
    public void bookPushTimesAreHoursOfTheDay() {
        // The text push leaves free the hours that the book pushes take: makeTime hands it those hours.
        com.cylerix.android.novelcore.notification.entity.LocalBookPushEntity books =
                new com.cylerix.android.novelcore.notification.entity.LocalBookPushEntity();
        books.book_id_list = new java.util.ArrayList<>(java.util.Collections.nCopies(11, 101L));
        java.util.List<Integer> hours = books.makeTime();
        assertEquals(11, hours.size());
        assertEquals(Integer.valueOf(8), hours.get(1)); // the second push starts between 8:00 and 8:09
        for (int hour : hours) assertTrue(hour >= 0 && hour < 24);
    }
}
