package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ProductNameListener implements EndTextElementListener {

	private final ResponseParser context;

	public ProductNameListener(ResponseParser context)
	{
		this.context = context;
	}
	
	@Override
	public void end(String text) {
		// Blank or whitespace-only text is skipped, keeping any earlier endDate value.
		if (text != null && text.trim().length() > 0)
		{
			context.beaconData.endDate = text.trim();
		}
	}

}
