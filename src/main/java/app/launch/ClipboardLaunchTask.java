/*
 * Reads the first clipboard item as text and, when it is a URI whose args value decodes to a JSON
 * object with a non-empty type and a positive pageId, hands that object to the landing-page
 * UserInfoCallback and opens a book detail or reader screen for it. Each outcome after the
 * clipboard check goes through the Callback2 installed on that handler. Failure reports FAIL,
 * which falls back to activity.initFacebookDeepLink(). Success reports SUCC, which posts
 * close_dialog. Empty clipboard text skips the handler and calls initFacebookDeepLink() directly.
 * The clipboard is cleared only once args has decoded to non-empty text.
 */
package app.launch;

import android.content.ClipboardManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novel.read.view.ReadActivity;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.AgentHelper;
import app.net.download.bus.EventBus;
import app.novel.util.ChannelRegistry;
import app.novel.util.UserInfoCallback;
import app.util.AppHelper;

public class ClipboardLaunchTask implements Runnable {
    public final MainActivity activity;
    public ClipboardLaunchTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService("clipboard");
        String args = "";
        String clipText;
        if (clipboardManager != null) {
            try {
                if (clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClip().getItemCount() > 0) {
                    // An item without text, such as a URI or intent item, gives empty text.
                    CharSequence itemText = clipboardManager.getPrimaryClip().getItemAt(0).getText();
                    // Null text becomes "" here, as does every other no-clipboard case below, so
                    // one emptiness check later decides whether the handler is involved at all.
                    clipText = itemText == null ? "" : itemText.toString();
                    if (TextUtils.isEmpty(clipText)) {
                        clipText = "";
                    }
                } else {
                    clipText = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                clipText = "";
            }
        } else {
            clipText = "";
        }
        Uri uri = null;
        try {
            uri = Uri.parse(clipText);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        // uri is null only if parsing threw, and parsing "" still yields a Uri, so the emptiness
        // check is what sends an empty clipboard to the fallback.
        if(uri != null && !TextUtils.isEmpty(clipText)) {
            AgentHelper.getInstance().logSimpleEvent("gournd_app_get");
            AgentHelper.getInstance().logSimpleEvent("clipboard_book_get");
            // The cast assumes the LANDING_PAGE channel is registered with a UserInfoCallback;
            // assigning callback replaces whatever Callback2 it held, so this run's result decides
            // what follows.
            final UserInfoCallback handler = (UserInfoCallback)ChannelRegistry.getHandler(ChannelRegistry.Channel.LANDING_PAGE);
            handler.callback = new UserInfoCallback.Callback2() {
                @Override  // app.novel.util.UserInfoCallback$Callback2
                public void onResult(UserInfoCallback.Result result) {
                    if(result == UserInfoCallback.Result.SUCC) {
                        EventBus.getInstance().post("", "close_dialog");
                    }
                    else {
                        activity.initFacebookDeepLink();
                    }
                }
            };
            UserInfoCallback.Result failed = UserInfoCallback.Result.FAIL;
            // The link carries its payload as Base64-encoded JSON in the "args" query parameter
            if (!uri.isHierarchical()) {
                // An opaque URI cannot carry query parameters, and getQueryParameter throws on
                // one, so it fails at once; plain text without a scheme parses as a relative
                // hierarchical URI and fails at the args check instead.
                UserInfoCallback.Callback2 callback = handler.callback;
                if (callback != null) {
                    callback.onResult(failed);
                }
                handler.onUserInfoChanged(null);
            } else {
                try {
                    // args keeps its initial "" if this throws, and getQueryParameter returns null
                    // when the parameter is absent; TextUtils.isEmpty covers both.
                    args = uri.getQueryParameter("args");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(args)) {
                    UserInfoCallback.Callback2 callback = handler.callback;
                    if (callback != null) {
                        callback.onResult(failed);
                    }
                    handler.onUserInfoChanged(null);
                } else {
                    String json;
                    try {
                        // Malformed Base64 makes decode throw IllegalArgumentException; it and the
                        // encoding exception both map to null, which the isEmpty check sends down
                        // the failure path.
                        json = new String(Base64.decode(args, 2), "utf-8");
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        e.printStackTrace();
                        json = null;
                    }
                    if (TextUtils.isEmpty(json)) {
                        UserInfoCallback.Callback2 callback = handler.callback;
                        if (callback != null) {
                            callback.onResult(failed);
                        }
                        handler.onUserInfoChanged(null);
                    } else {
                        JSONObject object;
                        try {
                            object = new JSONObject(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // From here on a failure also clears the clipboard, since the args
                            // text decoded and the same text would otherwise be read again by a
                            // later run.
                            UserInfoCallback.Callback2 callback = handler.callback;
                            if (callback != null) {
                                callback.onResult(failed);
                            }
                            handler.onUserInfoChanged(null);
                            AppHelper.clearClipboard(activity);
                            return;
                        }
                        String type = object.optString("type");
                        // optString returns "" for a missing key, so a payload without type fails
                        // here; optInt gives 0 for a missing pageId, which the next check rejects
                        // together with negative values.
                        if (TextUtils.isEmpty(type)) {
                            UserInfoCallback.Callback2 callback = handler.callback;
                            if (callback != null) {
                                callback.onResult(failed);
                            }
                            handler.onUserInfoChanged(null);
                            AppHelper.clearClipboard(activity);
                        } else if (object.optInt("pageId") <= 0) {
                            UserInfoCallback.Callback2 callback = handler.callback;
                            if (callback != null) {
                                callback.onResult(failed);
                            }
                            handler.onUserInfoChanged(null);
                            AppHelper.clearClipboard(activity);
                        } else {
                            AgentHelper.getInstance().logSimpleEvent("ground_app_get_succ");
                            handler.onUserInfoChanged(object);
                            try {
                                if (type.equals("bookDetail")) {
                                    NovelDetailsActivity.openById(activity, object.optLong("bookId"));
                                } else if (type.equals("bookRead")) {
                                    // The reader gets the payload's chapter minus one:
                                    // {"type":"bookRead","pageId":1,"bookId":42,"chapter":5} opens
                                    // book 42 at index 4, and a missing chapter gives 0 - 1 = -1.
                                    ReadActivity.launchWithBookIdAndChapter(activity, object.optLong("bookId"), object.optInt("chapter") - 1);
                                }
                            } catch (Exception e) {
                                // A launch failure, like a type other than bookDetail or bookRead,
                                // is only logged; the run still clears the clipboard and reports
                                // SUCC.
                                e.printStackTrace();
                            }
                            AppHelper.clearClipboard(activity);
                            UserInfoCallback.Callback2 callback = handler.callback;
                            if (callback != null) {
                                callback.onResult(UserInfoCallback.Result.SUCC);
                            }
                        }
                    }
                }
            }
        }
        else {
            activity.initFacebookDeepLink();
        }
    }
}
