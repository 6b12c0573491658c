/*
 * RecyclerView adapter that shows JalraFenEditInfo entries as menu rows, each with an icon, a
 * title and an optional extra icon. Each bind attaches a new MoreMenuClickListener to the row's
 * container. That listener reads menuListener at click time and casts it to ContextHolder, so
 * menuListener must hold a ContextHolder before any row is tapped.
 */
package app.jalrafen.edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.JalraFenEditInfo;

import java.util.List;

public class JalraFenEditAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<JalraFenEditInfo> items;
    /**
     * Holds only the most recently inflated row, because each onCreateViewHolder call overwrites
     * it.
     */
    public View itemView;
    /**
     * Not set by the constructor; the caller assigns it, and MoreMenuClickListener casts it to
     * ContextHolder.
     */
    public MenuActionListener menuListener;


    /**
     * Declares no methods; the click handler reaches the context and dialog owner by casting to
     * ContextHolder instead.
     */
    public interface MenuActionListener {
    }

    public JalraFenEditAdapter(Context context,  List<JalraFenEditInfo> list) {
        this.context = context;
        this.items = list;

    }

    @Override
    public int getItemCount() {
        // items must be non-null; the count is read from the list on every call.
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EditViewHolder viewHolder2 = (EditViewHolder) viewHolder;
        JalraFenEditInfo jalraFenEditInfo = this.items.get(position);
        JalraFenEditInfo jalraFenEditInfo2 = jalraFenEditInfo;
        viewHolder2.icon.setImageResource(jalraFenEditInfo2.iconResID);
        viewHolder2.title.setText(jalraFenEditInfo2.name);
        // A fresh listener per bind ties the click to this position's current entry, so a recycled
        // view never acts on the entry it showed before.
        viewHolder2.container.setOnClickListener(new MoreMenuClickListener(this, jalraFenEditInfo2));
        // Only a positive resource id sets the extra icon; 0 or below clears that view.
        int i = jalraFenEditInfo2.otherIconResID;
        if (i > 0) {
            viewHolder2.otherIcon.setImageResource(i);
        } else {
            viewHolder2.otherIcon.setImageDrawable(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        this.itemView = LayoutInflater.from(this.context).inflate(R.layout.item_book_rack_edit_rv, viewGroup, false);
        return new EditViewHolder(this.itemView);
    }

    /**
     * Looks up the four child views of item_book_rack_edit_rv once per holder, so binding does not
     * repeat findViewById calls.
     */
    public class EditViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView icon;
        public LinearLayout container;
        public ImageView otherIcon;

        public EditViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.tv_tip);
            this.title = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.iv_img);
            this.icon = (ImageView) findViewById2;
            View findViewById3 = view.findViewById(R.id.ll_item);
            this.container = (LinearLayout) findViewById3;
            View findViewById4 = view.findViewById(R.id.otherIv);
            this.otherIcon = (ImageView) findViewById4;
        }
    }
}
