/*
 * Bottom-sheet view for sending a gift. Its constructor inflates the layout into itself and fills
 * a four-column grid from a gift list. It also wires item selection, the no-data refresh and the
 * confirm button, then starts loading the gift ranking through its presenter. The confirm button
 * plays a reward ad whose callback later reads selectedGift, params and presenter from this view.
 */
package app.novel.book.comment;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.widget.NoDataView;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.GiftInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ui.dialog.BaseDialog;
import app.analytics.AgentHelper;
import app.novel.detail.presenter.GiftRankLoader;

public class GiftDialog extends BaseDialog implements GiftDialogMarker{
    public RecyclerView recyclerView;
    public LinearLayout confirmButton;
    public GiftAdapter adapter;
    public Context context;
    public Map<String,Object> params;
    public BookInfo bookInfo;
    public GiftActionCallback callback;
    public GiftInfo selectedGift;
    /**
     * Starts at -1 before any gift has been picked.
     */
    public int selectedIndex = -1;
    public GiftRankLoader presenter;
    public List<GiftInfo> gifts;
    public NoDataView noDataView;

    public static final int DEFAULT_POSITION = 0;


    public GiftDialog(Context context,Map<String,Object> params,BookInfo bookInfo,GiftActionCallback callback) {
        super(context);
        this.context = context;
        this.params = params;
        this.bookInfo = bookInfo;
        this.callback = callback;
        this.presenter = new GiftRankLoader(this);
        gifts = new ArrayList<>();
        // Inflation must come before the findViewById calls below, which would otherwise return
        // null.
        LinearLayout.inflate(context, R.layout.dialog_bottom_gift, this);
        RelativeLayout rootView = findViewById(R.id.lyReward);
        confirmButton = findViewById(R.id.bt_comfirm);
        noDataView = findViewById(R.id.no_dataview);
        // Retrying from the empty state reruns the same ranking load as the constructor's last
        // call.
        noDataView.setOnClickRefresh(new GiftReloadTask(this));

        AgentHelper.getInstance().logSimpleEvent("gift_rank_click");

        adapter = new GiftAdapter(context, gifts);
        recyclerView = findViewById(R.id.rv_details_page_bottem);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(adapter);

        adapter.listener = new GiftItemListener(this);

        confirmButton.setOnClickListener(new GiftRewardClick(this, context));

        // Called last, once the adapter and listeners are in place to receive the results.
        presenter.loadGiftRank();
    }

    public interface GiftActionCallback {
        void onAction();
    }
}
