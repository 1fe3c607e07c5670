/*
 * Stores trimmed, non-blank text as the key of passageDataAlt's footerLabel. Null or blank text
 * keeps any earlier key.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

/** for parsing XML feed */
public class SummaryMessageHandler implements EndTextElementListener {

	public final ResponseParser owner;

	public SummaryMessageHandler(ResponseParser r){
		owner = r;
	}

	public void end (String body)
	{
		if (body != null && body.trim().length() > 0) {
			owner.passageDataAlt.footerLabel.key = body.trim();
		}
	}
}
