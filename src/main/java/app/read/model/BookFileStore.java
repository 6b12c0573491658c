/*
 * Resolves where downloaded chapter text lives on disk and builds per-chapter file paths under
 * that root. A lazily created singleton computes the root once in getDirectory and caches it.
 * getBookFile and hasBookFile both prefix that root, so a chapter file sits at
 * root/bookId/chapterGroupId/chapterId.txt.
 */
package app.read.model;

import android.os.Environment;
import android.text.TextUtils;

import app.device.util.DeviceUtils;
import app.novel.core.CoreModule;

import java.io.File;

public class BookFileStore {
  public volatile static BookFileStore sInstance;
  public String directory;

  public static BookFileStore getInstance() {
    if (sInstance == null) {
      synchronized (BookFileStore.class) {
        if (sInstance == null) {
          sInstance = new BookFileStore();
        }
      }
    }
    return sInstance;
  }

  /**
   * Uses the app-specific external directory when external storage is mounted, otherwise the
   * internal files directory. The result always ends with a separator, so callers can append ids
   * directly.
   */
  public String getDirectory() {
    if (TextUtils.isEmpty(directory)) {
      StringBuilder sb = new StringBuilder();
      String path;
      if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        try {
          path = CoreModule.appContext.getExternalFilesDir("igg_book").getAbsolutePath();
        } catch (Exception ignore) {
          // Fall back to the app's own storage when the external files dir is unavailable
          path = DeviceUtils.getFilesDirPath(CoreModule.appContext)
            + File.separator + "igg_book";
        }
      } else {
        path = DeviceUtils.getFilesDirPath(CoreModule.appContext)
          + File.separator + "igg_book";
      }
      sb.append(path);
      sb.append(File.separator);
      directory = sb.toString();
    }

    return directory;
  }

  public File getBookFile(String bookId, String chapterGroupId, String chapterId) {
    StringBuilder path = new StringBuilder();

    // For book 7, group 2, chapter 15 this yields root + 7/2/15.txt; no directories are created
    // here.
    path.append(getDirectory())
      .append(bookId)
      .append(File.separator)
      .append(chapterGroupId)
      .append(File.separator)
      .append(chapterId)
      .append(".txt");

    return new File(path.toString());
  }

  public boolean hasBookFile(String bookId, String chapterGroupId, String chapterId) {
    StringBuilder path = new StringBuilder();

    // Builds the same path as getBookFile, so the two must change together.
    path.append(getDirectory())
      .append(bookId)
      .append(File.separator)
      .append(chapterGroupId)
      .append(File.separator)
      .append(chapterId)
      .append(".txt");

    return new File(path.toString()).exists();
  }
}
