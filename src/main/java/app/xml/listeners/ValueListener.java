package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ValueListener implements EndTextElementListener {

	private final ResponseParser context;

	public ValueListener(ResponseParser context)
	{
		this.context = context;
	}
	
	@Override
	public void end(String text) {
		// Writes companyData.company, the same field TypeTextListener sets, so whichever element ends
		// later wins.
		if (text != null && text.trim().length() > 0)
		{
			context.companyData.company = text.trim();
		}
	}

}
