/*
 * Stores trimmed element text in owner.listData.tag; null or whitespace-only text keeps the
 * previous tag.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class TagTextBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public TagTextBinder(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void end(String s)
    {
        if (s != null && s.trim().length() > 0)
        {
            owner.listData.tag =
                s.trim();
        }
    }
}
