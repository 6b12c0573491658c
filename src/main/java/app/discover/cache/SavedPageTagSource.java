/*
 * Emits the cached discover-page card list (HomeCardInfo), stored under one fixed MMKV key, as an
 * RxJava Single source shared through INSTANCE. The JSON is parsed with Gson. A non-empty list
 * goes to onSuccess and anything else goes to StringHelper.emitEmpty. Nothing is emitted once the
 * subscriber has disposed.
 */
package app.discover.cache;

import android.text.TextUtils;

import app.util.StringHelper;
import com.cylerix.android.novelcore.home.entity.HomeCardInfo;
import app.novel.config.HomeCardInfoListType;
import app.novel.config.MmkvUtil;
import app.util.AppHelper;
import app.util2.GsonHolder;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.List;

public final class SavedPageTagSource implements SingleOnSubscribe<List<HomeCardInfo>> {
    public static final SavedPageTagSource INSTANCE = new SavedPageTagSource();

    @Override
    public final void subscribe(SingleEmitter<List<HomeCardInfo>> emitter) {
        // Reads through INSTANCE rather than this. The method keeps no state, so the result is the
        // same either way.
        List readCardsPageTagInLocalSync = INSTANCE.readCardsPageTagInLocalSync();
        SingleEmitter createEmitter = emitter;
        if (!createEmitter.isDisposed()) {
            if (!AppHelper.isCollectionEmpty(readCardsPageTagInLocalSync)) {
                createEmitter.onSuccess(readCardsPageTagInLocalSync);
                return;
            }
            StringHelper.emitEmpty(createEmitter);
        }
    }

    private final List readCardsPageTagInLocalSync() {
        List list;
        String string = MmkvUtil.getString("SAVE_DISCOVER_PAGE_TAG");
        // A missing or empty string returns null without attempting to parse.
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        try {
            list = (List) GsonHolder.gson.fromJson(string, new HomeCardInfoListType().getType());
        } catch (Exception unused) {
            // Malformed JSON yields null, which subscribe treats the same as an empty cache.
            list = null;
        }
        return list;
    }
}
