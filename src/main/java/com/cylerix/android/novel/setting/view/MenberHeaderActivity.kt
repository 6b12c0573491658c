/*
 * Builds the avatar frame picker. It shows the user's avatar above two horizontal rows of frames:
 * one row holds three vipframe drawables and the other holds two supervipframe drawables. Each row
 * has its own VipHeaderAdapter. Each row's listener is given its own adapter and the other row's
 * adapter, so a pick in one row can act on the other. The select button's listener receives the
 * activity, whose public defaultHeaderResId starts at the first VIP frame.
 */
package com.cylerix.android.novel.setting.view

import android.os.Bundle
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.device.util.DeviceUtils
import app.ui.login.UserInfoHelper
import app.novel.book.comment.HorizontalSpacingDecoration
import app.novel.setting.listener.HeaderFrameClickListener
import app.novel.setting.listener.VipHeaderAdapter
import app.novel.setting.listener.VipSelectSuperVipListener
import app.novel.setting.listener.VipSelectVipListener
import app.ui.base.BaseActivity
import com.cylerix.android.novel.account.view.CircleImageView
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.VipHeaderInfo
import app.util.AppHelper

class MenberHeaderActivity : BaseActivity() {
    /**
     * Starts as vipframe1, the same drawable as the first entry of the VIP row.
     */
    @JvmField
    var defaultHeaderResId: Int = R.drawable.vipframe1

    override fun getContentView(): Int {
        return R.layout.activity_header_select
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        setNavigationIcon(
            DeviceUtils.getTintedDrawable(
                this,
                R.drawable.ic_svg_return,
                resources.getColor(R.color.color_icon_i1)
            )
        )
        val statusColor = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor = statusColor
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))
        AppHelper.setLightStatusBar(this, true)
        setTvTitle("头像框")
        findViewById<CircleImageView>(R.id.iv_header)?.setAvatar(UserInfoHelper.getAvatar(),
              UserInfoHelper.getDisplayName(), UserInfoHelper.isTourist(), UserInfoHelper.getUserId())
        // Each entry's position equals its index in its list: 0 to 2 in this VIP row and 0 to 1 in
        // the super row.
        val header = mutableListOf<VipHeaderInfo>().apply {
            add(VipHeaderInfo().apply { name = "frame 1"; headerResId = R.drawable.vipframe1; position = 0 })
            add(VipHeaderInfo().apply { name = "frame 2"; headerResId = R.drawable.vipframe2; position = 1 })
            add(VipHeaderInfo().apply { name = "frame 3"; headerResId = R.drawable.vipframe3; position = 2 })
        }
        val header1 = mutableListOf<VipHeaderInfo>().apply {
            add(VipHeaderInfo().apply { name = "frame 1"; headerResId = R.drawable.supervipframe1; position = 0 })
            add(VipHeaderInfo().apply { name = "frame 2"; headerResId = R.drawable.supervipframe2; position = 1 })
        }

        // Both adapters are built before either listener, because each listener takes the other
        // row's adapter as an argument.
        val vipHeaderAdapter = VipHeaderAdapter(this, header)
        val superVipHeaderAdapter = VipHeaderAdapter(this, header1)

        // Spacing comes from the dp_20 and dp_10 dimension resources converted to pixels. The
        // super row uses the same decoration.
        findViewById<RecyclerView>(R.id.rv_vip).addItemDecoration(
            HorizontalSpacingDecoration(
                resources.getDimensionPixelSize(R.dimen.dp_20),
                resources.getDimensionPixelSize(R.dimen.dp_10)))
        findViewById<RecyclerView>(R.id.rv_vip).layoutManager = LinearLayoutManager(this).apply { orientation = RecyclerView.HORIZONTAL}
        findViewById<RecyclerView>(R.id.rv_vip).adapter = vipHeaderAdapter
        vipHeaderAdapter.listener = VipSelectVipListener(vipHeaderAdapter, this, superVipHeaderAdapter)

        // The super row starts at -1, a position that matches neither of its entries (0 and 1).
        superVipHeaderAdapter.selectedPosition = -1
        findViewById<RecyclerView>(R.id.rv_super_vip).addItemDecoration(
            HorizontalSpacingDecoration(
                resources.getDimensionPixelSize(R.dimen.dp_20),
                resources.getDimensionPixelSize(R.dimen.dp_10)))
        findViewById<RecyclerView>(R.id.rv_super_vip).layoutManager = LinearLayoutManager(this).apply { orientation = RecyclerView.HORIZONTAL}
        findViewById<RecyclerView>(R.id.rv_super_vip).adapter = superVipHeaderAdapter
        superVipHeaderAdapter.listener = VipSelectSuperVipListener(superVipHeaderAdapter, this, vipHeaderAdapter)

        // The button's listener gets only the activity, not either adapter.
        findViewById<Button>(R.id.bt_select).setOnClickListener(HeaderFrameClickListener(this))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
