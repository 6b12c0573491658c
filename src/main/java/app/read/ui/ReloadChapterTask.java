/*
 * When run, stops text-to-speech through the host listener's activity; it does nothing else.
 */
package app.read.ui;

public class ReloadChapterTask implements Runnable {
    public final TtsReadListener host;

    public ReloadChapterTask(TtsReadListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.stopTts();
    }
}
