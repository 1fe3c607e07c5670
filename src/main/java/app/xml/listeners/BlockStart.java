/*
 * Puts a new Record into the parser's speechData when an element opens, replacing any earlier one,
 * for later field listeners to fill.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import app.model.Record;

import org.xml.sax.Attributes;

public class BlockStart implements StartElementListener
{
    public final ResponseParser context;

    public BlockStart( ResponseParser context )
    {
        this.context = context;
    }

    @Override
    public void start( Attributes attributes )
    {
        this.context.speechData = new Record();
    }
}
