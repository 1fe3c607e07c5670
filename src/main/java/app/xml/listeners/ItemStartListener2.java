package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Record;

public class ItemStartListener2 implements StartElementListener {
    public final ResponseParser state;

    public ItemStartListener2(ResponseParser state)
    {
        this.state = state;
    }

    /**
     * Each start gives countryData a new secondary Record. countryData itself must already exist.
     */
    @Override
    public void start(Attributes attributes) {
        state.countryData.secondary = new Record();
    }
}
