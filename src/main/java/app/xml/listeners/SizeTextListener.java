package app.xml.listeners;

import android.sax.EndTextElementListener;

public class SizeTextListener implements EndTextElementListener {

	private final ResponseParser context;

	public SizeTextListener(ResponseParser context)
	{
		this.context = context;
	}
	
	@Override
	public void end(String text) {
		// Blank text is ignored, leaving any earlier beaconData.categoryIds unchanged.
		if (text != null && text.trim().length() > 0)
		{
			context.beaconData.categoryIds = text.trim();
		}
	}
}
