/*
 * Bottom sheet for the landscape reading menu. The constructor inflates the layout, finds the
 * chapter, day/night, details, share and portrait rows and gives each row its own click listener.
 * updateDayNightView sets the day/night row from the stored show mode. show() opens the sheet
 * fully expanded. Pressing back closes the sheet and also passes the back press to the activity
 * unless it is finishing.
 */
package app.read.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.device.util.DeviceUtils;
import app.novel.config.AppShowMode;
import app.novel.config.PrefStore;
import app.util2.BaseBottomSheetDialog;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class ReadHorSettingDialog extends BaseBottomSheetDialog {

    /**
     * Host activity, used for inflating, bar colours and forwarding back presses.
     */
    public Activity activity;
    public BottomSheetBehavior behavior;

    public LinearLayout chapterLayout;
    public LinearLayout snLayout;
    public AppCompatImageView snIcon;
    public TextView snText;
    public LinearLayout detailsLayout;
    public LinearLayout shareLayout;
    public LinearLayout portraitLayout;

    public ReadHorSettingListener listener;

    /**
     * Book the menu was opened for, stored so row listeners can read it.
     */
    public BookInfoBean bookInfo;

    public ReadHorSettingDialog(Activity activity, BookInfoBean bookInfo) {
        super(activity, R.style.ReadSettingDialog);
        this.activity = activity;
        this.bookInfo = bookInfo;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_read_hor_setting, null);
        setContentView(view);
        // Must follow setContentView, because the sheet's parent view exists only once the content
        // is attached.
        behavior = BottomSheetBehavior.from((View) view.getParent());

        chapterLayout = findViewById(R.id.ll_chapter);
        snLayout = findViewById(R.id.ll_sn);
        snIcon = findViewById(R.id.iv_sn);
        snText = findViewById(R.id.tv_sn);
        // Called once the day/night icon and text are found; the remaining rows are not needed for
        // it.
        updateDayNightView();
        detailsLayout = findViewById(R.id.ll_details);
        shareLayout = findViewById(R.id.ll_share);
        portraitLayout = findViewById(R.id.ll_portrait);

        snLayout.setOnClickListener(new NightModeClickListener(this));
        chapterLayout.setOnClickListener(new ChapterListClickListener(this));
        detailsLayout.setOnClickListener(new BookDetailClickListener(this));
        shareLayout.setOnClickListener(new ShareClickListener(this));
        portraitLayout.setOnClickListener(new PortraitClickListener(this));
    }

    /**
     * Icon and label name the mode the row switches to. In night mode it shows a sun with the
     * daytime label; in any other mode it shows a moon with the night label.
     */
    public final void updateDayNightView() {
        AppShowMode mode = PrefStore.getInstance().getShowMode(activity);
        if (mode == AppShowMode.NIGHT) {
            snIcon.setImageDrawable(DeviceUtils.getTintedDrawable(getContext(), R.drawable.ic_svg_sunlight, getContext().getResources().getColor(R.color.color_icon_i1)));
            snText.setText(getContext().getResources().getString(R.string.read_txt_menu_daytime));
        } else {
            snIcon.setImageDrawable(DeviceUtils.getTintedDrawable(getContext(), R.drawable.ic_svg_moon, getContext().getResources().getColor(R.color.color_icon_i1)));
            snText.setText(getContext().getResources().getString(R.string.setting_txt_night));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (activity != null) {
            if (!activity.isFinishing()) {
                // The back press goes on to the activity after the sheet handles it, so one back
                // press closes both the menu and the screen behind it.
                activity.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The bar and dialog colours are set before super.onCreate runs.
        DeviceUtils.setActivityBarColor(activity, getContext().getResources().getColor(android.R.color.transparent));
        DeviceUtils.setDialogBackgroundColor(this, getContext().getResources().getColor(R.color.color_bg_c1_1));
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void show() {
        super.show();
        // The sheet is expanded after super.show(), so it opens at full height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public interface ReadHorSettingListener {

    }
}
