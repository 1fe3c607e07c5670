package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ChannelTitleListener implements EndTextElementListener {

	public final ResponseParser owner;
	
	public ChannelTitleListener(ResponseParser owner) {
		this.owner = owner;
	}
	
	@Override
	public void end(String s) {
		// Blank or missing text is ignored. Otherwise the trimmed mobile1 replaces the previous one.
		if (s != null && s.trim().length() > 0) {
			this.owner.companyData.mobile1 = s.trim();  		
		}
    }
}
