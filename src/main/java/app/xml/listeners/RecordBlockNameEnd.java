/*
 * Stores the trimmed text as the summary of countryData.tertiary, which RecordBlocksStart must
 * have created; blank text leaves it unchanged.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class RecordBlockNameEnd implements EndTextElementListener
{
    public final ResponseParser context;

    public RecordBlockNameEnd( final ResponseParser context )
    {
        this.context = context;
    }

    @Override
    public void end( String text )
    {
        if( text != null && text.trim().length() > 0 )
        {
            this.context.countryData.tertiary.summary = text.trim();
        }
    }
}
