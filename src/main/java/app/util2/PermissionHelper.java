package app.util2;

import android.annotation.SuppressLint;

import androidx.fragment.app.FragmentActivity;

import g.q.a.a;
import g.q.a.c_2;
import g.q.a.e_2;
import h.a.d0.f_2;
import h.a.l_2;

public class PermissionHelper {

    public interface PermissionCallback {
        void onGranted();
        void onDenied();
        void onRationale();
    }

    /**
     * permInterface is called without a null check, so it must not be null.
     */
    @SuppressLint("CheckResult")
    public static void requestPermissions(FragmentActivity activity, final PermissionCallback permInterface, String... perms) {
        e_2 rxPermission = new e_2(activity);
        l_2.just(e_2.c)
                .compose(new c_2(rxPermission, perms))
                .subscribe(new f_2() {
                    @Override
                    public void accept(Object o) throws Exception {
                        a permission = (a) o;

                        // Each result calls exactly one callback, with b checked before c.
                        if (permission.b) {
                            permInterface.onGranted();
                        } else if (permission.c) {
                            permInterface.onDenied();
                        } else {
                            permInterface.onRationale();
                        }
                    }
                });
    }
}
