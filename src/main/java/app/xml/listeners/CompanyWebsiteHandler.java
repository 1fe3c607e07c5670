package app.xml.listeners;

import android.sax.EndTextElementListener;

/** for parsing XML feed */
public class CompanyWebsiteHandler implements EndTextElementListener {

	public final ResponseParser owner;

	public CompanyWebsiteHandler(ResponseParser r){
		owner = r;
	}

	/**
	 * SAX has already decoded entities once, and this undoes a second level: "&amp;amp;" becomes
	 * "&".
	 */
	public void end (String body)
	{
		if (body != null && body.trim().length() > 0) {
			owner.companyData.website = body.trim().replaceAll("&amp;", "&");
		}
	}
}
