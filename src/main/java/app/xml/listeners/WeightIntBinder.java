/*
 * Parses trimmed element text into owner.speechData.count; blank text is skipped, and non-numeric
 * text throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class WeightIntBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public WeightIntBinder(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void end(String s)
    {
        if (s != null && s.trim().length() > 0)
        {
            owner.speechData.count =
                Integer.parseInt(s.trim());
        }
    }
}
