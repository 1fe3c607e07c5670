/*
 * Puts a new Record into owner.departmentData when the element starts; RecordEndListener2 adds
 * that record to a list and clears it.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Record;

public class RecordStartListener3 implements StartElementListener
{
    public final ResponseParser owner;

    public RecordStartListener3(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void start(Attributes attrs)
    {
        owner.departmentData = new Record();
    }
}
