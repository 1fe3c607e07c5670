/*
 * Stores trimmed, non-blank text as the parser's companyData address. Null or blank text keeps
 * whatever address was set before.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

/** for parsing XML feed */
public class CompanyAddressHandler implements EndTextElementListener {

	public final ResponseParser owner;

	public CompanyAddressHandler(ResponseParser r){
		owner = r;
	}

	public void end (String body)
	{
		if (body != null && body.trim().length() > 0) {
			owner.companyData.address = body.trim();
		}
	}
}
