// Stand-in for TakePhoto PermissionManager
package org.devio.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// Capture needs the camera permission (asked for if missing); gallery picks go through the system
// picker and need none.
public class PermissionManager {
    public enum TPermissionType { GRANTED, DENIED, WAIT, NOT_NEED, ONLY_CAMERA_DENIED, ONLY_STORAGE_DENIED }

    public static final int TPERMISSION_REQUEST_CODE = 2000;
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        // Only capture calls need a permission here, and only CAMERA; the library also requires
        // storage permission for its pick calls, gallery picks included.
        if (method == null || !method.getName().startsWith("onPickFromCapture")) return TPermissionType.NOT_NEED;
        Activity activity = contextWrap.getActivity();
        if (ContextCompat.checkSelfPermission(activity, CAMERA[0]) == PackageManager.PERMISSION_GRANTED) return TPermissionType.GRANTED;
        if (contextWrap.getFragment() != null) contextWrap.getFragment().requestPermissions(CAMERA, TPERMISSION_REQUEST_CODE);
        else ActivityCompat.requestPermissions(activity, CAMERA, TPERMISSION_REQUEST_CODE);
        return TPermissionType.WAIT;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != TPERMISSION_REQUEST_CODE) return TPermissionType.WAIT;
        if (grantResults == null || grantResults.length == 0) return TPermissionType.DENIED;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                return CAMERA[0].equals(permissions[i]) ? TPermissionType.ONLY_CAMERA_DENIED : TPermissionType.DENIED;
            }
        }
        return TPermissionType.GRANTED;
    }

    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam, TakePhoto.TakeResultListener listener) {
        if (type == TPermissionType.GRANTED) {
            if (invokeParam == null) return;
            try {
                invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
            } catch (IllegalAccessException | InvocationTargetException e) {
                listener.takeFail(null, String.valueOf(e.getCause() != null ? e.getCause() : e));
            }
        } else if (type != TPermissionType.WAIT && type != TPermissionType.NOT_NEED) {
            // Every refusal gets this one fixed message and the activity argument goes unused; the
            // library picks a message from its string resources by which permission was denied.
            listener.takeFail(null, "Permission denied");
        }
    }
}
