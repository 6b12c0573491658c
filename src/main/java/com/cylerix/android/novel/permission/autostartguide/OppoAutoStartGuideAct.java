/*
 * Guide screen variant without dynamic text. It uses its own layout, styles the status bar, and
 * marks the auto-start step as done when any activity result arrives; its binding class supplies
 * the button that opens this app's details settings.
 */
package com.cylerix.android.novel.permission.autostartguide;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.cylerix.android.novel.free.R;

import app.ui.base.BaseActivity;
import app.util2.StatusBarUtils;
import app.utils.android.ui.autostart.AutoStartHelper;

import java.util.Map;

public class OppoAutoStartGuideAct extends BaseActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_oppo_auto_start_guide;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding to the decor view is what attaches the button listener defined in the binding
        // class.
        ButterKnife.bind(this, getWindow().getDecorView());

        getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        StatusBarUtils.setStatusBarDarkMode(this, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AutoStartHelper.setHasAutoStartClicked(this);
    }

    @Override
    public void onRestart() {
        // Only defers to the base class; nothing extra happens on restart.
        super.onRestart();
    }
}
