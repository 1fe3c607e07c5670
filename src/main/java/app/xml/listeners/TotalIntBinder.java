package app.xml.listeners;

import android.sax.EndTextElementListener;

public class TotalIntBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public TotalIntBinder(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void end(String s)
    {
        // Blank text keeps the old fbShares; values beyond int range throw.
        if (s != null && s.trim().length() > 0)
        {
            owner.beaconData.fbShares =
                Integer.parseInt(s.trim());
        }
    }
}
