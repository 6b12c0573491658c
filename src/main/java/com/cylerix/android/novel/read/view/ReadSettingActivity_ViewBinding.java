/*
 * Looks up the reading-settings screen's views inside a given root view and assigns each one
 * directly to the matching field of a ReadSettingActivity, so the activity can use them once this
 * constructor returns. Every lookup is required: an id missing from the layout, or bound to a view
 * of another type, stops construction with an exception.
 */
package com.cylerix.android.novel.read.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.cylerix.android.novel.free.R;

import butterknife.internal.Utils;

public class ReadSettingActivity_ViewBinding implements Unbinder {
    /**
     * Writes straight into the activity's fields, so those fields must stay visible to this
     * package. The quoted field name is what the error message reports if a lookup fails.
     */
    public ReadSettingActivity_ViewBinding(ReadSettingActivity activity, View view) {
        super();
        activity.ll_share = Utils.findRequiredViewAsType(view, R.id.ll_share, "field \'ll_share\'", LinearLayout.class);
        activity.ll_details = Utils.findRequiredViewAsType(view, R.id.ll_details, "field \'ll_details\'", LinearLayout.class);
        activity.sc_light = Utils.findRequiredViewAsType(view, R.id.sc_light, "field \'sc_light\'", SwitchCompat.class);
        activity.iv_tapleft_vip = Utils.findRequiredViewAsType(view, R.id.iv_tapleft_vip, "field \'iv_tapleft_vip\'", AppCompatImageView.class);
        activity.sc_tapleft = Utils.findRequiredViewAsType(view, R.id.sc_tapleft, "field \'sc_tapleft\'", SwitchCompat.class);
        activity.sc_voice_turn = Utils.findRequiredViewAsType(view, R.id.sc_voice_turn, "field \'sc_voice_turn\'", SwitchCompat.class);
        activity.iv_voice_turn_vip = Utils.findRequiredViewAsType(view, R.id.iv_voice_turn_vip, "field \'iv_voice_turn_vip\'", AppCompatImageView.class);
        activity.sc_eyes = Utils.findRequiredViewAsType(view, R.id.sc_eyes, "field \'sc_eyes\'", SwitchCompat.class);
        activity.sc_auto_turn = Utils.findRequiredViewAsType(view, R.id.sc_auto_turn, "field \'sc_auto_turn\'", SwitchCompat.class);
        activity.iv_auto_turn_vip = Utils.findRequiredViewAsType(view, R.id.iv_auto_turn_vip, "field \'iv_auto_turn_vip\'", AppCompatImageView.class);
        activity.sc_hor = Utils.findRequiredViewAsType(view, R.id.sc_hor, "field \'sc_hor\'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
    }
}
