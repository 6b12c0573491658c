/*
 * Confirms the second step: it logs analytics events, copies the adapter's selected tags into the
 * shared DiyTagViewModel set and moves the host StepsActivity to step 3. The host is checked by
 * type on each click. If it is not a StepsActivity, only the button event is logged and nothing
 * else changes.
 */
package app.pelbenor.click;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cylerix.android.novel.pelbenor.StepsActivity;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;

import java.util.HashSet;

import app.analytics.AgentHelper;

public final class ConfirmTagsClickListener implements View.OnClickListener {
    public final PelbeNorStep2Fragment fragment;

    public ConfirmTagsClickListener(PelbeNorStep2Fragment pelbeNorStep2Fragment) {
        this.fragment = pelbeNorStep2Fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PelbeNorStep2Fragment pelbeNorStep2Fragment = this.fragment;
        int i = PelbeNorStep2Fragment.unusedFlag;
        FragmentActivity requireActivity = pelbeNorStep2Fragment.requireActivity();
        StepsActivity stepsActivity = requireActivity instanceof StepsActivity ? (StepsActivity) requireActivity : null;
        // The extra-flow event is logged only when the host is a StepsActivity whose fromExtra
        // flag is set. A host of another type counts as false.
        if (stepsActivity != null ? stepsActivity.fromExtra : false) {
            AgentHelper.getInstance().logSimpleEvent("preference_two_succ");
        }
        AgentHelper.getInstance().logSimpleEvent("fliter_button2_click");
        FragmentActivity requireActivity2 = pelbeNorStep2Fragment.requireActivity();
        StepsActivity stepsActivity2 = requireActivity2 instanceof StepsActivity ? (StepsActivity) requireActivity2 : null;
        if (stepsActivity2 != null) {
            HashSet<BookTagInfo> selectedTags = pelbeNorStep2Fragment.adapter.selectedTags;
            // Clearing before addAll makes the shared set hold only this click's selection. Tags
            // chosen on an earlier pass through the step are dropped.
            DiyTagViewModel.selectedBookTags.clear();
            DiyTagViewModel.selectedBookTags.addAll(selectedTags);
            stepsActivity2.showStep(3); // 完成选择，进入第三步
        }
    }
}
