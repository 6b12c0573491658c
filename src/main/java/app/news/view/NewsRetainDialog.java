/*
 * Bottom sheet that cannot be swiped or cancelled away; it shows one news item's picture and title
 * and offers read, leave and close actions. The constructor inflates the layout, fills it from the
 * NewsInfo, then wires RetainSheetCallback and three click listeners, each holding this dialog.
 * Read and leave forward the NewsInfo to the RetainActionListener stored in the listener field,
 * while close only dismisses. show() forces the expanded state after the base dialog appears.
 */
package app.news.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.news.entity.NewsInfo;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.image.ImageLoader;
import app.ui.base.BaseActivity;
import app.util2.BaseBottomSheetDialog;

public class NewsRetainDialog extends BaseBottomSheetDialog {
    public BottomSheetBehavior behavior;
    public AppCompatImageView closeView;
    public NewsInfo info;
    /**
     * Null until assigned from outside; while it is null, the read and leave buttons do nothing.
     */
    public RetainActionListener listener;
    public TextView leaveView;
    public AppCompatImageView picView;
    public TextView readView;
    public TextView titleView;

    public interface RetainActionListener {
        void onRead(NewsInfo newsInfo);

        void onLeave(NewsInfo newsInfo);
    }

    public NewsRetainDialog(BaseActivity activity, NewsInfo info) {
        super(activity, R.style.CommonBottomSheetDialog1);
        this.info = info;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_news_retain, null);
        setContentView(view);
        // The sheet behavior belongs to the parent container that setContentView placed the view
        // in, so it can only be fetched after that call.
        BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from((View) view.getParent());
        this.behavior = sheetBehavior;
        // Neither dragging the sheet down nor back or outside taps close it, so closing depends on
        // explicit dismiss calls such as the close button's.
        sheetBehavior.setHideable(false);
        setCancelable(false);
        this.closeView = (AppCompatImageView) findViewById(R.id.iv_close);
        this.picView = (AppCompatImageView) findViewById(R.id.iv_pic);
        this.leaveView = (TextView) findViewById(R.id.tv_leave);
        this.readView = (TextView) findViewById(R.id.tv_read);
        this.titleView = (TextView) findViewById(R.id.tv_news_title);
        NewsInfo newsInfo = this.info;
        // A null info leaves the picture and title views as they were inflated.
        if (newsInfo != null) {
            if (TextUtils.isEmpty(newsInfo.pic)) {
                this.picView.setVisibility(8);
            } else {
                this.picView.setVisibility(0);
                ImageLoader.loadRounded(getContext(), app.account.ui.AppHelper.utils.toAbsoluteUrl(this.info.pic), (int) getContext().getResources().getDimension(R.dimen.dp_0)).into(this.picView);
            }
            this.titleView.setText(this.info.title);
        }
        // register the slide callback only once
        RetainSheetCallback callback = new RetainSheetCallback(this);
        this.behavior.addBottomSheetCallback(callback);
        this.closeView.setOnClickListener(new RetainCloseListener(this));
        this.leaveView.setOnClickListener(new RetainLeaveListener(this));
        this.readView.setOnClickListener(new RetainReadListener(this));
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show() so the sheet opens fully expanded rather than at its collapsed
        // height.
        this.behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
