/*
 * Stores trimmed element text as owner.countryData.path; null or blank text leaves the path
 * unchanged.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class TitleTextBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public TitleTextBinder(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void end(String s)
    {
        if (s != null && s.trim().length() > 0)
        {
            owner.countryData.path =
                s.trim();
        }
    }
}
