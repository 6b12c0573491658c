/*
 * Binds the guide's button. A tap opens this app's own details page in system settings, schedules
 * an AutoStartGuideDelayTask half a second later on the app-wide handler, and then closes the
 * guide. unbind removes the listener so the button no longer holds the activity.
 */
package com.cylerix.android.novel.permission.autostartguide;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cylerix.android.novel.free.R;

import app.permission.guide.click.AutoStartGuideDelayTask;
import app.util.AppHelper;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OppoAutoStartGuideAct_ViewBinding implements Unbinder {
    public View viewBtnGot;

    public OppoAutoStartGuideAct_ViewBinding(OppoAutoStartGuideAct target, View source) {
        Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'mTvTip1'", TextView.class);
        viewBtnGot = Utils.findRequiredView(source, R.id.btn_got, "method 'onGotClick'");
        viewBtnGot.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                Intent intent = new Intent();
                // NEW_TASK lets the settings page open in a task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // A "package" URI carrying this app's package name selects this app's page for the
                // details-settings action.
                intent.setData(Uri.fromParts(
                        "package", target.getPackageName(), null));
                target.startActivityForResult(intent, 1112);
                // The task is posted on a handler owned outside this activity, so it still runs
                // after finish below. The delay is 500 ms.
                AppHelper.getSingleton().handler.postDelayed(new AutoStartGuideDelayTask(target), 500);
                target.finish();
            }
        });
    }

    @Override
    public void unbind() {
        viewBtnGot.setOnClickListener(null);
        viewBtnGot = null;
    }
}
