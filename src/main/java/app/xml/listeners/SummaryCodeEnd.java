package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.log.Logger;

public class SummaryCodeEnd implements EndTextElementListener
{
    public final ResponseParser context;

    public SummaryCodeEnd( ResponseParser context )
    {
        this.context = context;
    }

    @Override
    public void end( final String body )
    {
        if( body != null && body.trim().length() > 0 )
        {
            // A non-numeric code is logged and sets storeProfileId to 0, e.g. "abc" gives 0. Blank text leaves the
            // storeProfileId unchanged.
            try
            {
                this.context.companyData.setStoreProfileId(Integer.parseInt(body.trim()));
            }
            catch(Exception ex)
            {
                Logger.logToMainFile(this.context.logTag, ex.getMessage());
                this.context.companyData.setStoreProfileId(0);
            }
        }
    }
}
