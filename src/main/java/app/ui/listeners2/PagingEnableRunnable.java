/*
 * Turns paging back on for the beacon fragment's pager. SwipeTouchListener posts it with a delay
 * after a drag ends, so paging resumes only after the snap-back animation.
 */
package app.ui.listeners2;

public class PagingEnableRunnable implements Runnable {

    public final SwipeTouchListener owner;

    public PagingEnableRunnable(SwipeTouchListener swipeTouchListener) {
        this.owner = swipeTouchListener;
    }

    @Override
    public void run() {
        final SwipeTouchListener listener = this.owner;
        listener.pager.fragment.pager.setPagingEnabled(true);
    }
}
