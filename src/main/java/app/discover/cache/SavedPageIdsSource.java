package app.discover.cache;

import android.text.TextUtils;

import app.helper.StringHelper;
import app.novel.config.HomeCardItemInfoListType;
import app.novel.config.MmkvUtil;
import app.util.AppHelper;
import app.util2.GsonHolder;

import h.a.e0.e.e.a;
import h.a.v;
import h.a.x;

import java.util.List;

/**
 * Reads the page-id list cached for one channel; the read runs synchronously on whatever thread
 * subscribes.
 */
public final class SavedPageIdsSource implements x {
    public final int channelId;

    public SavedPageIdsSource(int channelId) {
        this.channelId = channelId;
    }

    @Override // h.a.x
    public final void a(v emitter) {
        List readAllPageIdsInLocalSync = readAllPageIdsInLocalSync(this.channelId);
        a.a_2 createEmitter = (a.a_2) emitter;
        // Nothing is delivered once the emitter is disposed; a null or empty list goes to
        // StringHelper.emitEmpty instead of b.
        if (!createEmitter.isDisposed()) {
            if (!AppHelper.isCollectionEmpty(readAllPageIdsInLocalSync)) {
                createEmitter.b(readAllPageIdsInLocalSync);
                return;
            }
            StringHelper.emitEmpty(createEmitter);
        }
    }

    private final List readAllPageIdsInLocalSync(int channelId) {
        List list = null;
        try {
            // The key is per channel: channelId 3 reads "SAVE_DISCOVER_PAGE_ID_INFO_NEW3". Any
            // read or parse exception yields null.
            String string = MmkvUtil.getString("SAVE_DISCOVER_PAGE_ID_INFO_NEW" + channelId);
            if (!TextUtils.isEmpty(string)) {
                return (List) GsonHolder.gson.fromJson(string, new HomeCardItemInfoListType().getType());
            }
        } catch (Exception unused) {
        }
        return list;
    }
}
