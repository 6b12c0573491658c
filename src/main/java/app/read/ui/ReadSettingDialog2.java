/*
 * Bottom-sheet reading menu assembled in its constructor: it inflates the menu layout, looks up
 * every entry, sets the day/night and eye icons from stored settings, marks VIP entries according
 * to the free period, loads the chapter's comment count from a cache or the server, and attaches
 * one click listener per entry that receives this dialog. show expands the sheet at once, dismiss
 * records the dismissed flag, and a back press closes the sheet and also passes back to the
 * activity. payChapter starts a product query for a pay scene when Google Play billing is
 * available.
 */
package app.read.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.account.ui.PayManager;
import app.account.ui.PayScene;
import app.analytics.AgentHelper;
import app.device.util.DeviceUtils;
import app.novel.config.ApiConfig;
import app.novel.config.AppShowMode;
import app.novel.config.PrefStore;
import app.novel.core.CoreModule;
import app.novel.core.comment.CommentApi;
import app.novel.core.comment.TotalCountCallback;
import app.novel.http.NovelHttpClient;
import app.read.model.ReadSettings;
import app.ui.base.BaseActivity;
import app.ui.login.UserInfoHelper;
import app.util.AppHelper;
import app.util2.ToastUtils;
import app.util2.BaseBottomSheetDialog;

import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.HashMap;
import java.util.Map;

public class ReadSettingDialog2 extends BaseBottomSheetDialog {

    final static public int FLAG_NONE = 0;

    /**
     * Declares no methods, so a reference of this type exposes nothing beyond Object.
     */
    public interface OnEyeToggleListener {
    }

    public LinearLayout chapterLayout;
    public LinearLayout settingLayout;
    public LinearLayout snLayout;
    public AppCompatImageView snIcon;
    public TextView snText;
    public LinearLayout moreLayout, commentLayout;
    public TextView commentCountText;
    public BaseActivity activity;
    public LinearLayout vipLayout;
    public AppCompatImageView eyeVipIcon;
    public TextView titleText, descText;
    public View ttsLayout;
    public AppCompatImageView ttsAdIcon;
    public LinearLayout shareLayout;
    public View eyeLayout;
    public AppCompatImageView eyeIcon;
    public View autoTurnLayout;
    public AppCompatImageView autoTurnVipIcon;
    public AppCompatImageView lotteryIcon;
    /**
     * Taken from the content view's parent in the constructor; show uses it to expand the sheet.
     */
    public BottomSheetBehavior behavior;
    public OnEyeToggleListener eyeToggleListener;
    /**
     * Set by dismiss and not reset in this class.
     */
    public boolean dismissed;
    public BookInfoBean bookInfo;

    /**
     * Must be non-null whenever bookInfo is, since the comment count lookup reads its chapter id.
     */
    public BookChapterInfoBean chapterInfo;


