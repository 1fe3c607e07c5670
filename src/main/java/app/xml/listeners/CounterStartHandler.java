/*
 * At each counter element start, puts a fresh CounterRecord in the parser's campaignData slot for
 * CounterASetter to fill and BatchCommitHandler to collect.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import app.model.CounterRecord;

import org.xml.sax.Attributes;

public class CounterStartHandler implements StartElementListener {

    public final ResponseParser root;

    public CounterStartHandler(ResponseParser parser) {
        this.root = parser;
    }

    @Override
    public void start(Attributes attributes) {
        root.campaignData = new CounterRecord();
    }
}
