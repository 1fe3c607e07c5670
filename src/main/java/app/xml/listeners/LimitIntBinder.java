/*
 * Parses trimmed element text into owner.listData.limit; blank text is skipped, and non-numeric or
 * out-of-int-range text throws.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class LimitIntBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public LimitIntBinder(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void end(String s)
    {
        if (s != null && s.trim().length() > 0)
        {
            owner.listData.limit =
                Integer.parseInt(s.trim());
        }
    }
}
