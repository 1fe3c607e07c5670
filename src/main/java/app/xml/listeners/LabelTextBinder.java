package app.xml.listeners;

import android.sax.EndTextElementListener;

public class LabelTextBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public LabelTextBinder(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void end(String s)
    {
        // The extra changes only for non-blank text, e.g. " Main " becomes "Main".
        if (s != null && s.trim().length() > 0)
        {
            owner.passageDataAlt.extra =
                s.trim();
        }
    }
}
