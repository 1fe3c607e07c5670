/*
 * Stores the trimmed element text as the parser's passageDataAlt.headerF; null, empty or
 * whitespace-only text leaves the earlier value in place.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class HeaderFEnd implements EndTextElementListener
{
    public final ResponseParser context;

    public HeaderFEnd( ResponseParser profileData )
    {
        this.context = profileData;
    }

    @Override
    public void end( String text )
    {
        if( text != null && text.trim().length() > 0 )
        {
            this.context.passageDataAlt.headerF = text.trim();
        }
    }
}
