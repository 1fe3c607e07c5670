/*
 * Stores the trimmed element text as the parser's userData.detailsE; null, empty or
 * whitespace-only text leaves the earlier value in place.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class DetailsEEnd implements EndTextElementListener
{
    public final ResponseParser context;

    public DetailsEEnd( ResponseParser context )
    {
        this.context = context;
    }

    @Override
    public void end( String text )
    {
        if( text != null && text.trim().length() > 0 )
        {
            this.context.userData.detailsE = text.trim();
        }
    }
}
