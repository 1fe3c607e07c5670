/*
 * Stores the trimmed element text as the parser's companyData.version; null, empty or
 * whitespace-only text leaves the earlier version in place.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class SummaryVersionEnd implements EndTextElementListener
{
    public final ResponseParser context;

    public SummaryVersionEnd( ResponseParser context )
    {
        this.context = context;
    }

    @Override
    public void end( final String body )
    {
        if( body != null && body.trim().length() > 0 )
        {
            this.context.companyData.version = body.trim();
        }
    }
}
