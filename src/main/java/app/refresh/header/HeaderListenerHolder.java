/*
 * A listener bound to one HeaderView. It declares no methods, so it compiles only while
 * HeaderListener has no abstract methods.
 */
package app.refresh.header;

/**
 * HeaderView 的监听器实现，持有所属的 HeaderView
 *
 */
public class HeaderListenerHolder implements HeaderView.HeaderListener {

    public final HeaderView header;

    public HeaderListenerHolder(HeaderView header) {
        this.header = header;
    }
}
