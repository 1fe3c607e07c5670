/*
 * Volley request queue type; RequestQueueHolder.initQueue creates its static instance, starts it
 * and stores it for shared use.
 */
package app.holder;

/**
 * Instance of cache request queue
 */
public class CacheRequestQueue extends com.android.volley.RequestQueue {

    public static CacheRequestQueue instance;

    public CacheRequestQueue(com.android.volley.Cache cache, com.android.volley.Network network, int threadPoolSize) {
        super(cache, network, threadPoolSize);
    }
}
