/*
 * Handles a pick in the VIP header list. It marks the picked position in that adapter and stores
 * the picked drawable id on MenberHeaderActivity. It then resets the super-VIP adapter by setting
 * its selectedPosition to -1. It mirrors VipSelectSuperVipListener with the roles of the two lists
 * swapped. Both adapters are reached through Ref.ObjectRef holders that must be filled before a
 * click arrives.
 */
package app.novel.setting.listener;

import com.cylerix.android.novel.setting.view.MenberHeaderActivity;

public final class VipSelectVipListener implements VipHeaderAdapter.OnHeaderSelectListener {
    public final kotlin.jvm.internal.Ref.ObjectRef vipContainer;
    public final MenberHeaderActivity activity;
    public final kotlin.jvm.internal.Ref.ObjectRef superVipContainer;

    @Override
    public final void onHeaderSelected(int position, int headerResId) {
        kotlin.jvm.internal.Ref.ObjectRef vipContainer = this.vipContainer;
        MenberHeaderActivity activity = this.activity;
        kotlin.jvm.internal.Ref.ObjectRef superVipContainer = this.superVipContainer;
        int DEFAULT_VALUE = MenberHeaderActivity.DEFAULT_VALUE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vipContainer, "$vipRecycleAdapter");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(superVipContainer, "$superVipRecycleAdapter");
        VipHeaderAdapter vipAdapter = (VipHeaderAdapter) vipContainer.element;
        // The index passed in is compared by the adapter with each item's VipHeaderInfo.position,
        // so the two must agree for the tapped row to show as selected.
        vipAdapter.selectedPosition = position;
        vipAdapter.notifyDataSetChanged();
        // Overwrites any id chosen earlier from either list. HeaderFrameClickListener reads it
        // later.
        activity.defaultHeaderResId = headerResId;
        VipHeaderAdapter superVipAdapter = (VipHeaderAdapter) superVipContainer.element;
        // Resets the super-VIP list so its earlier selection redraws as unselected.
        superVipAdapter.selectedPosition = -1;
        superVipAdapter.notifyDataSetChanged();
    }

    public VipSelectVipListener(kotlin.jvm.internal.Ref.ObjectRef vipContainer, MenberHeaderActivity activity, kotlin.jvm.internal.Ref.ObjectRef superVipContainer) {
        this.vipContainer = vipContainer;
        this.activity = activity;
        this.superVipContainer = superVipContainer;
    }

    /** MenberHeaderActivity hands the adapters themselves; they are held the way the listener reads them. */
    public VipSelectVipListener(VipHeaderAdapter vipAdapter, MenberHeaderActivity activity, VipHeaderAdapter superVipAdapter) {
        // The holders are filled right after creation, so both elements are set before
        // onHeaderSelected can run.
        this(new kotlin.jvm.internal.Ref.ObjectRef(), activity, new kotlin.jvm.internal.Ref.ObjectRef());
        this.vipContainer.element = vipAdapter;
        this.superVipContainer.element = superVipAdapter;
    }
}
