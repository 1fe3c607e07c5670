package app.xml.listeners;

import android.sax.EndTextElementListener;

public class SummarySubtitleEnd implements EndTextElementListener
{
    public final ResponseParser context;

    public SummarySubtitleEnd( ResponseParser context )
    {
        this.context = context;
    }

    @Override
    public void end( final String body )
    {
        // Blank or whitespace-only text keeps the current lastName; otherwise the value is stored
        // trimmed.
        if( body != null && body.trim().length() > 0 )
        {
            this.context.companyData.lastName = body.trim();
        }
    }
}
