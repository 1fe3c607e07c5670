package app.xml.listeners;

import android.sax.EndTextElementListener;

public class TypeTextListener implements EndTextElementListener {

	private final ResponseParser context;

	public TypeTextListener(ResponseParser context)
	{
		this.context = context;
	}
	
	@Override
	public void end(String text) {
		// Blank text is ignored, leaving any earlier companyData.company unchanged.
		if (text != null && text.trim().length() > 0)
		{
			context.companyData.company = text.trim();
		}
	}

}
