/*
 * Starts an entry by putting a fresh LabelledItem in the parser's vehicleData, which the entry
 * label and note handlers fill and EntryEndHandler2 collects.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.LabelledItem;

public class EntryStartHandler implements StartElementListener{

    public final ResponseParser parseContext;

    public EntryStartHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void start(Attributes attributes) {
        parseContext.vehicleData = new LabelledItem();
    }
}
