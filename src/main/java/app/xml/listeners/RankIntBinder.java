/*
 * Parses trimmed element text into owner.eventData.isActive as an int; blank text is skipped, and
 * non-numeric text throws.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class RankIntBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public RankIntBinder(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void end(String s)
    {
        if (s != null && s.trim().length() > 0)
        {
            owner.eventData.isActive =
                Integer.parseInt(s.trim());
        }
    }
}
