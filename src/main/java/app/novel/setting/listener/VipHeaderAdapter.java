/*
 * A RecyclerView adapter for selectable header images. Each row shows an icon and a name from a
 * VipHeaderInfo. A row is marked selected when the item's own position field equals
 * selectedPosition. Clicks go through VipHeaderClickListener to the OnHeaderSelectListener in
 * listener. The VipSelect listeners then change selectedPosition and call notifyDataSetChanged to
 * redraw the marker.
 */
package app.novel.setting.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.VipHeaderInfo;

import java.util.List;

public class VipHeaderAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<VipHeaderInfo> headers;
    /**
     * Compared with VipHeaderInfo.position, not the adapter index. The VipSelect listeners set it
     * to -1 to reset this list when a header in the other list is picked.
     */
    public int selectedPosition = 0;
    /**
     * Holds only the row inflated most recently.
     */
    public View itemView;
    /**
     * Must be set before any row is clicked, because VipHeaderClickListener calls it without a
     * null check.
     */
    public OnHeaderSelectListener listener;

    public interface OnHeaderSelectListener {
        void onHeaderSelected(int clickPosition, int headerResId);
    }

    public VipHeaderAdapter(Context context, List<VipHeaderInfo> headers) {
        this.context = context;
        this.headers = headers;
    }

    @Override
    public int getItemCount() {
        return headers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
        VipHeaderInfo headerInfo = headers.get(position);
        // Both branches set the state because holders are reused. Without the else branch, a
        // recycled row would keep the selected look of its earlier item.
        if (selectedPosition == headerInfo.position) {
            headerViewHolder.container.setSelected(true);
        } else {
            headerViewHolder.container.setSelected(false);
        }
        headerViewHolder.icon.setImageResource(headerInfo.headerResId);
        headerViewHolder.nameView.setText(headerInfo.name);
        // A new listener is made on each bind, holding the current position and item.
        headerViewHolder.container.setOnClickListener(new VipHeaderClickListener(this, position, headerInfo));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView adds the row to itself.
        itemView = LayoutInflater.from(context).inflate(R.layout.item_header, viewGroup, false);
        return new HeaderViewHolder(itemView);
    }

    /**
     * Keeps the three views looked up from item_header so binding does not search the view tree
     * again.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameView;
        public LinearLayout container;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_header);
            nameView = itemView.findViewById(R.id.tv_name);
            container = itemView.findViewById(R.id.ll_header);
        }
    }
}
