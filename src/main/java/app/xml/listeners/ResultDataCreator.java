/*
 * Replaces parserOptions with a new DataBlock each time the element starts, ignoring its
 * attributes, so fields written for an earlier element are dropped.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import app.model.DataBlock;

import org.xml.sax.Attributes;

public class ResultDataCreator implements StartElementListener {

    public final ResponseParser state;

    public ResultDataCreator(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void start(Attributes attributes) {
        state.parserOptions = new DataBlock();
    }
}
