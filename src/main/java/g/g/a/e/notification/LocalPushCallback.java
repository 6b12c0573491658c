/*
 * Turns the server's LocalPushInfo into one LocalPushEntity that describes the day's local
 * notification types, then hands that entity to a Callback2. Types driven by server lists or ids
 * are attached only when that data is present, while the news, fun, false-message and
 * morning/night types are always attached. Times returned by most makeTime calls are pooled, and
 * the pool is given to the server text push after the others have added theirs. The next-chapter
 * push depends on last-read info kept in AdPushManager and loaded from MmkvUtil when it is first
 * needed.
 */
package g.g.a.e.notification;

import com.cylerix.android.novelcore.notification.entity.LocalBookPushEntity;
import com.cylerix.android.novelcore.notification.entity.LocalBookUpdatePushEntity;
import com.cylerix.android.novelcore.notification.entity.LocalCommentPushEntity;
import com.cylerix.android.novelcore.notification.entity.LocalCoolPushEntity;
import com.cylerix.android.novelcore.notification.entity.LocalFalseMessagePushEntity;
import com.cylerix.android.novelcore.notification.entity.LocalFunPushEntity;
import com.cylerix.android.novelcore.notification.entity.LocalMorningNightPushEntity;
import com.cylerix.android.novelcore.notification.entity.LocalNewBookPushEntity;
import com.cylerix.android.novelcore.notification.entity.LocalNewsPushEntity;
import com.cylerix.android.novelcore.notification.entity.LocalNextChapterPushEntity;
import com.cylerix.android.novelcore.notification.entity.LocalNextChapterPushInfo;
import com.cylerix.android.novelcore.notification.entity.LocalOngoingEntity;
import com.cylerix.android.novelcore.notification.entity.LocalPushEntity;
import com.cylerix.android.novelcore.notification.entity.LocalPushInfo;
import com.cylerix.android.novelcore.notification.entity.LocalTextPushEntity;

