/*
 * When an element ends, appends the parser's current speechData record to the shared item list,
 * then sets speechData to null so the next BlockStart begins a new record.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.ItemList;

public class BlockFinish implements EndElementListener
{
    public final ItemList blocks;
    public final ResponseParser context;

    public BlockFinish( ResponseParser context, ItemList history )
    {
        this.context = context;
        this.blocks = history;
    }

    @Override
    public void end()
    {
        // With no record in progress, nothing is added, but speechData is still reset.
        if( this.context.speechData != null )
        {
            this.blocks.items.add(this.context.speechData);
        }

        this.context.speechData = null;
    }
}
