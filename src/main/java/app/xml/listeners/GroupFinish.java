/*
 * When a group element ends, gives the Group from GroupStart type 2, appends it to countryData's
 * items and marks countryData visible; gymData is then cleared either way.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

public class GroupFinish implements EndElementListener
{
    public final ResponseParser context;

    public GroupFinish( ResponseParser context )
    {
        this.context = context;
    }

    @Override
    public void end()
    {
        if( this.context.gymData != null )
        {
            this.context.countryData.visible = true;
            this.context.gymData.type = 2;
            this.context.countryData.items.add(this.context.gymData);
        }

        this.context.gymData = null;
    }
}
