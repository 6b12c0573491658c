/*
 * Restyles a row of tabs for a selected index. Icons are tinted from the color entry at their own
 * position, and tab text gets a horizontal gradient when selected or a flat color otherwise.
 * selectedColors, normalColors and context must be set before either method runs, and both arrays
 * need at least as many entries as there are icons. The selected tab's gradient is applied in a
 * posted task, and textSelectedIndex lets that task see whether another tab was selected in the
 * meantime.
 */
package app.account.ui;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.free.R;

import java.util.List;

import app.device.util.DeviceUtils;

public class TabStyler {
    public int[] selectedColors;
    public int[] normalColors;
    public Context context;
    /**
     * Latest index passed to updateTextStyles; -1 means it has not run yet.
     */
    private int textSelectedIndex = -1;

    public void updateIcons(int selectedIndex, List<AppCompatImageView> icons) {
        int size = icons.size();

        for (int i = 0; i < size; i++) {
            AppCompatImageView icon = icons.get(i);

            // 根据选中状态更新图标颜色
            if (selectedIndex == i) {
                icon.setImageDrawable(DeviceUtils.getTintedDrawable(context, selectedColors[i], icon.getContext().getResources().getColor(R.color.color_bg_c7_5_e)));
            } else {
                icon.setImageDrawable(DeviceUtils.getTintedDrawable(context, normalColors[i], icon.getContext().getResources().getColor(R.color.color_icon_i1)));
            }
        }
    }

    public void updateTextStyles(int selectedIndex, List<TextView> tabs) {
        int size = tabs.size();
        textSelectedIndex = selectedIndex;

        for (int i = 0; i < size; i++) {
            TextView tab = tabs.get(i);

            // 根据选中状态更新文本样式
            if (selectedIndex == i) {
                // Posting defers the gradient until the tab has been laid out, because the
                // gradient spans getMeasuredWidth(), which is 0 before measurement.
                tab.post(new Runnable() {
                    @Override
                    public void run() {
                        // Stale task check: if updateTextStyles ran with 2 after being called with
                        // 1, the task queued for tab 1 sees 2 and leaves that tab alone.
                        if (textSelectedIndex != selectedIndex) {
                            return;
                        }
                        float measuredWidth = tab.getMeasuredWidth();
                        LinearGradient linearGradient = new LinearGradient(0, 0, measuredWidth, 0, androidx.core.content.ContextCompat.getColor(context, R.color.color_bg_c7_6_s), androidx.core.content.ContextCompat.getColor(context, R.color.color_bg_c7_6_e), Shader.TileMode.CLAMP);

                        tab.getPaint().setShader(linearGradient);
                        tab.invalidate();
                    }
                });
            } else {
                // Clearing the shader removes any gradient left from an earlier selection, so the
                // plain color below shows.
                tab.getPaint().setShader(null);
                tab.invalidate();
                tab.setTextColor(tab.getContext().getResources().getColor(R.color.color_text_t2));
            }
        }
    }
}
