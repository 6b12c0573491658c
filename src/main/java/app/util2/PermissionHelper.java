/*
 * Requests runtime permissions through RxPermissions and turns each result into one of three
 * callbacks. The request starts as soon as the method is called, driven by the TRIGGER emission.
 */
package app.util2;

import android.annotation.SuppressLint;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class PermissionHelper {

    public interface PermissionCallback {
        void onGranted();
        void onDenied();
        void onRationale();
    }

    @SuppressLint("CheckResult")
    public static void requestPermissions(FragmentActivity activity, final PermissionCallback permInterface, String... perms) {
        RxPermissions rxPermission = new RxPermissions(activity);
        // ensureEach emits one Permission per requested name, so the callback fires once per
        // permission: three names give three calls.
        Observable.just(RxPermissions.TRIGGER)
                .compose(rxPermission.ensureEach(perms))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Each emitted item is a Permission, so the raw Consumer casts it.
                        Permission permission = (Permission) o;

                        if (permission.granted) {
                            permInterface.onGranted();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            permInterface.onDenied();
                        } else {
                            permInterface.onRationale();
                        }
                    }
                });
    }
}
