/*
 * Parses the trimmed element text as a base-10 integer into the key of the Record3 in countryData;
 * blank text is skipped.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class RecordFEnd implements EndTextElementListener
{
    public final ResponseParser context;

    public RecordFEnd( ResponseParser context )
    {
        this.context = context;
    }

    @Override
    public void end( final String text )
    {
        if( text != null && text.trim().length() > 0 )
        {
            this.context.countryData.key = Integer.parseInt(text.trim());
        }
    }
}
