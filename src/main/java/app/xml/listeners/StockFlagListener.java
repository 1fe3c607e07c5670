package app.xml.listeners;

import android.sax.EndTextElementListener;

public class StockFlagListener implements EndTextElementListener {

	private final ResponseParser context;

	public StockFlagListener(ResponseParser context)
	{
		this.context = context;
	}
	
	@Override
	public void end(String text) {
		if (text != null && text.trim().length() > 0)
		{
			// Any nonzero integer, negatives included, keeps the store in the list; "true" throws
			// NumberFormatException.
			context.userData.flagged = Integer.parseInt(text.trim()) != 0;
		}
	}
}
