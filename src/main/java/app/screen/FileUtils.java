/*
 * Static helpers for a directory tree: one deletes a directory with everything under it, and the
 * other sums the byte lengths of all files beneath it. Both recurse into subdirectories.
 */
package app.screen;

import java.io.File;

/**
 * 文件操作类
 */
public final class FileUtils {

    public static final int NONE = 0x00;

    static {
        System.getProperty("line.separator");
    }

    /**
     * 删除该目录及其下所有文件，包括子目录
     */
    public static boolean deleteRecursively(File file) {
        if (null == file) {
            return false;
        }
        // A path that already does not exist counts as a success.
        if (!file.exists()) {
            return true;
        }
        // A plain file is refused rather than deleted.
        if (!file.isDirectory()) {
            return false;
        }
        File[] files = file.listFiles();
        if (null != files && files.length != 0) {
            for (File f : files) {
                if (f.isFile()) {
                    // Stops at the first failure. Entries already deleted stay gone, and the rest
                    // stay in place.
                    if (!f.delete()) {
                        return false;
                    }
                } else if (f.isDirectory()) {
                    if (!deleteRecursively(f)) {
                        return false;
                    }
                }
            }
        }
        // The directory itself is removed last, once its contents are gone.
        return file.delete();
    }


    /**
     * 获取目录下文件/文件夹总大小
     */
    public static long getFolderSize(File file) {
        long size = 0;
        if (null == file || !file.exists() || !file.isDirectory()) {
            // -1 marks a null, missing or non-directory argument, which keeps it apart from an
            // empty directory's 0.
            return -1;
        }
        File[] files = file.listFiles();
        if (null != files && files.length != 0) {
            for (File f : files) {
                // A subdirectory whose listing returns null adds 0.
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }
}
