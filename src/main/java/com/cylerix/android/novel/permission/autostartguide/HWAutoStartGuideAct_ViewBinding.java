/*
 * ButterKnife binding for the guide above. It looks up the tip views and the confirm button. A
 * click on the button opens a vendor startup-manager screen, falls back to the general system
 * settings, and then closes the guide. unbind detaches the click listener again.
 */
package com.cylerix.android.novel.permission.autostartguide;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cylerix.android.novel.free.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HWAutoStartGuideAct_ViewBinding implements Unbinder {
    public View viewBtnGot;

    public HWAutoStartGuideAct_ViewBinding(HWAutoStartGuideAct target, View source) {
        target.mTvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'mTvTip1'", TextView.class);
        Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'mTvTip2'", TextView.class);
        // The button is kept in a field so that unbind can remove its listener.
        viewBtnGot = Utils.findRequiredView(source, R.id.btn_got, "method 'onGotClick'");
        // DebouncingOnClickListener ignores taps that follow too closely, so a double tap does not
        // open two settings screens.
        viewBtnGot.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                Intent intent = new Intent();
                // This is an explicit component in the vendor's system manager. On devices without
                // it, startActivityForResult throws, and the catch turns that into a plain
                // settings launch.
                intent.setComponent(new ComponentName("com.huawei.systemmanager",
                        "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
                try {
                    target.startActivityForResult(intent, 1112);
                } catch (Exception e) {
                    Intent settingsIntent = new Intent("android.settings.SETTINGS");
                    target.startActivityForResult(settingsIntent, 1112);
                }
                // This runs on both paths, so the guide closes whichever screen opened.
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
