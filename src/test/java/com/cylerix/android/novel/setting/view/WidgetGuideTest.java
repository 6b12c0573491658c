/*
 * Builds the widget guide after telling the widget manager that pin requests are supported. It
 * checks the pager's six pages and the first page's tip, then moves to the fifth page and taps the
 * bottom button. It then expects exactly one AppWidgetNew instance to exist, which shows the pin
 * request went through.
 */
package com.cylerix.android.novel.setting.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import app.novel.setting.listener.GuideWidget;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.widget.AppWidgetNew;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The widget guide pages through six tutorial images; its bottom button asks the launcher to pin the app widget. */
@RunWith(RobolectricTestRunner.class)
public class WidgetGuideTest {
    @Test
    public void sixPagesAndPinRequest() {
        AppWidgetManager widgets = AppWidgetManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        // Robolectric's shadow manager reports pinning as unsupported until this is set, so
        // without it the tap could not add a widget.
        shadowOf(widgets).setRequestPinAppWidgetSupported(true);
        WidgetGuideActivity guide = Robolectric.buildActivity(WidgetGuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide);
        assertEquals(6, pager.getAdapter().getCount());
        GuideWidget first = (GuideWidget) pager.getChildAt(0);
        assertEquals(guide.getString(R.string.widget_txt_Android_tutorial1), first.tipView.getText().toString());
        // Index 4 is the fifth page; passing false makes the change immediate instead of animated.
        pager.setCurrentItem(4, false);
        View bottom = guide.findViewById(R.id.tv_bottom);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        start.TestHost.tap(bottom);
        assertEquals(1, AppWidgetManager.getInstance(guide).getAppWidgetIds(new ComponentName(guide, AppWidgetNew.class)).length);
    }
}
