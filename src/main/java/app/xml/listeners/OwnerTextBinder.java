package app.xml.listeners;

import android.sax.EndTextElementListener;

public class OwnerTextBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public OwnerTextBinder(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void end(String s)
    {
        // passageDataAlt.url changes only for non-blank text and is stored trimmed.
        if (s != null && s.trim().length() > 0)
        {
            owner.passageDataAlt.url =
                s.trim();
        }
    }
}
