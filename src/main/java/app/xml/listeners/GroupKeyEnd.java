/*
 * Stores the trimmed text as the key of the Group that GroupStart put in gymData; blank text
 * leaves the key unchanged.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class GroupKeyEnd implements EndTextElementListener
{
    public final ResponseParser context;

    public GroupKeyEnd( ResponseParser context )
    {
        this.context = context;
    }

    @Override
    public void end( final String text )
    {
        if( text != null && text.trim().length() > 0 )
        {
            this.context.gymData.key = text.trim();
        }
    }
}
