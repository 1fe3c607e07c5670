/*
 * Lazily builds one started Volley queue, backed by OkHttp and a disk cache, and hands it out
 * through a synchronized singleton. initQueue also publishes the queue as
 * CacheRequestQueue.instance.
 */
package app.holder;

import android.content.Context;

import selnevik.vms.core.ApplicationStartPoint;

import java.io.File;

public class RequestQueueHolder {
    public static RequestQueueHolder instance;
    public CacheRequestQueue requestQueue;

    public RequestQueueHolder() {
       this.requestQueue=initQueue();
    }
    /**  getInstance method   */
    public static synchronized RequestQueueHolder getInstance() {
        if (null == instance) {
            instance = new RequestQueueHolder();
        }

        return instance;
    }

    @SuppressWarnings("SpellCheckingInspection")
    /** Queue initializer */
    public CacheRequestQueue initQueue()
    {
        // Each holder builds its queue only once; later calls return the stored queue.
        if(this.requestQueue==null) {
            Context context = ApplicationStartPoint.appContext;
            okhttp3.OkHttpClient client;
            try {
                client = new okhttp3.OkHttpClient();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            OkHttpStack stack = new OkHttpStack(client);
            // The cache lives in the "sdl" folder of the app cache directory and is capped at 32 *
            // 1024 * 1024 = 33,554,432 bytes.
            com.android.volley.toolbox.DiskBasedCache cache = new com.android.volley.toolbox.DiskBasedCache(new File(context.getCacheDir(), "sdl"), 32 * 1024 * 1024);
            com.android.volley.toolbox.BasicNetwork network = new com.android.volley.toolbox.BasicNetwork(stack);
            // Ten network dispatcher threads serve requests in parallel.
            CacheRequestQueue.instance = new CacheRequestQueue(cache, network, 10);
            com.android.volley.RequestQueue queue = CacheRequestQueue.instance;
            // start() stops any running cache and network dispatchers before it creates and
            // starts new ones, so the old threads never run on beside the replacements.
            queue.start();
            this.requestQueue = CacheRequestQueue.instance;
        }

        return this.requestQueue;
    }

}
