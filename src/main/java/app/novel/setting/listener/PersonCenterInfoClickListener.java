/*
 * Opens the personal-info screen through the companion startActivity helper of PersonInfoActivity,
 * with the personal center as the launching context.
 */
package app.novel.setting.listener;

import android.view.View;

import com.cylerix.android.novel.account.view.PersonInfoActivity;
import com.cylerix.android.novel.setting.view.PersonCenterActivity;

public final class PersonCenterInfoClickListener implements View.OnClickListener {
    public final PersonCenterActivity activity;
    public PersonCenterInfoClickListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PersonInfoActivity.Companion.startActivity(this.activity);
    }
}
