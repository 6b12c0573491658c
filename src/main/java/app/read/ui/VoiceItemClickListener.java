/*
 * Click listener for one row of the voice list. It moves the adapter's selection to its position,
 * refreshing both the old and new rows. It also stores the chosen voice as currentVoice on the
 * settings dialog that owns the list.
 */
package app.read.ui;

import android.speech.tts.Voice;
import android.view.View;

public class VoiceItemClickListener implements View.OnClickListener {
    public final TimbreAdapter adapter;
    public final int position;

    public VoiceItemClickListener(TimbreAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The old row is refreshed before selectedPosition changes, so both the previous and new
        // rows rebind with the right state.
        adapter.notifyItemChanged(adapter.selectedPosition);
        adapter.selectedPosition = position;
        adapter.notifyItemChanged(adapter.selectedPosition);
        TimbreAdapter.TimbreListener listener = adapter.listener;
        if (listener != null) {
            // The listener must be a PageConfigHolder; its items list is the same voice list the
            // adapter shows, so position picks the tapped voice.
            PageConfigHolder holder = (PageConfigHolder) listener;
            holder.owner.currentVoice = (Voice) holder.items.get(position);
        }
    }
}
