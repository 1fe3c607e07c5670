/*
 * On element start, replaces state.brandData with a new Report whose entries RecordEndAdder then
 * fills.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Report;

public class StartCreateReport implements StartElementListener {
    public final ResponseParser state;

    public StartCreateReport(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void start(Attributes attributes) {
        // Any Report already held by the state is discarded.
        this.state.brandData = new Report();
    }
}
