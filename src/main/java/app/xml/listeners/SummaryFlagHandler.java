/*
 * Maps trimmed text to footerLabel's colorIndex through Boolean.valueOf. "true" in any case gives
 * 1, while "1" or "yes" gives 0.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

/** for parsing XML feed */
public class SummaryFlagHandler implements EndTextElementListener {

	public final ResponseParser owner;

	public SummaryFlagHandler(ResponseParser r){
		owner = r;
	}

	public void end (String body)
	{
		if (body != null && body.trim().length() > 0) {
			owner.passageDataAlt.footerLabel.colorIndex = Boolean.valueOf(body.trim()) ? 1 : 0;
		}
	}
}
