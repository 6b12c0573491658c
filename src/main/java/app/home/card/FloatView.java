/*
 * Floating image layer built from a WindowInfo. The constructor inflates the layout, loads the
 * window image into the ImageView and attaches a FloatViewClickListener, which reads this view's
 * context, windowInfo and hideListener. That listener hides the view and calls hideListener for
 * one show rule. setOnHideListener must therefore run before the first tap for the callback to
 * fire.
 */
package app.home.card;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.config.entity.WindowInfo;

import app.analytics.AgentHelper;
import app.image.ImageLoader;
import app.util.AppHelper;

public class FloatView
        extends LinearLayout {

    public Context context;
    public OnHideListener hideListener;
    public ImageView imageView;
    public WindowInfo windowInfo;

    public FloatView(Context context, WindowInfo paramWindowInfo) {
        super(context);

        this.windowInfo = paramWindowInfo;
        this.context = context;
        LinearLayout.inflate(context, R.layout.view_float, this);
        imageView = ((ImageView) findViewById(R.id.iv_float_gift));

        // The image is requested only when a config exists and the window names an image;
        // otherwise the ImageView keeps what the layout gives it.
        if ((AppHelper.getSingleton().getConfigManager().getConfig() != null) && (!TextUtils.isEmpty(this.windowInfo.image))) {
            try {
                ImageLoader.load(context, "https://statics.example/" + this.windowInfo.image, true, true, R.drawable.layer_float,
                        false, false, (int) getContext().getResources().getDimension(R.dimen.dp_6)).into(imageView);
            } catch (Exception e) {
                // A failed load is caught and only logged, so building the view still succeeds.
                AgentHelper.getInstance().logSimpleEvent("lmr_load_string");
            }
        }

        imageView.setOnClickListener(new FloatViewClickListener(this));
    }

    public void setOnHideListener(OnHideListener paramOnHideListener) {
        hideListener = paramOnHideListener;
    }

    public static abstract interface OnHideListener {
        public abstract void onHide();
    }
}
