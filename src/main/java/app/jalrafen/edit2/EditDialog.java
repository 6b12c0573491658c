/*
 * Builds the shelf's bottom edit sheet from its layout, marks the current choices from PrefStore
 * and attaches a click listener to each option. The edit, grid and list options dismiss the dialog
 * and then report through EditActionListener. Both that listener and the host dialog must be set
 * before the user taps them, or the call throws NullPointerException.
 */
package app.jalrafen.edit2;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.novel.config.PrefStore;
import app.ui.dialog.BaseDialog;
import com.cylerix.android.novel.free.R;

public class EditDialog extends BaseDialog {

    /**
     * Callback set by the host; onModeChanged receives GRID or LIST from the mode options.
     */
    public interface EditActionListener {
        void onCancelAction();

        void onEditAction();

        void onModeChanged(String style);
    }

    public static final int defaultFlag;
    public EditActionListener onItemClickListener;

    public EditActionListener getOnItemClickListener() {
        return this.onItemClickListener;
    }

    public void setOnItemClickListener(EditActionListener editActionCallback) {
        this.onItemClickListener = editActionCallback;
    }

    public EditDialog(Context context) {
        super(context);
        View view = LinearLayout.inflate(context, R.layout.dialog_book_rack_edit, this);
        LinearLayout editLayout = (LinearLayout) view.findViewById(R.id.ll_edit);
        LinearLayout gridLayout = (LinearLayout) view.findViewById(R.id.ll_grid);
        LinearLayout listLayout = (LinearLayout) view.findViewById(R.id.ll_list);
        View bookCheckView = view.findViewById(R.id.view_bookCheck);
        View bookCheckView1 = view.findViewById(R.id.view_bookCheck1);
        LinearLayout bookCheckLayout = (LinearLayout) view.findViewById(R.id.ll_bookcheck);
        LinearLayout bookCheckLayout1 = (LinearLayout) view.findViewById(R.id.ll_bookcheck1);
        view.findViewById(R.id.ll_history).setOnClickListener(new BookHistoryClickListener(this, view));
        // The two check rows act as a pair: exactly one of the two views starts selected, and
        // which one follows the stored isJalraFenSort value.
        boolean review = PrefStore.getInstance().isJalraFenSort();
        bookCheckView.setSelected(review);
        bookCheckView1.setSelected(true ^ review);
        bookCheckLayout.setOnClickListener(new ReviewEnableClickListener(this));
        bookCheckLayout1.setOnClickListener(new ReviewDisableClickListener(this));
        editLayout.setOnClickListener(new EditModeClickListener(this));
        // Grid is highlighted when the grid display preference is on and list otherwise, so one
        // mode always shows as current.
        if (PrefStore.getInstance().isJalraFenSortShow()) {
            gridLayout.setSelected(true);
        } else {
            listLayout.setSelected(true);
        }
        gridLayout.setOnClickListener(new GridModeClickListener(this));
        listLayout.setOnClickListener(new ListModeClickListener(this));
    }

    static {
        defaultFlag = 0;
    }
}
