/*
 * Stores trimmed element text as owner.countryData.quaternary.size; blank text is ignored, and
 * quaternary must already exist.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class SizeTextBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public SizeTextBinder(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void end(String s)
    {
        if (s != null && s.trim().length() > 0)
        {
            owner.countryData.quaternary.size =
                s.trim();
        }
    }
}
