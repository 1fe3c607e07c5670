/*
 * At each element start, puts a new AdUnit into passageData; ItemEndListener later adds it to the
 * ad list and nulls it.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.AdUnit;

public class ProductStartListener implements StartElementListener {

	private final ResponseParser context;

    public ProductStartListener(ResponseParser context)
    {
        this.context = context;
    }

	@Override
	public void start(Attributes atts) 
	{
		context.passageData = new AdUnit();
	}
}
