/*
 * Binds SplashActivity's four view fields (the content container, logo, name label and progress
 * bar) by ID with ButterKnife's required lookup. The lookup throws, naming the field, when a view
 * is missing or of the wrong type.
 */
package com.cylerix.android.novel.home;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylerix.android.novel.free.R;

public class SplashActivity_ViewBinding implements Unbinder {
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
        target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", AppCompatImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.pb_down = Utils.findRequiredViewAsType(source, R.id.pb_down, "field 'pb_down'", ProgressBar.class);
    }

    /**
     * Empty, so unbind leaves all four references in place.
     */
    @Override
    public void unbind() {
    }
}
