/*
 * Shifts a view clear of a display cutout once, after layout. It compares the first cutout
 * rectangle from the root window insets with the view's rectangle in the window. On overlap it
 * enlarges one margin, chosen by the side, by the overlap plus 10 px.
 */
package app.util2;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;

import java.util.List;

/**
 * @func 全面屏异型不覆盖关键内容（视图）方案
 */
public class CutoutLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    /**
     * Horizontal tolerance in pixels, used only by the overlap test, widening the cutout on each
     * side.
     */
    public final int margin;
    public final CutoutSide side;

    public CutoutLayoutListener(View view, int margin, CutoutSide side) {
        this.view = view;
        this.margin = margin;
        this.side = side;
    }

    @TargetApi(28)
    @Override
    public void onGlobalLayout() {
        // Removed first so the layout triggered by the margin change does not run this again.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Null while the view is not attached; the listener is already gone either way.
        WindowInsets windowInsets = view.getRootWindowInsets();

        if (windowInsets == null) return;

        DisplayCutout cutout = windowInsets.getDisplayCutout();

        if (cutout == null) return;

        List<Rect> rects = cutout.getBoundingRects();

        if (rects == null || rects.size() <= 0) return;

        Rect rectCutout = rects.get(0);

        int[] loc = new int[2];
        view.getLocationInWindow(loc);

        // 获取View的区域
        Rect rectView = new Rect(loc[0],
                loc[1],
                loc[0] + view.getMeasuredWidth(),
                loc[1] + view.getMeasuredHeight());

        // Example: the cutout spans left 500 to right 580 and the view spans left 560 to right
        // 700, with margin 0 and rows overlapping. None of the four separation tests holds, so
        // overlay is true.
        boolean overlay = !(
                rectCutout.bottom < rectView.top
                        || rectView.bottom < rectCutout.top
                        || rectCutout.right < rectView.left + margin
                        || rectView.right < rectCutout.left - margin
        );

        if (!overlay) return;

        ViewGroup.LayoutParams params = view.getLayoutParams();

        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) params;

            switch (side) {
                case MOVE_TO_LEFT:
                    int extraLeft = rectView.right - rectCutout.left + 10;
                    if (extraLeft > 0) {
                        lp.rightMargin += extraLeft;
                        view.setLayoutParams(lp);
                    }
                    break;
                case MOVE_TO_DOWN:
                    int extraDown = rectCutout.bottom - rectView.top + 10;
                    if (extraDown > 0) {
                        lp.topMargin += extraDown;
                        view.setLayoutParams(lp);
                    }
                    break;
                case MOVE_TO_RIGHT:
                    // With that example, MOVE_TO_RIGHT adds 580 - 560 + 10 = 30 to leftMargin.
                    // MOVE_TO_LEFT would add 700 - 500 + 10 = 210 to rightMargin.
                    int extraRight = rectCutout.right - rectView.left + 10;
                    if (extraRight > 0) {
                        lp.leftMargin += extraRight;
                        view.setLayoutParams(lp);
                    }
                    break;
            }
        }
    }
}
