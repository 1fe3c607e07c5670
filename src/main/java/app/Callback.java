package app;

/**
 * Completion handle passed along with a broadcast: acquire marks more pending work, release marks
 * one piece of it done.
 */
public interface Callback {
    void acquire();

    void release();
}
