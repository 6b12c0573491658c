package app.novel.setting.listener;

import com.cylerix.android.novel.setting.view.MenberHeaderActivity;

/**
 * Mirror of VipSelectVipListener: selects a super-VIP header and clears the VIP list, so only one
 * header is ever marked across both lists.
 */
public final class VipSelectSuperVipListener implements VipHeaderAdapter.OnHeaderSelectListener {
    public final j.l.b.q superVipContainer;
    public final MenberHeaderActivity activity;
    public final j.l.b.q vipContainer;

    @Override
    public final void onHeaderSelected(int position, int headerResId) {
        j.l.b.q superVipContainer = this.superVipContainer;
        MenberHeaderActivity activity = this.activity;
        j.l.b.q vipContainer = this.vipContainer;
        int DEFAULT_VALUE = MenberHeaderActivity.DEFAULT_VALUE;
        j.l.b.i_2.f(superVipContainer, "$superVipRecycleAdapter");
        j.l.b.i_2.f(activity, "this$0");
        j.l.b.i_2.f(vipContainer, "$vipRecycleAdapter");
        VipHeaderAdapter superVipAdapter = (VipHeaderAdapter) superVipContainer.s;
        // The position is the adapter index from the click.
        superVipAdapter.selectedPosition = position;
        superVipAdapter.notifyDataSetChanged();
        activity.defaultHeaderResId = headerResId;
        VipHeaderAdapter vipAdapter = (VipHeaderAdapter) vipContainer.s;
        // -1 matches no header, so the VIP list shows nothing selected.
        vipAdapter.selectedPosition = -1;
        vipAdapter.notifyDataSetChanged();
    }

    public VipSelectSuperVipListener(j.l.b.q superVipContainer, MenberHeaderActivity activity, j.l.b.q vipContainer) {
        this.superVipContainer = superVipContainer;
        this.activity = activity;
        this.vipContainer = vipContainer;
    }
}
