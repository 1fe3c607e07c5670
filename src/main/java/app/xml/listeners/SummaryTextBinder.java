/*
 * Stores trimmed element text as owner.eventData.skypeId; blank or null text leaves that field
 * unchanged.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class SummaryTextBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public SummaryTextBinder(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void end(String s)
    {
        if (s != null && s.trim().length() > 0)
        {
            owner.eventData.skypeId =
                s.trim();
        }
    }
}
