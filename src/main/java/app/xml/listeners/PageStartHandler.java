/*
 * Starts a new AdUnit in passageDataAlt at each page element; the Record setters fill it before
 * PageCommitHandler collects it.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import app.model.AdUnit;

import org.xml.sax.Attributes;

public class PageStartHandler implements StartElementListener {

    public final ResponseParser root;

    public PageStartHandler(ResponseParser parser) {
        this.root = parser;
    }

    @Override
    public void start(Attributes attributes) {
       root.passageDataAlt = new AdUnit();
    }
}
