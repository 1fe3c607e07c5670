package app.xml.listeners;

import android.sax.EndTextElementListener;

public class DescriptionListener implements EndTextElementListener {

	private final ResponseParser context;

	public DescriptionListener(ResponseParser context)
	{
		this.context = context;
	}
	
	@Override
	public void end(String text) {
		// Blank text is ignored, leaving any earlier companyData.dob unchanged.
		if (text != null && text.trim().length() > 0)
		{
			context.companyData.dob = text.trim();
		}
	}

}
