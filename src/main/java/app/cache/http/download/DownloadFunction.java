/*
 * Copies a download response body into the file named by a DownloadConfig and yields true on
 * success or false on any failure, for use as an RxJava map step. Bytes go through a
 * RandomAccessFile sized to the reported length. Percent changes and the outcome are posted as
 * tasks on the shared DownloadManager's main-thread handler. The byte count reached is saved in
 * shared preferences under the URL.
 */
package app.cache.http.download;

import android.content.Context;

import app.util.logger.NovelLog;
import app.util2.SharedPrefsHelper;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.ResponseBody;

public final class DownloadFunction implements io.reactivex.functions.Function {
    public final Context context;
    public final DownloadConfig config;

    public DownloadFunction(Context context, DownloadConfig config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public final Object apply(Object obj) {
        boolean result = false;

        Context $context = this.context;
        DownloadConfig $config = this.config;
        ResponseBody responseBody = (ResponseBody) obj;

        DownloadManager downloadManager = DownloadManager.getInstance();
        File file = $config.file;
        String url = $config.url;

        File dir = new File(file.getParent());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        InputStream is = null;
        RandomAccessFile tmpAccessFile = null;

        long total = 0;
        long responseLength = 0;
        try {
            byte[] buf = new byte[2048];
            int len = 0;
            responseLength = responseBody.contentLength();
            is = responseBody.byteStream();

            // Mode rwd makes each write reach storage synchronously. The length is then preset to
            // the body size, or to 0 when the size is unknown (-1).
            tmpAccessFile = new RandomAccessFile(file, "rwd");
            //通过seek，可以定位到想要开始写入的位置
            tmpAccessFile.setLength(Math.max(responseLength, 0));
            tmpAccessFile.seek(0);
            int progress = 0;
            while ((len = is.read(buf)) != -1) {
                tmpAccessFile.write(buf, 0, len);

                total += len;

                //计算当前的下载进度
                int lastProgress = progress;
                // Dividing by the file length still works when the size is unknown, because the
                // file then grows with each write and progress reads 100. For a 10000-byte body,
                // 2048 bytes written gives 20.
                progress = (int) (100 * total / tmpAccessFile.length());
                if (progress > 0 && progress != lastProgress) {
                    downloadManager.handler.post(new ProgressPostRunnable(downloadManager, null, progress));
                }

            }
            downloadManager.handler.post(new SuccessRunnable(downloadManager, null));
            result = true;
        } catch (Exception e) {
            downloadManager.handler.post(new FailureRunnable(downloadManager, null));
            e.printStackTrace();
        } finally {
            try {
                NovelLog.error("Novel", "total===" + total);
                // This runs on success and on failure, so a partial count is stored as well.
                SharedPrefsHelper.getInstance($context).preferences.edit().putLong(url, total).apply();
                if (tmpAccessFile != null) {
                    tmpAccessFile.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
