/*
 * Stores trimmed element text as owner.countryData.quaternary.format; blank text leaves the format
 * unchanged, and a null quaternary throws.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class FormatTextBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public FormatTextBinder(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void end(String s)
    {
        if (s != null && s.trim().length() > 0)
        {
            owner.countryData.quaternary.format =
                s.trim();
        }
    }
}
