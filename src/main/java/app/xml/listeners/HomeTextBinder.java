/*
 * Sets owner.homeData.name to the trimmed element text; blank or null text leaves the name
 * untouched.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class HomeTextBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public HomeTextBinder(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void end(String s)
    {
        if (s != null && s.trim().length() > 0)
        {
            owner.homeData.name =
                s.trim();
        }
    }
}
