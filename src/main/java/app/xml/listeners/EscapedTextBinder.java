package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.GymData;

public class EscapedTextBinder implements EndTextElementListener
{
    public final GymData target;

    public EscapedTextBinder(ResponseParser parser, GymData target)
    {
        this.target = target;
    }

    @Override
    public void end(String s)
    {
        // Only the ampersand entity is unescaped, e.g. "A &amp; B" becomes "A & B".
        if (s != null && s.trim().length() > 0)
        {
            target.value =
                s.trim().replaceAll("&amp;", "&");
        }
    }
}
