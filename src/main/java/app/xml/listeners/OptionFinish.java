/*
 * When an element ends, appends the MembershipCard held in the parser's homeData to the catalog's
 * songs, then sets homeData to null for the next OptionStart.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Album2;

public class OptionFinish implements EndElementListener
{
    public final Album2 catalog;
    public final ResponseParser context;

    public OptionFinish( final ResponseParser context, final Album2 playlist )
    {
        this.catalog = playlist;
        this.context = context;
    }

    @Override
    public void end()
    {
        // With no card in progress nothing is added, but homeData is still reset.
        if( this.context.homeData != null )
        {
            this.catalog.songs.add(this.context.homeData);
        }

        this.context.homeData = null;
    }
}
