/*
 * When the element ends, sets the shared Note as the Request payload. SectionTextListener can fill
 * in its author before this.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Note;
import app.model.Request;

public class SubmitEndListener implements EndElementListener {

    public final Request result;
    public final Note section;

    public SubmitEndListener(ResponseParser respp, Request aResult, Note aSection) {
        this.result = aResult;
        this.section = aSection;
    }

    @Override
    public void end() {
        result.setPayload(section);
    }
}
