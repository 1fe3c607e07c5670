/*
 * Parses an element's trimmed text into owner.homeData.order; blank text keeps the old order, and
 * non-numeric text throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class CodeIntBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public CodeIntBinder(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void end(String s)
    {
        if (s != null && s.trim().length() > 0)
        {
            owner.homeData.order =
                Integer.parseInt(s.trim());
        }
    }
}
