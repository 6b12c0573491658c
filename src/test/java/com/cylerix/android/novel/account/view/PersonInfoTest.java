/*
 * Tests two profile edits against the test server, each from a fresh PersonInfoActivity built once
 * a guest token exists. editNickname follows the nickname row's recorded start into
 * NicknameEditActivity and submits a name padded with spaces. It then waits for the still-running
 * profile screen to show the name trimmed. birthdayMonth sets the date picker inside the
 * DateDialog fragment, confirms it, and waits for the birthday both on screen and in the cached
 * user info.
 */
package com.cylerix.android.novel.account.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.TestHost.until;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.login.UserInfoHelper;
import com.cylerix.android.novel.free.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import start.TestHost;

/** Profile edit: the nickname row opens NicknameEditActivity, whose submit saves it through /user/update_info. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    @Test
    public void editNickname() throws Exception {
        until(() -> UserInfoHelper.INSTANCE.hasToken());
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        TestHost.tap(info.findViewById(R.id.llNickname));
        Intent next = shadowOf(info).getNextStartedActivity();
        // The row must target the nickname editor before the test builds that activity from the
        // intent.
        assertEquals(NicknameEditActivity.class.getName(), next.getComponent().getClassName());
        NicknameEditActivity edit = Robolectric.buildActivity(NicknameEditActivity.class, next).setup().get();
        ((EditText) edit.findViewById(R.id.et)).setText("  Night Owl ");
        TestHost.tap(edit.findViewById(R.id.tv_right_one));
        until(edit::isFinishing);
        until(() -> edit.getString(R.string.edit_toast_email_submit).equals(ShadowToast.getTextOfLatestToast()));
        // The profile screen is still alive, so its own nickname field must update after the save.
        until(() -> "Night Owl".equals(((TextView) info.findViewById(R.id.tvNickname)).getText().toString()));
    }

    /** The birthday picker's 5 January 1990 is saved and shown as 1990-01-05 (its month zero-based, the saved one not). */
    @Test
    public void birthdayMonth() throws Exception {
        until(() -> UserInfoHelper.INSTANCE.hasToken());
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        TestHost.tap(info.findViewById(R.id.llBirthday));
        until(() -> info.getSupportFragmentManager().findFragmentByTag("DateDialog") != null
                && info.getSupportFragmentManager().findFragmentByTag("DateDialog").getView() != null);
        // The date dialog is a fragment; its picker and OK button live in the fragment's view.
        android.view.View dialog = info.getSupportFragmentManager().findFragmentByTag("DateDialog").getView();
        ((android.widget.DatePicker) dialog.findViewById(R.id.datePickerView)).updateDate(1990, 0, 5);
        TestHost.tap(dialog.findViewById(R.id.tvOk));
        until(() -> "1990-01-05".equals(((TextView) info.findViewById(R.id.tvBirthday)).getText().toString()));
        // The cached user info holds the same formatted string as the screen.
        assertEquals("1990-01-05", UserInfoHelper.INSTANCE.getUserInfo().user_info.birthday);
    }
}
