package app.launch;

import com.cylerix.android.novel.home.MainActivity;

import app.net.download.bus.EventBus;

public class ReadTurntableEventTask implements Runnable {
    /**
     * Activity unused; posts the same jalrafen turntable event with an empty payload.
     */
    public ReadTurntableEventTask(MainActivity main) {
    }

    @Override
    public void run() {
        EventBus.getInstance().post("", "EVENT_JALRAFEN_TURNTABLE");
    }
}
