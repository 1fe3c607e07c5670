/*
 * Puts a new Record3 into the parser's countryData when the element opens, for the record field
 * listeners to fill.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import app.model.Record3;

import org.xml.sax.Attributes;

public class RecordStart implements StartElementListener
{
    public final ResponseParser context;

    public RecordStart( ResponseParser context )
    {
        this.context = context;
    }

    @Override
    public void start( Attributes attributes )
    {
        this.context.countryData = new Record3();
    }
}
