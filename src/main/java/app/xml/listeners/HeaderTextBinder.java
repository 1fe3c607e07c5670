/*
 * Copies trimmed element text into owner.passageDataAlt.description; null or blank text keeps the
 * previous description.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class HeaderTextBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public HeaderTextBinder(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void end(String s)
    {
        if (s != null && s.trim().length() > 0)
        {
            owner.passageDataAlt.description =
                s.trim();
        }
    }
}
