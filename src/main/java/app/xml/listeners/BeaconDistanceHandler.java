/*
 * Parses trimmed text as the current beacon's integer distance. Blank text is ignored, and a parse
 * failure such as "12.5" is logged under the parser's logTag, leaving distance unchanged.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.log.Logger;

/** for parsing XML feed */
public class BeaconDistanceHandler implements EndTextElementListener {

	public final ResponseParser owner;

	public BeaconDistanceHandler(ResponseParser r){
		owner = r;
	}

	public void end (String body)
	{
		if (body != null && body.trim().length() > 0) {
			try {
				owner.beaconData.distance = Integer.parseInt(body.trim());
			} catch (Exception e) {
				Logger.logToMainFile(owner.logTag, e.getMessage());
			}
		}
	}
}
