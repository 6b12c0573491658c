/*
 * Handles a tap on the widget tip. It logs two analytics events, hides the tip view it belongs to,
 * and builds an AddWidgetDialog inside a plain Dialog. The dialog is stretched to the screen width
 * with side padding, then shown only while the host context can still display it.
 */
package app.home.card;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.account.callback.AddWidgetDialog;
import app.ui.base.BaseActivity;
import com.cylerix.android.novel.free.R;
import app.ui.dialog.BaseDialog;
import app.analytics.AgentHelper;
import app.device.util.DeviceUtils;

public class AppWidgetTipClickListener implements View.OnClickListener {
	public final AppWidgetTipView widget;
	public final Context context;

	public AppWidgetTipClickListener(AppWidgetTipView widget, Context context) {
		this.widget = widget;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		AgentHelper.getInstance().logSimpleEvent("sy_widget_banner_click");
		// The tip is hidden before the dialog is built, so it stays gone even when the guard below
		// skips showing the dialog.
		widget.setVisibility(View.GONE);
		AgentHelper.getInstance().logSimpleEvent("sy_widget_banner_click_jump");
		// 弹dialog
		BaseDialog baseDialog = new AddWidgetDialog(context);
		final Dialog dialog = new Dialog(context, R.style.CenterDialogStyle);
		dialog.setContentView(baseDialog);
		// Links the content view to the Dialog that now holds it.
		baseDialog.setDialog(dialog);
		Window window = dialog.getWindow();
		if (window != null) {
			View decorView = window.getDecorView();
			// Converts 20 dp to pixels for the padding on each side; for example, at a density of
			// 3 this gives 60 px.
			int margin = DeviceUtils.dpToPx(context, 20);
			decorView.setPadding(margin, 0, margin, 0);

			WindowManager.LayoutParams attr = window.getAttributes();
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			// The window spans the full screen width, so the decor padding above is what leaves a
			// gap at both edges.
			attr.width =  dm.widthPixels;
			window.setAttributes(attr);
		}
		// Skips show when the context is null, when it is an Activity that is finishing, or when
		// it is a BaseActivity whose isStateEnable returns false.
		if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())
				&& (!(context instanceof BaseActivity) || ((BaseActivity) context).isStateEnable())) {
			dialog.show();
		}
	}
}
