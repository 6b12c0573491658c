/*
 * Stops text-to-speech on the activity of the given TtsReadListener when run.
 */
package app.read.ui;

public class ReadInitRunnable implements Runnable {
    public final TtsReadListener host;

    public ReadInitRunnable(TtsReadListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        this.host.activity.stopTts();
    }
}
