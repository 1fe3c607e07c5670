/*
 * Sets passageDataAlt.headerLabel.colorIndex on the shared parser to 1 only for trimmed "true" in
 * any case; "yes" or "1" give 0.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class BooleanFlagListener implements EndTextElementListener {

	private final ResponseParser context;

	public BooleanFlagListener(ResponseParser context)
	{
		this.context = context;
	}
	
	@Override
	public void end(String text) {
		if (text != null && text.trim().length() > 0)
		{
			context.passageDataAlt.headerLabel.colorIndex = Boolean.valueOf(text.trim()) ? 1 : 0;
		}
	}

}
