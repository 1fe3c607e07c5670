/*
 * Stores the trimmed element text as the parser's passageDataAlt.headerE; null, empty or
 * whitespace-only text leaves the earlier value in place.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class HeaderEEnd implements EndTextElementListener
{
    public final ResponseParser context;

    public HeaderEEnd( ResponseParser context )
    {
        this.context = context;
    }

    @Override
    public void end( String text )
    {
        if( text != null && text.trim().length() > 0 )
        {
            this.context.passageDataAlt.headerE = text.trim();
        }
    }
}
