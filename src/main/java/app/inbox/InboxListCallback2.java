/*
 * Applies the full inbox message list to the inbox fragment. It swaps the adapter's list, sets
 * load-more from the repository's hasMore flag and may scroll to a requested message. It logs
 * success or failure and the load time, shows or hides the list and closes the host's progress
 * dialog. The fragment fields loadTimestamp and startTime act as one-shot requests that this
 * callback clears after use.
 */
package app.inbox;

import android.os.SystemClock;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.wallet.view.data.entity.InboxMsg;
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

import app.analytics.AgentHelper;
import app.analytics.event.ModuleTimeEvent;
import app.ui.base.BaseActivity;

public final class InboxListCallback2 implements Observer<Object> {
    public final InboxFragment fragment;

    public InboxListCallback2(InboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        InboxFragment fragment = this.fragment;
        ArrayList<InboxMsg> messages = (ArrayList<InboxMsg>) value;
        InboxAdapter adapter = fragment.adapter;
        // The observed list object is assigned directly, so the adapter shows that same list
        // instance.
        adapter.messages = messages;
        LRecyclerView recyclerView = (LRecyclerView) fragment.findCachedView(R.id.rv);
        if (recyclerView != null) {
            recyclerView.setLoadMoreEnabled(InboxRepository.hasMore);
        }

        InboxAdapter currentAdapter = fragment.adapter;
        currentAdapter.isEnd = InboxRepository.hasMore;
        currentAdapter.notifyDataSetChanged();
        long targetId = fragment.loadTimestamp;
        int visible = 0;
        // Scroll to the message that was asked for, once
        if (targetId != 0L) {
            // Linear search for the message whose id equals loadTimestamp; position ends at -1
            // when none matches, and a match at the third message gives 2.
            Iterator<InboxMsg> iterator = fragment.adapter.messages.iterator();
            int position = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    position = -1;
                    break;
                }

                if (iterator.next().getId() == targetId) {
                    break;
                }

                ++position;
            }

            if (position != -1) {
                RecyclerView list = (LRecyclerView) fragment.findCachedView(R.id.rv);
                if (list != null) {
                    list.scrollToPosition(position);
                }
            }

            // Cleared whether or not a match was found, so later updates do not scroll again.
            fragment.loadTimestamp = 0L;
        }

        if (fragment.adapter.getItemCount() > 0) {
            AgentHelper.getInstance().logSimpleEvent("inbox_loading_succ");
        } else {
            AgentHelper.getInstance().logSimpleEvent("inbox_loading_fail");
        }

        ViewGroup group = (LRecyclerView) fragment.findCachedView(R.id.rv);
        if (group != null) {
            // An empty list makes the view INVISIBLE (4), which keeps its layout space; otherwise
            // it is VISIBLE, since visible holds 0.
            group.setVisibility(fragment.adapter.getItemCount() <= 0 ? 4 : visible);
        }

        // A startTime above zero marks a pending measurement, and setting it to -1 afterwards
        // means only the first update after a start is timed.
        if (fragment.startTime > 0L) {
            long elapsed = SystemClock.elapsedRealtime() - fragment.startTime;
            ModuleTimeEvent event = new ModuleTimeEvent();
            event.duration = elapsed;
            event.module = "inbox_load_time";
            AgentHelper.getInstance().logIggEvent(event);
            fragment.startTime = -1L;
        }

        FragmentActivity activity = fragment.getActivity();
        BaseActivity baseActivity;
        if (activity instanceof BaseActivity) {
            baseActivity = (BaseActivity) activity;
        } else {
            baseActivity = null;
        }

        if (baseActivity != null) {
            baseActivity.closeProgressDialog();
        }
    }
}
