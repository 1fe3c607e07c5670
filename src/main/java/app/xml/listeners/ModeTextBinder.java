/*
 * Stores trimmed element text in owner.listData.mode; null or whitespace-only text leaves the mode
 * unchanged.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ModeTextBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public ModeTextBinder(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void end(String s)
    {
        if (s != null && s.trim().length() > 0)
        {
            owner.listData.mode =
                s.trim();
        }
    }
}
