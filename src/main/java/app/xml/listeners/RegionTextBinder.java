/*
 * Copies trimmed element text into owner.trackData.region; null or blank text keeps the earlier
 * region.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class RegionTextBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public RegionTextBinder(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void end(String s)
    {
        if (s != null && s.trim().length() > 0)
        {
            owner.trackData.region =
                s.trim();
        }
    }
}
