/*
 * Parses the trimmed element text as an integer into the parser's userData.detailsI; blank text is
 * skipped.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.log.Logger;

public class DetailsIEnd implements EndTextElementListener
{
    public final ResponseParser context;

    public DetailsIEnd( ResponseParser context )
    {
        this.context = context;
    }

    @Override
    public void end( String text )
    {
        if( text != null && text.trim().length() > 0 )
        {
            try
            {
                this.context.userData.detailsI = Integer.parseInt(text.trim());
            }
            catch(Exception ex)
            {
                // Non-numeric text, e.g. "12a", is only logged under the parser's logTag, and
                // detailsI keeps its earlier value.
                Logger.logToMainFile(this.context.logTag, ex.getMessage());
            }
        }
    }
}
