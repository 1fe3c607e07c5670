package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ValueTextListener implements EndTextElementListener {

	private final ResponseParser context;

	public ValueTextListener(ResponseParser context)
	{
		this.context = context;
	}
	
	@Override
	public void end(String text) {
		// Blank text is ignored, leaving any earlier homeData.firstName unchanged.
		if (text != null && text.trim().length() > 0)
		{
			context.homeData.firstName = text.trim();
		}
	}
}
