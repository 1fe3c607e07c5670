/*
 * Puts a new Note built from an empty string into the parser's visitData when the element opens,
 * replacing any earlier one.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import app.model.Note;

import org.xml.sax.Attributes;

public class InfoStart implements StartElementListener
{
    public final ResponseParser context;

    public InfoStart( final ResponseParser context )
    {
        this.context = context;
    }

    @Override
    public void start( final Attributes attributes )
    {
        this.context.visitData = new Note("");
    }
}
