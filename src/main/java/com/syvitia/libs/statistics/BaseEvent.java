/*
 * Base for events posted to a reporting server. Subclasses supply the body, success and failure
 * handling, and whether to send now. report asks isReportImmediately, then sends either at once or
 * after delayTime through a bolts delay. sendReport builds the body once, filtered by IGGAgent,
 * and caches it in mBody so that retries resend the same data. It checks the network, posts
 * through OkHttpUtility, and counts a response whose JSON "code" is 0 as success. Failures go
 * through handleFail, which notifies the subclass and schedules a retry unless the data was null
 * or there was no network.
 */
package com.syvitia.libs.statistics;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.base.constant.Constant;
import com.syvitia.libs.base.http.OkHttpUtility;
import com.syvitia.libs.base.utils.IGGLibUtils;
import com.syvitia.libs.base.utils.LocalLog;
import com.syvitia.libs.statistics.event.AppInteractLaunchEvent;
import com.syvitia.libs.statistics.event.AppRunEvent;
import com.syvitia.libs.statistics.event.TagInstallRegisterEvent;

import com.facebook.bolts.Task;

import app.sdk.common.LogFlags;
import app.sdk.common.Logger2;
import statistics.events.EventCallback;
import statistics.events.EventReportTask;

import java.io.IOException;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import app.device.util.DeviceUtils;

public abstract class BaseEvent {

	public static final String KEY_EVENT 		= "event";
	public static final String KEY_MCC 			= "mcc";
	public static final String KEY_MNC 			= "mnc";
	public static final String KEY_TIMESTAMP 	= "timestamp";

	public static final int INVALID_VERSION_CODE = -1;
	/**
	 * -1 means unset. On first send it is filled from the current app version unless
	 * setVersionCode already set it.
	 */
	public int mVersionCode = INVALID_VERSION_CODE;

	// 记录重试的次数
	public int retryCount = 0;

	private static final String TAG = "IGGAgent";

	private static final Random retryRandom = new Random(System.currentTimeMillis());
	// 以毫秒为单位的重试延时
	public static final int retryTime_1[] = new int[] { 1000, 2000, 5000, 15000, 30000 };

	/**
	 * Bounds of the random retry ranges. Each adjacent pair forms one range, so
	 * retryTime_rnd_count is 3.
	 */
	public static final int retryTime_rnd[] = new int[] { 60 * 1000, 5 * 60 * 1000, 15 * 60 * 1000, 30 * 60 * 1000 };
	public static final int retryTime_rnd_count = BaseEvent.retryTime_rnd.length-1;

	// 上传数据
	public JsonArray mBody;
	private final static boolean uploadMockSwitch = false;


	public abstract JsonArray getBody(Context context);

	public abstract void success(Context context);

	public static void fillMccMnc(Context context, JsonObject jsonObj) {
		int mcc = 0;
		int mnc = 0;
		try {
			Configuration configuration = context.getResources().getConfiguration();
			mcc = configuration.mcc;
			mnc = configuration.mnc;
			// 65535 is treated as "no MNC" and becomes 0. Any failure reading the configuration
			// leaves both values 0.
			if (mnc == 65535) {
				mnc = 0;
			}
		} catch (Throwable ex) {
		}
		jsonObj.addProperty("mcc", mcc);
		jsonObj.addProperty("mnc", mnc);
	}

	public abstract void failed(Context context, String msg);

	public abstract boolean isReportImmediately(Context context);

	private void checkVersionCode(Context context) {
		if (mVersionCode == INVALID_VERSION_CODE) {
			mVersionCode = IGGLibUtils.getCurAppVersion(context);
		}
	}

	/**
	 * 开始采集数据，然后发送到服务器
	 */
	public Object startReport(Context context, Task asyncChain) {
		sendReport(context);
		return null;
	}

