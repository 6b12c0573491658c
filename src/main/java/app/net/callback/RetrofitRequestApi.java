/*
 * Sends requests through the HttpApi in ApiHolder.api and relays each outcome to a
 * ResponseCallback. Each method prepares its inputs, which are copied maps or a JSON request body
 * made with the shared Gson. It then fixes one HttpMethod constant and switches on that constant's
 * ordinal to pick which HttpApi call builds the Call<String>. A non-null call is enqueued with a
 * RetrofitCallback whose adapters pass body, or code, msg and errorBody, unchanged to the caller's
 * callback. No state is kept between calls.
 */
package app.net.callback;

import app.cache.http.ApiHolder;
import app.cache.http.HttpApi;
import app.cache.http.HttpMethod;
import app.cache.http.ProgressRequestBody;
import app.net.callback2.ErrorCallback;
import app.net.callback2.RetrofitCallback;
import app.net.callback2.SuccessCallback;
import app.util2.GsonHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import okio.ByteString;

import retrofit2.Call;

public class RetrofitRequestApi implements RequestApi {

    @Override
    public void postRaw(final String tag, Map<String, Object> params, final ResponseCallback callback) {
        // The whole map becomes the request body text; for example {"id": 5} becomes {"id":5}.
        // Gson writes a null map as the text null.
        String paramsString = GsonHolder.gson.toJson(params);
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=UTF-8");
        // The charset in the media type tells OkHttp to encode the JSON string as UTF-8.
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, paramsString);
        // Because method is a constant, the switch takes the same branch on every call. Which case
        // that is depends on where POST_RAW sits in HttpMethod. Branches that do not use
        // requestBody get null arguments.
        HttpMethod method = HttpMethod.POST_RAW;
        HttpApi api = ApiHolder.api;
        Call<String> call;
        // Ordinal 6, and any ordinal above 8, lands in default.
        switch (method.ordinal()) {
            case 0:
                call = api.get(tag, null);
                break;
            case 1:
                call = api.getWithHeaders(tag, null, null);
                break;
            case 2:
                call = api.post(tag, null);
                break;
            case 3:
                call = api.postRaw(tag, requestBody);
                break;
            case 4:
                call = api.postRawWithHeaders(tag, null, requestBody);
                break;
            case 5:
                call = api.put(tag, null);
                break;
            case 7:
                call = api.delete(tag, null);
                break;
            case 8:
                {
                    // Multipart branch: no file is given here, so it ends in an exception
                    RequestBody fileBody = RequestBody.create(MultipartBody.FORM, (File) null);
                    new ProgressRequestBody(fileBody, null);
                    String boundary = UUID.randomUUID().toString();
                    MediaType mediaType = MultipartBody.MIXED;
                    new ArrayList<>();
                    ByteString.encodeUtf8(boundary);
                    // Whichever statement in this block fails first, the exception leaves postRaw
                    // and the callback is never called.
                    throw null;
                }
            default:
                // With no call built, nothing is enqueued and the callback never hears back.
                call = null;
                break;
        }
        // enqueue is asynchronous, so postRaw returns before either adapter runs.
        if (call != null) {
            // callback must be final for these anonymous adapters to capture it. They add no
            // mapping of their own, so any threading or error translation comes from
            // RetrofitCallback.
            call.enqueue(new RetrofitCallback(null, new SuccessCallback() {
                @Override
                public void onSuccess(String body) {
                    callback.onSuccess(body);
                }
            }, new ErrorCallback() {
                @Override
                public void onError(int code, String msg, String errorBody) {
                    callback.onError(code, msg, errorBody);
                }
            }));
        }
    }

    @Override
    public void getWithHeaders(final String tag, Map<String, String> headers, Map<String, Object> params, final ResponseCallback callback) {
        // Any Map or null works here. Non-null maps are copied into a HashMap.
        HashMap<String, String> headerMap = headers == null ? null : new HashMap<String, String>(headers);
        HashMap<String, Object> paramMap = params == null ? null : new HashMap<String, Object>(params);
        // The constant fixes the branch for every call; only the branches that take maps receive
        // headerMap and paramMap, while the raw-body branches get a null body.
        HttpMethod method = HttpMethod.GET_WITH_HEADERS;
        HttpApi api = ApiHolder.api;
        Call<String> call;
        switch (method.ordinal()) {
            case 0:
                call = api.get(tag, paramMap);
                break;
            case 1:
                // Null inputs reach HttpApi as null, not as empty maps.
                call = api.getWithHeaders(tag, headerMap, paramMap);
                break;
            case 2:
                call = api.post(tag, paramMap);
                break;
            case 3:
                call = api.postRaw(tag, null);
                break;
            case 4:
                call = api.postRawWithHeaders(tag, headerMap, null);
                break;
            case 5:
                call = api.put(tag, paramMap);
                break;
            case 7:
                call = api.delete(tag, paramMap);
                break;
            case 8:
                {
                    // Multipart branch: no file is given here, so it ends in an exception
                    RequestBody fileBody = RequestBody.create(MultipartBody.FORM, (File) null);
                    new ProgressRequestBody(fileBody, null);
                    String boundary = UUID.randomUUID().toString();
                    MediaType mediaType = MultipartBody.MIXED;
                    new ArrayList<>();
                    ByteString.encodeUtf8(boundary);
                    throw null;
                }
            default:
                // Same as in postRaw: no call, no enqueue, no callback.
                call = null;
                break;
        }
        if (call != null) {
            // Forwards exactly what RetrofitCallback reports, with no retry or translation.
            call.enqueue(new RetrofitCallback(null, new SuccessCallback() {
                @Override
                public void onSuccess(String body) {
                    callback.onSuccess(body);
                }
            }, new ErrorCallback() {
                @Override
                public void onError(int code, String msg, String errorBody) {
                    callback.onError(code, msg, errorBody);
                }
            }));
        }
    }

    @Override
    public void post(final String tag, Map<String, Object> params, final ResponseCallback callback) {
        // post copies params into a HashMap in the same way.
        HashMap<String, Object> paramMap = params == null ? null : new HashMap<String, Object>(params);
        // Only params are available here, so the header-taking branches receive null headers.
        HttpMethod method = HttpMethod.POST;
        HttpApi api = ApiHolder.api;
        Call<String> call;
        switch (method.ordinal()) {
            case 0:
                call = api.get(tag, paramMap);
                break;
            case 1:
                call = api.getWithHeaders(tag, null, paramMap);
                break;
            case 2:
                // paramMap is a snapshot, so later changes to the caller's map do not affect this
                // request.
                call = api.post(tag, paramMap);
                break;
            case 3:
                call = api.postRaw(tag, null);
                break;
            case 4:
                call = api.postRawWithHeaders(tag, null, null);
                break;
            case 5:
                call = api.put(tag, paramMap);
                break;
            case 7:
                call = api.delete(tag, paramMap);
                break;
            case 8:
                {
                    // Multipart branch: no file is given here, so it ends in an exception
                    RequestBody fileBody = RequestBody.create(MultipartBody.FORM, (File) null);
                    new ProgressRequestBody(fileBody, null);
                    String boundary = UUID.randomUUID().toString();
                    MediaType mediaType = MultipartBody.MIXED;
                    new ArrayList<>();
                    ByteString.encodeUtf8(boundary);
                    throw null;
                }
            default:
                // No call means no callback.
                call = null;
                break;
        }
        if (call != null) {
            // The outcome arrives later through these adapters, after post has returned.
            call.enqueue(new RetrofitCallback(null, new SuccessCallback() {
                @Override
                public void onSuccess(String body) {
                    callback.onSuccess(body);
                }
            }, new ErrorCallback() {
                @Override
                public void onError(int code, String msg, String errorBody) {
                    callback.onError(code, msg, errorBody);
                }
            }));
        }
    }

    @Override
    public void postRawWithHeaders(final String tag, Map<String, String> headers, Map<String, Object> params, final ResponseCallback callback) {
        // The copy is taken before sending, so later edits to the caller's headers do not affect
        // this request.
        HashMap<String, String> headerMap = headers == null ? null : new HashMap<String, String>(headers);
        // Headers are copied into a HashMap. params are serialized to JSON, so any Map works.
        String paramsString = GsonHolder.gson.toJson(params);
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=UTF-8");
        // The body is built before the switch, even though only the raw-body branches use it.
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, paramsString);
        // Fixed constant, so only one branch ever runs for this method.
        HttpMethod method = HttpMethod.POST_RAW_WITH_HEADERS;
        HttpApi api = ApiHolder.api;
        Call<String> call;
        switch (method.ordinal()) {
            case 0:
                call = api.get(tag, null);
                break;
            case 1:
                call = api.getWithHeaders(tag, headerMap, null);
                break;
            case 2:
                call = api.post(tag, null);
                break;
            case 3:
                call = api.postRaw(tag, requestBody);
                break;
            case 4:
                // Both the copied headers and the JSON body reach HttpApi here; a null headers
                // argument stays null.
                call = api.postRawWithHeaders(tag, headerMap, requestBody);
                break;
            case 5:
                call = api.put(tag, null);
                break;
            case 7:
                call = api.delete(tag, null);
                break;
            case 8:
                {
                    // Multipart branch: no file is given here, so it ends in an exception
                    RequestBody fileBody = RequestBody.create(MultipartBody.FORM, (File) null);
                    new ProgressRequestBody(fileBody, null);
                    String boundary = UUID.randomUUID().toString();
                    MediaType mediaType = MultipartBody.MIXED;
                    new ArrayList<>();
                    ByteString.encodeUtf8(boundary);
                    throw null;
                }
            default:
                // Nothing is enqueued, so the callback is never invoked.
                call = null;
                break;
        }
        if (call != null) {
            // This is the same relay as in the other methods: the caller's callback receives
            // whatever body, code, msg and errorBody RetrofitCallback passes on.
            call.enqueue(new RetrofitCallback(null, new SuccessCallback() {
                @Override
                public void onSuccess(String body) {
                    callback.onSuccess(body);
                }
            }, new ErrorCallback() {
                @Override
                public void onError(int code, String msg, String errorBody) {
                    callback.onError(code, msg, errorBody);
                }
            }));
        }
    }
}
