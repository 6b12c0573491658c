/*
 * RecyclerView adapter that shows one rounded image per URL in imageUrls, loading each through
 * ImageLoader with the dp_6 dimension as its corner size. Tapping an image opens a preview of that
 * URL through ImagePreviewDialogListener. The list is used as given, so changes to it show only
 * after a notify call.
 */
package app.novel.setting.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;

import com.cylerix.android.novel.free.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class FeedbackImageAdapter extends RecyclerView.Adapter {
    /**
     * Holds only the most recently inflated item view; each onCreateViewHolder call overwrites it.
     */
    public View view;
    public Context context;
    public List<String> imageUrls;

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView image;

        public ImageViewHolder(View view) {
            super(view);
            this.image = (RoundedImageView) view.findViewById(R.id.iv_fb_img);
        }
    }

    public FeedbackImageAdapter(Context context, List<String> list) {
        this.context = context;
        this.imageUrls = list;
    }

    @Override
    public int getItemCount() {
        return this.imageUrls.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
        String str = this.imageUrls.get(i);
        ImageLoader.loadRounded(this.context, str, this.context.getResources().getDimensionPixelSize(R.dimen.dp_6)).into(imageViewHolder.image);
        // The listener captures this URL, and each bind sets a new one, so a recycled holder never
        // previews the image it showed before.
        imageViewHolder.image.setOnClickListener(new ImagePreviewDialogListener(this, str));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        this.view = LayoutInflater.from(this.context).inflate(R.layout.item_feedback_img, viewGroup, false);
        return new ImageViewHolder(this.view);
    }
}
