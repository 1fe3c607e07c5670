/*
 * At each item start, creates a new Category2 in the parser's storeListData slot, which
 * ItemEndHandler later moves into the result bundle.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import app.model.Category2;

import org.xml.sax.Attributes;

public class ItemStartHandler implements StartElementListener {

    public final ResponseParser root;

    public ItemStartHandler(ResponseParser parser){
        this.root = parser;
    }

    @Override
    public void start(Attributes attributes) {
        root.storeListData = new Category2();
    }
}
