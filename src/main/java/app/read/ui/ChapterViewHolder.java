/*
 * Row holder for the chapter list: the base delegate inflates item_read_chapter1, bindViews looks
 * up the background, title and icon views, bind restores unselected styling and sets the title,
 * and updateDownloadIcon swaps the trailing icon by a state number. bindViews must run before bind
 * or updateDownloadIcon, which use the fields it fills.
 */
package app.read.ui;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.device.util.DeviceUtils;
import app.ui.adapter.BaseViewDelegate;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;

public class ChapterViewHolder extends BaseViewDelegate {
    public TextView titleText;
    public AppCompatImageView downIcon;
    public RelativeLayout backgroundLayout;

    @Override
    public int getLayoutId() {
        return R.layout.item_read_chapter1;
    }

    @Override
    public void bind(Object item, final int index) {
        // Every call restores the unselected look so recycled rows start clean; the adapter
        // applies the highlight afterwards.
        BookChapterInfoBean bookChapterBean = (BookChapterInfoBean) item;
        backgroundLayout.setBackgroundResource(android.R.color.transparent);
        titleText.setSelected(false);
        titleText.setTextColor(context.getResources().getColor(R.color.color_text_t1));
        titleText.setText(bookChapterBean.getChapterTitle());
    }

    public void bindViews() {
        backgroundLayout = (RelativeLayout) findView(R.id.view_bg);
        titleText = (TextView) findView(R.id.category_tv_chapter);
        downIcon = (AppCompatImageView) findView(R.id.iv_down);
    }

    /**
     * 1 gives the downloaded icon, 2 a lock and 3 a countdown; any other value, including the 0
     * the adapter passes, clears the image.
     */
    public void updateDownloadIcon(int type) {
        if (type == 1) {
            downIcon.setImageDrawable(DeviceUtils.getTintedDrawable(context, R.drawable.ic_svg_downloaded, context.getResources().getColor(R.color.color_icon_i4)));
        } else if (type == 2) {
            downIcon.setImageDrawable(DeviceUtils.getTintedDrawable(context, R.drawable.ic_svg_lock, context.getResources().getColor(R.color.color_icon_i2)));
        }else if (type == 3) {
            downIcon.setImageDrawable(DeviceUtils.getTintedDrawable(context, R.drawable.ic_svg_count_down, context.getResources().getColor(R.color.color_icon_i2)));
        } else {
            downIcon.setImageDrawable(null);
        }
    }
}
