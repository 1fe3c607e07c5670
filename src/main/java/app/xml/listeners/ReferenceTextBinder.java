/*
 * Stores trimmed element text as the link of the Note supplied at construction; blank or null text
 * leaves the link unchanged.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Note;

public class ReferenceTextBinder implements EndTextElementListener
{
    public final Note target;

    public ReferenceTextBinder(ResponseParser parser, Note target)
    {
        this.target = target;
    }

    @Override
    public void end(String s)
    {
        if (s != null && s.trim().length() > 0)
        {
            target.link = s.trim();
        }
    }
}
