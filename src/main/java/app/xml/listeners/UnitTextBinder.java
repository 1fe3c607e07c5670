/*
 * Stores trimmed element text as owner.gymData.unit; null or whitespace-only text keeps the
 * earlier unit.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class UnitTextBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public UnitTextBinder(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void end(String s)
    {
        if (s != null && s.trim().length() > 0)
        {
            owner.gymData.unit =
                s.trim();
        }
    }
}
