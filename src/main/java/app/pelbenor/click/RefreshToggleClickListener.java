/*
 * Flips the selected state of the step-three view_step_refresh widget on click and stores the new
 * value in PrefStore as the never-preference flag.
 */
package app.pelbenor.click;

import android.view.View;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.widget.CommonB11_1;

import app.novel.config.PrefStore;

public final class RefreshToggleClickListener implements View.OnClickListener {
    public final PelbeNorStep3Fragment fragment;

    public RefreshToggleClickListener(PelbeNorStep3Fragment pelbeNorStep3Fragment) {
        this.fragment = pelbeNorStep3Fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PelbeNorStep3Fragment pelbeNorStep3Fragment = this.fragment;
        int i = PelbeNorStep3Fragment.INITIAL_VALUE;
        // The stored value is the negation of the state read before setSelected runs below. The
        // preference and the widget therefore end up holding the same new value.
        PrefStore.getInstance().setHaveNeverPreference(pelbeNorStep3Fragment.getActivity(), !((CommonB11_1) pelbeNorStep3Fragment.findViewCached(R.id.view_step_refresh)).isSelected());
        ((CommonB11_1) pelbeNorStep3Fragment.findViewCached(R.id.view_step_refresh)).setSelected(!((CommonB11_1) pelbeNorStep3Fragment.findViewCached(R.id.view_step_refresh)).isSelected());
    }
}
