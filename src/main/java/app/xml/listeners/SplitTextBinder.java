/*
 * Stores the first comma-separated part of the element text, with &amp; unescaped, as
 * owner.companyData.profileStoreImage; blank text is skipped.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.log.Logger;

public class SplitTextBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public SplitTextBinder(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void end(String s)
    {
        if (s != null && s.trim().length() > 0)
        {
            try
            {
                // Only text before the first comma is kept, e.g. "A &amp; B,C" gives "A & B".
                String[] tmpStrs =
                    s.trim().split(",");

                // The part is not trimmed again after the split, so "A , B" stores "A ".
                owner.companyData.profileStoreImage =
                    tmpStrs[0].replaceAll("&amp;", "&");
            }
            catch (Exception ex)
            {
                // Any exception, such as one from a null companyData, is logged under owner.logTag
                // and not rethrown.
                Logger.logToMainFile(owner.logTag, ex.getMessage());
            }
        }
    }
}
