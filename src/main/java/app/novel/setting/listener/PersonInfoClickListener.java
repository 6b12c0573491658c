/*
 * Click handler on the person center screen that opens PersonInfoActivity through
 * Companion.startActivity, with the stored activity as the starting context.
 */
package app.novel.setting.listener;

import android.view.View;

import com.cylerix.android.novel.account.view.PersonInfoActivity;
import com.cylerix.android.novel.setting.view.PersonCenterActivity;

public final class PersonInfoClickListener implements View.OnClickListener {
    public final PersonCenterActivity activity;

    public PersonInfoClickListener(PersonCenterActivity personCenterActivity) {
        this.activity = personCenterActivity;
    }

    @Override
    public final void onClick(View view) {
        PersonInfoActivity.Companion.startActivity(this.activity);
    }
}
