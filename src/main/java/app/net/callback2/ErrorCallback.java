/*
 * Receives a failed request's status or local code, message and optional error body.
 */
package app.net.callback2;

public interface ErrorCallback {

    //错误码，错误提示，错误HTML
    public void onError(int errCode, String errMsg, String errHtml);

}
