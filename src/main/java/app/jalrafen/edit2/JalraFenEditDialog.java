/*
 * Builds a bookshelf edit panel for one book. It inflates its layout into itself, shows the book's
 * name, author and rounded cover, and fills a vertical list with action entries. Each entry
 * carries an icon, a label and a type string. Taps on list items reach a ContextHolder that wraps
 * this dialog and the context. The review entry appears only when config is loaded and its comment
 * version differs from the installed version code.
 */
package app.jalrafen.edit2;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.dialog.BaseDialog;
import app.novel.core.CoreModule;
import app.jalrafen.edit.JalraFenEditAdapter;
import app.image.ImageLoader;
import app.device.util.DeviceUtils;

import com.cylerix.android.novel.common.widget.CoverImageView;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.JalraFenEditInfo;

import app.util.AppHelper;

import java.util.ArrayList;

/**
 * 书架编辑 弹框
 */
public class JalraFenEditDialog extends BaseDialog {
    public BookInfo bookInfo;
    public OnItemClickListener onItemClickListener;
    public static final int DEFAULT_VALUE = 0;

    /**
     * Declares no methods; the getter and setter below only store and return it.
     */
    public interface OnItemClickListener {
    }

    public OnItemClickListener getOnItemClickListener() {
        return this.onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public JalraFenEditDialog(final Context context, BookInfo bookInfo) {
        super(context);
        this.bookInfo = bookInfo;
        // Inflating with this as the root attaches the layout to the dialog itself, so the lookups
        // below search the inflated children.
        View view = LinearLayout.inflate(context, R.layout.dialog_book_edit, this);
        RecyclerView rv_book_rack_edit = view.findViewById(R.id.rv_book_rack_edit);
        CoverImageView iv_img = view.findViewById(R.id.iv_img);
        TextView tv_bookname = view.findViewById(R.id.tv_bookname);
        TextView tv_author = view.findViewById(R.id.tv_author);
        // bookInfo must be non-null because its fields are read here at once.
        tv_bookname.setText(this.bookInfo.book_name);
        tv_author.setText(this.bookInfo.author_nick_name);
        // With no config loaded the cover URL is an empty string instead of the absolute thumbnail
        // URL; the corner radius comes from the dp_6 dimension.
        ImageLoader.loadRounded(context, AppHelper.getSingleton().getConfigManager().getConfigInfo() != null ? app.account.ui.AppHelper.utils.toAbsoluteUrl(this.bookInfo.book_cover_thumb) : "",
                context.getResources().getDimensionPixelSize(R.dimen.dp_6)).into(iv_img);
        // List order is similar, reward, optional review, remove, then details.
        ArrayList<JalraFenEditInfo> data = new ArrayList<>();
        JalraFenEditInfo jalraFenEditInfo_1 = new JalraFenEditInfo();
        jalraFenEditInfo_1.iconResID = R.drawable.ic_svg_copy;
        jalraFenEditInfo_1.name = getResources().getString(R.string.similar_other_book);
        jalraFenEditInfo_1.type = "SIMILAR";
        // Only the similar entry gets a second, hot icon.
        jalraFenEditInfo_1.otherIconResID = R.drawable.ic_svg_hot_1;

        JalraFenEditInfo jalraFenEditInfo_2 = new JalraFenEditInfo();
        jalraFenEditInfo_2.iconResID = R.drawable.ic_svg_reward;
        jalraFenEditInfo_2.name = getResources().getString(R.string.library_detail_gift);
        jalraFenEditInfo_2.type = "REWARD";

        JalraFenEditInfo jalraFenEditInfo_3 = new JalraFenEditInfo();
        jalraFenEditInfo_3.iconResID = R.drawable.ic_svg_feedback;
        jalraFenEditInfo_3.name = getResources().getString(R.string.inbox_comment);
        jalraFenEditInfo_3.type = "BOOK_REVIEW";

        JalraFenEditInfo jalraFenEditInfo_4 = new JalraFenEditInfo();
        jalraFenEditInfo_4.iconResID = R.drawable.ic_svg_delete;
        jalraFenEditInfo_4.name = getResources().getString(R.string.library_detail_remove);
        jalraFenEditInfo_4.type = "REMOVE_BOOKSHELF";

        JalraFenEditInfo jalraFenEditInfo_5 = new JalraFenEditInfo();
        jalraFenEditInfo_5.iconResID = R.drawable.ic_svg_record;
        jalraFenEditInfo_5.name = getResources().getString(R.string.read_txt_bookdetail);
        jalraFenEditInfo_5.type = "VIEW_DETAILS";


        data.add(jalraFenEditInfo_1);
        data.add(jalraFenEditInfo_2);
        // canComment stays false when no config is loaded, so the review entry is left out. A
        // configured value of 120 with installed code 121 shows it; 121 with 121 hides it.
        boolean canComment = false;
        if (AppHelper.getSingleton().getConfigManager().getConfigInfo() != null) {
            long commentVersion = AppHelper.getSingleton().getConfigManager().getConfigInfo().free_is_show_comment;
            // the review entry is hidden when the configured version equals the installed one
            if (commentVersion != DeviceUtils.getVersionCode(CoreModule.appContext)) {
                canComment = true;
            }
        }
        if (canComment) {
            data.add(jalraFenEditInfo_3);
        }
        data.add(jalraFenEditInfo_4);
        data.add(jalraFenEditInfo_5);
        JalraFenEditAdapter jalraFenEditAdapter = new JalraFenEditAdapter(context, data);
        // Item taps go to a ContextHolder built from this dialog and the context.
        jalraFenEditAdapter.menuListener = new ContextHolder(this, context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv_book_rack_edit.setLayoutManager(layoutManager);
        // 1 is RecyclerView.VERTICAL; orientation is set before the adapter is attached.
        layoutManager.setOrientation(1);
        rv_book_rack_edit.setAdapter(jalraFenEditAdapter);
    }

}
