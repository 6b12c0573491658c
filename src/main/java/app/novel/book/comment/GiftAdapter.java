/*
 * Lists gifts in a RecyclerView, each row showing a name, a price in coins and a circular icon
 * inside a selectable box. Each bound box is recorded in itemLayouts and gets a
 * GiftItemClickListener. That listener walks the list to move the selection and writes the chosen
 * gift into the GiftDialog reached through listener.
 */
package app.novel.book.comment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import app.util.AppHelper;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.GiftInfo;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter {
  /**
   * Must be non-null, since getItemCount reads its size directly.
   */
  public List<GiftInfo> gifts;
  /**
   * Filled in bind order. GiftItemClickListener compares its indexes with item positions.
   */
  public List<LinearLayout> itemLayouts = new ArrayList<>();
  public Context context;
  /**
   * Has to be a GiftItemListener by the time a gift is tapped, because the click handler casts it
   * to reach the dialog.
   */
  public GiftSelectListener listener;

  /**
   * Holds the view from the most recent onCreateViewHolder call.
   */
  public View itemView;

  public GiftAdapter(Context context, List<GiftInfo> gifts) {
    this.context = context;
    this.gifts = gifts;
  }

  @Override
  public int getItemCount() {
    return this.gifts.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    GiftViewHolder viewHolder = (GiftViewHolder) holder;
    GiftInfo gift = this.gifts.get(position);
    viewHolder.nameView.setText(gift.getName());
    // The price and the coins string are joined with no space between them.
    viewHolder.priceView.setText(gift.getPrice() + (this.context.getResources().getString(R.string.me_txt_coins)));
    if (AppHelper.getSingleton().getConfigManager().getConfig() != null) {
      // Icons load only when a config is present. For an Activity context they also need the
      // activity to be neither finishing nor destroyed; any other context loads whenever a config
      // exists.
      boolean isDestroy = context instanceof Activity
          && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
      if (!isDestroy) {
        ImageLoader.loadCircle(this.context,
            app.account.ui.AppHelper.utils.toAbsoluteUrl(gift.getIcon_url()))
            .into(viewHolder.iconView);
      }
    }
    this.itemLayouts.add(viewHolder.selectBox);
    // Position 0 is shown selected on its bind. Any other bound box is set back to unselected here.
    if (position == 0) {
      viewHolder.selectBox.setSelected(true);
    } else {
      viewHolder.selectBox.setSelected(false);
    }

    viewHolder.selectBox.setOnClickListener(
        new GiftItemClickListener(this, position, gift));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
    itemView = LayoutInflater.from(this.context)
        .inflate(R.layout.dialog_rv_item,
            parent,
            false);
    return new GiftViewHolder(itemView);
  }

  public class GiftViewHolder extends RecyclerView.ViewHolder {

    public TextView nameView;
    public TextView priceView;
    public ImageView iconView;
    public LinearLayout selectBox;

    public GiftViewHolder(View view) {
      super(view);
      nameView = view.findViewById(R.id.bottom_item_name);
      priceView = view.findViewById(R.id.bottom_item_price);
      iconView = view.findViewById(R.id.id_gift);
      selectBox = view.findViewById(R.id.ln_gift);
    }
  }

  public interface GiftSelectListener {
  }
}
