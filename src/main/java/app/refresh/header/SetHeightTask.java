/*
 * A deferred task that reads the header's height when the task runs and sets that height on the
 * header layout.
 */
package app.refresh.header;

/**
 * HeaderView 辅助类，推迟高度设置任务的执行
 *
 */
public class SetHeightTask implements Runnable {

    public final HeaderView header;

    public SetHeightTask(HeaderView header) {
        this.header = header;
    }

    @Override
    public void run() {
        // The height is read at run time, so a change made after the task was posted is still
        // applied.
        HeaderView.getHeaderLayout(header).setHeight(HeaderView.getHeaderHeight(header));
    }
}
