/*
 * Drives the messaging service directly rather than through a real push. A data-only RemoteMessage
 * goes to onMessageReceived, and the posted notification is read back through Robolectric's
 * NotificationManager shadow, along with its channel and the intent behind its tap. A new token
 * then goes to onNewToken, and the server's private users map is read by reflection until the
 * token appears.
 */
package com.cylerix.android.novel.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import app.ui.login.UserInfoHelper;
import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novel.server.Store;
import com.google.firebase.messaging.RemoteMessage;
import java.lang.reflect.Field;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static start.TestHost.waitFor;

import start.TestHost;

/** A data message becomes a notification opening MainActivity with the push; a new token goes to /sys/push_token. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseMessageTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }


    @Test
    public void dataMessageNotifiesAndTokenIsUploaded() throws Exception {
        // Asserted so that a login that never completes stops the test here.
        assertTrue(waitFor(UserInfoHelper.INSTANCE::hasToken));
        // setupService creates the service and runs its onCreate before any callback is invoked.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Bundle data = new Bundle();
        data.putString("title", "New chapter");
        data.putString("content", "Read it now");
        data.putString("redirect_type", "1");
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager nm = service.getSystemService(NotificationManager.class);
        // 10000 is the id the shadow is queried with; a different id would find no notification.
        Notification n = shadowOf(nm).getNotification(10000);
        assertEquals("New chapter", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Read it now", n.extras.getString(Notification.EXTRA_TEXT));
        // The channel named by the notification must exist on the manager, not just be referenced.
        assertTrue(nm.getNotificationChannel(n.getChannelId()) != null);
        // The PendingIntent's shadow hands back the Intent it wraps, so its target and extras can
        // be checked without firing it.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getStringExtra("EXTRA_PUSH_DATA").contains("Read it now"));

        service.onNewToken("fcm-token-1");
        Field f = Store.class.getDeclaredField("users");
        f.setAccessible(true);
        Map<?, ?> users = (Map<?, ?>) f.get(TestHost.start().store);
        // The upload is asynchronous, so it is polled; searching the map's string form avoids
        // depending on which user field holds the token.
        assertTrue("token never stored", waitFor(() -> users.toString().contains("fcm-token-1")));
    }
}
