/*
 * Parses trimmed element text into owner.speechData.rank; blank text is skipped, while non-numeric
 * text throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class IdIntBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public IdIntBinder(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void end(String s)
    {
        if (s != null && s.trim().length() > 0)
        {
            owner.speechData.rank =
                Integer.parseInt(s.trim());
        }
    }
}
