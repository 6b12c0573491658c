package app.discover.cache;

import android.text.TextUtils;

import app.helper.StringHelper;
import app.novel.config.HomeCardInfoListType;
import app.novel.config.MmkvUtil;
import app.util.AppHelper;
import app.util2.GsonHolder;

import h.a.e0.e.e.a;
import h.a.v;
import h.a.x;

import java.util.List;

/**
 * Shared instance reading the single page-tag cache entry, which does not depend on a channel.
 */
public final class SavedPageTagSource implements x {
    public static final SavedPageTagSource INSTANCE = new SavedPageTagSource();

    @Override // h.a.x
    public final void a(v emitter) {
        List readCardsPageTagInLocalSync = INSTANCE.readCardsPageTagInLocalSync();
        a.a_2 createEmitter = (a.a_2) emitter;
        // A disposed emitter gets nothing; a null or empty list is routed to
        // StringHelper.emitEmpty.
        if (!createEmitter.isDisposed()) {
            if (!AppHelper.isCollectionEmpty(readCardsPageTagInLocalSync)) {
                createEmitter.b(readCardsPageTagInLocalSync);
                return;
            }
            StringHelper.emitEmpty(createEmitter);
        }
    }

    private final List readCardsPageTagInLocalSync() {
        List list;
        String string = MmkvUtil.getString("SAVE_DISCOVER_PAGE_TAG");
        // Only the Gson parse is inside the try, so a parse failure returns null while getString
        // errors propagate.
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        try {
            list = (List) GsonHolder.gson.fromJson(string, new HomeCardInfoListType().getType());
        } catch (Exception unused) {
            list = null;
        }
        return list;
    }
}
