/*
 * Binds MainActivity's view fields to views found under source by ID, using ButterKnife's
 * required-view lookup. That lookup throws when an ID is absent or the view has a different type,
 * and the quoted string names the field in that error. All binding happens in the constructor, so
 * source must already hold the inflated main layout. The views cover a ViewPager2, a small native
 * ad placeholder, and four tabs that each have a container, a name label and a coin icon.
 */
package com.cylerix.android.novel.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylerix.android.novel.common.view.AdNativeSmallPlaceholderView;
import com.cylerix.android.novel.free.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Fields are filled in declaration order, and the first missing view stops binding with an
     * exception, leaving the later fields unset.
     */
    public MainActivity_ViewBinding(MainActivity target, View source) {
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_main, "field 'viewPager'", ViewPager2.class);
        target.rlGroup = Utils.findRequiredViewAsType(source, R.id.rl_group, "field 'rlGroup'", RelativeLayout.class);
        target.ad_small_native = Utils.findRequiredViewAsType(source, R.id.ad_small_native, "field 'ad_small_native'", AdNativeSmallPlaceholderView.class);
        target.llLbr = Utils.findRequiredViewAsType(source, R.id.ll_lbr, "field 'llLbr'", RelativeLayout.class);
        target.llDis = Utils.findRequiredViewAsType(source, R.id.ll_dis, "field 'llDis'", RelativeLayout.class);
        target.llMustRead = Utils.findRequiredViewAsType(source, R.id.ll_must_read, "field 'llMustRead'", RelativeLayout.class);
        target.llMe = Utils.findRequiredViewAsType(source, R.id.ll_me, "field 'llMe'", RelativeLayout.class);
        target.tvNameLbr = Utils.findRequiredViewAsType(source, R.id.tv_name_lbr, "field 'tvNameLbr'", TextView.class);
        target.tvNameDis = Utils.findRequiredViewAsType(source, R.id.tv_name_dis, "field 'tvNameDis'", TextView.class);
        target.tvNameMustRead = Utils.findRequiredViewAsType(source, R.id.tv_name_must_read, "field 'tvNameMustRead'", TextView.class);
        target.tvNameMe = Utils.findRequiredViewAsType(source, R.id.tv_name_me, "field 'tvNameMe'", TextView.class);
        target.ivCoinLbr = Utils.findRequiredViewAsType(source, R.id.iv_coin_lbr, "field 'ivCoinLbr'", AppCompatImageView.class);
        target.ivCoinDis = Utils.findRequiredViewAsType(source, R.id.iv_coin_dis, "field 'ivCoinDis'", AppCompatImageView.class);
        // ivCoinMustRead reads R.id.iv_coin_ll rather than an ID named after the field, so
        // renaming layout IDs must keep this pairing.
        target.ivCoinMustRead = Utils.findRequiredViewAsType(source, R.id.iv_coin_ll, "field 'ivCoinMustRead'", AppCompatImageView.class);
        target.ivCoinMe = Utils.findRequiredViewAsType(source, R.id.iv_coin_me, "field 'ivCoinMe'", AppCompatImageView.class);
    }

    /**
     * Does nothing, so the target keeps every bound view reference after unbind.
     */
    @Override
    public void unbind() {
    }
}
