package app.xml.listeners;

import android.sax.EndTextElementListener;

/** for parsing XML feed */
public class DetailTextHandler implements EndTextElementListener {

	public final ResponseParser owner;

	public DetailTextHandler(ResponseParser r){
		owner = r;
	}

	/**
	 * Blank text leaves any earlier detail text in place; otherwise it is stored trimmed.
	 */
	public void end (String body)
	{
		if (body != null && body.trim().length() > 0) {
			owner.passageDataAlt.detail.text = body.trim();
		}
	}
}
