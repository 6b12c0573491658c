package app.net.callback;

/**
 * onSuccess receives the raw, unparsed body. Parsing is left to implementations such as
 * JsonResponseCallback.
 */
public interface ResponseCallback {

    /**
     * 请求成功回调
     */
    void onSuccess(String body);

    /**
     * 请求失败回调
     * @param code 错误码
     * @param msg 错误信息
     */
    void onError(int code, String msg, String errorBody);
}
