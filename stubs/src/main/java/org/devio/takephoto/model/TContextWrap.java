// Stand-in for TakePhoto TContextWrap: the activity (or fragment) that starts pickers and permission requests.
package org.devio.takephoto.model;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class TContextWrap {
    private final Activity activity;
    private final Fragment fragment;

    public TContextWrap(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public TContextWrap(Fragment fragment) {
        // Throws if the fragment is not attached; the library takes fragment.getActivity(), which
        // may be null.
        this.activity = fragment.requireActivity();
        this.fragment = fragment;
    }

    public static TContextWrap of(Activity activity) { return new TContextWrap(activity); }
    public static TContextWrap of(Fragment fragment) { return new TContextWrap(fragment); }

    public Activity getActivity() { return activity; }
    public Fragment getFragment() { return fragment; }
}
