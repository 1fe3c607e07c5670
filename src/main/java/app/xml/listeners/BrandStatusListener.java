/*
 * Parses the element's trimmed text into speechData.status on the shared parser, and first logs
 * the old status beside the raw text; blank text is skipped.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.log.Logger;
import core.text.StringUtils;

public class BrandStatusListener implements EndTextElementListener {

	private final ResponseParser context;

	public BrandStatusListener(ResponseParser context)
	{
		this.context = context;
	}
	
	@Override
	public void end(String text) {
		
		if (text != null && text.trim().length() > 0)
		{
			Logger.logToMainFile(context.logTag, StringUtils.builder("BRAND INFO FOLLOW STATUS  : ").append(context.speechData.status).append("  ---  ").append(text).toString());
			// Runs after the log line so the log shows the previous status; non-integer text
			// throws NumberFormatException.
			context.speechData.status = Integer.parseInt(text.trim());
		}
	}
}
