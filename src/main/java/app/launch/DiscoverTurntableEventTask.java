/*
 * Posts an empty-string payload on EVENT_JALRAFEN_TURNTABLE; the activity argument is ignored.
 */
package app.launch;

import com.cylerix.android.novel.home.MainActivity;

import app.net.download.bus.EventBus;

public class DiscoverTurntableEventTask implements Runnable {
    public DiscoverTurntableEventTask(MainActivity main) {
    }

    @Override
    public void run() {
        EventBus.getInstance().post("", "EVENT_JALRAFEN_TURNTABLE");
    }
}