    public ReadSettingDialog2(final BaseActivity activity, BookInfoBean bookInfo, BookChapterInfoBean chapterInfo) {
        super(activity, com.cylerix.android.novel.free.R.style.ReadSettingDialog);
        this.activity = activity;
        this.bookInfo = bookInfo;
        this.chapterInfo = chapterInfo;
        View contentView = activity.getLayoutInflater().inflate(com.cylerix.android.novel.free.R.layout.dialog_read_setting_one, null);
        setContentView(contentView);

        // The parent exists only after setContentView; BottomSheetBehavior.from throws
        // IllegalArgumentException unless that parent carries a BottomSheetBehavior in
        // CoordinatorLayout params.
        View parent = (View) contentView.getParent();
        behavior = BottomSheetBehavior.from(parent);
        settingLayout = findViewById(com.cylerix.android.novel.free.R.id.ll_setting);
        chapterLayout = findViewById(com.cylerix.android.novel.free.R.id.ll_chapter);

        snLayout = findViewById(com.cylerix.android.novel.free.R.id.ll_sn);
        snIcon = findViewById(com.cylerix.android.novel.free.R.id.iv_sn);
        snText = findViewById(com.cylerix.android.novel.free.R.id.tv_sn);

        //comment
        commentLayout = findViewById(com.cylerix.android.novel.free.R.id.ll_comment);
        commentCountText = findViewById(com.cylerix.android.novel.free.R.id.tv_comment_count);
        // Must follow the snIcon and snText lookups above, which it writes to; refreshEyeIcon
        // below likewise follows the eyeIcon lookup.
        refreshDayNightIcon();
        moreLayout = findViewById(com.cylerix.android.novel.free.R.id.ll_more);
        vipLayout = findViewById(com.cylerix.android.novel.free.R.id.ll_vip);
        eyeVipIcon = findViewById(com.cylerix.android.novel.free.R.id.iv_eye_vip);
        titleText = findViewById(com.cylerix.android.novel.free.R.id.tv_title);
        descText = findViewById(com.cylerix.android.novel.free.R.id.tv_desc);

        ttsLayout = findViewById(com.cylerix.android.novel.free.R.id.ll_tts);
        ttsAdIcon = findViewById(com.cylerix.android.novel.free.R.id.iv_tts_ad);
        shareLayout = findViewById(com.cylerix.android.novel.free.R.id.ll_share);

        eyeLayout = findViewById(com.cylerix.android.novel.free.R.id.ll_eye);
        eyeIcon = findViewById(com.cylerix.android.novel.free.R.id.iv_eye);
        refreshEyeIcon();
        autoTurnLayout = findViewById(com.cylerix.android.novel.free.R.id.ll_auto_turn);
        autoTurnVipIcon = findViewById(com.cylerix.android.novel.free.R.id.iv_auto_turn_vip);
        lotteryIcon = findViewById(com.cylerix.android.novel.free.R.id.iv_lottery);

        // Logged on every construction, even when the comment entry ends up hidden.
        AgentHelper.getInstance().logSimpleEvent("comment_chap_show");
        // Shown only when config exists and free_is_show_comment differs from the installed
        // version code, e.g. both 120 hides it.
        commentLayout.setVisibility(AppHelper.getSingleton().getConfigModel().getConfig() != null && AppHelper.getSingleton().getConfigModel().getConfig().free_is_show_comment != DeviceUtils.getVersionCode(CoreModule.appContext) ? View.VISIBLE : View.GONE);
        // Without a book, the VIP markers and the comment count stay as inflated.
        if (bookInfo != null) {
            // An expired free period hides the VIP entry and its badges; otherwise the VIP entry
            // shows the vip_btn_ad_close2 text without a description, and the auto-turn and eye
            // badges appear. The TTS ad icon is hidden in both cases.
            if (UserInfoHelper.INSTANCE.isFreeExpired()) {
                vipLayout.setVisibility(View.GONE);
                autoTurnVipIcon.setVisibility(View.GONE);
                eyeVipIcon.setVisibility(View.GONE);
                ttsAdIcon.setVisibility(View.GONE);
            } else {
                vipLayout.setVisibility(View.VISIBLE);
                titleText.setText(getContext().getResources().getString(com.cylerix.android.novel.free.R.string.vip_btn_ad_close2));
                descText.setVisibility(View.GONE);
                autoTurnVipIcon.setVisibility(View.VISIBLE);
                eyeVipIcon.setVisibility(View.VISIBLE);
                ttsAdIcon.setVisibility(View.GONE);
            }
            CommentApi commentApi = AppHelper.getSingleton().getCommentApi();
            long bookId = this.bookInfo.bookId;
            String chapterId = this.chapterInfo.getChapterId();
            // Receives the count synchronously from the cache or later from the server request.
            UnreadCountCallback countCallback = new UnreadCountCallback(this);
            // use the cached comment count if present, otherwise ask the server
            Map countCache = commentApi.countCache;
            // The cache key is bookId and chapterId concatenated as a string, e.g. 12 and "34"
            // give "1234"; the cached value is cast to Long.
            if (countCache != null && countCache.containsKey(bookId + chapterId)) {
                countCallback.onSuccess((Long) commentApi.countCache.get(bookId + chapterId));
            } else {
                String baseUrl = ApiConfig.baseUrl;
                HashMap<String, Object> params = new HashMap<>();
                params.put("book_id", bookId);
                params.put("chapter_id", chapterId);
                // The reply arrives asynchronously, so the count may appear after the sheet is
                // shown.
                NovelHttpClient.getInstance().request("/bookcomment/getTotalCount", params, new TotalCountCallback(commentApi, bookId, chapterId, countCallback));
            }
        }

        // Each listener is built with this dialog as its host.
        lotteryIcon.setOnClickListener(new RewardClickListener(this));
        ttsLayout.setOnClickListener(new ListenClickListener(this));
        eyeLayout.setOnClickListener(new EyeProtectClickListener(this));
        shareLayout.setOnClickListener(new ShareClickListener2(this));
        autoTurnLayout.setOnClickListener(new AutoReadClickListener(this));
        vipLayout.setOnClickListener(new VipMenuClickListener(this));
        snLayout.setOnClickListener(new NightModeToggleListener(this));
        chapterLayout.setOnClickListener(new ChapterMenuClickListener(this));
        settingLayout.setOnClickListener(new ReadMenuSettingsClickListener(this));
        moreLayout.setOnClickListener(new MoreToolClickListener(this));
        commentLayout.setOnClickListener(new CommentNewClickListener(this));
    }

