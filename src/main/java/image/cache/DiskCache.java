/*
 * Chooses the directory for cached thumbnail files and maps an id to a file inside it. The
 * constructor prefers StorageHelper.getThumbsDir, creating it if needed. Only if it still does not
 * exist does it fall back to a subdirectory of mounted external storage, or else the app cache
 * directory.
 */
package image.cache;

import android.content.Context;

import app.util2.StorageHelper;
import core.text.StringUtils;

import java.io.File;

public class DiskCache {

    public File directory;

    public DiskCache(Context context) {
        directory = StorageHelper.getThumbsDir(context);

        if (!directory.exists()) {
            directory.mkdirs();
        }

        if (directory.exists()) {
            return;
        }

        if (StorageHelper.isExternalStorageMounted()) {
            directory = new File(StorageHelper.getExternalStoragePath(), "LazyList");
        } else {
            directory = context.getCacheDir();
        }

        if (!directory.exists()) {
            directory.mkdirs();
        }
    }

    /**
     * The file name is built from the id by StringUtils.concat. ImageLoader passes the URL's
     * hashCode as the id, so equal URLs reuse one file.
     */
    public File thumbnailFile(String id) {
        String tmp = StringUtils.concat(id, new StringBuilder(), "$#$id.img.thumb");
        return new File(directory, tmp);
    }

}
