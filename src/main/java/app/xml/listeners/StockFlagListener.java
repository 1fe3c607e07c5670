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
			// Any nonzero integer, negatives included, means in stock; "true" throws
			// NumberFormatException.
			context.userData.stock = Integer.parseInt(text.trim()) != 0;
		}
	}
}
