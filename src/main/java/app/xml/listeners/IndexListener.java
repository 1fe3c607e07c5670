/*
 * Parses trimmed text into departmentData.id, the Record that ItemStartListener creates;
 * non-integer text throws NumberFormatException, and blank text is skipped.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class IndexListener implements EndTextElementListener {

	private final ResponseParser context;

	public IndexListener(ResponseParser context)
	{
		this.context = context;
	}
	
	@Override
	public void end(String text) {
		if (text != null && text.trim().length() > 0)
		{
			context.departmentData.id = Integer.parseInt(text.trim());
		}
	}
}
