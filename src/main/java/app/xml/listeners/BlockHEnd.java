/*
 * Parses the trimmed element text as a base-10 integer into the priority of the record BlockStart
 * created in speechData; blank text is skipped.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class BlockHEnd implements EndTextElementListener
{
    public final ResponseParser context;

    public BlockHEnd( ResponseParser context )
    {
        this.context = context;
    }

    @Override
    public void end( final String text )
    {
        if( text != null && text.trim().length() > 0 )
        {
            this.context.speechData.priority = Integer.parseInt(text.trim());
        }
    }
}
