/*
 * At each element start, replaces orderData on the shared parser with a new DetailInfo, which
 * discards any object built earlier.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.DetailInfo;

public class OptionsStartListener implements StartElementListener {

	private final ResponseParser context;

    public OptionsStartListener(ResponseParser context)
    {
        this.context = context;
    }
	
	@Override
	public void start(Attributes atts) 
	{
		context.orderData = new DetailInfo();
	}
}
