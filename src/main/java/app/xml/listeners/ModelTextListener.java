package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ModelTextListener implements EndTextElementListener {

	private final ResponseParser context;

	public ModelTextListener(ResponseParser context)
	{
		this.context = context;
	}
	
	@Override
	public void end(String text) {
		// Blank text is ignored, leaving any earlier homeData.lastName unchanged.
		if (text != null && text.trim().length() > 0)
		{
			context.homeData.lastName = text.trim();
		}
	}
}
