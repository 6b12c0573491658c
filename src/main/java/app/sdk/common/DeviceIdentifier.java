/*
 * Produces a device id and an advertising id, keeps each in its own preferences file and hands
 * both to queued callbacks. requestDeviceId queues the caller, and only the caller that wins the
 * loading flag resolves the ids. It first tries the stored advertising id on the calling thread.
 * Otherwise a background task asks Google Play services and the callbacks are notified on the UI
 * thread. The static fields and the callback queue are shared by all callers.
 */
package app.sdk.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import app.device.util.DeviceUtils;
import com.facebook.bolts.Continuation;
import com.facebook.bolts.Task;

import java.util.LinkedList;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/** Device identifier. */
public class DeviceIdentifier implements DeviceIdSource {
    private static final String PRFS_NAME = "IGG_Agent";
    private static final String AdvertisingId = "AdvertisingId";
    public static volatile String advertisingId;
    public static volatile String deviceId;
    /**
     * True while one resolution round is in flight; callers that find it set only queue their
     * callback.
     */
    public static final AtomicBoolean loading = new AtomicBoolean(false);
    public static final LinkedList<IdCallback> pendingCallbacks = new LinkedList<>();

    private static final String IGG_PRFS_NAME = "igg_app_common";
    private static final String DEVICE_UUID = "igg_app_dud";

    public static class DeviceIdInfo {
        public DeviceIdInfo(String dud, String ad) {}
    }

    public static void saveAdvertisingId(Context context, String adId) {
        SharedPreferences prfs = context == null ? null : context.getSharedPreferences(PRFS_NAME, 0);
        if (prfs != null) {
            SharedPreferences.Editor editor = prfs.edit();
            if (editor != null) {
                editor.putString(AdvertisingId, adId);
                editor.apply();
            }
        }
    }

    public static void saveDeviceId(Context context, String uuid) {
        SharedPreferences prfs =
                context == null ? null : context.getSharedPreferences(IGG_PRFS_NAME, 0);
        if (prfs != null) {
            SharedPreferences.Editor editor = prfs.edit();
            if (editor != null) {
                editor.putString(DEVICE_UUID, uuid);
                editor.apply();
            }
        }
    }

    public static String readAdvertisingId(Context context) {
        SharedPreferences prfs = context == null ? null : context.getSharedPreferences(PRFS_NAME, 0);
        if (prfs != null) {
            return prfs.getString(AdvertisingId, "");
        }
        return null;
    }

    /**
     * The stored value is cached in memory only when it passes DeviceUtils.isValidIdChars;
     * otherwise preferences are read again on the next call.
     */
    public static String getAdvertisingId(Context context) {
        if (TextUtils.isEmpty(advertisingId)) {
            String uuid = readAdvertisingId(context);
            if (DeviceUtils.isValidIdChars(uuid, true)) advertisingId = uuid;
        }
        return advertisingId;
    }

    /**
     * A null or invalid stored id leaves deviceId null, so later calls re-read preferences.
     */
    public static String getDeviceId(Context context) {
        if (deviceId == null) {
            SharedPreferences prfs =
                    context == null ? null : context.getSharedPreferences(IGG_PRFS_NAME, 0);
            String uuid = prfs != null ? prfs.getString(DEVICE_UUID, null) : null;
            if (DeviceUtils.isValidId(uuid)) {
                deviceId = uuid;
            }
        }
        return deviceId;
    }

    /**
     * A non-empty id from DeviceUtils.resolveDeviceId(context, false) wins; otherwise adId is
     * reshaped to exactly 32 characters.
     */
    public static String formatDeviceId(Context context, String adId) {
        String oldId = DeviceUtils.resolveDeviceId(context, false);
        if (!TextUtils.isEmpty(oldId)) {
            return oldId;
        }
        // 统一为32位
        String deviceId = adId.replace("-", "");
        // Hyphens are dropped first. A hyphenated 36-character UUID becomes 32 characters and is
        // returned unchanged. "ab-cd" becomes "abcd", cut is 28, and 28 zeros are appended. A
        // 40-character id keeps its first 32.
        int cut = 32 - deviceId.length();
        if (cut > 0) {
            StringBuilder buf = new StringBuilder(deviceId);
            for (int i = 0; i < cut; ++i) {
                buf.append('0');
            }
            deviceId = buf.toString();
        } else if (cut < 0) {
            deviceId = deviceId.substring(0, 32);
        }
        return deviceId;
    }

