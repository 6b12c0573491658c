/*
 * ButterKnife binding that looks up the reading screen's views in the source view and assigns them
 * to ReadActivity fields. Each lookup throws if its id is missing. The typed lookups also fail
 * when the view has another class, so the layout must contain all of these ids with matching
 * types. unbind is empty, so the fields keep their views afterwards.
 */
package com.cylerix.android.novel.read.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import com.cylerix.android.novel.common.view.AdNativeSmallPlaceholderView;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.read.widget.ReadPageNoDataView;

import butterknife.internal.Utils;

public class ReadActivity_ViewBinding implements Unbinder {

    public ReadActivity_ViewBinding(ReadActivity target, View source) {
        // Lookups run in order. A missing view stops the constructor at that point, leaving the
        // fields set so far assigned and the later ones unset.
        target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
        target.ll_progress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
        target.pageView = Utils.findRequiredViewAsType(source, R.id.page_view, "field 'pageView'", PageView.class);
        target.ad_small_native = Utils.findRequiredViewAsType(source, R.id.ad_small_native, "field 'ad_small_native'", AdNativeSmallPlaceholderView.class);
        // Looked up as a plain View, so any view class is accepted for this id.
        target.view_eye = Utils.findRequiredView(source, R.id.view_eye, "field 'view_eye'");
        target.rpv_progress = Utils.findRequiredViewAsType(source, R.id.rpv_progress, "field 'rpv_progress'", ReadProgressView.class);
        target.mLvChapter = Utils.findRequiredViewAsType(source, R.id.read_iv_chapter, "field 'mLvChapter'", ListView.class);
        target.mDlSlide = Utils.findRequiredViewAsType(source, R.id.read_dl_slide, "field 'mDlSlide'", DrawerLayout.class);
        target.tv_chapter_num = Utils.findRequiredViewAsType(source, R.id.tv_chapter_num, "field 'tv_chapter_num'", TextView.class);
        target.iv_sort = Utils.findRequiredViewAsType(source, R.id.iv_sort, "field 'iv_sort'", ImageView.class);
        target.rl_error = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rl_error'", RelativeLayout.class);
        target.viewNoData = Utils.findRequiredViewAsType(source, R.id.view_no_data, "field 'viewNoData'", ReadPageNoDataView.class);
        target.ll_first_error_back = Utils.findRequiredViewAsType(source, R.id.ll_first_error_back, "field 'll_first_error_back'", LinearLayout.class);
        target.iv_first_error_back = Utils.findRequiredViewAsType(source, R.id.iv_first_error_back, "field 'iv_first_error_back'", ImageView.class);
        // Typed as AppCompatImageView, so the layout must use that class or a subclass for this
        // id.
        target.lav_lottery = Utils.findRequiredViewAsType(source, R.id.lav_lottery, "field 'lav_lottery'", AppCompatImageView.class);
        target.iv_lottery_red_dot = Utils.findRequiredViewAsType(source, R.id.iv_lottery_red_dot, "field 'iv_lottery_red_dot'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
