/*
 * Wires a book-details activity to its layout. The constructor finds each required view by
 * resource id in the given root, stores most of them in the activity's fields, and routes clicks
 * on three of them to the activity's onClick. This object keeps nothing, so unbind has no state to
 * release.
 */
package com.cylerix.android.novel.book.bookdetails.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylerix.android.novel.common.view.AdNativeSmallPlaceholderView;
import com.cylerix.android.novel.discover.scrollview.GalleryViewPager;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.widget.NoDataView;
import com.google.android.material.appbar.AppBarLayout;

public class NovelDetailsActivity_ViewBinding implements Unbinder {

    /**
     * Must run after the activity's layout is in place so that view holds these ids. Each lookup
     * throws if an id is absent or the view is not of the stated class, and the message carries
     * the quoted field name.
     */
    public NovelDetailsActivity_ViewBinding(final NovelDetailsActivity novelDetailsActivity, View view) {
        novelDetailsActivity.ad_small_native = Utils.findRequiredViewAsType(view, R.id.ad_small_native, "field 'ad_small_native'", AdNativeSmallPlaceholderView.class);
        // The gift icon and the read button stay in locals because they are needed only to attach
        // the click listener below.
        ImageView giftView = Utils.findRequiredViewAsType(view, R.id.iv_detail_gift, "field 'iv_detail_gift'", ImageView.class);
        novelDetailsActivity.tvAdd = Utils.findRequiredViewAsType(view, R.id.tv_add, "field 'tvAdd'", ImageView.class);
        Button readButton = Utils.findRequiredViewAsType(view, R.id.bt_read, "field 'btRead'", Button.class);
        novelDetailsActivity.rl_down = Utils.findRequiredViewAsType(view, R.id.rl_down_details, "field 'rl_down'", RelativeLayout.class);
        novelDetailsActivity.ivRight = Utils.findRequiredViewAsType(view, R.id.iv_right_details, "field 'ivRight'", AppCompatImageView.class);
        novelDetailsActivity.nvDetails = Utils.findRequiredViewAsType(view, R.id.nv_details, "field 'nvDetails'", NoDataView.class);
        novelDetailsActivity.llNovel = Utils.findRequiredViewAsType(view, R.id.ll_novel, "field 'llNovel'", CoordinatorLayout.class);
        novelDetailsActivity.appBarLayout = Utils.findRequiredViewAsType(view, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        novelDetailsActivity.vpFragment = Utils.findRequiredViewAsType(view, R.id.vp_fragment, "field 'vpFragment'", ViewPager.class);
        novelDetailsActivity.dt_root = Utils.findRequiredViewAsType(view, R.id.dt_root, "field 'dt_root'", RelativeLayout.class);
        novelDetailsActivity.dtViewpager = Utils.findRequiredViewAsType(view, R.id.dt_viewpager, "field 'dtViewpager'", GalleryViewPager.class);
        novelDetailsActivity.tvBookName = Utils.findRequiredViewAsType(view, R.id.tv_bookName, "field 'tvBookName'", TextView.class);
        novelDetailsActivity.tvAuthor = Utils.findRequiredViewAsType(view, R.id.tv_author, "field 'tvAuthor'", TextView.class);
        novelDetailsActivity.ivNavigation = Utils.findRequiredViewAsType(view, R.id.iv_navigation, "field 'ivNavigation'", AppCompatImageView.class);
        novelDetailsActivity.ivFeedback = Utils.findRequiredViewAsType(view, R.id.iv_feedback, "field 'ivFeedback'", AppCompatImageView.class);
        novelDetailsActivity.lav_lottery = Utils.findRequiredViewAsType(view, R.id.lav_lottery, "field 'lav_lottery'", AppCompatImageView.class);
        novelDetailsActivity.iv_lottery_red_dot = Utils.findRequiredViewAsType(view, R.id.iv_lottery_red_dot, "field 'iv_lottery_red_dot'", ImageView.class);
        // One listener is shared by the gift icon, the add view and the read button; it forwards
        // the clicked view, so the activity's single onClick handles all three.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                novelDetailsActivity.onClick(v);
            }
        };
        giftView.setOnClickListener(click);
        // tvAdd is read back from the activity field assigned above, so this line must come after
        // that assignment.
        novelDetailsActivity.tvAdd.setOnClickListener(click);
        readButton.setOnClickListener(click);
    }

    /**
     * Empty: the binding holds no reference to the activity, and the activity's view fields are
     * left as assigned.
     */
    @Override
    public void unbind() {
    }
}
