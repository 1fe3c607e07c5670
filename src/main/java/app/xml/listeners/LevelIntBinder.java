package app.xml.listeners;

import android.sax.EndTextElementListener;

public class LevelIntBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public LevelIntBinder(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void end(String s)
    {
        if (s != null && s.trim().length() > 0)
        {
            // Blank text keeps the old fbLikes; other text must parse as an int.
            owner.beaconData.fbLikes =
                Integer.parseInt(s.trim());
        }
    }
}
