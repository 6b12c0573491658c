/*
 * Removes the image path at a fixed position from the adapter's list, then refreshes the whole
 * adapter.
 */
package app.ui.list.click;

import android.view.View;

public final class RemoveItemClickListener implements View.OnClickListener {
  public final ReportUploadAdapter adapter;
  public final int position;

  public RemoveItemClickListener(ReportUploadAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
    ReportUploadAdapter owner = adapter;
    int pos = position;
    // Removes by index using the position captured when the listener was made, so that index must
    // still be within the list's range when the tap happens.
    owner.getImagePaths().remove(pos);
    owner.notifyDataSetChanged();
  }
}
