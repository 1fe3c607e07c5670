package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.log.Logger;

public class ServerTextBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public ServerTextBinder(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void end(String s)
    {
        if (s != null && s.trim().length() > 0)
        {
            // Any exception while storing profileStoreCity is logged under the owner's log tag and
            // ignored.
            try
            {
                // Blank text never reaches this point, so profileStoreCity keeps its old value.
                owner.companyData.profileStoreCity =
                    s.trim();
            }
            catch (Exception ex)
            {
                Logger.logToMainFile(owner.logTag, ex.getMessage());
            }
        }
    }
}
