/*
 * A task that requests a new layout of the header when it runs. This lets the layout request be
 * posted and deferred instead of made at once.
 */
package app.refresh.header;

/**
 * HeaderView 辅助类，推迟re-layout任务在事件队列的执行
 *
 */
public class RequestLayoutTask implements Runnable {

    public final HeaderView header;

    public RequestLayoutTask(HeaderView header) {
        this.header = header;
    }

    @Override
    public void run() {
        header.requestLayout();
    }
}
