/*
 * When the enclosing element ends, sets the shared Section, which SectionAddEndListener fills, as
 * the payload of the shared Request.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Request;
import app.model.Section;

public class SectionEndListener implements EndElementListener {
    public final Request result;
    public final Section sections;

    public SectionEndListener(ResponseParser respp, Request aResult, Section aSections) {
        this.result = aResult;
        this.sections = aSections;
    }

    @Override
    public void end() {
        result.setPayload(sections);
    }
}
