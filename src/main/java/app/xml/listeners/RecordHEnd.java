/*
 * Non-blank text both stores the trimmed subtitle and sets countryData.locked to true; blank text
 * leaves both fields unchanged.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class RecordHEnd implements EndTextElementListener
{
    public final ResponseParser context;

    public RecordHEnd( ResponseParser context )
    {
        this.context = context;
    }

    @Override
    public void end( final String text )
    {
        if( text != null && text.trim().length() > 0 )
        {
            this.context.countryData.locked = true;
            this.context.countryData.subtitle = text.trim();
        }
    }
}
