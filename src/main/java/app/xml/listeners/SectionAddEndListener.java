/*
 * At the end of an element, passes state.visitData to sections.addNoteIfAbsent when it is set.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Section;

public class SectionAddEndListener implements EndElementListener {
    public final ResponseParser state;
    public final Section sections;

    public SectionAddEndListener(ResponseParser respp, Section aSections) {
        this.state = respp;
        this.sections = aSections;
    }

    @Override
    public void end() {
        if (state.visitData != null) {
            sections.addNoteIfAbsent(state.visitData);
        }

        // Cleared in every case, so the next element needs its own visitData before anything is
        // added.
        state.visitData = null;
    }
}
