/*
 * Gives dialog fragments a layout that each subclass picks through getLayoutId. Progress-dialog
 * requests go to the hosting activity when it implements ProgressView. If the fragment is detached
 * or the activity lacks that interface, those calls do nothing.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import app.ui.adapter.ProgressView;

/**
 * A dialog fragment that inflates getLayoutId() and shows progress through its activity.
 */
public abstract class AppBaseFragment extends DialogFragment implements ProgressView {

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void showProgressDialog() {
        if (getActivity() instanceof ProgressView) {
            ((ProgressView) getActivity()).showProgressDialog();
        }
    }

    @Override
    public void closeProgressDialog() {
        if (getActivity() instanceof ProgressView) {
            ((ProgressView) getActivity()).closeProgressDialog();
        }
    }
}