import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;
import app.util2.DateUtils;
import app.util2.GsonHolder;
import app.util2.StringUtils;
import app.novel.config.AdPushManager;
import app.novel.config.MmkvUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LocalPushCallback extends JsonResponseCallback<LocalPushInfo> {
    public LocalPushCallback(LocalPushBase LocalPushBase, Callback2 callback) {
        this.helper = LocalPushBase;
        this.callback = callback;
    }

    /**
     * Must be non-null when a result arrives, because onResult checks it with requireNonNull.
     */
    public final LocalPushBase helper;

    public final Callback2 callback;

    @Override
    public void onFailure(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

    @Override
    public void onResult(LocalPushInfo result, int code, String msg) {
        LocalPushInfo localPushInfo = (LocalPushInfo) result;
        Callback2 cb = this.callback;
        // With no callback, nothing is built, since the entity would have nowhere to go.
        if (cb != null) {
            // Throws NullPointerException before any entity is built if the constructor received a
            // null helper.
            Objects.requireNonNull(helper);
            LocalPushEntity localPushEntity = new LocalPushEntity();

            // Stamps the entity with the time the result was handled, in epoch milliseconds.
            localPushEntity.date = System.currentTimeMillis();

            LocalOngoingEntity localOngoingPushEntity = new LocalOngoingEntity();
            // The ongoing entity is attached only for a non-empty book_id_list; otherwise
            // localOngoingEntity is left unset here.
            if(localPushInfo.book_id_list !=null && localPushInfo.book_id_list.size() >0){
                localOngoingPushEntity.book_id_list = localPushInfo.book_id_list;
                localPushEntity.localOngoingEntity = localOngoingPushEntity;
            }
            // Pools the times returned by the push types that follow, so the server text push
            // built near the end receives all of them together.
            ArrayList<Integer> alltimes = new ArrayList<>();
            // ## 新闻推送
            LocalNewsPushEntity localNewsPushEntity = new LocalNewsPushEntity();
            // Unlike most types below, the news push adds nothing to alltimes, because the result
            // of its makeTime is not used.
            localNewsPushEntity.makeTime();
            localPushEntity.localNewsPushEntity = localNewsPushEntity;

            // 当前的只要不是昨天，就不需要发送推送了
            if(AdPushManager.nextChapterPushInfo == null){
                String jsonString = MmkvUtil.getString("saveCurDayLastReadInfo");
                if(!StringUtils.isEmpty(jsonString)){
                    AdPushManager.nextChapterPushInfo = GsonHolder.gson.fromJson(jsonString,LocalNextChapterPushInfo.class);
                }
            }
            LocalNextChapterPushInfo localNextChapterPushInfo = AdPushManager.nextChapterPushInfo;
            // The next-chapter push is built only when the last read falls on yesterday, as judged
            // by DateUtils.isYesterday.
            if(localNextChapterPushInfo != null && DateUtils.isYesterday(localNextChapterPushInfo.readTime)){
                // ## 连续追更推送
                LocalNextChapterPushEntity nextChapterPushEntity = new LocalNextChapterPushEntity();
                nextChapterPushEntity.localNextChapterPushInfo = localNextChapterPushInfo;
                List<Integer> tmp = nextChapterPushEntity.makeTime();
                // Each list-returning makeTime may give null, so each result is checked before it
                // is added to the pool.
                if(tmp !=null){
                    alltimes.addAll(tmp);
                }
                localPushEntity.localPushNextChapterEntity = nextChapterPushEntity;
            }
            // ## 追更吧 绑定
            LocalBookPushEntity bookpush = new LocalBookPushEntity();

            // Uses the same non-empty book_id_list test as the ongoing entity, so the two are set
            // together or not at all.
            if(localPushInfo.book_id_list !=null && localPushInfo.book_id_list.size() >0){
                bookpush.book_id_list = localPushInfo.book_id_list;
                List<Integer> tmp = bookpush.makeTime();
                if(tmp !=null){
                    alltimes.addAll(tmp);
                }
                localPushEntity.localBookPushEntity = bookpush;
            }
            // ## 超级酷推送
            LocalCoolPushEntity coolPushEntity = new LocalCoolPushEntity();
            if(localPushInfo.cool_info_list !=null && localPushInfo.cool_info_list.size() >0){
                coolPushEntity.cool_info_list = localPushInfo.cool_info_list;
                List<Integer> tmp = coolPushEntity.makeTime();
                if(tmp !=null){
                    alltimes.addAll(tmp);
                }
                localPushEntity.localCoolPushEntity = coolPushEntity;
            }
            // ## 上新者推送
            LocalNewBookPushEntity newBookPushEntity = new LocalNewBookPushEntity();
            // Unlike the list checks, the new-book push depends on new_book_id being positive;
            // zero or a negative value skips it.
            if(localPushInfo.new_book_id > 0){
                newBookPushEntity.new_book_id = localPushInfo.new_book_id;
                List<Integer> tmp = newBookPushEntity.makeTime();
                if(tmp !=null){
                    alltimes.addAll(tmp);
                }
                localPushEntity.localNewBookPushEntity = newBookPushEntity;
            }
            // ## 书评推送
            LocalCommentPushEntity commentPushEntity = new LocalCommentPushEntity();
            if(localPushInfo.comment_info_list !=null && localPushInfo.comment_info_list.size() >0){
                commentPushEntity.comment_info_list = localPushInfo.comment_info_list;
                List<Integer> tmp = commentPushEntity.makeTime();
                if(tmp !=null){
                    alltimes.addAll(tmp);
                }
                localPushEntity.localCommentPushEntity = commentPushEntity;
            }
            // ## 有新书内容推送
            LocalBookUpdatePushEntity updatePushEntity = new LocalBookUpdatePushEntity();
            if(localPushInfo.update_book_id_list !=null && localPushInfo.update_book_id_list.size() >0){
                updatePushEntity.update_book_id_list = localPushInfo.update_book_id_list;
                List<Integer> tmp = updatePushEntity.makeTime();
                if(tmp !=null){
                    alltimes.addAll(tmp);
                }
                localPushEntity.localBookUpdatePushEntity = updatePushEntity;
            }
            // ## 趣味推送
            LocalFunPushEntity funPushEntity = new LocalFunPushEntity();
            // The fun push needs no server data, so it is always built, and its times are pooled
            // whenever they are non-null.
            List<Integer> tmpLocalFunPushEntity = funPushEntity.makeTime();
            if(tmpLocalFunPushEntity !=null){
                alltimes.addAll(tmpLocalFunPushEntity);
            }
            localPushEntity.localFunPushEntity = funPushEntity;

            // ## 服务端文本类型
            LocalTextPushEntity textPushEntity = new LocalTextPushEntity();
            // Runs after every block that adds times, so makeTime receives the full pool; moving
            // this block earlier would hand it only part of the list.
            if(localPushInfo.alive_text_list !=null && localPushInfo.alive_text_list.size() >0){
                textPushEntity.alive_text_list = localPushInfo.alive_text_list;
                textPushEntity.makeTime(alltimes);
                localPushEntity.localTextPushEntity = textPushEntity;
            }
            // ## 虚假消息推送
            LocalFalseMessagePushEntity falseMessagePushEntity = new LocalFalseMessagePushEntity();
            // The false-message and morning/night pushes are always attached, but their times are
            // not added to alltimes.
            falseMessagePushEntity.makeTime();
            localPushEntity.localFalseMessagePushEntity = falseMessagePushEntity;
            // ## 早晚问候消息推送
            LocalMorningNightPushEntity morningNightPushEntity = new LocalMorningNightPushEntity();
            morningNightPushEntity.makeTime();
            localPushEntity.localMorningNightPushEntity = morningNightPushEntity;
            // The callback receives the assembled LocalPushEntity, not the raw LocalPushInfo it
            // was given.
            cb.onSuccess(localPushEntity);
        }
    }
}
