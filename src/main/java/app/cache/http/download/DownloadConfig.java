package app.cache.http.download;

import java.io.File;

/**
 * One file to download: where it goes and where it comes from.
 */
public class DownloadConfig {
    public final File file;
    public final String url;

    public DownloadConfig(File file, String url) {
        this.file = file;
        this.url = url;
    }
}
