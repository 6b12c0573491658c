/*
 * Reports transfer progress as a current amount against a maximum, both longs.
 */
package app.net.callback2;

public interface ProgressCallback {
    void onProgress(long progress, long max);
}
