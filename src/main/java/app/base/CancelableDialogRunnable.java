package app.base;

import android.app.AlertDialog;

import app.ui.base.BaseActivity;

/**
 * Makes the progress dialog of the fragment's activity cancelable once the delay has passed.
 */
public final class CancelableDialogRunnable implements Runnable {
    public final BaseFragment fragment;

    public CancelableDialogRunnable(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() instanceof BaseActivity) {
            AlertDialog dialog = ((BaseActivity) fragment.getActivity()).alertDialog;
            if (dialog != null) {
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
            }
        }
    }
}
