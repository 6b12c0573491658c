/*
 * Turns a raw response body into a typed result. onSuccess reads a JSON envelope with code, msg
 * and data fields. A nonzero code goes to onFailure with the message of the matching ErrorCode2
 * entry. Otherwise data is deserialized with Gson into the subclass's type argument and passed to
 * onResult. Transport errors from onError are logged with tag and passed to onFailure. onSuccess
 * and onError are final, so subclasses only implement onResult and onFailure.
 */
package app.net.callback;

import com.google.gson.Gson;

import app.account.ui.LogoutCheckTask;
import app.account.ui.MainThread;
import app.account.ui.ShowLoginDialogTask;
import app.util.logger.NovelLog;
import app.net.error.ErrorCode2;
import app.util2.StringUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResponseCallback<Result> implements ResponseCallback {

    /**
     * Used here only to label log lines; it is null unless the caller sets it.
     */
    public String tag;
    /**
     * Only its non-null state matters here: it gates the main-thread tasks for codes 10003, 10004
     * and 10050, since the interface declares no methods to call.
     */
    public static ErrorCodeDealer errorCodeDealer = new app.account.ui.DatePickerFragment();

    @Override
    public final void onError(int code, String msg, String errorBody) {
        NovelLog.error("Novel",
                ">>>>>>>>>>>>>result>>>>>>>>>===" + tag + ":" + "{code:" + code + ",msg:" + msg + ",errorBody:" + errorBody + "}");
        // errorBody only reaches the log, so subclasses see just code and msg, for example -1002
        // from ConnectivityRequestApi when offline.
        onFailure(code, msg);
    }

    public Result parseBody(String body) {
        Gson gson = new Gson();
        // Only the runtime class's direct superclass is inspected. For new
        // JsonResponseCallback<Book>(){...} it is a ParameterizedType whose first argument is
        // Book. A subclass that extends the raw type yields a plain Class and throws.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterizedType = (ParameterizedType) type;
        Type cls = parameterizedType.getActualTypeArguments()[0];
        return gson.fromJson(body, cls);
    }

    @Override
    public final void onSuccess(String body) {
        int code;
        String msg;
        NovelLog.error("Novel", ">>>>>>>>>>>>>result>>>>>>>>>===" + tag + ":" + body);
        if (StringUtils.isEmpty(body)) {
            onFailure(-1004, "The data received is empty");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(body);
            // optInt gives 0 when "code" is absent or not numeric, so a body without a code field
            // takes the success path.
            code = jsonObject.optInt("code");
            msg = jsonObject.optString("msg");
            Object json = jsonObject.opt("data");
            if (code != 0) {
                // A linear search over ErrorCode2. Any code with no matching entry falls back to
                // UNKNOW. The server's msg is not used on this path; the enum's message replaces
                // it.
                ErrorCode2 errorCode = ErrorCode2.UNKNOW;
                for (ErrorCode2 value : ErrorCode2.values()) {
                    if (value.code == code) {
                        errorCode = value;
                        break;
                    }
                }
                String message = errorCode.message;
                // onFailure runs first; the login or logout task is only queued and runs later on
                // the main thread.
                onFailure(code, message);
                if (errorCodeDealer != null) {
                    NovelLog.error("Novel", tag + " mErrorCodeDealer " + code + ", msg = " + message);
                    // These error codes trigger an action on the main thread
                    if (code == 10003 || code == 10004) {
                        MainThread.mainHandler.post(ShowLoginDialogTask.instance);
                    } else if (code == 10050) {
                        MainThread.mainHandler.post(LogoutCheckTask.instance);
                    }
                }
            } else {
                // Covers a missing data field, for which opt returns null, as well as data whose
                // text is empty.
                if (json == null || StringUtils.isEmpty(json.toString())) {
                    onResult(null, code, msg);
                } else {
                    Result result;
                    try {
                        result = parseBody(json.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The return skips onResult, so a parse failure reports only -1005.
                        onFailure(-1005, "Data parsing anomaly");
                        return;
                    }
                    onResult(result, code, msg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure(-1005, "Data parsing anomaly");
        }
    }

    /**
     * response is null when the envelope carries no data.
     */
    public abstract void onResult(Result response, int code, String msg);

    /**
     * Receives server codes, transport codes and the local codes -1004 and -1005.
     */
    public abstract void onFailure(int code, String msg);

    public interface ErrorCodeDealer {
    }
}
