/*
 * Stores trimmed element text in owner.eventData.creationTypeId as a string; blank text leaves
 * that field unchanged.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class PathTextBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public PathTextBinder(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void end(String s)
    {
        if (s != null && s.trim().length() > 0)
        {
            owner.eventData.creationTypeId =
                s.trim();
        }
    }
}
