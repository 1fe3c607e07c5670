/*
 * Sets detail on the GymData supplied at construction, not on an object held by the parser, from
 * trimmed element text; blank text is skipped.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.GymData;

public class DetailTextBinder implements EndTextElementListener
{
    public final GymData target;

    public DetailTextBinder(ResponseParser parser, GymData target)
    {
        this.target = target;
    }

    @Override
    public void end(String s)
    {
        if (s != null && s.trim().length() > 0)
        {
            target.detail =
                s.trim();
        }
    }
}
