package app.novel.setting.listener;

import com.cylerix.android.novel.setting.view.MenberHeaderActivity;

/**
 * Keeps the VIP and super-VIP header lists to a single selection between them: picking a VIP
 * header selects it here and clears the super-VIP list.
 */
public final class VipSelectVipListener implements VipHeaderAdapter.OnHeaderSelectListener {
    public final VipHeaderAdapter vipContainer;
    public final MenberHeaderActivity activity;
    public final VipHeaderAdapter superVipContainer;

    @Override
    public final void onHeaderSelected(int position, int headerResId) {
        VipHeaderAdapter vipContainer = this.vipContainer;
        MenberHeaderActivity activity = this.activity;
        VipHeaderAdapter superVipContainer = this.superVipContainer;
        int DEFAULT_VALUE = MenberHeaderActivity.DEFAULT_VALUE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vipContainer, "$vipRecycleAdapter");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(superVipContainer, "$superVipRecycleAdapter");
        VipHeaderAdapter vipAdapter = vipContainer;
        // The position is the adapter index passed by the click.
        vipAdapter.selectedPosition = position;
        vipAdapter.notifyDataSetChanged();
        // Stores the chosen header so HeaderFrameClickListener can apply it later.
        activity.defaultHeaderResId = headerResId;
        VipHeaderAdapter superVipAdapter = superVipContainer;
        // -1 matches no header, so nothing in the super-VIP list shows as selected.
        superVipAdapter.selectedPosition = -1;
        superVipAdapter.notifyDataSetChanged();
    }

    public VipSelectVipListener(VipHeaderAdapter vipContainer, MenberHeaderActivity activity, VipHeaderAdapter superVipContainer) {
        this.vipContainer = vipContainer;
        this.activity = activity;
        this.superVipContainer = superVipContainer;
    }
}
