/*
 * Filename filter accepting names that begin with behaviors_, ignoring the directory, through one
 * shared instance.
 */
package statistics.filter;

import java.io.File;
import java.io.FilenameFilter;

public final class BehaviorFileFilter implements FilenameFilter {
    public static final BehaviorFileFilter instance = new BehaviorFileFilter();

    @Override
    public final boolean accept(File file, String str) {
        return str.startsWith("behaviors_");
    }
}
