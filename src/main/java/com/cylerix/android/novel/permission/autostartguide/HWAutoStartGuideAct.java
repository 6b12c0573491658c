/*
 * Guide screen that explains how to enable auto-start and shows its tip text with the second half
 * tinted. It takes its layout from getContentView and binds views through ButterKnife; the binding
 * class wires the confirm button. When any activity result comes back, it records that the
 * auto-start step was reached.
 */
package com.cylerix.android.novel.permission.autostartguide;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylerix.android.novel.free.R;

import app.ui.base.BaseActivity;
import app.util2.StatusBarUtils;
import app.utils.android.ui.autostart.AutoStartHelper;

import java.util.Map;

public class HWAutoStartGuideAct extends BaseActivity {

    @BindView(R.id.tv_tip1)
    public TextView mTvTip1;

    @Override
    public int getContentView() {
        return R.layout.activity_hw_auto_start_guide;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before mTvTip1 is read further down in this method.
        ButterKnife.bind(this, getWindow().getDecorView());

        // A white status bar with dark icons keeps the icons readable on the white background.
        getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        StatusBarUtils.setStatusBarDarkMode(this, true);

        String tip1 = getString(R.string.selfsta_txt_croll);
        String tip2 = getString(R.string.selfsta_txt_disable);
        String tip = tip1 + "\uff0c" + tip2;

        SpannableString spannableString = new SpannableString(tip);
        // indexOf returns the first match. For example, a tip1 of 10 characters plus the
        // one-character separator gives ind 11, so the color spans 11 to 11 + tip2.length(), with
        // the end excluded.
        int ind = tip.indexOf(tip2);
        if (ind != -1) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6266")), ind, ind + tip2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTvTip1.setText(spannableString);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returned result marks the auto-start step as clicked, whatever its request or
        // result code.
        AutoStartHelper.setHasAutoStartClicked(this);
    }
}
