/*
 * Shows remote images in ImageViews through a memory cache and a disk cache. On a memory-cache
 * miss, display shows a placeholder and queues a LoadTask on a five-thread pool. That task reads
 * the disk cache or downloads into it, stores the bitmap in memory and posts a DisplayTask to the
 * main handler. viewUrls holds the latest URL requested for each view. isStale checks it before
 * and after the download and again on the main thread, so a reused view never shows an image from
 * an earlier request.
 */
package image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import loyaltycommunication.lingerie.R;

public class ImageLoader {

    public MemoryCache memoryCache;
    public DiskCache diskCache;
    public Map<ImageView, String> viewUrls;
    public ExecutorService executor;
    /**
     * Handler() binds to the looper of the thread that constructs it, so the loader must be
     * created on the UI thread for DisplayTask to run there.
     */
    public Handler mainHandler;

    public ImageLoader(Context context) {
        this.memoryCache = new MemoryCache();
        this.mainHandler = new Handler();
        // Weak keys let views be collected without explicit removal. The synchronized wrapper is
        // needed because pool threads read the map while the UI thread writes it.
        this.viewUrls = Collections.synchronizedMap(new WeakHashMap());

        this.diskCache = new DiskCache(context);
        this.executor = Executors.newFixedThreadPool(5);
    }

    public void display(String url, ImageView imageView) {
        // Recorded first so that any in-flight load of an older URL for this view will find itself
        // stale.
        this.viewUrls.put(imageView, url);

        Bitmap bitmap = this.memoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            ImageRequest imageRequest = new ImageRequest(url, imageView);
            executor.submit(new LoadTask(imageRequest));
            imageView.setImageResource(R.drawable.default_icon);
        }
    }

    public static Bitmap download(ImageLoader imageLoader, String url) {
        Bitmap bitmap;
        // The cache file is named from url.hashCode(), so a URL fetched before is decoded from
        // disk without a network request.
        File file = imageLoader.diskCache.thumbnailFile(String.valueOf(url.hashCode()));
        bitmap = imageLoader.decodeFile(file);

        if (bitmap == null) {

            try {
                URL url2 = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) url2.openConnection();
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                conn.setInstanceFollowRedirects(true);
                InputStream is = null;
                FileOutputStream os = null;

                try {
                    is = conn.getInputStream();
                    os = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = is.read(buffer, 0, buffer.length)) != -1) {
                        os.write(buffer, 0, len);
                    }
                    // Setting os to null after a clean close tells the finally block the copy
                    // succeeded. If copying throws, os is still set, so the partial file is closed
                    // and deleted.
                    os.close();
                    os = null;
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException e) {
                        }
                        file.delete();
                    }
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    conn.disconnect();
                }

                bitmap = imageLoader.decodeFile(file);
            } catch (Throwable ex) {
                bitmap = null;
                ex.printStackTrace();
                // On OutOfMemoryError the memory cache is cleared to free bitmaps. In every
                // failure case null is returned.
                if (ex instanceof OutOfMemoryError)
                    imageLoader.memoryCache.clear();
            }

        }

        return bitmap;
    }

    /**
     * Returns null for a missing file or an IO failure; otherwise it decodes a downsampled bitmap.
     */
    public final Bitmap decodeFile(File f) {

        try {

            if (f == null || !f.exists()) {
                return null;
            }


            //decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // This first pass reads only the image dimensions without allocating pixels.
            o.inJustDecodeBounds = true;
            FileInputStream stream1 = new FileInputStream(f);
            BitmapFactory.decodeStream(stream1, null, o);
            stream1.close();

            //Find the correct scale value. It should be the power of 2.
            final int REQUIRED_SIZE = 85;
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;
            // Halves while both halves stay at least 85. For example, 400x300 becomes 200x150 with
            // scale 2, then stops because 75 is below 85, so the image decodes at a quarter of its
            // pixels.
            while (true) {
                if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                    break;
                }
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }

            //decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            FileInputStream stream2 = new FileInputStream(f);

            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(stream2, null, o2);
            } finally {
                stream2.close();
            }

            return bitmap;

        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }


    class LoadTask implements Runnable {
        public ImageRequest request;

        public LoadTask(ImageRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            try {
                // Skips the download if the view was rebound to another URL while this task waited
                // in the queue.
                if (isStale(request)) return;

                Bitmap bmp = download(ImageLoader.this, request.url);

                // Cached before the second staleness check, so the downloaded result is kept even
                // when the view has moved on.
                memoryCache.put(request.url, bmp);

                if (isStale(request)) return;

                DisplayTask displayTask = new DisplayTask(bmp, request);
                mainHandler.post(displayTask);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }


    class DisplayTask implements Runnable {

        public Bitmap bitmap;

        public ImageRequest request;

        public DisplayTask(Bitmap bitmap, ImageRequest request) {
            this.bitmap = bitmap;
            this.request = request;
        }

        @Override
        public void run() {
            // Checked again on the main thread because the view may have been rebound between
            // posting and running. A null bitmap shows the placeholder.
            if (isStale(request)) return;

            if (bitmap != null) {
                request.view.setImageBitmap(bitmap);
            } else {
                request.view.setImageResource(R.drawable.default_icon);
            }
        }
    }


    public boolean isStale(ImageRequest request) {
        String url = viewUrls.get(request.view);
        // Also stale when the view has no entry in the map.
        return url == null || !url.equals(request.url);
    }


    private class ImageRequest {
        public String url;
        public ImageView view;

        public ImageRequest(String url, ImageView view) {
            this.url = url;
            this.view = view;
        }
    }


    /**
     * Fills the disk cache for a URL without touching the memory cache or any view; failures are
     * only logged.
     */
    public class PrefetchTask implements Runnable {

        public String url;

        public PrefetchTask(String url) {
            this.url = url;
        }


        @Override
        public void run() {
            try {
                download(ImageLoader.this, url);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

}
