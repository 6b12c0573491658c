/*
 * Adapts Retrofit's result to three optional listeners for string responses. Status 200 goes to
 * the success listener. Other statuses and transport failures go to the error listener; failures
 * get negative local codes, except HTTP exceptions, which keep their status. The completion
 * listener runs last on both paths, even when the others are absent.
 */
package app.net.callback2;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class RetrofitCallback implements Callback<String> {
    @Nullable
    public final CompleteCallback finishListener;
    @Nullable
    public final SuccessCallback successListener;
    @Nullable
    public final ErrorCallback errorListener;

    public RetrofitCallback(final @Nullable CompleteCallback finishListener,
                            final @Nullable SuccessCallback successListener,
                            final @Nullable ErrorCallback errorListener) {
        this.finishListener = finishListener;
        this.successListener = successListener;
        this.errorListener = errorListener;
    }

    @Override
    public void onFailure(final Call<String> call, final Throwable t) {
        if (errorListener != null) {
            if (t == null) {
                // A null throwable and any unlisted type both give -1001, and the HTML argument is
                // null for every failure.
                errorListener.onError(-1001, "Unknown abnormal", null);
            } else {
                if (t instanceof SocketTimeoutException) {
                    errorListener.onError(-1003, "Network connection timeout, please try again later", null);
                } else if(t instanceof HttpException) {
                    final HttpException httpExp = (HttpException) t;
                    // TextUtils.isEmpty also covers null, so the message passed on is never null.
                    final String errMsg = (TextUtils.isEmpty(httpExp.message()) ? "" : httpExp.message());
                    errorListener.onError(httpExp.code(), errMsg, null);
                } else if (t instanceof UnknownHostException) {
                    errorListener.onError(-1006, "No address associated with hostname", null);
                } else {
                    errorListener.onError(-1001, "Unknown abnormal", null);
                }
            }
        }
        if(finishListener != null) finishListener.onComplete();
    }

    @Override
    public void onResponse(final Call<String> call, final Response<String> response) {
        // Only exactly 200 counts as success, so 201 or 204 go to the error branch. Retrofit gives
        // no errorBody for those codes, so errHtml arrives null.
        if(response.code() == 200) {
            if (call.isExecuted() && successListener != null)
                successListener.onSuccess(response.body());
        } else {
            String errBody = null;
            try {
                // string() reads the whole error body once; if reading fails, the error is still
                // reported, with a null body.
                if(response.errorBody() != null) errBody = response.errorBody().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(errorListener != null) errorListener.onError(response.code(), response.message(), errBody);
        }
        if(finishListener != null) finishListener.onComplete();
    }
}
