package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ReleaseSubtitleListener implements EndTextElementListener {

	public final ResponseParser owner;
	
	public ReleaseSubtitleListener(ResponseParser owner) {
		this.owner = owner;
	}
	
	@Override
	public void end(String s) {
		if (s != null && s.trim().length() > 0) {
			// Blank text leaves remark unchanged. Non-blank text is stored trimmed.
			this.owner.countryData.remark = s.trim();
		}
    }
}
