package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.HomeInfoDataModel;

/** for parsing XML feed */
public class DetailTextHandler implements EndTextElementListener {

	public final ResponseParser owner;

	public final HomeInfoDataModel target;

	public DetailTextHandler(ResponseParser r){
		owner = r;
		target = null;
	}

	public DetailTextHandler(ResponseParser context, HomeInfoDataModel target) {
		owner = context;
		this.target = target;
	}

	/**
	 * Blank text leaves any earlier value in place; otherwise it is stored trimmed. Given a
	 * HomeInfoDataModel, the text is the contact person's country code; otherwise it is the
	 * detail text of the parser's passageDataAlt.
	 */
	public void end (String body)
	{
		if (body != null && body.trim().length() > 0) {
			if (target != null) {
				target.contactPersonCountryCode = body.trim();
			} else {
				owner.passageDataAlt.rightLabel.key = body.trim();
			}
		}
	}
}
