/*
 * Handles the add button of the add-widget dialog, logging a click event on every tap. On Android
 * 8.0 or later, except on two excluded device brands, it asks the system to pin the app widget and
 * then closes the dialog. Other devices are sent to a widget guide screen, and the dialog closes
 * there too. A separate event records which path was taken.
 */
package app.account.callback;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.cylerix.android.novel.setting.view.WidgetGuideActivity;
import com.cylerix.android.novel.widget.AppWidgetNew;

import app.analytics.AgentHelper;
import app.device.util.DeviceUtils;
import app.ui.dialog.BaseDialog;
import kotlin.jvm.internal.Intrinsics;

public class WidgetAddListener implements View.OnClickListener {
    public final AddWidgetDialog dialog;
    public final Context context;

    public WidgetAddListener(AddWidgetDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        AgentHelper.getInstance().logSimpleEvent("widget_window_add_click");
        // Pins the widget directly on Android O and later, except on vivo and Xiaomi devices; otherwise the guide opens
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !DeviceUtils.getDeviceBrand().equals("vivo")
                && !DeviceUtils.getDeviceBrand().toLowerCase().equals("xiaomi")) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // If pinning is not supported, nothing more happens: no guide screen opens and the
            // dialog stays shown.
            if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                AgentHelper.getInstance().logSimpleEvent("widget_window_add_click_succ");
                ComponentName componentName = new ComponentName(context, AppWidgetNew.class);
                // Null extras and a null success callback mean no confirmation of the pin comes
                // back to the app.
                appWidgetManager.requestPinAppWidget(componentName, null, null);
                BaseDialog baseDialog = dialog;
                int value = AddWidgetDialog.INITIAL_STATE;
                baseDialog.dialog.dismiss();
            }
        } else {
            AgentHelper.getInstance().logSimpleEvent("widget_window_add_click_jump");
            // The cast requires the listener to be built with an activity context; any other
            // context makes it throw.
            Activity activity = (Activity) context;
            int guideValue = WidgetGuideActivity.DEFAULT_VALUE;
            Intrinsics.checkNotNullParameter(activity, "context");
            activity.startActivity(new Intent(activity, WidgetGuideActivity.class));
            BaseDialog baseDialog = dialog;
            int value = AddWidgetDialog.INITIAL_STATE;
            baseDialog.dialog.dismiss();
        }
    }
}
