/*
 * Stores the trimmed element text as the content of the Note that InfoStart put in visitData;
 * blank text leaves it unchanged.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class InfoAEnd implements EndTextElementListener
{
    public final ResponseParser context;

    public InfoAEnd( final ResponseParser context )
    {
        this.context = context;
    }

    @Override
    public void end( final String body )
    {
        if( body != null && body.trim().length() > 0 )
        {
            this.context.visitData.content = body.trim();
        }
    }
}
