/*
 * A deferred task that prepares the header's top margin and then applies it to the header's
 * content view when the task runs.
 */
package app.refresh.header;

/**
 * HeaderView 辅助类，推迟top-margin重置任务的执行
 *
 */
public class ApplyTopMarginTask implements Runnable {

    public final HeaderView header;

    public ApplyTopMarginTask(HeaderView header) {
        this.header = header;
    }

    @Override
    public void run() {
        // Preparation runs first so that the margin read on the next line reflects it.
        HeaderView.prepareTopMargin(header);
        HeaderView.getContentView(header).setTopMargin(HeaderView.getTopMargin(header));
    }
}
