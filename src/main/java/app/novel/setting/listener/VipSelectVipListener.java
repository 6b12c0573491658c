package app.novel.setting.listener;

import com.cylerix.android.novel.setting.view.MenberHeaderActivity;

/**
 * Keeps the VIP and super-VIP header lists to a single selection between them: picking a VIP
 * header selects it here and clears the super-VIP list.
 */
public final class VipSelectVipListener implements VipHeaderAdapter.OnHeaderSelectListener {
    public final j.l.b.q vipContainer;
    public final MenberHeaderActivity activity;
    public final j.l.b.q superVipContainer;

    @Override
    public final void onHeaderSelected(int position, int headerResId) {
        j.l.b.q vipContainer = this.vipContainer;
        MenberHeaderActivity activity = this.activity;
        j.l.b.q superVipContainer = this.superVipContainer;
        int DEFAULT_VALUE = MenberHeaderActivity.DEFAULT_VALUE;
        j.l.b.i_2.f(vipContainer, "$vipRecycleAdapter");
        j.l.b.i_2.f(activity, "this$0");
        j.l.b.i_2.f(superVipContainer, "$superVipRecycleAdapter");
        VipHeaderAdapter vipAdapter = (VipHeaderAdapter) vipContainer.s;
        // The position is the adapter index passed by the click.
        vipAdapter.selectedPosition = position;
        vipAdapter.notifyDataSetChanged();
        // Stores the chosen header so HeaderFrameClickListener can apply it later.
        activity.defaultHeaderResId = headerResId;
        VipHeaderAdapter superVipAdapter = (VipHeaderAdapter) superVipContainer.s;
        // -1 matches no header, so nothing in the super-VIP list shows as selected.
        superVipAdapter.selectedPosition = -1;
        superVipAdapter.notifyDataSetChanged();
    }

    public VipSelectVipListener(j.l.b.q vipContainer, MenberHeaderActivity activity, j.l.b.q superVipContainer) {
        this.vipContainer = vipContainer;
        this.activity = activity;
        this.superVipContainer = superVipContainer;
    }
}
