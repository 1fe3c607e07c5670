/*
 * Stores trimmed, non-blank text in the text of passageDataAlt's footerLabel. Both passageDataAlt
 * and footerLabel must already exist.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

/** for parsing XML feed */
public class SummaryCodeHandler implements EndTextElementListener {

	public final ResponseParser owner;

	public SummaryCodeHandler(ResponseParser r){
		owner = r;
	}

	public void end (String body)
	{
		if (body != null && body.trim().length() > 0) {
			owner.passageDataAlt.footerLabel.text = body.trim();
		}
	}
}
