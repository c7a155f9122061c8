/*
 * Helpers for app storage paths. getAppDir builds a directory path under external storage and
 * creates it through ensureDir. deleteRecursively removes a file or a directory tree by moving
 * each entry to a sibling named with a timestamp and then deleting it.
 */
package app.keyboard;

import android.os.Environment;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class FileUtils {

    /**
     * Creates the directory and any missing parents; the mkdirs result is ignored, so the path is
     * returned unchanged even if creation failed.
     */
    public static final String ensureDir(String dir) {
        if (dir != null) {
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
            return dir;
        }
        Intrinsics.checkNotNullParameter(null, "dir");
        throw null;
    }

    public static final String getAppDir(String childDir) {
        if (childDir != null) {
            StringBuilder sb = new StringBuilder();
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            Intrinsics.checkExpressionValueIsNotNull(externalStorageDirectory, "Environment.getExternalStorageDirectory()");
            sb.append(externalStorageDirectory.getPath());
            // With childDir "logs" the result is the external storage path followed by
            // "/xiaozhi/logs", with no trailing separator.
            sb.append("/xiaozhi/");
            sb.append(childDir);
            String sb2 = sb.toString();
            ensureDir(sb2);
            return sb2;
        }
        Intrinsics.checkNotNullParameter(null, "childDir");
        throw null;
    }

    public static final boolean deleteRecursively(File file) {
        if (file == null) {
            Intrinsics.checkNotNullParameter(null, "file");
            throw null;
        } else if (file.isFile()) {
            // The new name is the current time in milliseconds, in the same parent. If renameTo
            // fails, delete targets a path that does not exist and returns false, and the original
            // stays in place.
            File file2 = new File(file.getParent() + "/" + System.currentTimeMillis());
            file.renameTo(file2);
            try {
                return file2.delete();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            // A null listing, which File returns on an I/O error, is handled like an empty
            // directory.
            if (listFiles == null || listFiles.length == 0) {
                try {
                    File file3 = new File(file.getParent() + File.separator + System.currentTimeMillis());
                    file.renameTo(file3);
                    return file3.delete();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return false;
                }
            } else {
                // Children are deleted first because File.delete does not remove a non-empty
                // directory; their results are ignored, and only the directory's own delete
                // decides the return value.
                for (File file4 : listFiles) {
                    Intrinsics.checkExpressionValueIsNotNull(file4, "childFiles[i]");
                    deleteRecursively(file4);
                }
                File file5 = new File(file.getParent() + File.separator + System.currentTimeMillis());
                file.renameTo(file5);
                try {
                    return file5.delete();
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return false;
                }
            }
        } else {
            // A path that is neither a file nor a directory, such as one that does not exist,
            // returns false.
            return false;
        }
    }
}
