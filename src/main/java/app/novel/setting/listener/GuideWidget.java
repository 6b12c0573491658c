/*
 * Inflates a small guide layout into itself and fills it with a tip text and an image loaded from
 * a drawable resource id. All work happens in the constructor, so changing imageResId or tipText
 * later does not update the views.
 */
package app.novel.setting.listener;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylerix.android.novel.free.R;

import app.image.ImageLoader;

public class GuideWidget extends LinearLayout {
    public int imageResId;
    public String tipText;

    public ImageView thumbView;

    public TextView tipView;

    public GuideWidget(Context context, int imageResId, String tipText) {
        super(context);
        this.imageResId = imageResId;
        this.tipText = tipText;
        // Inflation must come first because the two views looked up below exist only once the
        // layout is attached to this widget.
        inflate(context, R.layout.view_guide_widget, this);
        thumbView = findViewById(R.id.iv_guide_thumb);
        tipView = findViewById(R.id.tv_tip);
        tipView.setText(this.tipText);
        ImageLoader.loadWithDefaults(context, this.imageResId)
                .into(thumbView);
    }
}
