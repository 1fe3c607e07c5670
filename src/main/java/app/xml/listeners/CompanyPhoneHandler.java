/*
 * Stores trimmed, non-blank text as the parser's companyData phone. Null or blank text keeps any
 * earlier value.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

/** for parsing XML feed */
public class CompanyPhoneHandler implements EndTextElementListener {

	public final ResponseParser owner;

	public CompanyPhoneHandler(ResponseParser r){
		owner = r;
	}

	public void end (String body)
	{
		if (body != null && body.trim().length() > 0) {
			owner.companyData.phone = body.trim();
		}
	}
}
