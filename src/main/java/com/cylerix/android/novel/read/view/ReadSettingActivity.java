/*
 * Settings screen for the reader. onCreate reads the stored ReadSettings into its flags and
 * switches, shows or hides the VIP badges according to UserInfoHelper.isFreeExpired, and gives
 * each control its own listener object built with this activity. finish always returns the
 * autoReadEnabled flag to the caller. The static startPurchase checks that Google Play billing is
 * available, then shows a progress dialog and queries products, and VipDialogCallback handles the
 * result.
 */
package com.cylerix.android.novel.read.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;

import app.ui.base.BaseActivity;
import app.read.model.ReadSettings;
import app.read.ui.ReadShareClickListener;
import app.read.ui.ViewDetailsClickListener;
import app.read.ui.LongBrightnessClickListener;
import app.read.ui.TapLeftToggleListener;
import app.read.ui.VolumeTurnClickListener;
import app.read.ui.ProtectModeClickListener;
import app.read.ui.AutoTurnClickListener;
import app.read.ui.PortraitSwitchClickListener;
import app.read.ui.VipDialogCallback;
import app.account.ui.PayScene;
import app.account.ui.PayManager;
import app.util.AppHelper;
import app.ui.login.UserInfoHelper;
import app.device.util.DeviceUtils;
import app.util2.ToastUtils;
import app.analytics.AgentHelper;

/**
 * 阅读页设置界面
 */
public class ReadSettingActivity extends BaseActivity {

    @BindView(R.id.sc_light)
    public SwitchCompat sc_light;
    @BindView(R.id.sc_tapleft)
    public SwitchCompat sc_tapleft;
    @BindView(R.id.sc_voice_turn)
    public SwitchCompat sc_voice_turn;
    @BindView(R.id.sc_eyes)
    public SwitchCompat sc_eyes;
    @BindView(R.id.sc_auto_turn)
    public SwitchCompat sc_auto_turn;
    @BindView(R.id.sc_hor)
    public SwitchCompat sc_hor;

    @BindView(R.id.iv_tapleft_vip)
    public AppCompatImageView iv_tapleft_vip;
    @BindView(R.id.iv_voice_turn_vip)
    public AppCompatImageView iv_voice_turn_vip;
    @BindView(R.id.iv_auto_turn_vip)
    public AppCompatImageView iv_auto_turn_vip;
    @BindView(R.id.ll_details)
    public LinearLayout ll_details;
    @BindView(R.id.ll_share)
    public LinearLayout ll_share;

    /**
     * Each flag mirrors a switch; the listener objects receive this activity when they are built.
     */
    public boolean lightEnabled; // 长亮
    public boolean tapLeftEnabled; // 点击下一页
    public boolean voiceTurnEnabled; // 音量键翻页
    public boolean eyeProtectEnabled; // 护眼模式
    public boolean autoReadEnabled; // 自动阅读
    public boolean horizontalMode;

    /**
     * Read from the "extra_book_info" extra; it stays null when the intent has no extras.
     */
    public BookInfoBean bookInfo;

    @Override
    public int getContentView() {
        return R.layout.activity_read_setting;
    }

    @Override
    public void finish() {
        // The result is set before super.finish(), so the "extra_auto_read" flag and code 10010
        // reach the caller on every exit that goes through finish().
        Intent intent = new Intent();
        intent.putExtra("extra_auto_read", autoReadEnabled);
        setResult(10010, intent);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the window's decor view; every switch and badge used
        // below depends on this.
        ButterKnife.bind(this, getWindow().getDecorView());

        setToolbarBackShow(false);
        setToolbarTitleShow(false);

        // The status bar and the toolbar use the same color_bg_c1 background, with light status
        // bar icons.
        int color = getResources().getColor(R.color.color_bg_c1);
        getWindow().setStatusBarColor(color);

        setToolbarBackgroundColor(getResources().getColor(R.color.color_bg_c1));

        AppHelper.setLightStatusBar(this, true);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bookInfo = bundle.getParcelable("extra_book_info");
        }

        // 屏幕常亮
        lightEnabled = ReadSettings.getInstance().isLongBrightness();
        // The stored keep-screen-on choice takes effect on this screen right away, not only after
        // the switch is tapped.
        DeviceUtils.setKeepScreenOn(this, lightEnabled);
        // 点击下一页
        tapLeftEnabled = ReadSettings.getInstance().isClickLeftToNext();
        // 音量键翻页
        voiceTurnEnabled = ReadSettings.getInstance().isVolumeTurn();
        // 护眼模式
        eyeProtectEnabled = ReadSettings.getInstance().isEyeMode();

        AgentHelper.getInstance().logSimpleEvent("read_more_show");

        // Only the first four switches are set from stored settings here.
        sc_light.setChecked(lightEnabled);
        sc_tapleft.setChecked(tapLeftEnabled);
        sc_voice_turn.setChecked(voiceTurnEnabled);
        sc_eyes.setChecked(eyeProtectEnabled);

        // All three VIP badges are shown or hidden together.
        if (UserInfoHelper.INSTANCE.isFreeExpired()) {
            // 付费用户去掉vip标识
            iv_tapleft_vip.setVisibility(View.GONE);
            iv_voice_turn_vip.setVisibility(View.GONE);
            iv_auto_turn_vip.setVisibility(View.GONE);
        } else {
            // 非付费用户显示vip标识
            iv_tapleft_vip.setVisibility(View.VISIBLE);
            iv_voice_turn_vip.setVisibility(View.VISIBLE);
            iv_auto_turn_vip.setVisibility(View.VISIBLE);
        }

        ll_share.setOnClickListener(new ReadShareClickListener(this));

        ll_details.setOnClickListener(new ViewDetailsClickListener(this));
        sc_light.setOnClickListener(new LongBrightnessClickListener(this));
        sc_tapleft.setOnClickListener(new TapLeftToggleListener(this));
        sc_voice_turn.setOnClickListener(new VolumeTurnClickListener(this));
        sc_eyes.setOnClickListener(new ProtectModeClickListener(this));
        sc_auto_turn.setOnClickListener(new AutoTurnClickListener(this));
        sc_hor.setOnClickListener(new PortraitSwitchClickListener(this));
    }

    /**
     * Without Google Play billing, it shows a toast and returns before the progress dialog
     * appears. VipDialogCallback receives the activity and scene once products are queried.
     */
    public static void startPurchase(ReadSettingActivity activity, PayScene payScene) {

        if (!PayManager.INSTANCE.isGooglePlayEnabled()) {
            ToastUtils.showResource(R.string.google_txt_pay_install);
            return;
        }
        activity.showProgressDialog();
        AppHelper.queryProducts(activity, payScene, new VipDialogCallback(activity, payScene));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
