/*
 * Reads the cached HomeCardItemInfo list for one channel from MMKV and emits it as an RxJava
 * Single. The stored JSON string is parsed with Gson. A non-empty list goes to onSuccess, and any
 * other result is passed to StringHelper.emitEmpty. The read runs synchronously on whichever
 * thread subscribes.
 */
package app.discover.cache;

import android.text.TextUtils;

import app.util.StringHelper;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;
import app.novel.config.HomeCardItemInfoListType;
import app.novel.config.MmkvUtil;
import app.util.AppHelper;
import app.util2.GsonHolder;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.List;

public final class SavedPageIdsSource implements SingleOnSubscribe<List<HomeCardItemInfo>> {
    public final int channelId;

    public SavedPageIdsSource(int channelId) {
        this.channelId = channelId;
    }

    @Override
    public final void subscribe(SingleEmitter<List<HomeCardItemInfo>> emitter) {
        List readAllPageIdsInLocalSync = readAllPageIdsInLocalSync(this.channelId);
        SingleEmitter createEmitter = emitter;
        // Skips emitting when the subscriber has already disposed, so a cancelled observer gets
        // neither a value nor the empty signal.
        if (!createEmitter.isDisposed()) {
            if (!AppHelper.isCollectionEmpty(readAllPageIdsInLocalSync)) {
                createEmitter.onSuccess(readAllPageIdsInLocalSync);
                return;
            }
            StringHelper.emitEmpty(createEmitter);
        }
    }

    private final List readAllPageIdsInLocalSync(int channelId) {
        List list = null;
        try {
            // The key is the fixed prefix followed by the channel id, so channel 3 reads
            // SAVE_DISCOVER_PAGE_ID_INFO_NEW3.
            String string = MmkvUtil.getString("SAVE_DISCOVER_PAGE_ID_INFO_NEW" + channelId);
            if (!TextUtils.isEmpty(string)) {
                return (List) GsonHolder.gson.fromJson(string, new HomeCardItemInfoListType().getType());
            }
        } catch (Exception unused) {
        }
        // Any exception while reading or parsing is swallowed, and null is returned instead of
        // failing the Single. That null is then handled like an empty cache.
        return list;
    }
}
