/*
 * For non-blank text, sets owner.countryData.locked to true and stores the trimmed text as
 * category; blank text changes neither field.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class PriceFlagBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public PriceFlagBinder(ResponseParser parser)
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

            owner.countryData.category =
                s.trim();
        }
    }
}
