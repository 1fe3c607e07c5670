/*
 * When the element starts, puts a fresh DetailInfo in state.orderData, replacing any earlier one,
 * so DetailTextListener3 writes into a new object.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.DetailInfo;

public class DetailStartListener implements StartElementListener {
    public final ResponseParser state;

    public DetailStartListener(ResponseParser respp) {
        this.state = respp;
    }

    @Override
    public void start(Attributes attributes) {
        state.orderData = new DetailInfo();
    }
}
