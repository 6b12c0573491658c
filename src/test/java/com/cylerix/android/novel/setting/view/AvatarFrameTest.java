/*
 * Walks from the profile screen to the avatar-frame picker and checks the frame on the avatar
 * after each apply. Applying the initial choice shows vipframe1. Picking the second super-VIP row
 * and applying again shows supervipframe2.
 */
package com.cylerix.android.novel.setting.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.cylerix.android.novel.account.view.PersonInfoActivity;
import com.cylerix.android.novel.free.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.TestHost;

/** Avatar frames: the profile's frame row opens the picker; a super-VIP frame picked and applied shows on the avatar. */
@RunWith(RobolectricTestRunner.class)
public class AvatarFrameTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    static int frame(MenberHeaderActivity m) {
        // Robolectric's drawable shadow reports the resource id the drawable was loaded from, so
        // frames are compared as R.drawable ids rather than pixels.
        return shadowOf(((ImageView) m.findViewById(R.id.iv_head_frame)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pickFrame() throws Exception {
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        TestHost.tap(info.findViewById(R.id.llHeader));
        // The picker is built from the intent the profile row started, so it receives whatever
        // extras that row put in.
        MenberHeaderActivity m = Robolectric.buildActivity(MenberHeaderActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        TestHost.tap(m.findViewById(R.id.bt_select));
        assertEquals(R.drawable.vipframe1, frame(m));
        RecyclerView superVip = m.findViewById(R.id.rv_super_vip);
        // Position 1 is the second row, and the tap goes to its ll_header child, not the row view
        // itself.
        TestHost.tap(superVip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_header));
        TestHost.tap(m.findViewById(R.id.bt_select));
        assertEquals(R.drawable.supervipframe2, frame(m));
    }
}
