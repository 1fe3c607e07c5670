/*
 * Stores the trimmed text as the title of the Record3 in the parser's countryData; blank text
 * leaves the title unchanged.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class RecordGEnd implements EndTextElementListener
{
    public final ResponseParser context;

    public RecordGEnd( ResponseParser context )
    {
        this.context = context;
    }

    @Override
    public void end( final String text )
    {
        if( text != null && text.trim().length() > 0 )
        {
            this.context.countryData.title = text.trim();
        }
    }
}
