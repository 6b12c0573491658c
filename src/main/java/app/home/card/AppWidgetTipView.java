/*
 * Builds the widget tip by inflating its layout into this LinearLayout. Each construction logs a
 * show event. A click listener on the add text hides this view and opens the add-widget dialog.
 */
package app.home.card;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylerix.android.novel.free.R;
import app.analytics.AgentHelper;

public class AppWidgetTipView extends LinearLayout {

	public TextView tipText;

	public AppWidgetTipView(Context context) {
		super(context);
		LinearLayout.inflate(context, R.layout.view_appwidgeet_tip, this);
		RelativeLayout tipParentLayout = findViewById(R.id.rl_tip);
		tipText = findViewById(R.id.tv_add);
		AgentHelper.getInstance().logSimpleEvent("sy_widget_banner_show");
		tipText.setOnClickListener(new AppWidgetTipClickListener(this, context));
	}
}
