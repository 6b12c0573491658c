package app.base;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ui.adapter.ProgressView;

/**
 * A fragment that inflates getLayoutId(), finds its views through a per-view cache, and shows
 * progress through its activity.
 */
public abstract class BaseFragment extends Fragment implements ProgressView {
    private final SparseArray<View> viewCache = new SparseArray<>();

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    /** The view with this id in the fragment's view, or null before the view exists. */
    public <T extends View> T findCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null && getView() != null) {
            view = getView().findViewById(id);
            viewCache.put(id, view);
        }
        return (T) view;
    }

    public <T extends View> T findViewCached(int id) {
        return findCachedView(id);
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
