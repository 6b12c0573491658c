/*
 * Bottom sheet share dialog that holds a ShareDispatcher. The constructor inflates dialog_share
 * and keeps its BottomSheetBehavior. It hides the Facebook and WhatsApp entries when those apps
 * are not installed and wires the Facebook, WhatsApp, copy and more rows to click listeners that
 * each receive this dialog. onCreate sets the bar and background colours before the base setup
 * runs, and show expands the sheet.
 */
package app.novel.setting.listener;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import app.util2.BaseBottomSheetDialog;
import app.device.util.DeviceUtils;
import app.novel.mobile.feature.setting.ShareDispatcher;

import com.cylerix.android.novel.free.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class ShareDialog extends BaseBottomSheetDialog {
    public Activity activity;
    public ShareDispatcher shareDispatcher;
    public BottomSheetBehavior behavior;

    public ShareDialog(Activity activity, ShareDispatcher shareDispatcher) {
        super(activity, R.style.ReadSettingDialog);
        this.activity = activity;
        this.shareDispatcher = shareDispatcher;
        View inflate = this.activity.getLayoutInflater().inflate(R.layout.dialog_share, null);
        setContentView(inflate);
        // The inflated view has no parent until setContentView attaches it, so this lookup must
        // follow that call.
        this.behavior = BottomSheetBehavior.from((View) inflate.getParent());
        // Only offer the apps that are installed
        findViewById(R.id.fl_facebook).setVisibility(DeviceUtils.isAppInstalled(getContext(), "com.facebook.katana") ^ true ? 8 : 0);
        findViewById(R.id.fl_whatsapp).setVisibility(DeviceUtils.isAppInstalled(getContext(), "com.whatsapp") ^ true ? 8 : 0);
        findViewById(R.id.ll_facebook).setOnClickListener(new ShareFacebookClickListener(this));
        findViewById(R.id.ll_whatsapp).setOnClickListener(new ShareWhatsAppClickListener(this));
        findViewById(R.id.ll_copy).setOnClickListener(new ShareCopyClickListener(this));
        findViewById(R.id.ll_more).setOnClickListener(new ShareMoreClickListener(this));
    }

    public static ShareDialog showDialog(Activity activity, ShareDispatcher shareDispatcher) {
        ShareDialog shareDialog = new ShareDialog(activity, shareDispatcher);
        shareDialog.show();
        return shareDialog;
    }

    @Override
    public void onCreate(Bundle bundle) {
        DeviceUtils.setActivityBarColor(this.activity, getContext().getResources().getColor(android.R.color.transparent));
        DeviceUtils.setDialogBackgroundColor(this, getContext().getResources().getColor(R.color.color_bg_c1_1));
        super.onCreate(bundle);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
    }

    @Override
    public void show() {
        super.show();
        // 3: fully expanded
        this.behavior.setState(3);
    }
}
