/*
 * Bottom-sheet dialog where the reader picks font size, line spacing, page-turn mode, background
 * and screen brightness. The constructor inflates the layout, loads each current choice from the
 * ReadSettings singleton into fields, highlights the matching controls and attaches one listener
 * per control. Those listeners receive this dialog, change its fields and readConfig, then call
 * the update methods to repaint the highlights. The sheet is expanded each time it is shown, and
 * back presses are forwarded to the owning activity.
 */
package app.read.ui;

import android.content.ContentResolver;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.free.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Arrays;
import java.util.List;

import app.analytics.AgentHelper;
import app.read.model.PageMode;
import app.read.model.ReadBackground;
import app.read.model.ReadSettings;
import app.read.model.RowDistance;
import app.read.model.TextSize;
import app.ui.base.BaseActivity;
import app.device.util.DeviceUtils;
import app.util2.BaseBottomSheetDialog;
import app.util.StringHelper;

public class ReadSettingDialog extends BaseBottomSheetDialog {
    public BaseActivity activity;
    public Callback2 callback;
    public TextView fontSmall, fontMiddle, fontBig, fontSuperBig, scrollMode, simulationMode, slideMode, moreText;
    public AppCompatImageView rowSmall, rowMiddle, rowBig;
    public ReadBackground tempBgTheme;
    public PageStyleAdapter bgAdapter;
    public RecyclerView bgList;
    public ReadBackground bgTheme;
    /**
     * Saved brightness; -1 makes the slider start from the system setting instead of this value.
     */
    public int brightness;
    public AppCompatSeekBar brightnessBar;
    public BottomSheetBehavior behavior;
    /**
     * Reading view that the control listeners act on, for example setRowSpace from the
     * small-spacing listener.
     */
    public ReadView readConfig;
    /**
     * Current selections; the update methods read these to choose which control is highlighted, so
     * a listener must set the field before calling them.
     */
    public RowDistance rowSpace;
    public TextSize fontSize;
    public PageMode pageMode;
    public ReadSettingDialog(BaseActivity activity, ReadView readConfig) {
        super(activity, R.style.ReadSettingDialog);
        this.activity = activity;
        this.readConfig = readConfig;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_read_setting_two, null);
        this.setContentView(view);
        this.bgTheme = ReadSettings.getInstance().getBackground();
        this.tempBgTheme = ReadSettings.getInstance().getBackground();
        this.fontSize = ReadSettings.getInstance().getTextSize();
        this.rowSpace = ReadSettings.getInstance().getRowDistance();
        this.pageMode = ReadSettings.getInstance().getPageMode();
        this.brightness = ReadSettings.getInstance().getBrightness();
        AgentHelper.getInstance().logSimpleEvent("read_experience_show");
        // The behavior is looked up on the content view's parent, so this must follow
        // setContentView, which gives the view that parent.
        View bottomSheet = (View) view.getParent();
        this.behavior = BottomSheetBehavior.from(bottomSheet);
        this.fontSmall = this.findViewById(R.id.tv_font_small);
        this.fontMiddle = this.findViewById(R.id.tv_font_middle);
        this.fontBig = this.findViewById(R.id.tv_font_big);
        this.fontSuperBig = this.findViewById(R.id.tv_font_super_big);
        // Each update call needs its views found first, so the lookups and the highlight calls
        // must stay in this order.
        this.updateFontSizeColors();
        this.rowSmall = this.findViewById(R.id.iv_row_small);
        this.rowMiddle = this.findViewById(R.id.iv_row_middle);
        this.rowBig = this.findViewById(R.id.iv_row_big);
        this.updateRowSpaceIcons();
        this.scrollMode = this.findViewById(R.id.tv_scroll);
        this.simulationMode = this.findViewById(R.id.tv_simulation);
        this.slideMode = this.findViewById(R.id.tv_slide);
        this.updatePageModeColors();
        this.bgList = this.findViewById(R.id.rv_bg);
        // The swatch order is the array order, not the numeric suffix: position 2 holds
        // circle_bg12 and position 5 holds circle_bg3.
        Drawable[] drawables = new Drawable[]{this.loadDrawable(R.drawable.shape_bg_read_circle_bg1), this.loadDrawable(R.drawable.shape_bg_read_circle_bg2), this.loadDrawable(R.drawable.shape_bg_read_circle_bg12), this.loadDrawable(R.drawable.shape_bg_read_circle_bg13), this.loadDrawable(R.drawable.shape_bg_read_circle_bg14), this.loadDrawable(R.drawable.shape_bg_read_circle_bg3), this.loadDrawable(R.drawable.shape_bg_read_circle_bg4), this.loadDrawable(R.drawable.shape_bg_read_circle_bg5), this.loadDrawable(R.drawable.shape_bg_read_circle_bg6), this.loadDrawable(R.drawable.shape_bg_read_circle_bg7), this.loadDrawable(R.drawable.shape_bg_read_circle_bg8), this.loadDrawable(R.drawable.shape_bg_read_circle_bg9), this.loadDrawable(R.drawable.shape_bg_read_circle_bg10), this.loadDrawable(R.drawable.shape_bg_read_circle_bg11)};
        this.bgAdapter = new PageStyleAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext(), RecyclerView.HORIZONTAL, false);
        this.bgList.setLayoutManager(layoutManager);
        this.bgList.setAdapter(this.bgAdapter);
        // The local bgAdapter below refers to the same adapter; its list is replaced wholesale and
        // then redrawn with notifyDataSetChanged.
        this.bgAdapter.setPageStyle(this.bgTheme);
        PageStyleAdapter bgAdapter = this.bgAdapter;
        List<Drawable> items = Arrays.asList(drawables);
        bgAdapter.items.clear();
        bgAdapter.items.addAll(items);
        bgAdapter.notifyDataSetChanged();
        // Scrolls the horizontal list to the position equal to the saved background's ordinal, so
        // ordinal 2 scrolls to the third swatch.
        layoutManager.scrollToPosition(this.bgTheme.ordinal());
        this.brightnessBar = this.findViewById(R.id.sb_brightness);
        // Range is 0 to 255; the system value below is capped with Math.min, so a reading of 300
        // shows as 255.
        this.brightnessBar.setMax(255);
        int b = this.brightness;
        if (b == -1) {
            ContentResolver contentResolver = this.activity.getContentResolver();
            // If reading the system setting throws, the exception is printed and the slider starts
            // at 0.
            int system = 0;
            try {
                system = Settings.System.getInt(contentResolver, "screen_brightness");
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.brightnessBar.setProgress(Math.min(system, 255));
        } else {
            // A stored value other than -1 is applied to the activity through DeviceUtils before
            // it is shown on the slider.
            DeviceUtils.setScreenBrightness(this.activity, b);
            this.brightnessBar.setProgress(this.brightness);
        }
        this.moreText = this.findViewById(R.id.tv_more);
        // Each control gets its own listener object holding this dialog; background swatch taps go
        // through the adapter's itemListener instead of a view click listener.
        this.scrollMode.setOnClickListener(new ScrollModeClickListener(this));
        this.simulationMode.setOnClickListener(new CoverModeClickListener(this));
        this.slideMode.setOnClickListener(new SlideModeClickListener(this));
        this.brightnessBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
        this.fontSmall.setOnClickListener(new SmallFontClickListener(this));
        this.fontMiddle.setOnClickListener(new MediumFontClickListener(this));
        this.fontBig.setOnClickListener(new LargeFontClickListener(this));
        this.fontSuperBig.setOnClickListener(new SuperLargeFontClickListener(this));
        this.rowSmall.setOnClickListener(new RowSpaceSmallClickListener(this));
        this.rowMiddle.setOnClickListener(new MediumSpacingClickListener(this));
        this.rowBig.setOnClickListener(new LargeSpacingClickListener(this));
        this.moreText.setOnClickListener(new MoreToolClickListener2(this));
        this.bgAdapter.itemListener = new MoreToolHolderListener(this);
    }
    /**
     * Resolves a drawable resource against the dialog's context, used to build the swatch list.
     */
    public final Drawable loadDrawable(int resId) {
        return androidx.core.content.ContextCompat.getDrawable(this.getContext(), resId);
    }
    /**
     * Passes color_bg_c5 with the view of the current page mode and color_text_t1 with the other
     * two; SCROLL marks scrollMode, COVER marks the simulation view, and any other mode marks
     * slideMode.
     */
    public final void updatePageModeColors() {
        if (this.pageMode == PageMode.SCROLL) {
            StringHelper.i1(this, R.color.color_bg_c5, this.scrollMode);
            StringHelper.i1(this, R.color.color_text_t1, this.simulationMode);
            StringHelper.i1(this, R.color.color_text_t1, this.slideMode);
        } else if (this.pageMode == PageMode.COVER) {
            StringHelper.i1(this, R.color.color_text_t1, this.scrollMode);
            StringHelper.i1(this, R.color.color_bg_c5, this.simulationMode);
            StringHelper.i1(this, R.color.color_text_t1, this.slideMode);
        } else {
            StringHelper.i1(this, R.color.color_text_t1, this.scrollMode);
            StringHelper.i1(this, R.color.color_text_t1, this.simulationMode);
            StringHelper.i1(this, R.color.color_bg_c5, this.slideMode);
        }

    }
    /**
     * Same pattern for font size: SUPER_LARGE, LARGE and MEDIUM each mark their own view, and any
     * other size falls to fontSmall.
     */
    public final void updateFontSizeColors() {
        if (this.fontSize == TextSize.SUPER_LARGE) {
            StringHelper.i1(this, R.color.color_text_t1, this.fontSmall);
            StringHelper.i1(this, R.color.color_text_t1, this.fontMiddle);
            StringHelper.i1(this, R.color.color_text_t1, this.fontBig);
            StringHelper.i1(this, R.color.color_bg_c5, this.fontSuperBig);
        } else if (this.fontSize == TextSize.LARGE) {
            StringHelper.i1(this, R.color.color_text_t1, this.fontSmall);
            StringHelper.i1(this, R.color.color_text_t1, this.fontMiddle);
            StringHelper.i1(this, R.color.color_bg_c5, this.fontBig);
            StringHelper.i1(this, R.color.color_text_t1, this.fontSuperBig);
        } else if (this.fontSize == TextSize.MEDIUM) {
            StringHelper.i1(this, R.color.color_text_t1, this.fontSmall);
            StringHelper.i1(this, R.color.color_bg_c5, this.fontMiddle);
            StringHelper.i1(this, R.color.color_text_t1, this.fontBig);
            StringHelper.i1(this, R.color.color_text_t1, this.fontSuperBig);
        } else {
            StringHelper.i1(this, R.color.color_bg_c5, this.fontSmall);
            StringHelper.i1(this, R.color.color_text_t1, this.fontMiddle);
            StringHelper.i1(this, R.color.color_text_t1, this.fontBig);
            StringHelper.i1(this, R.color.color_text_t1, this.fontSuperBig);
        }

    }
    /**
     * Rebuilds all three spacing icons on each call, tinting the selected one with color_bg_c5 and
     * the rest with color_text_t1; LARGE selects rowBig, MEDIUM rowMiddle, and any other value,
     * SMALL included, rowSmall.
     */
    public final void updateRowSpaceIcons() {
        if (this.rowSpace == RowDistance.LARGE) {
            this.rowSmall.setImageDrawable(DeviceUtils.getTintedDrawable(this.getContext(), R.drawable.ic_svg_rowspacing1, getContext().getResources().getColor(R.color.color_text_t1)));
            this.rowMiddle.setImageDrawable(DeviceUtils.getTintedDrawable(this.getContext(), R.drawable.ic_svg_rowspacing2, getContext().getResources().getColor(R.color.color_text_t1)));
            this.rowBig.setImageDrawable(DeviceUtils.getTintedDrawable(this.getContext(), R.drawable.ic_svg_rowspacing3, getContext().getResources().getColor(R.color.color_bg_c5)));
        } else if (this.rowSpace == RowDistance.MEDIUM) {
            this.rowSmall.setImageDrawable(DeviceUtils.getTintedDrawable(this.getContext(), R.drawable.ic_svg_rowspacing1, getContext().getResources().getColor(R.color.color_text_t1)));
            this.rowMiddle.setImageDrawable(DeviceUtils.getTintedDrawable(this.getContext(), R.drawable.ic_svg_rowspacing2, getContext().getResources().getColor(R.color.color_bg_c5)));
            this.rowBig.setImageDrawable(DeviceUtils.getTintedDrawable(this.getContext(), R.drawable.ic_svg_rowspacing3, getContext().getResources().getColor(R.color.color_text_t1)));
        } else {
            this.rowSmall.setImageDrawable(DeviceUtils.getTintedDrawable(this.getContext(), R.drawable.ic_svg_rowspacing1, getContext().getResources().getColor(R.color.color_bg_c5)));
            this.rowMiddle.setImageDrawable(DeviceUtils.getTintedDrawable(this.getContext(), R.drawable.ic_svg_rowspacing2, getContext().getResources().getColor(R.color.color_text_t1)));
            this.rowBig.setImageDrawable(DeviceUtils.getTintedDrawable(this.getContext(), R.drawable.ic_svg_rowspacing3, getContext().getResources().getColor(R.color.color_text_t1)));
        }

    }
    /**
     * After the dialog handles back, the press is passed on to the activity unless it is null or
     * already finishing, so one back press both closes the sheet and reaches the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (this.activity != null && !this.activity.isFinishing()) {
            this.activity.onBackPressed();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity bar colour and the dialog background are set before super.onCreate runs.
        DeviceUtils.setActivityBarColor(activity, getContext().getResources().getColor(android.R.color.transparent));
        DeviceUtils.setDialogBackgroundColor(this, getContext().getResources().getColor(R.color.color_bg_c1_1));
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Sets the sheet to the expanded state right after showing, so it appears fully open.
     */
    @Override
    public void show() {
        super.show();
        this.behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Empty type used only for the callback field; it declares no methods.
     */
    public interface Callback2 {}
}
