/*
 * Parses the trimmed element text as a base-10 integer into the parser's stampData.extraJ; null or
 * whitespace-only text changes nothing.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ExtraJEnd implements EndTextElementListener
{
    public final ResponseParser context;

    public ExtraJEnd( final ResponseParser context )
    {
        this.context = context;
    }

    @Override
    public void end( final String text )
    {
        if( text != null && text.trim().length() > 0 )
        {
            this.context.stampData.extraJ = Integer.parseInt(text.trim());
        }
    }
}
