/*
 * Stores trimmed, non-blank text as the parser's orderData detail. Null or blank text keeps any
 * earlier value.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

/** for parsing XML feed */
public class OrderDetailHandler implements EndTextElementListener {

	public final ResponseParser owner;

	public OrderDetailHandler(ResponseParser r){
		owner = r;
	}

	public void end (String body)
	{
		if (body != null && body.trim().length() > 0) {
			owner.orderData.detail = body.trim();
		}
	}
}
