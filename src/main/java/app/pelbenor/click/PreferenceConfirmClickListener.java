/*
 * Confirms the first preference step. It logs a success event only when the host StepsActivity has
 * fromExtra set, and always logs the button event. It then copies the adapter's selected category
 * ids into the shared DiyTagViewModel set and moves to step 2.
 */
package app.pelbenor.click;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cylerix.android.novel.pelbenor.StepsActivity;

import java.util.HashSet;

import app.analytics.AgentHelper;

public final class PreferenceConfirmClickListener
  implements View.OnClickListener
{
  public final PelbeNorStep1Fragment fragment;

  public PreferenceConfirmClickListener(PelbeNorStep1Fragment paramPelbeNorStep1Fragment)
  {
    this.fragment = paramPelbeNorStep1Fragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    PelbeNorStep1Fragment stepFragment = this.fragment;
    FragmentActivity activity = stepFragment.requireActivity();
    StepsActivity stepsActivity = null;
    StepsActivity firstActivity;
    if (activity instanceof StepsActivity) {
      firstActivity = (StepsActivity) activity;
    } else {
      firstActivity = null;
    }
    if (firstActivity != null ? firstActivity.fromExtra : false) {
      AgentHelper.getInstance().logSimpleEvent("preference_one_succ");
    }
    AgentHelper.getInstance().logSimpleEvent("fliter_button1_click");
    FragmentActivity currentActivity = stepFragment.requireActivity();
    if (currentActivity instanceof StepsActivity) {
      stepsActivity = (StepsActivity) currentActivity;
    }
    // If the fragment sits in another activity, the events still fire, but the selection is
    // neither saved nor advanced.
    if (stepsActivity != null) {
      HashSet<Integer> selectedIds = stepFragment.adapter.selectedIds;
      HashSet<Integer> result = DiyTagViewModel.selectedTagIds;
      // Clearing before addAll replaces, rather than merges with, any ids left from an earlier
      // confirm.
      result.clear();
      result.addAll(selectedIds);
      stepsActivity.showStep(2);
    }
  }
}
