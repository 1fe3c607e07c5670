/*
 * Stores the trimmed text as the note of countryData.tertiary, which RecordBlocksStart must have
 * created; blank text leaves it unchanged.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class RecordBlockFEnd implements EndTextElementListener
{
    public final ResponseParser context;

    public RecordBlockFEnd( ResponseParser context )
    {
        this.context = context;
    }

    @Override
    public void end( final String text )
    {
        if( text != null && text.trim().length() > 0 )
        {
            this.context.countryData.tertiary.note = text.trim();
        }
    }
}
