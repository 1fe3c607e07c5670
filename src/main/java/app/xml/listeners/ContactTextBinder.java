/*
 * Fills owner.countryData.quinary.summary with trimmed element text; blank text keeps the old
 * summary, and a null quinary throws NullPointerException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ContactTextBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public ContactTextBinder(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void end(String s)
    {
        if (s != null && s.trim().length() > 0)
        {
            owner.countryData.quinary.summary =
                s.trim();
        }
    }
}
