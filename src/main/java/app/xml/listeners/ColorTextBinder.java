/*
 * Fills the note of owner.countryData.quaternary from the element's text when the element ends;
 * null or whitespace-only text changes nothing at all.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ColorTextBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public ColorTextBinder(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void end(String s)
    {
        // countryData.quaternary must already be non-null; the note is stored trimmed.
        if (s != null && s.trim().length() > 0)
        {
            owner.countryData.quaternary.note =
                s.trim();
        }
    }
}
