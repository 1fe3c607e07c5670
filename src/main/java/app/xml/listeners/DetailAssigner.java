/*
 * At an element's end, links the PathNode given at construction to the current orderData as its
 * path; when orderData is null, the call does nothing.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.PathNode;

public class DetailAssigner implements EndElementListener {

    public final ResponseParser state;
    public final PathNode config;

    public DetailAssigner(ResponseParser state, PathNode config) {
        this.state = state;
        this.config = config;
    }

    @Override
    public void end() {
        if (state.orderData != null) {
            state.orderData.path = config;
        }
    }
}
