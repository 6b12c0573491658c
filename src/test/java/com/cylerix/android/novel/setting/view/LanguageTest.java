/*
 * Goes from settings to the language list, taps the row reading exactly "español", and confirms.
 * Confirm ends the process after starting MainActivity, so a SecurityManager that throws on exit
 * is installed only around that tap. Afterwards the stored language, the resources' first locale
 * and the restart intent are checked. Saving "en" at the end leaves English stored for whatever
 * runs next.
 */
package com.cylerix.android.novel.setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.TestHost.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.login.UserInfoHelper;
import app.util.AppHelper;
import com.cylerix.android.novel.free.R;
import java.security.Permission;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.TestHost;

/** Settings → language: the picked language is stored and applied, and the app restarts into MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    @Test
    @SuppressWarnings("removal")
    public void pickedLanguageIsStoredAppliedAndRestarts() throws Exception {
        assertTrue(waitFor(UserInfoHelper.INSTANCE::hasToken));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestHost.tap(settings.findViewById(R.id.ll_language));
        Intent open = shadowOf(settings).getNextStartedActivity();
        LanguageSettingActivity lang = Robolectric.buildActivity(LanguageSettingActivity.class, open).setup().get();
        RecyclerView rv = lang.findViewById(R.id.rv_language);
        // Idling the main looper lets the RecyclerView bind and lay out its rows; before that it
        // may have no children to search.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View es = null;
        // Only attached rows are scanned, and the last match wins; with no match, es stays null
        // and the tap receives null.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (findText(rv.getChildAt(i), "español")) es = rv.getChildAt(i);
        }
        TestHost.tap(es);
        // The confirm button ends the process after starting MainActivity; the exit is stopped here.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkExit(int status) { throw new SecurityException("exit"); }
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkPermission(Permission perm, Object context) { }
        });
        try {
            // The exception surfaces out of the tap and is swallowed. What the activity did before
            // exiting, such as saving, applying the locale and starting MainActivity, stays in
            // place for the checks below.
            TestHost.tap(lang.findViewById(R.id.tv_right_one));
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals("es", AppHelper.getSavedLanguage(lang));
        assertEquals("es", lang.getResources().getConfiguration().getLocales().get(0).getLanguage());
        Intent restart = shadowOf(lang).getNextStartedActivity();
        // Only the class name's ending is compared, so the test does not depend on MainActivity's
        // package.
        assertTrue(restart.getComponent().getClassName().endsWith(".MainActivity"));
        AppHelper.saveLanguage(lang, "en");
    }

    /**
     * Depth-first search. A TextView matches only if its whole text equals s. A ViewGroup matches
     * if any descendant does, and any other view never matches.
     */
    static boolean findText(View v, String s) {
        if (v instanceof TextView) return s.contentEquals(((TextView) v).getText());
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) if (findText(((android.view.ViewGroup) v).getChildAt(i), s)) return true;
        return false;
    }
}
