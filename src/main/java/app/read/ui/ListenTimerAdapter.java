/*
 * Lists the listen timer options as selectable labels: each Integer value shows the
 * listen_settings_not_close text when zero, or the value followed by the listen_setting_m text;
 * the entry at selectedPosition is marked selected, and each label gets an ItemClickListener bound
 * to its position.
 */
package app.read.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.free.R;

import java.text.MessageFormat;
import java.util.List;

public class ListenTimerAdapter extends RecyclerView.Adapter {
    public List<Integer> options;
    public ListenTimerCallback listener;
    public Context context;
    /**
     * Read only while binding, so a new value shows only on rows that are bound again.
     */
    public int selectedPosition = 0;
    /**
     * Holds only the most recently inflated row view; each onCreateViewHolder call replaces it.
     */
    public View inflatedView;


    public ListenTimerAdapter(Context context, List<Integer> list, int selectedPosition) {
        this.context = context;
        this.options = list;
        this.selectedPosition = selectedPosition;

    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        ListenTimerHolder holder1 = (ListenTimerHolder) holder;
        int value = options.get(position);
        if (value == 0) {
            holder1.label.setText(holder1.label.getContext().getResources().getString(R.string.listen_settings_not_close));
        } else {
            // MessageFormat formats the number with the locale's grouping, so 30 gives 30, a space
            // and the text, and 1500 gives 1,500 in an English locale.
            holder1.label.setText(MessageFormat.format("{0} {1}", value, holder1.label.getContext().getResources().getString(R.string.listen_setting_m)));
        }

        if (selectedPosition == position) {
            holder1.label.setSelected(true);
        } else {
            holder1.label.setSelected(false);
        }

        holder1.label.setOnClickListener(new ItemClickListener(this, position));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(context).inflate(R.layout.item_read_tts_setting, parent, false);
        return new ListenTimerHolder(inflatedView);
    }


    public class ListenTimerHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public ListenTimerHolder(View view) {
            super(view);
            label = view.findViewById(R.id.tv_name);

        }
    }

    public interface ListenTimerCallback {


    }
}
