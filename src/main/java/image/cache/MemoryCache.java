package image.cache;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * In-memory bitmaps by url. Entries are soft references, so the system may drop a bitmap under
 * memory pressure; get then returns null and the loader falls back to the disk file.
 */
public class MemoryCache {

    public final Map<String, SoftReference<Bitmap>> cache =
            Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

    public Bitmap get(String url) {
        SoftReference<Bitmap> ref = cache.get(url);
        return ref == null ? null : ref.get();
    }

    public void put(String url, Bitmap bitmap) {
        cache.put(url, new SoftReference<Bitmap>(bitmap));
    }

    public void clear() {
        cache.clear();
    }
}
