/*
 * Stores the trimmed text as the value of the Group that GroupStart put in gymData; blank text
 * leaves the value unchanged.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class GroupValueEnd implements EndTextElementListener
{
    public final ResponseParser context;

    public GroupValueEnd( ResponseParser context )
    {
        this.context = context;
    }

    @Override
    public void end( final String text )
    {
        if( text != null && text.trim().length() > 0 )
        {
            this.context.gymData.value = text.trim();
        }
    }
}
