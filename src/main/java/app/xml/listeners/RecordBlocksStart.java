/*
 * Replaces the tertiary, quaternary and quinary records of the parser's countryData with three new
 * Records when the element opens; RecordStart must already have created countryData.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import app.model.Record;

import org.xml.sax.Attributes;

public class RecordBlocksStart implements StartElementListener
{
    public final ResponseParser context;

    public RecordBlocksStart( ResponseParser context )
    {
        this.context = context;
    }

    @Override
    public void start( Attributes attributes )
    {
        this.context.countryData.tertiary = new Record();
        this.context.countryData.quaternary = new Record();
        this.context.countryData.quinary = new Record();
    }
}
