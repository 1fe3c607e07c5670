/*
 * Puts a new, empty Record in owner.speechData each time the element starts; IdIntBinder and
 * WeightIntBinder write rank and count into whichever Record was last stored here.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Record;

public class EntryStartListener2 implements StartElementListener
{
    public final ResponseParser owner;

    public EntryStartListener2(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void start(Attributes attrs)
    {
        owner.speechData = new Record();
    }
}