    /**
     * Each queued callback runs once; an exception from one is printed and the rest still run.
     * Callers already hold this reentrant lock.
     */
    public static void notifyCallbacks(final DeviceIdInfo idg) {
        synchronized (pendingCallbacks) {
            while (pendingCallbacks.size() > 0) {
                IdCallback cb = pendingCallbacks.poll();
                if (cb != null) {
                    try {
                        cb.onResult(idg);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    public static void requestDeviceId(final Context context, final IdCallback callback) {
        synchronized (pendingCallbacks) {
            pendingCallbacks.add(callback);
        }
        if (loading.compareAndSet(false, true)) {
            DeviceIdInfo idg = null;
            // Fast path on the calling thread, taken when a stored advertising id exists.
            final String uudid = readAdvertisingId(context);
            if (!TextUtils.isEmpty(uudid)) {
                boolean isNumId = DeviceUtils.isValidIdChars(uudid, true);
                String tempId = uudid;
                // A stored value failing the character check is replaced by a fresh random UUID,
                // which is saved.
                if (!isNumId) { // 一般在谷歌服务不可用时,uudid会被设置一个uuid
                    tempId = UUID.randomUUID().toString();
                    saveAdvertisingId(context, tempId);
                }
                String deviceId = getDeviceId(context);
                boolean noId = TextUtils.isEmpty(deviceId);
                // With no device id, one is derived from the advertising id if that passed the
                // check, else from DeviceUtils. It is saved even if empty, and an empty result
                // falls through to the background path.
                if (noId) {
                    deviceId =
                            isNumId
                                    ? formatDeviceId(context, tempId)
                                    : DeviceUtils.resolveDeviceId(context, true);
                    saveDeviceId(context, deviceId);
                    noId = TextUtils.isEmpty(deviceId);
                }
                if (!noId) {
                    idg = new DeviceIdInfo(deviceId, tempId);
                }
            }
            // Notifying and clearing loading under one lock means a callback added meanwhile
            // blocks until loading is clear, then starts its own round instead of being stranded.
            if (idg != null) {
                synchronized (pendingCallbacks) {
                    notifyCallbacks(idg);
                    loading.set(false);
                }
                return;
            }
            // Slow path: Play services are queried off the main thread; any failure is printed and
            // treated as no id.
            Task.callInBackground(
                            new Callable() {
                                @Override
                                public Object call() throws Exception {
                                    String gid = null;
                                    try {
                                        if (GoogleApiAvailability.getInstance()
                                                .isGooglePlayServicesAvailable(context)
                                                == ConnectionResult.SUCCESS) {
                                            AdvertisingIdClient.Info adInfo =
                                                    AdvertisingIdClient.getAdvertisingIdInfo(
                                                            context);
                                            gid = adInfo.getId();
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    String advertisingId = gid;
                                    if (TextUtils.isEmpty(gid)) { // 谷歌服务不可用时会返回null
                                        advertisingId = DeviceUtils.resolveDeviceId(context, true);
                                    }
                                    String uudid = null;
                                    // A checked id yields a 32-character device id via
                                    // formatDeviceId. Otherwise the advertising id becomes a
                                    // random UUID and the device id comes from DeviceUtils. With
                                    // no id at all, nothing is saved and the callbacks get null or
                                    // empty values.
                                    if (!TextUtils.isEmpty(advertisingId)) {
                                        if (DeviceUtils.isValidIdChars(advertisingId, true)) {
                                            uudid = formatDeviceId(context, advertisingId);
                                        } else {
                                            advertisingId = UUID.randomUUID().toString();
                                            uudid = DeviceUtils.resolveDeviceId(context, true);
                                        }
                                        saveAdvertisingId(context, advertisingId);
                                        saveDeviceId(context, uudid);
                                    }
                                    return new DeviceIdInfo(uudid, advertisingId);
                                }
                            })
                    .continueWith(
                            new Continuation() {
                                @Override
                                public Object then(Task task) throws Exception {
                                    // Runs on Task.UI_THREAD_EXECUTOR, so slow-path callbacks fire
                                    // on the main thread, unlike fast-path ones.
                                    synchronized (pendingCallbacks) {
                                        notifyCallbacks((DeviceIdInfo) task.getResult());
                                        loading.set(false);
                                    }
                                    return null;
                                }
                            },
                            Task.UI_THREAD_EXECUTOR,
                            null);
        }
    }

    public interface IdCallback {
        void onResult(DeviceIdInfo idg);
    }
}
