package app.xml.listeners;

import android.sax.EndTextElementListener;

public class CountryTextBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public CountryTextBinder(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void end(String s)
    {
        // Non-blank text replaces the sendDate; blank text leaves it unchanged.
        if (s != null && s.trim().length() > 0)
        {
            owner.beaconData.sendDate =
                s.trim();
        }
    }
}
