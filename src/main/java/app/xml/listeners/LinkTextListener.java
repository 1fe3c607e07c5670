package app.xml.listeners;

import android.sax.EndTextElementListener;

public class LinkTextListener implements EndTextElementListener {

	private final ResponseParser context;

	public LinkTextListener(ResponseParser context)
	{
		this.context = context;
	}
	
	@Override
	public void end(String text) {
		// Blank text is ignored, leaving any earlier homeData.memberId unchanged.
		if (text != null && text.trim().length() > 0)
		{
			context.homeData.memberId = text.trim();
		}
	}
}
