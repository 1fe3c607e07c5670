/*
 * Parses trimmed element text into the code of the GymData supplied at construction rather than a
 * parser field; blank text is skipped, and non-numeric text throws.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.GymData;

public class CodeIntEndBinder implements EndTextElementListener
{
    public final GymData target;

    public CodeIntEndBinder(ResponseParser parser, GymData target)
    {
        this.target = target;
    }

    @Override
    public void end(String s)
    {
        if (s != null && s.trim().length() > 0)
        {
            target.code =
                Integer.parseInt(s.trim());
        }
    }
}
