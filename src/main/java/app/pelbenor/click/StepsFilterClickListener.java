/*
 * Skip action on the first preference step. When the host is a StepsActivity with fromExtra set,
 * it calls skipPreference on the shared DiyTagViewModel. In every other case, including a
 * different host activity, it calls skipStep.
 */
package app.pelbenor.click;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cylerix.android.novel.pelbenor.StepsActivity;

public final class StepsFilterClickListener
  implements View.OnClickListener
{
  public final PelbeNorStep1Fragment fragment;

  public StepsFilterClickListener(PelbeNorStep1Fragment paramPelbeNorStep1Fragment)
  {
    this.fragment = paramPelbeNorStep1Fragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    FragmentActivity activity = this.fragment.requireActivity();
    StepsActivity stepsActivity;
    if (activity instanceof StepsActivity) {
      stepsActivity = (StepsActivity) activity;
    } else {
      stepsActivity = null;
    }
    if (stepsActivity != null ? stepsActivity.fromExtra : false) {
      DiyTagViewModel.INSTANCE.skipPreference();
    } else {
      DiyTagViewModel.INSTANCE.skipStep();
    }
  }
}
