/*
 * Parses trimmed element text into owner.listData.offset; blank text is skipped, and text that is
 * not an int throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class OffsetIntBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public OffsetIntBinder(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void end(String s)
    {
        if (s != null && s.trim().length() > 0)
        {
            owner.listData.offset =
                Integer.parseInt(s.trim());
        }
    }
}
