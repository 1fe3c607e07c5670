/*
 * Stores trimmed element text in owner.gymData.scope; null or whitespace-only text leaves the
 * scope unchanged.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ScopeTextBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public ScopeTextBinder(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void end(String s)
    {
        if (s != null && s.trim().length() > 0)
        {
            owner.gymData.scope =
                s.trim();
        }
    }
}
