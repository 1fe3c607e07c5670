package app.xml.listeners;

import android.sax.EndTextElementListener;

public class GroupLinkEnd implements EndTextElementListener
{
    public final ResponseParser context;

    public GroupLinkEnd( ResponseParser context )
    {
        this.context = context;
    }

    @Override
    public void end( final String text )
    {
        // The parser has already decoded entities once, so "a&amp;amp;b" arrives as "a&amp;b" and
        // is stored as "a&b".
        if( text != null && text.trim().length() > 0 )
        {
            this.context.beaconData.image = text.trim().replaceAll("&amp;","&");
        }
    }
}
