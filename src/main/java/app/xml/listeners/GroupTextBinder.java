/*
 * Stores trimmed element text as owner.gymData.group; null or whitespace-only text leaves the
 * group as it was.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class GroupTextBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public GroupTextBinder(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void end(String s)
    {
        if (s != null && s.trim().length() > 0)
        {
            owner.gymData.group =
                s.trim();
        }
    }
}
