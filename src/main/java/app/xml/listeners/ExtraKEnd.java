/*
 * Parses the trimmed element text as a base-10 integer into the parser's stampData.extraK; null or
 * whitespace-only text changes nothing.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ExtraKEnd implements EndTextElementListener
{
    public final ResponseParser context;

    public ExtraKEnd( final ResponseParser context )
    {
        this.context = context;
    }

    @Override
    public void end( final String text )
    {
        if( text != null && text.trim().length() > 0 )
        {
            this.context.stampData.extraK = Integer.parseInt(text.trim());
        }
    }
}
