package app.xml.listeners;

import android.sax.EndTextElementListener;

public class CountElementBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public CountElementBinder(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void end(String s)
    {
        // Blank or whitespace-only text keeps the old suggestionFlag; non-numeric text throws
        // NumberFormatException.
        if (s != null && s.trim().length() > 0)
        {
            owner.beaconData.suggestionFlag =
                Integer.parseInt(s.trim());
        }
    }
}
