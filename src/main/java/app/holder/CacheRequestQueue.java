package app.holder;

/**
 * Instance of cache request queue
 */
public class CacheRequestQueue extends d.a.b.q {

    /**
     * Null until RequestQueueHolder.initQueue builds the queue, which then stores it here.
     */
    public static CacheRequestQueue instance;

    public CacheRequestQueue(d.a.b.b_2 cache, d.a.b.j_2 network, int threadPoolSize) {
        super(cache, network, threadPoolSize);
    }
}
