/*
 * Handles a pick in the super-VIP header list. It marks the picked position in that adapter and
 * stores the picked drawable id on MenberHeaderActivity. It then resets the VIP adapter by setting
 * its selectedPosition to -1. Together with VipSelectVipListener, the last pick is marked in its
 * own list and the other list's marker is reset. Both adapters are reached through Ref.ObjectRef
 * holders, whose element must hold the adapter before a click arrives.
 */
package app.novel.setting.listener;

import com.cylerix.android.novel.setting.view.MenberHeaderActivity;

public final class VipSelectSuperVipListener implements VipHeaderAdapter.OnHeaderSelectListener {
    public final kotlin.jvm.internal.Ref.ObjectRef superVipContainer;
    public final MenberHeaderActivity activity;
    public final kotlin.jvm.internal.Ref.ObjectRef vipContainer;

    @Override
    public final void onHeaderSelected(int position, int headerResId) {
        kotlin.jvm.internal.Ref.ObjectRef superVipContainer = this.superVipContainer;
        MenberHeaderActivity activity = this.activity;
        kotlin.jvm.internal.Ref.ObjectRef vipContainer = this.vipContainer;
        int DEFAULT_VALUE = MenberHeaderActivity.DEFAULT_VALUE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(superVipContainer, "$superVipRecycleAdapter");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vipContainer, "$vipRecycleAdapter");
        VipHeaderAdapter superVipAdapter = (VipHeaderAdapter) superVipContainer.element;
        // position is the adapter index from VipHeaderClickListener, but the adapter compares
        // selectedPosition with each item's VipHeaderInfo.position. The two must agree for the
        // marker to land on the tapped row.
        superVipAdapter.selectedPosition = position;
        superVipAdapter.notifyDataSetChanged();
        // HeaderFrameClickListener later shows this id in the head-frame view.
        activity.defaultHeaderResId = headerResId;
        VipHeaderAdapter vipAdapter = (VipHeaderAdapter) vipContainer.element;
        // Resets the VIP list so its earlier selection redraws as unselected.
        vipAdapter.selectedPosition = -1;
        vipAdapter.notifyDataSetChanged();
    }

    public VipSelectSuperVipListener(kotlin.jvm.internal.Ref.ObjectRef superVipContainer, MenberHeaderActivity activity, kotlin.jvm.internal.Ref.ObjectRef vipContainer) {
        this.superVipContainer = superVipContainer;
        this.activity = activity;
        this.vipContainer = vipContainer;
    }

    /** MenberHeaderActivity hands the adapters themselves; they are held the way the listener reads them. */
    public VipSelectSuperVipListener(VipHeaderAdapter superVipAdapter, MenberHeaderActivity activity, VipHeaderAdapter vipAdapter) {
        // Empty holders are created first and then filled, so both element fields are set before
        // the listener can be called.
        this(new kotlin.jvm.internal.Ref.ObjectRef(), activity, new kotlin.jvm.internal.Ref.ObjectRef());
        this.superVipContainer.element = superVipAdapter;
        this.vipContainer.element = vipAdapter;
    }
}
