/*
 * Signs in through the server, then creates an AppWidgetNew instance in Robolectric's widget
 * manager. It waits for the provider to fill the first recommended book, and checks a read count
 * and the second book. The widget view is then placed in a plain activity so a tap can reach it.
 * The started intent must target SplashActivity with the widget action and a positive book id.
 */
package com.cylerix.android.novel.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.ui.login.UserInfoHelper;
import com.cylerix.android.novel.free.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppWidgetManager;
import static start.TestHost.waitFor;

import start.TestHost;

/** The home-screen widget: recommended books with read counts; a tap opens the book through SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppWidgetTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }


    @Test
    public void showsRecommendedBooksAndTapOpensOne() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(waitFor(UserInfoHelper.INSTANCE::hasToken));
        // The shadow's createWidget inflates the layout and lets the provider update it;
        // getViewFor gives the view those updates are applied to.
        ShadowAppWidgetManager awm = Shadow.extract(AppWidgetManager.getInstance(app));
        int id = awm.createWidget(AppWidgetNew.class, R.layout.view_app_widget_new);
        View widget = awm.getViewFor(id);
        TextView book = widget.findViewById(R.id.tv_recommend_book);
        assertTrue("no recommended books", waitFor(() -> book.getText().length() > 0));
        // The count must be digits or dots followed by K or M, so "1.2K" passes and a bare "12"
        // fails.
        assertTrue(((TextView) widget.findViewById(R.id.tv_read)).getText().toString().matches("[0-9.]+[KM]"));
        assertTrue(((TextView) widget.findViewById(R.id.tv_recommend_book2)).getText().length() > 0);

        // The tap: the launcher shows the widget in its window; a touch on the first book sends its broadcast to the widget provider.
        android.app.Activity launcher = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // A view with no window has no size or position, so TestHost.tap could not place a touch
        // on it; the activity gives it both.
        launcher.setContentView(widget);
        TestHost.tap(book);
        // The start comes from the widget provider, not the activity, so it is read from the
        // application's list of started activities.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.cylerix.android.novel.home.SplashActivity", open.getComponent().getClassName());
        assertEquals("WIDGET_MAIN_ACTION", open.getAction());
        assertTrue(open.getLongExtra("WIDGET_MAIN_ACTION_EXTRAS_BOOK_ID", 0L) > 0);
        // The tap's own update leaves the books shown.
        assertTrue(book.getText().length() > 0);
    }
}