	private void sendReport(Context context) {
		try {
			JsonArray body = mBody;
			// The body is built only on the first attempt; later retries reuse mBody.
			if (body == null) {
				IGGAgent iggAgent = IGGAgent.getIGGAgent();
				body = iggAgent.filterBody(this, getBody(context));
				mBody = body;
			}
			// 判断是否可以发送，发送条件
			if (body == null) {
				// A null body fails with "DataNull", which handleFail never retries.
				handleFail(context, "DataNull", OkHttpUtility.isAvailableNetwork(context) ? false : true); // 本地预判的条件不成熟
				return;
			}
			// A null context skips the network check and goes straight to sending.
			if (context != null && !OkHttpUtility.isAvailableNetwork(context)) { // 本地预判的条件不成熟
				handleFail(context, "NetWorkError", true);
				return;
			}

			// 本地分析数据出口
			localCoreLog("start", body, context);
			final JsonArray finalBody = body;
			checkVersionCode(context);

			// A transport error is retried. A response is a success only when its JSON "code" is
			// 0. Any other code, or unreadable content, fails as "ResponeError" and is retried.
			OkHttpUtility.sendPostRequest(context, body, getUrl(context), mVersionCode, new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					if (Constant.DebugMode) {
						Log.e(TAG, "onResponse onFailure");
					}
					handleFail(context, e.getMessage(), false);
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					ResponseBody body = response.body();
					try {
						String content = body.string();
						JSONObject jsonObject = new JSONObject(content);
						int code = jsonObject.getInt("code");
						if (LogFlags.debugEnabled) {
							Logger2.logDebugTag(TAG, "onResponse content = " + content);
						}
						if (code == 0) {
							// 本地分析数据出口
							localCoreLog("success", finalBody, context);

							success(context);
							if (Constant.DebugMode) {
								Log.d(TAG, "onResponse success:" + finalBody.size());
							}
						} else {
							handleFail(context, "ResponeError", false);
							if (Constant.DebugMode) {
								Log.e(TAG, "onResponse onFailure:" + finalBody.size());
							}
						}
					} catch (Throwable e) {
						e.printStackTrace();
						handleFail(context, "ResponeError", false);
						if (Constant.DebugMode) {
							Log.e(TAG, "onResponse onFailure By catch");
						}
					}
				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
			handleFail(context, e.getMessage(), false);
		}


	}

	/** 自定义URL，如果需要自定义，重写这个方法 */
	public String getUrl(Context context) {
		return IGGAgent.getUrl(context);
	}

	/**
	 * A retry happens only when autoRetry is true, a body exists and the message is not
	 * "DataNull". retry itself returns at once when isNotNet is true.
	 */
	public void handleFail(Context context, String msg, boolean isNotNet) {
		localCoreLog(isNotNet ? "notNet" : "fail", mBody, context);
		failed(context, msg);
		if (autoRetry() && mBody != null && !"DataNull".equals(msg)) {
			retry(context, isNotNet);
		}
	}

	/** 是否自动重试 */
	public boolean autoRetry() {
		return true;
	}

	/** 发送数据需要延时的时间 单位：毫秒 */
	public long delayTime() {
		return 0;
	}

	public boolean isDuidEmpty(Context context) {
		final String deviceId = DeviceUtils.getDeviceId(context);
		return TextUtils.isEmpty(deviceId);
	}

	public void localCoreLog(String eventType, JsonArray jsonArray, Context context) {
		if (!LocalLog.isEnable()) return;
		// Local logging covers only these three event types and only when LocalLog is enabled.
		if (!(this instanceof AppInteractLaunchEvent
				|| this instanceof AppRunEvent
				|| this instanceof TagInstallRegisterEvent)) {
			return;
		}
		Calendar cal = Calendar.getInstance();
		String zoneid = IGGAgent.getIGGAgent().getZoneId();
		String guid = "";
		String deviceId = "";
		if (context != null) {
			guid = IGGAgent.getAdvertisingId(context);
			deviceId = DeviceUtils.getDeviceId(context);
		}
		cal.setTimeZone(TimeZone.getTimeZone(zoneid));
		cal.setTimeInMillis(System.currentTimeMillis());
		// Date.getTime returns epoch milliseconds whatever the calendar's zone, so the zone
		// appears only as a label in the line.
		long offsettime = cal.getTime().getTime();
		StringBuilder sb = new StringBuilder("event ");
		sb.append(eventType).append(":");
		sb.append("   time zone->").append(zoneid);
		sb.append(",   start time->").append(offsettime);
		sb.append("\n,   retry count->").append(retryCount);
		sb.append(",   device id->").append(deviceId);
		sb.append(",   user id->").append(guid);

		sb.append("\n").append("body->").append(jsonArray).append("\n");
		LocalLog.getInstance().i(sb.toString());
	}

	/**
	 * An exception from isReportImmediately counts as "do not report". The return value says
	 * whether sending started, not whether it succeeded.
	 */
	public final boolean report(Context context) {
		boolean isReported = false;
		try {
			isReported = isReportImmediately(context);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (isReported) {
			long delayTime = delayTime();
			if (delayTime == 0) { // 不会延时
				sendReport(context);
			} else {
				Logger2.logDebugTag(TAG, "report delay : " + delayTime + " ms");
				Task
						.delay(delayTime)
						.continueWith(new EventCallback(this, context), Task.BACKGROUND_EXECUTOR, null);
			}
		}

		return isReported;
	}

	public void retry(Context context, boolean isNotNet) {
		if (isNotNet) {
			return;
		}
		// The current retryCount picks the delay, then it is incremented, so each scheduled retry
		// moves one step along the table.
		int retryTime = retryDelay(retryCount++);
		if (retryTime > -1) {
			Task
					.delay(retryTime)
					.continueWith(new EventReportTask(this, context), Task.BACKGROUND_EXECUTOR, null);

		}
	}

	/**
	 * Counts 0 to 4 give the fixed delays. Counts 5, 6 and 7 give a random delay within successive
	 * ranges; for example count 6 becomes index 1, giving 300000 to 899999 ms because nextInt
	 * excludes its bound. Count 8 and above return -1, which ends retries.
	 */
	public int retryDelay(int count) {
		if (count < 0) {
			count = 0;
		}
		if (count < retryTime_1.length) { // 固定时间内
			return retryTime_1[count];
		}
		count -= retryTime_1.length;
		if (count < retryTime_rnd_count) { // 随机时间
			int randvalUp = retryTime_rnd[count];
			int randvalDown = retryTime_rnd[count+1];
			return retryRandom.nextInt(randvalDown - randvalUp) + randvalUp;
		}
		return -1; // 不再重试
	}

	public final void setVersionCode(int versionCode) {
		mVersionCode = versionCode;
	}

}
