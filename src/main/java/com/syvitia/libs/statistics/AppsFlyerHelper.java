/*
 * Sends a fixed set of attribution events through the AppsFlyer SDK and records in shared
 * preferences which ones are done, so that each is logged only when it is due. init configures and
 * starts the SDK and then migrates preference keys. The conversion listener marks the helper as
 * initialised and calls AFReport. For a non-empty user id other than "0" and a known device id,
 * AFReport runs the signup, daily launch, second-day retention and Android 6 paths in that order.
 * Static flags stop each path from starting again while a run is in flight, and the public log and
 * task methods clear those flags when they finish.
 */
package com.syvitia.libs.statistics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.syvitia.libs.base.common.SharedPref;
import com.syvitia.libs.base.constant.Constant;

import app.device.util.DeviceUtils;


import app.sdk.common.AppVersion;
import app.sdk.common.LogFlags;
import app.sdk.common.Logger2;
import statistics.events.AppsFlyerCallback;
import statistics.events.AppsFlyerInitTask;
import statistics.events.AppsFlyerWaitTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class AppsFlyerHelper {
    /**
     * Old key prefix, the full class name. updateSharedPref moves values stored under it to the
     * C_T2 prefix.
     */
    private static final String C_T = AppsFlyerHelper.class.getName();
    private static final String C_T2 = "AF2_";

    private static final String TAG = AppsFlyerHelper.class.getSimpleName();
    /**
     * default user id
     */
    private static final String USERID = "userid";

    /**
     * default guid id
     */
    private static final String GUID = "guid";
    /**
     * default device id
     */
    private static final String DEVICEID = "deviceid";

    /**
     * Set while a second-day retention check is pending. It is cleared either by
     * daySecondRetention, on a non-null task result, or by daySecondRetentionTask.
     */
    private static final AtomicBoolean day2RetentionCalling = new AtomicBoolean(false);
    /**
     * Set while the Android 6 event is being checked or scheduled. It is cleared by
     * postAfAndroid6Above or logAndroid6AndAbove.
     */
    private static final AtomicBoolean postingAbove6 = new AtomicBoolean(false);
    /**
     * In-memory copy of "signup already logged", filled either by postAfSignup or from the stored
     * SIGN_UP day in isPostedSignup.
     */
    private static final AtomicBoolean postedSignup = new AtomicBoolean(false);

    private static final String EVENT_SING_UP = "SIGN_UP";
    private static final String EVENT_DAY2_RETENTION = "DAY2_RETENTION";
    private static final String EVENT_ANDROID_6_AND_ABOVE = "ANDROID_6_AND_ABOVE";
    private static final String EVENT_IGG_LAUNCH = "IGG_LAUNCH";
    private static final String VERSION = "version";
    private static final String INSTALL_DATE = "install_date";
    private static final String AIID = "ga4f_aiid";
    private static final String UPDATE_FLAG = "sp_update";

    /**
     * Set to true only by onConversionDataSuccess. Once it is true, init returns early, and
     * daySecondRetentionTask logs nothing until it is true.
     */
    public static volatile boolean isInited;

    /**
     * Blocks a second signup post while one is running. The finally block in postAfSignup always
     * resets it.
     */
    private static volatile boolean postingSignup = false;


    private static AppsFlyerConversionListener getAppsFlyerConversionListener(final Context context) {

        return new AppsFlyerConversionListener() {

            @Override
            public void onAppOpenAttribution(java.util.Map<String, String> data) {
                if (Constant.DebugMode) {
                    for (String attrName : data.keySet()) {
                        Logger2.logDebugTag(TAG, "attribute: " + attrName + " = " + data.get(attrName));
                    }
                }
            }

            @Override
            public void onAttributionFailure(String err) {
                Logger2.logDebugTag(TAG, "error onAttributionFailure : " + err);

            }

            @Override
            public void onConversionDataFail(String err) {
                Logger2.logDebugTag(TAG, "error getting conversion data: " + err);
            }

            @Override
            public void onConversionDataSuccess(java.util.Map<String, Object> map) {
                // Marks the SDK ready, which daySecondRetentionTask requires, then runs the full
                // report with the application context captured when init built this listener.
                isInited = true;
                Logger2.logDebugTag(TAG, "onConversionDataSuccess");
                AppsFlyerHelper.AFReport(context);
            }
        };
    }

    /**
     * Resolves the user id through IGGAgent.getUserIdentifier. A null context does nothing.
     */
    public static void AFReport(Context context) {
        if (context != null) {
            AFReport(context, IGGAgent.getUserIdentifier(context));
        }
    }

    public static void AFReport(Context context, String userid) {
        // An empty user id or "0" counts as no user, and a missing device id also stops the
        // report, so nothing is logged or stored in either case.
        if (context == null || TextUtils.isEmpty(userid) || "0".equals(userid)) {
            return;
        }

        String deviceId = DeviceUtils.getDeviceId(context);
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }

		// Signup runs first because it stores the install timestamp that second-day retention
		// later measures from.
		afSignup(context, userid);

		afLaunch(context, userid);

		daySecondRetention(context, userid);

		postAfAndroid6Above(context, userid);
    }

    /**
     * Returns at once after conversion data has arrived. The customer user id is sent as a JSON
     * object with one key, "g_id". A JSON error is swallowed and the SDK still starts, and the key
     * migration runs after start.
     */
    public static void init(Application application, String s_g_id) {
        if (isInited) {
            return;
        }
        isInited = false;
        AppsFlyerLib.getInstance().setDebugLog(LogFlags.debugEnabled);
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", getAppsFlyerConversionListener(AppVersion.getApplicationContext(application)), application);
        try {
            JSONObject obj = new JSONObject();
            obj.put("g_id", s_g_id);
            AppsFlyerLib.getInstance().setCustomerUserId(obj.toString());
        } catch (Exception ex) {
        }
		AppsFlyerLib.getInstance().start(application);
		updateSharedPref(application);
    }

    /**
     * Base parameters for every event: device id, advertising id under "guid", and the user id.
     * Callers add their own keys to the returned map.
     */
    public static Map<String, Object> getDefaultParams(Context context, String userid) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(DEVICEID, DeviceUtils.getDeviceId(context));
        params.put(GUID, IGGAgent.getAdvertisingId(context));
        params.put(USERID, userid);

        return params;
    }

    private static void postAfAndroid6Above(final Context context, final String userid) {
        // postingAbove6 is set before the stored flag is read. If the event is already stored as
        // submitted, the flag is cleared at the end. Otherwise AppsFlyerCallback is scheduled on
        // the bolts background executor after 2000 ms. The continuation is still pending when
        // getResult is read, so that call yields null and the method returns with the flag still
        // set, which leaves logAndroid6AndAbove to clear it.
        if (!postingAbove6.get() && !TextUtils.isEmpty(userid) && !"0".equals(userid)) {
            postingAbove6.set(true);

            boolean isSubmitted = SharedPref.getBoolean(context, C_T2 + EVENT_ANDROID_6_AND_ABOVE, false);
            if (!isSubmitted && com.facebook.bolts.Task.delay(2000)
                    .continueWith(new AppsFlyerCallback(context, userid), com.facebook.bolts.Task.BACKGROUND_EXECUTOR, null)
                    .getResult() == null) {
                return;
            }
            postingAbove6.set(false);
        }
    }

	private static void afSignup(Context context, String userid) {
		Logger2.logDebugTag(TAG, "SIGN_UP: " + userid);
		postAfSignup(context, userid);
	}

	private static volatile boolean isPostingAfLaunch = false;
	private static void afLaunch(Context context, String userid) {
		postAfLaunch(context, userid);
	}

	/**
	 * Allows at most one IGG_LAUNCH per calendar day. The stored yyyyMMdd value is compared with
	 * today's, and an equal value returns before anything is set.
	 */
	private static void postAfLaunch(final Context context, final String userid) {
		if (!isPostingAfLaunch && !TextUtils.isEmpty(userid) && !"0".equals(userid)) {
		    int last_curdate = SharedPref.getInt(context, C_T2+EVENT_IGG_LAUNCH, 0);
		    int curdate = getTodayDay();
		    if (last_curdate == curdate) {
		    	return;
			}
			isPostingAfLaunch = true;

			// The launch event waits for the Firebase app instance id. When the lookup completes,
			// AppsFlyerWaitTask runs through bolts Task.call; a non-null result clears the flag
			// here, otherwise logIggLaunchAfterAppInstanceId clears it.
			FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
			Task<String> task = firebaseAnalytics.getAppInstanceId();
			task.addOnCompleteListener(at -> {
				if (com.facebook.bolts.Task.call(new AppsFlyerWaitTask(at, context, userid, curdate))
						.getResult() != null) {
					isPostingAfLaunch = false;
				}
			});
		}
	}

	/**
	 * Receives the finished instance-id task. A failed lookup still logs IGG_LAUNCH, only without
	 * the ga4f_aiid key. The day is stored only after logEvent returns, so a throw leaves it
	 * unstored and the next AFReport can try again the same day. The in-flight flag is cleared on
	 * every path.
	 */
	public static Void logIggLaunchAfterAppInstanceId(Task<String> task, Context context, String userid, final int nowday) throws Exception {
		String firebaseAIID = null;
		try {
			if (task.isSuccessful()) {
				firebaseAIID = task.getResult();
				Logger2.logDebugTag(TAG, AIID + ":  " + firebaseAIID);
			} else {
				firebaseAIID = null;
				Logger2.logDebugTag(TAG, "get " + AIID + " fail :  " + task.getException());
			}

			Map<String, Object> eventValue = getDefaultParams(context, userid);
			if (!TextUtils.isEmpty(firebaseAIID)) {
				eventValue.put(AIID, firebaseAIID);
			}
			AppsFlyerLib.getInstance().logEvent(context, EVENT_IGG_LAUNCH, eventValue);
			Logger2.logDebugTag(TAG, EVENT_IGG_LAUNCH);
			SharedPref.putInt(context, C_T2 + EVENT_IGG_LAUNCH, nowday);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		isPostingAfLaunch = false;
		return null;
	}

	/**
	 * Logs ANDROID_6_AND_ABOVE with the app version code and then stores the submitted flag, which
	 * makes postAfAndroid6Above skip it later. A throw leaves the flag unstored so a later report
	 * tries again, and postingAbove6 is reset either way.
	 */
	public static Object logAndroid6AndAbove(final Context context, final String userid, final com.facebook.bolts.Task chain)
            throws Exception {
        boolean isSubmitted = true;
        try {
            Map<String, Object> params = getDefaultParams(context, userid);
            params.put(VERSION, AppVersion.getVersionCode(context));
            AppsFlyerLib.getInstance().logEvent(context, EVENT_ANDROID_6_AND_ABOVE, params);
            isSubmitted = true;
            SharedPref.putBoolean(context, C_T2+EVENT_ANDROID_6_AND_ABOVE, isSubmitted);
            Logger2.logDebugTag(TAG, "ANDROID_6_AND_ABOVE");
        } catch (Throwable ex) {
        }

        postingAbove6.set(false);
        return null;
    }

    private static int getTodayDay() {
        return getIntDate(System.currentTimeMillis());
    }

    /** Encodes the date as yyyyMMdd. */
    private static int getIntDate(long dateMillisecond) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dateMillisecond);
        int dateInt = c.get(Calendar.YEAR) * 10000;
        // Calendar months count from 0, hence the +1; for example the first month yields 100 for
        // this part.
        dateInt += (c.get(Calendar.MONTH) + 1) * 100;
        dateInt += c.get(Calendar.DAY_OF_MONTH);
        return dateInt;
    }

    /**
     * Logged once per install. It is skipped while a post is running or once isPostedSignup is
     * true. It stores today's yyyyMMdd value, whose being nonzero marks signup as done, and the
     * install time in milliseconds that daySecondRetentionTask measures from.
     */
    private static void postAfSignup(Context context, String userid) {
        if (!postingSignup && !TextUtils.isEmpty(userid) && !"0".equals(userid) && !isPostedSignup(context)) {
            postingSignup = true;
            Context appContext = AppVersion.getApplicationContext(context);
            try {
                Map<String, Object> params = getDefaultParams(appContext, userid);
                params.put(VERSION, AppVersion.getVersionCode(appContext));
                AppsFlyerLib.getInstance().logEvent(appContext, EVENT_SING_UP, params);
                SharedPref.putInt(appContext, C_T2 + EVENT_SING_UP, getTodayDay());
                SharedPref.putLong(appContext, C_T2 + INSTALL_DATE, System.currentTimeMillis());
                postedSignup.set(true);
                Logger2.logDebugTag(TAG, EVENT_SING_UP);
            } catch (Throwable ex) {
                ex.printStackTrace();
            } finally {
                postingSignup = false;
            }
        }
    }

    private static void daySecondRetention(final Context context, final String userid) {
        // isDaySecondRetentionCache skips the check for the rest of the process after a successful
        // log, without reading preferences. A non-null task result clears the calling flag here;
        // otherwise daySecondRetentionTask clears it.
        if (!isDaySecondRetentionCache && !day2RetentionCalling.get() && !TextUtils.isEmpty(userid) && !"0".equals(userid)) {
            day2RetentionCalling.set(true);

            if (com.facebook.bolts.Task.call(new AppsFlyerInitTask(context, userid))
                    .getResult() != null) {
                day2RetentionCalling.set(false);
            }
        }
    }

    private static volatile boolean isDaySecondRetentionCache;
    /**
     * Needs isInited and an unsubmitted stored flag. With no stored install time, the install time
     * reads as 0, the day count becomes large rather than 1, and nothing is logged. Exceptions are
     * only logged, and the calling flag is always cleared.
     */
    public static Object daySecondRetentionTask(final Context context, final String userid) throws Exception {
        int days = -1;
        try {
            boolean isday2_submitted = SharedPref.getBoolean(context, C_T2 + EVENT_DAY2_RETENTION, false);
            Logger2.logDebugTag(TAG, "daySecondRetention isInited " + isInited);
            if (isInited && !isday2_submitted) {
                long oldday = SharedPref.getLong(context, C_T2 + INSTALL_DATE, 0);
                long timestamp = System.currentTimeMillis();
                days = daysOfTwo(timestamp, oldday);
                // A value of 1 means today is the calendar day after the install's. Any other
                // value stores nothing, so later reports check again.
                if (days == 1) {
                    Map<String, Object> params = getDefaultParams(context, userid);
                    AppsFlyerLib.getInstance().logEvent(context, EVENT_DAY2_RETENTION, params);
                    Logger2.logDebugTag(TAG, EVENT_DAY2_RETENTION);
                    isday2_submitted = true;
                    SharedPref.putBoolean(context, C_T2 + EVENT_DAY2_RETENTION, isday2_submitted);
                    isDaySecondRetentionCache = true;
                    Logger2.logErrorTag(TAG, "AppsFlyerLib trackEvent " + EVENT_DAY2_RETENTION);
                }
            }
        } catch (Exception ex) {
            Logger2.logDebugTag(TAG, "daySecondRetention Exception " + ex.getMessage());
        }
        day2RetentionCalling.set(false);
        return null;
    }

    /**
     * Gives the number of calendar days from date2 to date1, counting across years; for example,
     * day 45 and day 44 of one year give 1.
     */
    private static int daysOfTwo(long date1, long date2) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date1);
        int day1 = cal.get(Calendar.DAY_OF_YEAR);
        int year1 = cal.get(Calendar.YEAR);
        cal.setTimeInMillis(date2);
        int day2 = cal.get(Calendar.DAY_OF_YEAR);
        // Adds the length of each year from date2's year up to, but not including, date1's year to
        // day1, so both days sit on one scale. For example, day 365 of a 365-day year followed by
        // day 1 of the next gives 1 + 365 - 365 = 1. If date1 falls in an earlier year, the loop
        // does not run.
        for (int year2 = cal.get(Calendar.YEAR); year2 < year1; year2++) {
            day1 += cal.getActualMaximum(Calendar.DAY_OF_YEAR);
            cal.add(Calendar.YEAR, 1);
        }
        return day1 - day2;
    }

    /**
     * Checks the in-memory flag first, then falls back to the stored SIGN_UP day, where 0 means
     * never logged. A nonzero value is cached for later calls.
     */
    private static boolean isPostedSignup(Context context) {
        if (postedSignup.get()) {
            return true;
        }
        if (SharedPref.getInt(context, C_T2 + EVENT_SING_UP, 0) != 0) {
            postedSignup.set(true);
        }
        return postedSignup.get();
    }

    /** Moves values stored under the old class-name key prefix to the AF2_ prefix, once. */
    public static void updateSharedPref(Application application) {
		SharedPreferences sharedPref = SharedPref.getSharedPreferences(application);
		if (sharedPref == null) {
			return;
		}
		SharedPreferences.Editor editor = sharedPref.edit();
		if (editor == null) {
			return;
		}
		// A nonzero UPDATE_FLAG means the migration already ran.
		if (sharedPref.getInt(C_T2 + UPDATE_FLAG, 0) != 0) {
			return;
		}

		String oldKey = C_T + EVENT_IGG_LAUNCH;
		String datestr = sharedPref.getString(oldKey, null);
		// The old launch value is a "yyyy-MM-dd" string converted to the yyyyMMdd int. A string
		// that fails to parse stays under its old key.
		if (!TextUtils.isEmpty(datestr)) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				Date oData = sdf.parse(datestr);
				int intdate = getIntDate(oData.getTime());
				editor.putInt(C_T2 + EVENT_IGG_LAUNCH, intdate);
				editor.remove(oldKey);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		oldKey = C_T + EVENT_SING_UP;
		if (sharedPref.contains(oldKey)) {
			boolean oldval = sharedPref.getBoolean(oldKey, false);
			// The old value was a boolean, so true becomes today's day as a nonzero "done" marker.
			// The old key is removed whether it held true or false.
			if (oldval) {
				editor.putInt(C_T2 + EVENT_SING_UP, getTodayDay());
			}
			editor.remove(oldKey);
		}

		oldKey = C_T + INSTALL_DATE;
		if (sharedPref.contains(oldKey)) {
			editor.putLong(C_T2 + INSTALL_DATE, sharedPref.getLong(oldKey, 0));
			editor.remove(oldKey);
		}

		oldKey = C_T + EVENT_DAY2_RETENTION;
		if (sharedPref.contains(oldKey)) {
			editor.putBoolean(C_T2 + EVENT_DAY2_RETENTION, sharedPref.getBoolean(oldKey, false));
			editor.remove(oldKey);
		}

		oldKey = C_T + EVENT_ANDROID_6_AND_ABOVE;
		if (sharedPref.contains(oldKey)) {
			editor.putBoolean(C_T2 + EVENT_ANDROID_6_AND_ABOVE, sharedPref.getBoolean(oldKey, false));
			editor.remove(oldKey);
		}
		// The flag is written even if a conversion failed above. All edits are applied together in
		// one asynchronous apply.
		editor.putInt(C_T2 + UPDATE_FLAG, 1);
		editor.apply();
    }
}
