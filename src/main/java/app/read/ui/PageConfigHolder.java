/*
 * Holds a TtsSettingDialog and a list so they can be passed as a TimbreAdapter listener; it
 * declares no methods of its own.
 */
package app.read.ui;

import java.util.List;

public class PageConfigHolder implements TimbreAdapter.TimbreListener {
    public final List items;
    public final TtsSettingDialog owner;

    public PageConfigHolder(TtsSettingDialog owner, List items) {
        this.owner = owner;
        this.items = items;
    }
}
