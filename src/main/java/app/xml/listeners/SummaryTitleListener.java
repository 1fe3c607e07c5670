package app.xml.listeners;

import android.sax.EndTextElementListener;

public class SummaryTitleListener implements EndTextElementListener {

	public final ResponseParser owner;
	
	public SummaryTitleListener(ResponseParser owner) {
		this.owner = owner;
	}
	
	@Override
	public void end(String s) {
		// Blank text leaves name unchanged. Non-blank text is stored trimmed.
		if (s != null && s.trim().length() > 0) {
			this.owner.storeListData.name = s.trim();  		
		}
    }
}
