/*
 * Contract for an async result: either one success value, or an error code with a message.
 */
package app.ui.callback;

public interface Callback2<T> {

    /**
     * 成功回调
     */
    void onSuccess(T t);

    /**
     * 异常回调
     */
    void onError(int errorCode, String msg);

}
