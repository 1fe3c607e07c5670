/*
 * Writes the trimmed text into the given Note's content, but only while its getContent() trims to
 * empty; blank incoming text is always skipped.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Note;

public class InfoNameEndB implements EndTextElementListener
{
    public final Note info;

    public InfoNameEndB( final ResponseParser context, final Note info )
    {
        this.info = info;
    }

    @Override
    public void end( final String text )
    {
        if(text != null && text.trim().length() > 0 && this.info.getContent().trim().length() <= 0 )
        {
            this.info.content = text.trim();
        }
    }
}
