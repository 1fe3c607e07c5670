/*
 * Stores trimmed element text as owner.countryData.nickname; blank text leaves the nickname as it
 * was.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class SubtitleTextBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public SubtitleTextBinder(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void end(String s)
    {
        if (s != null && s.trim().length() > 0)
        {
            owner.countryData.nickname =
                s.trim();
        }
    }
}
