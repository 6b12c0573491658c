package app.novel.setting.listener;

import com.cylerix.android.novel.setting.view.MenberHeaderActivity;

/**
 * Mirror of VipSelectVipListener: selects a super-VIP header and clears the VIP list, so only one
 * header is ever marked across both lists.
 */
public final class VipSelectSuperVipListener implements VipHeaderAdapter.OnHeaderSelectListener {
    public final VipHeaderAdapter superVipContainer;
    public final MenberHeaderActivity activity;
    public final VipHeaderAdapter vipContainer;

    @Override
    public final void onHeaderSelected(int position, int headerResId) {
        VipHeaderAdapter superVipContainer = this.superVipContainer;
        MenberHeaderActivity activity = this.activity;
        VipHeaderAdapter vipContainer = this.vipContainer;
        int DEFAULT_VALUE = MenberHeaderActivity.DEFAULT_VALUE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(superVipContainer, "$superVipRecycleAdapter");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vipContainer, "$vipRecycleAdapter");
        VipHeaderAdapter superVipAdapter = superVipContainer;
        // The position is the adapter index from the click.
        superVipAdapter.selectedPosition = position;
        superVipAdapter.notifyDataSetChanged();
        activity.defaultHeaderResId = headerResId;
        VipHeaderAdapter vipAdapter = vipContainer;
        // -1 matches no header, so the VIP list shows nothing selected.
        vipAdapter.selectedPosition = -1;
        vipAdapter.notifyDataSetChanged();
    }

    public VipSelectSuperVipListener(VipHeaderAdapter superVipContainer, MenberHeaderActivity activity, VipHeaderAdapter vipContainer) {
        this.superVipContainer = superVipContainer;
        this.activity = activity;
        this.vipContainer = vipContainer;
    }
}
