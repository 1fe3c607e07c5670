package app.xml.listeners;

import android.sax.EndTextElementListener;

public class MaterialTextListener implements EndTextElementListener {

	private final ResponseParser context;

	public MaterialTextListener(ResponseParser context)
	{
		this.context = context;
	}
	
	@Override
	public void end(String text) {
		// Blank text is ignored, leaving any earlier homeData.startDate unchanged.
		if (text != null && text.trim().length() > 0)
		{
			context.homeData.startDate = text.trim();
		}
	}
}
