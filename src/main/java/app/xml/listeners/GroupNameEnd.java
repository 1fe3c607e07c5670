package app.xml.listeners;

import android.sax.EndTextElementListener;

public class GroupNameEnd implements EndTextElementListener
{
    public final ResponseParser context;

    public GroupNameEnd( ResponseParser context )
    {
        this.context = context;
    }

    @Override
    public void end( final String text )
    {
        // Blank or whitespace-only text keeps the current imageUrl; otherwise the value is
        // stored trimmed.
        if( text != null && text.trim().length() > 0 )
        {
            this.context.beaconData.imageUrl = text.trim();
        }
    }
}
