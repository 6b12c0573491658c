/*
 * Posts a cool push through CoolPushNotifier and takes the full-screen intent from the
 * notification Robolectric records. It then builds CoolNotificationStyleActivity from that intent.
 * popupOfCoolPush keeps the controller in the static field shown, so opensBook can check the
 * SplashActivity intent and then tear the popup down; each popupOfCoolPush call must be followed
 * by opensBook. The test runs the direct-tap path first and the close-then-confirm path second.
 */
package com.cylerix.android.novel.notification.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dialog.ConfirmDialog;
import app.notification.local.CoolPushNotifier;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.home.SplashActivity;
import com.cylerix.android.novelcore.notification.entity.LocalCoolPushInfo;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import start.TestHost;

/** The cool push's full-screen popup shows the excerpt; its tap, or "yes" after close (a question Back leaves up), opens the book through SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class CoolPopupTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    /**
     * Controller of the popup built last. opensBook destroys it, so the two helpers are used in
     * pairs.
     */
    static ActivityController<CoolNotificationStyleActivity> shown;

    static Activity popupOfCoolPush() {
        // LocalCoolPushInfo is made through its Parcelable CREATOR. The writes (a long, 104, then
        // two strings) must match the order in which it reads them, and setDataPosition(0) rewinds
        // the parcel before reading.
        Parcel p = Parcel.obtain();
        p.writeLong(104L);
        p.writeString("");
        p.writeString("She opened the letter at midnight");
        p.setDataPosition(0);
        new CoolPushNotifier().showNotification(LocalCoolPushInfo.CREATOR.createFromParcel(p));
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Looks the posted notification up by id 10006; if it is absent, the next line fails on
        // null.
        Notification n = shadowOf(nm).getNotification(10006);
        // The notification's channel must exist, since the platform drops notifications on a
        // missing channel from Android 8 on.
        assertTrue(nm.getNotificationChannel(n.getChannelId()) != null);
        // getSavedIntent gives the intent wrapped by the full-screen PendingIntent, which is the
        // one the system would launch.
        Intent full = shadowOf(n.fullScreenIntent).getSavedIntent();
        shown = Robolectric.buildActivity(CoolNotificationStyleActivity.class, full).setup();
        Activity popup = shown.get();
        // Only the end of the text is checked against the excerpt.
        assertTrue(((TextView) popup.findViewById(R.id.tv_book_desc_style)).getText().toString().endsWith("She opened the letter at midnight"));
        return popup;
    }

    static void opensBook(Activity popup) {
        Intent open = shadowOf(popup).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("LOCAL_COOL_TANKUANG_ACTION", open.getAction());
        assertEquals(104L, open.getLongExtra("LOCAL_COOL_TANKUANG_MAIN_EXTRAS_BOOK_ID", 0));
        // The popup must finish once it has started SplashActivity.
        assertTrue(popup.isFinishing());
        shown.pause().stop().destroy(); // the app is in the background again for the next push
    }

    @Test
    public void coolPopupOpensTheBook() {
        Activity popup = popupOfCoolPush();
        TestHost.tap(popup.findViewById(R.id.ll_bg_style));
        opensBook(popup);
        // Close asks first, a question that Back leaves up; "yes" still reads the book.
        popup = popupOfCoolPush();
        TestHost.tap(popup.findViewById(R.id.iv_close_style));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The ConfirmDialog is a view, the first child of the dialog's content frame, so it is
        // reached through android.R.id.content rather than cast from the dialog.
        ConfirmDialog ask = (ConfirmDialog) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(popup.getString(R.string.new_txt_novel), ask.messageView.getText().toString());
        // Back is sent as a down event followed by an up event to the dialog's decor view, as a
        // real key press is.
        for (int action : new int[] {android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
            dialog.getWindow().getDecorView().dispatchKeyEvent(new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK));
        }
        // Runs anything Back posted before isShowing() is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue("Back closed the question", dialog.isShowing());
        TestHost.tap(ask.confirmView);
        opensBook(popup);
    }
}
