/*
 * Stores the trimmed text as the name of countryData.tertiary, which RecordBlocksStart must have
 * created; blank text leaves it unchanged.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class RecordBlockBEnd implements EndTextElementListener
{
    public final ResponseParser context;

    public RecordBlockBEnd( final ResponseParser context )
    {
        this.context = context;
    }

    @Override
    public void end( String text )
    {
        if( text != null && text.trim().length() > 0 )
        {
            this.context.countryData.tertiary.name = text.trim();
        }
    }
}
