/*
 * Stores trimmed element text as owner.eventData.country; blank text keeps the earlier country
 * value.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class NoteTextBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public NoteTextBinder(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void end(String s)
    {
        if (s != null && s.trim().length() > 0)
        {
            owner.eventData.country =
                s.trim();
        }
    }
}
