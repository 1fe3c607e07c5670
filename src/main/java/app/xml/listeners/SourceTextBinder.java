/*
 * Sets the label of owner.countryData.quaternary to the trimmed element text when the element
 * ends; null or whitespace-only text changes nothing.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class SourceTextBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public SourceTextBinder(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void end(String s)
    {
        // owner.countryData.quaternary must be non-null here, or a NullPointerException is thrown.
        if (s != null && s.trim().length() > 0)
        {
            owner.countryData.quaternary.label =
                s.trim();
        }
    }
}
