/*
 * Handles the widget guide's button. It logs a click event and, where allowed, asks the launcher
 * to pin AppWidgetNew. Pinning needs API 26 or newer, a brand outside the two excluded ones, and
 * launcher support. On older versions or excluded brands the guide screen closes instead.
 */
package app.novel.setting.listener;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Build;
import android.view.View;

import com.cylerix.android.novel.setting.view.WidgetGuideActivity;
import com.cylerix.android.novel.widget.AppWidgetNew;

import app.analytics.AgentHelper;
import app.device.util.DeviceUtils;

public final class WidgetGuideButtonClickListener implements View.OnClickListener {

    public final WidgetGuideActivity activity;

    public WidgetGuideButtonClickListener(WidgetGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        WidgetGuideActivity activity = this.activity;
        AgentHelper.getInstance().onEvent("widget_button_click");
        // Pinning widgets is skipped on vivo and xiaomi devices
        if (Build.VERSION.SDK_INT >= 26 && !DeviceUtils.getDeviceBrand().equals("vivo")) {
            String brand = DeviceUtils.getDeviceBrand();
            String lowerBrand = brand.toLowerCase();
            if (!lowerBrand.equals("xiaomi")) {
                // When the launcher can't pin, the return below still runs, so nothing happens and
                // the screen stays open.
                if (AppWidgetManager.getInstance(activity).isRequestPinAppWidgetSupported()) {
                    AgentHelper.getInstance().onEvent("widget_button_suc");
                    AppWidgetManager.getInstance(activity)
                            .requestPinAppWidget(new ComponentName(activity, AppWidgetNew.class), null, null);
                }
                return;
            }
        }
        // Reached only below API 26 or on one of the excluded brands.
        activity.finish();
    }
}
