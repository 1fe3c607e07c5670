/*
 * Parses trimmed text into speechData.status on the shared parser, logging the old status beside
 * the raw text first; blank text changes nothing.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.log.Logger;
import core.text.StringUtils;

/**
 * @Description:Used to set the Service object's status
 */
public class ServiceStatusListener implements EndTextElementListener {
	private final ResponseParser context;

	public ServiceStatusListener(ResponseParser responseParser) {
		this.context = responseParser;
	}

	@Override
	public void end(String text) {
		if (text != null && text.trim().length() > 0)
		{
			// The log runs before the assignment so it records the previous value; non-integer
			// text then throws NumberFormatException.
			Logger.logToMainFile(context.logTag, StringUtils.builder("SERVICE INFO FOLLOW STATUS  : " ).append(context.speechData.status).append("  ---  ").append(text).toString());
			context.speechData.status = Integer.parseInt(text.trim());
		}
	}
}
