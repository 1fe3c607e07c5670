/*
 * Stores the trimmed element text as the parser's eventData.footerL; null, empty or
 * whitespace-only text leaves the earlier value in place.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class FooterLEnd implements EndTextElementListener
{
    public final ResponseParser context;

    public FooterLEnd( ResponseParser context )
    {
        this.context = context;
    }

    @Override
    public void end( final String text )
    {
        if( text != null && text.trim().length() > 0 )
        {
            this.context.eventData.footerL = text.trim();
        }
    }
}
