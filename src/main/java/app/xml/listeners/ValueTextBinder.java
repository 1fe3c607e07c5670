package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ValueTextBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public ValueTextBinder(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void end(String s)
    {
        if (s != null && s.trim().length() > 0)
        {
            // Only the ampersand entity is unescaped, e.g. "Salt &amp; Pepper" becomes "Salt &
            // Pepper".
            owner.passageDataAlt.text =
                s.trim().replaceAll("&amp;", "&");
        }
    }
}
