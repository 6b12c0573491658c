/*
 * Holds a TtsSettingDialog and a list so they can be handed over as a ListenTimerAdapter callback;
 * it declares no methods of its own.
 */
package app.read.ui;

import java.util.List;

public class FontConfigHolder implements ListenTimerAdapter.ListenTimerCallback {
    public final List items;
    public final TtsSettingDialog owner;

    public FontConfigHolder(TtsSettingDialog owner, List items) {
        this.owner = owner;
        this.items = items;
    }
}
