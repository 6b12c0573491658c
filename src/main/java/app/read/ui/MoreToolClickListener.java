/*
 * Opens the full reading settings screen from the settings dialog when book info is available,
 * passing that book through a bundle and logging a click event.
 */
package app.read.ui;

import android.os.Bundle;
import android.view.View;

import com.cylerix.android.novel.read.view.ReadSettingActivity;
import app.analytics.AgentHelper;

/**
* 打开阅读设置页的点击事件
*/
public class MoreToolClickListener implements View.OnClickListener {
    public final ReadSettingDialog2 dialog;

    public MoreToolClickListener(ReadSettingDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens unless the dialog holds an EyeToggleListener whose activity has a book
        // bean; a listener of any other type makes the cast throw.
        if (dialog.eyeToggleListener != null) {
            EyeToggleListener eyeToggleListener = (EyeToggleListener)dialog.eyeToggleListener;
            if (eyeToggleListener.activity.bookInfoBean != null) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putParcelable("extra_book_info", eyeToggleListener.activity.bookInfoBean);
                eyeToggleListener.activity.jumpActivityForResult(ReadSettingActivity.class, 10000, bundle, true);
                AgentHelper.getInstance().logSimpleEvent("read_moretool_click");
            }
        }
    }
}
