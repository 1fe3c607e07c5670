/*
 * Stores an element's trimmed text as owner.homeData.badge when the element ends; null or
 * whitespace-only text keeps the earlier badge.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class BadgeTextBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public BadgeTextBinder(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void end(String s)
    {
        if (s != null && s.trim().length() > 0)
        {
            owner.homeData.badge =
                s.trim();
        }
    }
}
