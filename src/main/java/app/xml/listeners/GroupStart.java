/*
 * Puts a new Group into the parser's gymData when the element opens, for the key and value
 * listeners and GroupFinish.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import app.model.Group;

import org.xml.sax.Attributes;

public class GroupStart implements StartElementListener
{
    public final ResponseParser context;

    public GroupStart( ResponseParser context )
    {
        this.context = context;
    }

    @Override
    public void start( Attributes attributes )
    {
        this.context.gymData = new Group();
    }
}
