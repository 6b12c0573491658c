/*
 * Handles the result of a Firebase dynamic link lookup for MainActivity. When link data is
 * present, it closes any open dialog through the event bus and reads the bookId and chapterId
 * query parameters. It then opens book details or the reader, marks a first install as a GOOGLE
 * user and reports two events. With no data it falls back to H5 deep-link handling of the
 * activity's intent, the same handling IntentFallbackListener uses on failure.
 */
package app.launch;

import android.net.Uri;
import android.text.TextUtils;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novel.read.view.ReadActivity;
import com.google.android.gms.tasks.OnSuccessListener;

import app.analytics.AgentHelper;
import app.net.download.bus.EventBus;
import app.novel.config.PrefStore;
import app.novel.config.UserType;
import app.novel.util.ChannelRegistry;

import java.util.Set;

public class DeepLinkSuccessListener implements OnSuccessListener {
    public final MainActivity activity;

    public DeepLinkSuccessListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    //googleplay深度链接
    public void onSuccess(Object result) {
        com.google.firebase.dynamiclinks.PendingDynamicLinkData data = (com.google.firebase.dynamiclinks.PendingDynamicLinkData) result;
        if (data != null) {
            Uri deepLink = data.getLink();
            Uri param = null;
            if (deepLink != null) {
                String deepLinkStr = deepLink.toString();
                if (deepLinkStr != null) {
                    // The link is round-tripped through its string form. param stays null when
                    // there is no link, and then all routing below is skipped.
                    param = Uri.parse(deepLinkStr);
                }
            }
            String bookId = "";
            // Posted before any parsing, so the dialog closes even when the link carries no usable
            // ids.
            EventBus.getInstance().post("", "close_dialog");
            //获取googleplay渠道处理器
            ChannelRegistry.getHandler(ChannelRegistry.Channel.GG);
            if (param != null && param.getScheme() != null) {
                Set<String> queryParameterNames = param.getQueryParameterNames();
                if (!queryParameterNames.isEmpty()) {
                    String chapterId = "";
                    // Scans every parameter name. A repeated name matches more than once, but
                    // getQueryParameter returns the first value each time.
                    for (String name : queryParameterNames) {
                        if (name.equals("bookId")) {
                            bookId = param.getQueryParameter(name);
                        }
                        if (name.equals("chapterId")) {
                            chapterId = param.getQueryParameter(name);
                        }
                    }
                    // A bookId alone opens details, and a bookId plus a chapterId opens the
                    // reader; a chapterId alone does nothing. A non-numeric id throws during
                    // parsing, is caught and printed, and no events are reported. For example,
                    // bookId=12&chapterId=5 opens book 12 at index 4.
                    try {
                        if (!TextUtils.isEmpty(bookId) && TextUtils.isEmpty(chapterId)) {
                            if (PrefStore.getInstance().isFirstInstall(activity)) {
                                PrefStore.getInstance().setUserType(UserType.GOOGLE);
                            }
                            NovelDetailsActivity.openById(activity, Long.parseLong(bookId));
                            AgentHelper.getInstance().reportEvent("google_deeplink");
                            AgentHelper.getInstance().reportEvent("google_deeplink_jump");
                        } else if (!TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(chapterId)) {
                            if (PrefStore.getInstance().isFirstInstall(activity)) {
                                PrefStore.getInstance().setUserType(UserType.GOOGLE);
                            }
                            // 章节号从1开始，阅读页从0开始
                            ReadActivity.launchWithBookIdAndChapter(activity, Long.parseLong(bookId), Integer.parseInt(chapterId) - 1);
                            AgentHelper.getInstance().reportEvent("google_deeplink");
                            AgentHelper.getInstance().reportEvent("google_deeplink_jump");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else { //处理h5跳转
            this.activity.handleH5DeepLink(this.activity.getIntent());
        }
    }
}
