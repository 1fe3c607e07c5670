package app.holder;

import android.content.Context;

import selnevik.vms.core.ApplicationStartPoint;

import java.io.File;

/**
 * Process-wide holder owning one CacheRequestQueue. It is created lazily on first getInstance, and
 * its cache lives under the application context.
 */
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
        // Once a queue exists it is returned as is. Repeat calls never rebuild it or restart its
        // threads.
        if(this.requestQueue==null) {
            // ApplicationStartPoint.appContext must be set before the first call, because the
            // cache directory is read from it.
            Context context = ApplicationStartPoint.appContext;
            d.k.a.y client;
            try {
                client = new d.k.a.y();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            OkHttpStack stack = new OkHttpStack(client);
            // Disk cache in "sdl" under the app cache directory, capped at 32 * 1024 * 1024 =
            // 33,554,432 bytes.
            d.a.b.a.e_2 cache = new d.a.b.a.e_2(new File(context.getCacheDir(), "sdl"), 32 * 1024 * 1024);
            d.a.b.a.b_2 network = new d.a.b.a.b_2(stack);
            CacheRequestQueue.instance = new CacheRequestQueue(cache, network, 10);
            d.a.b.q queue = CacheRequestQueue.instance;
            // stop any running dispatchers before starting new ones
            if (queue.i != null) {
                queue.i.b();
            }
            for (d.a.b.k_2 dispatcher : queue.h) {
                if (dispatcher != null) {
                    dispatcher.e = true;
                    dispatcher.interrupt();
                }
            }
            // The old entries are stopped above before the new threads are created. Otherwise they
            // would run on beside the replacements.
            queue.i = new d.a.b.d_2(queue.c, queue.d, queue.e, queue.g);
            queue.i.start();
            for (int i = 0; i < queue.h.length; i++) {
                d.a.b.k_2 dispatcher = new d.a.b.k_2(queue.d, queue.f, queue.e, queue.g);
                queue.h[i] = dispatcher;
                dispatcher.start();
            }
            // The holder and CacheRequestQueue.instance end up referring to the same queue.
            this.requestQueue = CacheRequestQueue.instance;
        }

        return this.requestQueue;
    }

}
