/*
 * Stores trimmed element text as owner.companyData.profileStoreName and logs any failure instead
 * of throwing it.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.log.Logger;

public class NameTextBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public NameTextBinder(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void end(String s)
    {
        // Blank text leaves the previous profileStoreName in place.
        if (s != null && s.trim().length() > 0)
        {
            try
            {
                owner.companyData.profileStoreName =
                    s.trim();
            }
            catch (Exception ex)
            {
                // Any exception, such as one from a null companyData, goes to the main log file
                // under owner.logTag, and end returns normally.
                Logger.logToMainFile(owner.logTag, ex.getMessage());
            }
        }
    }
}
