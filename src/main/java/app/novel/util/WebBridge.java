/*
 * Exposes methods that the page in a WebView calls from JavaScript: closing the screen, reading
 * client and user info, login, payment, toasts, an upgrade prompt and opening native views. The
 * two getters return JSON strings directly. Answers to login and payment come later, as a
 * javascript: URL that calls _IGH.callback with the page's callback name and a JSON object holding
 * event and data. login, onTopUpFail and the payment check result post these answers with
 * runOnUiThread, because bridge calls arrive off the UI thread. Payment callbacks also share the
 * bridge's timing fields, which feed a one-shot duration report.
 */
package app.novel.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.cylerix.android.novel.account.view.LoginActivity;
import com.cylerix.android.novel.common.entity.ClientInfo;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.wallet.view.data.entity.PayCheckResult;
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;
import com.cylerix.android.novelcore.common.entity.Channeldata;
import com.cylerix.android.novelcore.common.entity.H5PayInfo;
import com.cylerix.android.novelcore.userinfo.entity.IggUserInfo;
import com.google.gson.Gson;
import com.syvitia.libs.statistics.IGGAgent;
import com.syvitia.paysdk.core.model.GoogleAckModel;
import com.syvitia.paysdk.core.model.PayCenterData;

import app.account.ui.OrderInfoCallback;
import app.account.ui.PayCallback2;
import app.account.ui.PayManager;
import app.account.ui.PayStartCallback;
import app.analytics.AgentHelper;
import app.analytics.event.ModuleTimeEvent;
import app.core.AppManager;
import app.device.util.DeviceUtils;
import app.ui.dialog.BaseDialog;
import app.dialog.ConfirmDialog;
import app.hash.Md5Util;
import app.novel.config.ApiConfig;
import app.novel.userfeedback.UserManager;
import app.ui.base.BaseActivity;
import app.ui.login.UserInfoHelper;
import app.util.AppHelper;
import app.util2.GsonHolder;
import app.util2.ToastUtils;
import app.wallet.pay.PayViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import pay.task.PayOrder;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 用于与H5进行交互的桥
 */
@SuppressWarnings("unused")
public class WebBridge {
    public static final String JAVAINTERFACE = "_IGA";
    public static final String JUMP_DISCOVER_EVENT = "jump_discover_event";

    /**
     * Holds one pending login answer. login() overwrites it on each guest call, so only the latest
     * page callback is kept. Being static, it is shared by all bridges and outlives this one.
     */
    public static DispatchListener dispatchCallBacks;

    /**
     * A login the page asked for while the user was a guest; answered once the login ends.
     */
    public static class DispatchCallback implements DispatchListener {
        public final WebBridge bridge;
        public final String callback;
        public final Activity activity;

        public DispatchCallback(WebBridge bridge, String callback, Activity activity) {
            this.bridge = bridge;
            this.callback = callback;
            this.activity = activity;
        }

        /** Calls the page's callback with {event, data}, as the bridge's other answers do. */
        public void answer(String event, Object data) {
            Map<String, Object> map = new HashMap<>();
            map.put("data", data);
            map.put("event", event);
            // Both the callback name and the JSON pass through jsString, so the page receives the
            // JSON text unchanged once the literal is parsed.
            bridge.webView.loadUrl("javascript: _IGH.callback('" + jsString(callback) + "','" + jsString(GsonHolder.gson.toJson(map)) + "')");
        }
    }
    /**
     * closeWebview, login, pay and toast return without acting when context is not an Activity.
     */
    public WebView webView;
    public Context context;

