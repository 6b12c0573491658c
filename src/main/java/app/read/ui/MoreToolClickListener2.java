/*
 * Opens the reading settings screen from the settings dialog when its callback's activity holds
 * book info: the dialog is dismissed, the book info is passed under "extra_book_info", the
 * settings activity starts for a result with request code 10000, and a click event is logged.
 */
package app.read.ui;

import android.os.Bundle;
import android.view.View;

import app.analytics.AgentHelper;

import com.cylerix.android.novel.read.view.ReadSettingActivity;

public class MoreToolClickListener2 implements View.OnClickListener{
    public final ReadSettingDialog moreToolDialog;

    public MoreToolClickListener2(ReadSettingDialog moreToolDialog) {
        this.moreToolDialog = moreToolDialog;
    }

    @Override
    public void onClick(View v) {
        ReadSettingDialog dialog = moreToolDialog;
        ReadSettingDialog.Callback2 callback = dialog.callback;
        if (callback != null) {
            ReadActivityListener menuCallback = (ReadActivityListener) callback;
            // Without book info nothing happens and the dialog stays open.
            if (menuCallback.activity.bookInfoBean != null) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putParcelable("extra_book_info", menuCallback.activity.bookInfoBean);
                menuCallback.activity.jumpActivityForResult(ReadSettingActivity.class, 10000, bundle, true);
                AgentHelper.getInstance().logSimpleEvent("read_moretool_click");
            }
        }
    }
}
