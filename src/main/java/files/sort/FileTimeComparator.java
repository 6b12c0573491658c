/*
 * Orders File objects newest first by last-modified time, through one shared stateless instance.
 */
package files.sort;

import com.syvitia.libs.base.utils.LocalLog;

import java.io.File;
import java.util.Comparator;

public final class FileTimeComparator implements Comparator {
    public static final FileTimeComparator instance = new FileTimeComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        File f1 = (File) o1;
        File f2 = (File) o2;
        String tag = LocalLog.TAG;
        if (f1 == null) {
            return 1;
        } else if (f2 == null) {
            return -1;
        } else {
            // A null f1 returns 1 and a null f2 returns -1, so nulls go after real files; for two
            // files, comparing f2 to f1 puts the later time first, e.g. 200 sorts before 100.
            return Long.compare(f2.lastModified(), f1.lastModified());
        }
    }
}
