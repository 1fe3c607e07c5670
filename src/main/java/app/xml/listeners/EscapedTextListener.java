package app.xml.listeners;

import android.sax.EndTextElementListener;

public class EscapedTextListener implements EndTextElementListener {

	private final ResponseParser context;

	public EscapedTextListener(ResponseParser context)
	{
		this.context = context;
	}
	
	@Override
	public void end(String text) {
		if (text != null && text.trim().length() > 0)
		{
			// Only &amp; is unescaped, and only once: "A &amp;amp; B" becomes "A &amp; B".
			context.userData.escapedText = text.trim().replaceAll("&amp;", "&");
		}
	}
}
