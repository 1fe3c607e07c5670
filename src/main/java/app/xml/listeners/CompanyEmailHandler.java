/*
 * Stores trimmed, non-blank text as the parser's companyData email. Null or blank text keeps any
 * earlier value.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

/** for parsing XML feed */
public class CompanyEmailHandler implements EndTextElementListener {

	public final ResponseParser owner;

	public CompanyEmailHandler(ResponseParser r){
		owner = r;
	}

	public void end (String body)
	{
		if (body != null && body.trim().length() > 0) {
			owner.companyData.email = body.trim();
		}
	}
}