    /**
     * Static and given the dialog explicitly. With Play billing, a progress dialog shows before
     * the product query and ReadSettingCallback receives the dialog and scene; otherwise only a
     * toast appears and no query runs.
     */
    public static void payChapter(ReadSettingDialog2 dialog, PayScene scene) {
        if (PayManager.INSTANCE.isGooglePlayEnabled()) {
            dialog.activity.showProgressDialog();
            AppHelper.queryProducts(dialog.activity, scene, new ReadSettingCallback(dialog, scene));
        } else {
            ToastUtils.showResource(com.cylerix.android.novel.free.R.string.google_txt_pay_install);
        }

    }

    @Override
    public void dismiss() {
        // Set before super.dismiss, so anything that call triggers already sees the flag.
        dismissed = true;
        super.dismiss();
    }

    /**
     * Chooses the visible or invisible eye icon from the ReadSettings eye mode, both tinted
     * color_icon_i1; call it again after the mode changes.
     */
    public final void refreshEyeIcon() {
        if (ReadSettings.getInstance().isEyeMode()) {
            eyeIcon.setImageDrawable(DeviceUtils.getTintedDrawable(getContext(), com.cylerix.android.novel.free.R.drawable.ic_svg_visible, getContext().getResources().getColor(com.cylerix.android.novel.free.R.color.color_icon_i1)));
        } else {
            eyeIcon.setImageDrawable(DeviceUtils.getTintedDrawable(getContext(), com.cylerix.android.novel.free.R.drawable.ic_svg_invisible, getContext().getResources().getColor(com.cylerix.android.novel.free.R.color.color_icon_i1)));
        }
    }

    public final void refreshDayNightIcon() {
        // Night mode shows the sunlight icon with the daytime label; every other mode shows the
        // moon icon with the night label.
        if (PrefStore.getInstance().getShowMode(activity) == AppShowMode.NIGHT) {
            snIcon.setImageDrawable(DeviceUtils.getTintedDrawable(getContext(), com.cylerix.android.novel.free.R.drawable.ic_svg_sunlight, getContext().getResources().getColor(com.cylerix.android.novel.free.R.color.color_icon_i1)));
            snText.setText(getContext().getResources().getString(com.cylerix.android.novel.free.R.string.read_txt_menu_daytime));
        } else {
            snIcon.setImageDrawable(DeviceUtils.getTintedDrawable(getContext(), com.cylerix.android.novel.free.R.drawable.ic_svg_moon, getContext().getResources().getColor(com.cylerix.android.novel.free.R.color.color_icon_i1)));
            snText.setText(getContext().getResources().getString(com.cylerix.android.novel.free.R.string.setting_txt_night));
        }
    }

    @Override
    public void onBackPressed() {
        // super closes the sheet first; the activity then gets its own back press unless it is
        // finishing, so one press does both.
        super.onBackPressed();

        if (activity != null && !activity.isFinishing()) {
            //点击系统返回键退出时调用
            activity.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Bar and dialog colours are applied before super.onCreate runs.
        DeviceUtils.setActivityBarColor(activity, getContext().getResources().getColor(android.R.color.transparent));
        DeviceUtils.setDialogBackgroundColor(this, getContext().getResources().getColor(com.cylerix.android.novel.free.R.color.color_bg_c1_1));

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show so the sheet opens fully expanded instead of at its peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

}
