/*
 * Parses the trimmed element text as a base-10 integer into the position of the Note InfoStart put
 * in visitData; blank text is skipped.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class InfoFEnd implements EndTextElementListener
{
    public final ResponseParser context;

    public InfoFEnd( final ResponseParser context )
    {
        this.context = context;
    }

    @Override
    public void end( final String body )
    {
        if( body != null && body.trim().length() > 0 )
        {
            this.context.visitData.position = Integer.parseInt(body.trim());
        }
    }
}
