/*
 * Opens the options screen for the current search. The activity's param goes in as JSON under
 * "extra_param" and "extra_cate" is set to null. Request code 101 lets the result screen match the
 * reply in its result callback.
 */
package app.pelbenor.click;

import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.pelbenor.PelbeNorResultActivity;
import com.cylerix.android.novel.pelbenor.OptionsActivity;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.wallet.view.data.entity.PelbeNorParam;

import app.util2.GsonHolder;

public final class PelbeNorOptionsClickListener
  implements View.OnClickListener
{
  public final PelbeNorResultActivity owner;

  public PelbeNorOptionsClickListener(PelbeNorResultActivity paramPelbeNorResultActivity)
  {
    this.owner = paramPelbeNorResultActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    PelbeNorResultActivity activity = this.owner;
    PelbeNorParam param = activity.param;
    activity.startActivityForResult(new Intent(activity, OptionsActivity.class).putExtra("extra_param", GsonHolder.gson.toJson(param))
            .putExtra("extra_cate", (String) null), 101);
    // The fade applies to the screen just started, so it must follow startActivityForResult.
    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }
}
