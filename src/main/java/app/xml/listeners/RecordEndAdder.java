/*
 * At element end, appends the pending Record2 in state.contactData to brandData.entries, then
 * clears contactData.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

public class RecordEndAdder implements EndElementListener {
    public final ResponseParser state;

    public RecordEndAdder(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end() {
        // brandData must exist whenever a record is pending.
        if (this.state.contactData != null) {
            this.state.brandData.entries.add(this.state.contactData);
        }
        // Reset even when null, so a second end adds nothing.
        this.state.contactData = null;
    }
}
