/*
 * Begins a record by placing a new Episode in memberData, which CodeTextHandler and
 * MemberNameTextHandler fill and RecordEndHandler adds to the groups.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Episode;

public class RecordStartHandler implements StartElementListener{

    public final ResponseParser parseContext;

    public RecordStartHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void start(Attributes attributes) {
        parseContext.memberData = new Episode();
    }
}