    public WebBridge(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /**
     * Formats a byte count as gigabytes with two decimals.
     */
    public static String formatGb(long mem) {
        try {
            // Divides by 1024^3 = 1073741824, which still fits in an int. For example, 3221225472
            // bytes gives 3.0, printed as "3.00"; Locale.ENGLISH keeps a dot as the decimal
            // separator.
            double gb = mem / (double) (1024 * 1024 * 1024);
            String format = String.format(Locale.ENGLISH, "%.2f", gb);
            return format;
        } catch (Throwable e) {
        }
        return "";
    }

    private static String jsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_' || c == '.') {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    @JavascriptInterface
    public void closeWebview() {
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        // Bridge calls run on a WebView background thread, so finish is posted to the activity's
        // UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }

    @JavascriptInterface
    public String getClientInfo() {
        // Stays 0 when the IGG_APPID meta-data entry is absent. A null metaData bundle throws a
        // NullPointerException, which the generic handler catches, also leaving 0.
        int appid = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appid = applicationInfo.metaData.getInt("IGG_APPID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // appidString is always the decimal form of appid, so parseLong below yields the same
        // number.
        String appidString = "" + appid;
        long mem = IGGAgent.getMemory(context);
        String memory = formatGb(mem);
        long stor = IGGAgent.getStorage(context);
        String storage = formatGb(stor);
        long userId = UserInfoHelper.INSTANCE.getUserId();

        // A non-positive user id is still sent to the page, but it is first logged as an analytics
        // event.
        if (userId <= 0) {
            AgentHelper.getInstance().logFirebaseEvent("lmr_js_ci_ud_small_zero");
        }

        String userIggId = String.valueOf(userId);
        String ip = DeviceUtils.getNetworkDetails(context).productName;
        ClientInfo clientInfo = new ClientInfo();
        if (!TextUtils.isEmpty(appidString)) {
            clientInfo.appId = Long.parseLong(appidString);
        }
        // MD5 of the first signing certificate of the installed package
        Context appContext = AppManager.instance.application;
        String sign = null;
        try {
            PackageManager packageManager = appContext.getPackageManager();
            String packageName = appContext.getPackageName();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if ((packageInfo != null ? packageInfo.signatures : null) != null) {
                Signature[] signatures = packageInfo.signatures;
                if (signatures.length != 0) {
                    sign = Md5Util.md5(packageInfo.signatures[0].toByteArray());
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // When no signature could be read (package not found, a null or empty signature array, or
        // an encoding error), a fixed fallback value is sent instead.
        if (!TextUtils.isEmpty(sign)) {
            clientInfo.sign = sign;
        } else {
            clientInfo.sign = "4f2253954d4ed4dc2dda710db3b3947d";
        }
        Context application = this.context;
        String domain = ApiConfig.baseUrl;
        String oaid;
        // If the first call throws, the same call is made once more; a second exception leaves
        // this method.
        try {
            oaid = DeviceUtils.getDeviceId(application);
        } catch (Exception e) {
            oaid = DeviceUtils.getDeviceId(application);
        }
        String advId = IGGAgent.getAdvertisingId(application);
        // Prefers the advertising id and falls back to the device id when that is null or empty.
        String guid = TextUtils.isEmpty(advId) ? oaid : advId;
        // TreeMap sorts its keys, so the base object's keys serialize in the same alphabetical
        // order every time.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("device_id", oaid);
        // android 为 1
        treeMap.put("os", 1);
        treeMap.put("device_model", Build.MODEL);
        treeMap.put("app_lang", AppHelper.getAppLanguage());
        treeMap.put("sys_lang", AppHelper.getSystemLanguage());
        treeMap.put("app_version", DeviceUtils.getVersionCode(application));
        treeMap.put("sys_version", Build.VERSION.RELEASE);
        treeMap.put("version_name", DeviceUtils.getVersionName(application));
        treeMap.put("channel", "ggps");
        //时区
        TimeZone timeZone = Calendar.getInstance().getTimeZone();
        // Whole hours of the raw offset, ignoring daylight saving and truncating toward zero:
        // +5:30 (19800000 ms) gives 5, and -3:30 gives -3.
        int tz = timeZone.getRawOffset() / 3600000;
        treeMap.put("time_zone", tz);
        treeMap.put("package_name", application.getPackageName());
        treeMap.put("guid", guid);
        treeMap.put("user_id", userIggId);
        treeMap.put("memory", memory);
        treeMap.put("storage", storage);
        treeMap.put("ip", ip);
        clientInfo.base = treeMap;

        String json = GsonHolder.gson.toJson(clientInfo);
        return json;
    }


    @JavascriptInterface
    public String getUserInfo() {
        UserInfoHelper userInfoHelper = UserInfoHelper.INSTANCE;
        UserManager userManager = AppHelper.getSingleton().getUserManager();
        String token = userManager != null ? userManager.token : null;
        IggUserInfo iggUserInfo = (IggUserInfo) userInfoHelper.getUserInfoLiveData().getValue();
        String json;
        // The manager's token only fills a blank token. It is written into the shared user-info
        // object itself, so later readers of that live data see it too.
        if (iggUserInfo != null) {
            if (TextUtils.isEmpty(iggUserInfo.token)) {
                iggUserInfo.token = token;
            }
            json = GsonHolder.gson.toJson(iggUserInfo);
        } else {
            // Without cached user info, the page gets only token and user_id, with the helper's id
            // as text.
            Map<String, String> map = new HashMap<>();
            map.put("token", token);
            map.put("user_id", String.valueOf(userInfoHelper.getUserId()));
            json = GsonHolder.gson.toJson(map);
        }
        return json;
    }

    @JavascriptInterface
    public void login(final String callback) {
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;

        // A guest is sent to the login screen, and the page's callback is parked in
        // dispatchCallBacks instead of being answered now. A logged-in user gets a success answer
        // right away.
        if (UserInfoHelper.INSTANCE.isTourist()) {
            LoginActivity.Companion.start(context, Boolean.TRUE);
            DispatchListener dispatchListener = new DispatchCallback(this, callback, activity);
            dispatchCallBacks = dispatchListener;
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    IggUserInfo iggUserInfo = (IggUserInfo) UserInfoHelper.INSTANCE.getUserInfoLiveData().getValue();
                    Map<String, Object> map = new HashMap<>();
                    // Without cached user info, the success event still goes out with an empty
                    // string as data.
                    if (iggUserInfo != null) {
                        map.put("data", iggUserInfo);
                    } else {
                        map.put("data", "");
                    }
                    map.put("event", "success");
                    String json = GsonHolder.gson.toJson(map);
                    webView.loadUrl("javascript: _IGH.callback('" + jsString(callback) + "','" + jsString(json) + "')");
                }
            });
        }
    }


    /**
     * Sends an error event whose data is the numeric code. For the activity channel, it then sends
     * the one-shot duration report. channel must be non-null, and pay passes an empty string for a
     * missing one. A null activity skips both steps.
     */
    public void onTopUpFail(final int code, final Activity activity, final String callback, final String channel, final long groupId, final long activityId) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("data", code);
                map.put("event", "error");
                String json = GsonHolder.gson.toJson(map);
                webView.loadUrl("javascript: _IGH.callback('" + jsString(callback) + "','" + jsString(json) + "')");
            }
        });
        if (channel.equals("activity")) {
            reportTopUpDuration();
        }
    }

    /**
     * createdAt marks when the bridge was built. topUpDuration stays -1 until the first payment
     * message sets it to the time elapsed since then. reportSent makes the report go out at most
     * once per bridge.
     */
    public final long createdAt = SystemClock.elapsedRealtime();
    public long topUpDuration = -1;
    public boolean reportSent = false;

    /**
     * Logs at most once per bridge instance. If no payment message arrived before it, the logged
     * duration is -1.
     */
    public final void reportTopUpDuration() {
        if (!reportSent) {
            reportSent = true;
            ModuleTimeEvent event = new ModuleTimeEvent();
            event.duration = topUpDuration;
            event.module = "topup_create_duration";
            AgentHelper.getInstance().logEvent(event);
        }
    }

    @JavascriptInterface
    public void openNativeView(final String input) {
        String viewTypeName = "";
        try {
            // input must be a JSON object with a string viewType. A parse error or a missing key
            // leaves the name empty, and the call then does nothing.
            JSONObject json = new JSONObject(input);
            viewTypeName = json.getString("viewType");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(viewTypeName)) {
            return;
        }

        // Names not in viewTypes map to null and are ignored. The whole input string is passed on
        // to the opener, not just the name.
        final String viewType = viewTypes.get(viewTypeName);
        if (!TextUtils.isEmpty(viewType) && context != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The mapped value is passed to BookInfoLoader.valueOf as a constant name, and
                    // the chosen constant opens the view with the raw input.
                    BookInfoLoader.valueOf(viewType).open(input, context);
                }
            });
        }
    }

    @JavascriptInterface
    public void pay(final String callback, String params) {
        if (!(context instanceof Activity)) {
            return;
        }
        Gson gson = GsonHolder.gson;
        // params is JSON parsed into H5PayInfo. Null or empty params yields null, and the call
        // ends without answering the page.
        H5PayInfo info = gson.fromJson(params, H5PayInfo.class);
        if (info == null) {
            return;
        }
        final String productId = info.productId;
        // A missing channel becomes an empty string, so the equals checks below never see null.
        final String channel = info.channel != null ? info.channel : "";
        Channeldata channelData = info.channelData;
        long bookId = 0;
        long activityId = 0;
        if (channelData != null) {
            activityId = channelData.activityId;
            bookId = channelData.groupId;
        }

        if (TextUtils.isEmpty(productId)) {
            return;
        }

        final Activity activity = (Activity) context;

        ProductItem mProductItem = null;
        // The product must already be in PayManager's loaded list. Otherwise a reload is started,
        // and this call ends with no answer to the page.
        for (ProductItem item : PayManager.productItems) {
            if (Intrinsics.areEqual(item.getItem_id(), productId)) {
                mProductItem = item;
                break;
            }
        }
        if (mProductItem == null) {
            PayManager.INSTANCE.loadProductItems(null, true);
            return;
        }

        // Chooses the source: checkin gives 5 and clears both ids, activity gives 6, and any other
        // channel gives 0. For example, channel "activity" with activityId 12 keeps 12 and sends
        // source 6.
        int source;
        if (channel.equals("checkin")) {
            source = 5;
            activityId = 0;
            bookId = 0;
        } else {
            source = channel.equals("activity") ? 6 : 0;
        }
        if (channel.equals("checkin")) {
            activityId = 0;
            bookId = 0;
        }

        final String itemId = mProductItem.getItem_id();
        final long finalBookId = bookId;
        final long finalActivityId = activityId;

        // Maps payment outcomes to page answers through onTopUpFail. A code of 1 sends 30046;
        // otherwise a failType of -102 sends 30048, and other failures send 30040. onGoogleAck,
        // onError and onFailure send 30041. Within this callback, only onCheckResult sends a
        // success answer.
        final PayCallback2 payCallback = new PayCallback2() {
            @Override
            public void onPayFailed(PayOrder payOrder, int failType, int code, String message) {
                if (1 == code) {
                    onTopUpFail(30046, activity, callback, channel, finalBookId, finalActivityId);
                    // The promotion close event is logged only for orders tied to a non-zero
                    // activity id.
                    if (finalActivityId != 0) {
                        AgentHelper.getInstance().logSimpleEvent("promotion_order_close");
                    }
                } else if (-102 == failType) {
                    onTopUpFail(30048, activity, callback, channel, finalBookId, finalActivityId);
                } else {
                    onTopUpFail(30040, activity, callback, channel, finalBookId, finalActivityId);
                }
            }

            @Override
            public void onPayResult(PayOrder payOrder, boolean isSuccess, final PayCenterData data, GoogleAckModel googleAckModel, String message) {
            }

            @Override
            public void onPaySuccess(PayOrder paramPayOrder, Object paramObject) {
            }

            @Override
            public void onCheckResult(final PayCheckResult result) {
                // A null result, or a null activity, leaves the page unanswered.
                if (result == null || activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> map = new HashMap<>();
                        map.put("data", result);
                        map.put("event", "success");
                        String json = GsonHolder.gson.toJson(map);
                        webView.loadUrl("javascript: _IGH.callback('" + jsString(callback) + "','" + jsString(json) + "')");
                    }
                });
                if (channel.equals("activity")) {
                    reportTopUpDuration();
                }
            }

            @Override
            public void onGoogleAck(PayOrder payOrder, boolean isSuccess, PayCenterData paramPayCenterData, GoogleAckModel paramGoogleAckModel) {
                onTopUpFail(30041, activity, callback, channel, finalBookId, finalActivityId);
            }

            @Override
            public void onError(int type, String error) {
                onTopUpFail(30041, activity, callback, channel, finalBookId, finalActivityId);
            }

            @Override
            public void onMessage(String message) {
                // Only the first message during the bridge's life sets the duration, measured from
                // bridge creation rather than from this payment.
                if (topUpDuration == -1) {
                    topUpDuration = SystemClock.elapsedRealtime() - createdAt;
                }

                app.account.ui.AppHelper.utils.trackBuyEvent(context, 0L, "", message);
            }

            @Override
            public void onFailure(int i, String str) {
                ToastUtils.showResource(R.string.Charge_failtxt);
                onTopUpFail(30041, activity, callback, channel, finalBookId, finalActivityId);
            }
        };

        PayManager payManager = PayManager.INSTANCE;
        // The chosen item's id is trimmed before the emptiness check. An empty id, or
        // isGooglePlayEnabled returning false, only shows a toast, and the page gets no answer.
        if (TextUtils.isEmpty(itemId != null ? StringsKt.trim((CharSequence) itemId).toString() : null)) {
            ToastUtils.showText("productId is null", 1);
        } else if (!payManager.isGooglePlayEnabled()) {
            ToastUtils.showResource(R.string.google_txt_pay_install);
            activity.getResources().getString(R.string.google_txt_pay_install);
        } else {
            // The order uses the possibly cleared ids and the source chosen above. Results come
            // back through payCallback.
            PayStartCallback startCallback = new PayStartCallback(payCallback, itemId, activity, true);
            new PayViewModel().createOrder(new OrderInfoCallback(startCallback), null, itemId, activityId, bookId, source);
        }
    }

    @JavascriptInterface
    public void toast(String json) {
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        String message = "";
        int duration = 0;
        try {
            // message is read before duration, so bad JSON or a missing message leaves duration at
            // 0 and message empty.
            JSONObject obj = new JSONObject(json);
            message = obj.getString("message");
            duration = obj.getInt("duration ");
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String finalMessage = message;
        final int finalDuration = duration;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A duration of 5 or more picks a long toast; anything else, including the default
                // 0, picks a short one.
                if (finalDuration >= 5) {
                    Toast.makeText(activity, finalMessage, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, finalMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @JavascriptInterface
    public void upgradeAPP(String version, String json) {
        //{
        // "message ":"",
        // "confirmText":"",
        // "cancelText ":""
        //}
        String message = "";
        String confirmText = "";
        String cancelText = "";
        try {
            // Keys are read in the order confirmText, cancelText, message. The first missing key
            // stops the reads, leaving it and every later value empty.
            JSONObject obj = new JSONObject(json);
            confirmText = obj.getString("confirmText");
            cancelText = obj.getString("cancelText ");
            message = obj.getString("message ");
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String finalMessage = message;
        final String finalConfirmText = confirmText;
        final String finalCancelText = cancelText;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ConfirmDialog.Params params = new ConfirmDialog.Params();
                params.cancelText = finalCancelText;
                params.confirmText = finalConfirmText;
                params.message = finalMessage;
                params.callback = new ConfirmDialog.LoginActionCallback() {
                    @Override
                    public void onConfirm() {
                        // Confirm opens this app's store listing, built from the package name, in
                        // a browser.
                        final String appPackageName = new StringBuilder("https://play.google.com/store/apps/details?id=").append(context.getPackageName()).toString();
                        DeviceUtils.openUrlInBrowser(context, appPackageName);
                    }
                };
                BaseDialog content = new ConfirmDialog(context, params);
                Dialog mDialog = new Dialog(context, R.style.CenterDialogStyle);
                mDialog.setContentView(content);
                content.setDialog(mDialog);
                Window dlgWindow = mDialog.getWindow();
                if (dlgWindow != null) {
                    View decorView = dlgWindow.getDecorView();
                    // Stretches the dialog window to the full screen width and puts 20 dp of
                    // padding on the decor view's left and right sides.
                    int padding = DeviceUtils.dpToPx(context, 20);
                    decorView.setPadding(padding, 0, padding, 0);
                    WindowManager.LayoutParams attr = dlgWindow.getAttributes();
                    attr.width = context.getResources().getDisplayMetrics().widthPixels;
                    dlgWindow.setAttributes(attr);
                }
                mDialog.setCancelable(false);
                // Shows the dialog only when the context is not a finishing activity and, for a
                // BaseActivity, when isStateEnable is true.
                if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())
                        && (!(context instanceof BaseActivity) || ((BaseActivity) context).isStateEnable())) {
                    mDialog.show();
                }
            }
        });
    }

    /**
     * Maps viewType names from the page to the constant names that openNativeView hands to
     * BookInfoLoader.valueOf. Names not listed here are ignored.
     */
    public static final Map<String, String> viewTypes = new HashMap<>();

    static {
        viewTypes.put("login", "LOGIN");
        viewTypes.put("topup", "TOPUP");
        viewTypes.put("bonusCenter", "BONUSCENTER");
        viewTypes.put("bonus", "BONUS");
        viewTypes.put("coupon", "COUPON");
        viewTypes.put("library", "LIBRARY");
        viewTypes.put("discover", "DISCOVER");
        viewTypes.put("bookDetail", "BOOKDETAIL");
        viewTypes.put("reader", "READE");
    }
}
