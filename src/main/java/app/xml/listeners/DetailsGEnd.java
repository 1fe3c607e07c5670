/*
 * Sets userData.detailsG from the trimmed text with Boolean.parseBoolean, so "TRUE" gives true and
 * "yes" gives false; blank text changes nothing.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class DetailsGEnd implements EndTextElementListener
{
    public final ResponseParser context;

    public DetailsGEnd( ResponseParser context )
    {
        this.context = context;
    }

    @Override
    public void end( String text )
    {
        if( text != null && text.trim().length() > 0 )
        {
            this.context.userData.detailsG = Boolean.parseBoolean(text.trim());
        }
    }
}
