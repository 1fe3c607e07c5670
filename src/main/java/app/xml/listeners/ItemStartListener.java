/*
 * At each element start, replaces departmentData with a fresh Record, which OrderEndListener later
 * appends to the item list and then nulls.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Record;

public class ItemStartListener implements StartElementListener {

	private final ResponseParser context;

    public ItemStartListener(ResponseParser context)
    {
        this.context = context;
    }
	
	@Override
	public void start(Attributes atts) 
	{
		context.departmentData = new Record();
	}
}
