/*
 * RecyclerView adapter that lists text-to-speech voices as numbered rows (a localized timbre label
 * plus a one-based index) with one row shown as selected. Each bind gives its row a
 * VoiceItemClickListener that carries the row position. The public selectedPosition starts from
 * the constructor argument and is read on every bind. The Voice objects are only counted here,
 * never displayed.
 */
package app.read.ui;

import android.content.Context;
import android.speech.tts.Voice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.free.R;

import java.text.MessageFormat;
import java.util.List;

public class TimbreAdapter extends RecyclerView.Adapter {

    /**
     * Rows match this by equality, so a value outside 0..size-1 leaves every row unselected.
     */
    public int                  selectedPosition = 0;
    /**
     * Overwritten by each onCreateViewHolder call, so it holds only the most recently inflated
     * row.
     */
    public View                 currentView;
    public TimbreListener       listener;
    public List<Voice>          voices;
    public Context              context;

    public TimbreAdapter(Context context, List<Voice> list, int selectIdx) {
        this.context = context;
        this.voices = list;
        selectedPosition = selectIdx;
    }

    @Override
    public int getItemCount() {
        // The voice list must be non-null before the RecyclerView asks for a count.
        return voices.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TimbreViewHolder timbreViewHolder = (TimbreViewHolder) holder;
        // The label and number are joined with no separator, e.g. position 0 shows the label
        // followed by 1.
        timbreViewHolder.titleView.setText(MessageFormat.format("{0}{1}",timbreViewHolder.titleView.getContext().getResources()
                .getString(R.string.listen_settings_timbre), position + 1));
        // Selection is set in both directions because a recycled view keeps the state from the row
        // it last showed.
        if (selectedPosition == position) {
            timbreViewHolder.titleView.setSelected(true);
        } else {
            timbreViewHolder.titleView.setSelected(false);
        }

        // A new listener is attached on each bind so the click always carries the row's current
        // position.
        timbreViewHolder.titleView.setOnClickListener(new VoiceItemClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with parent but attachToRoot false, as RecyclerView attaches the row itself.
        currentView = LayoutInflater.from(context).inflate(R.layout.item_read_tts_setting, parent, false);
        return new TimbreViewHolder(currentView);
    }

    public interface TimbreListener {
    }

    public class TimbreViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public TimbreViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_name);
        }
    }
}
