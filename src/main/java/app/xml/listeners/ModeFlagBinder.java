/*
 * For non-blank text, sets owner.countryData.locked to true and stores the trimmed text as
 * summary. Blank text changes neither field.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ModeFlagBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public ModeFlagBinder(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void end(String s)
    {
        if (s != null && s.trim().length() > 0)
        {
            owner.countryData.locked =
                true;

            owner.countryData.summary =
                s.trim();
        }
    }
}
