/*
 * Shows a dialog with one image loaded from a URL with rounded corners, plus a close button. The
 * constructor does everything: it inflates the layout, wires the close button to dismiss this
 * dialog, and starts the image load.
 */
package app.novel.setting.listener;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.free.R;

import app.ui.dialog.BaseDialog;
import app.image.ImageLoader;

public class ImageAlertDialog extends BaseDialog {
    public static final int defaultFlag = 0;
    public String imageUrl;
    public AppCompatImageView imageView;
    public AppCompatImageView closeButton;

    public ImageAlertDialog(Context context, String imageUrl) {
        super(context);
        this.imageUrl = imageUrl;
        // The layout must be inflated into this dialog before the findViewById calls below, or
        // they would find no views.
        inflate(context, R.layout.dialog_img_alert, this);
        this.imageView = findViewById(R.id.iv_img);
        this.closeButton = findViewById(R.id.iv_close);
        this.closeButton.setOnClickListener(new ImageAlertCloseListener(this));
        ImageLoader.loadRounded(context, this.imageUrl,
                context.getResources().getDimensionPixelSize(R.dimen.dp_6))
                .into(this.imageView);
    }
}
