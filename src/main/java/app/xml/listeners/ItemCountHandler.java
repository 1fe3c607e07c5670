/*
 * Parses trimmed text as an integer into the parser's passageData id. Blank text is skipped, and
 * non-numeric text throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

/** for parsing XML feed */
public class ItemCountHandler implements EndTextElementListener {

	public final ResponseParser owner;

	public ItemCountHandler(ResponseParser r){
		owner = r;
	}

	public void end (String body)
	{
		if (body != null && body.trim().length() > 0) {
			owner.passageData.id = Integer.parseInt(body.trim());
		}
	}
}
