/*
 * Stores the trimmed element text as the parser's companyData.title; null, empty or
 * whitespace-only text leaves the earlier title in place.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class SummaryTitleEnd implements EndTextElementListener
{
    public final ResponseParser context;

    public SummaryTitleEnd( ResponseParser context )
    {
        this.context = context;
    }

    @Override
    public void end( final String body )
    {
        if( body != null && body.trim().length() > 0 )
        {
            this.context.companyData.title = body.trim();
        }
    }
}
