/*
 * Each start of the element replaces state.categoryData with a new Hobby, so fields parsed
 * afterwards fill a fresh object.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Hobby;

public class CollectionStartListener implements StartElementListener {
    public final ResponseParser state;

    public CollectionStartListener(ResponseParser state)
    {
        this.state = state;
    }

    @Override
    public void start(Attributes attributes) {
        state.categoryData = new Hobby();
    }
}
