package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ChartNameListener implements EndTextElementListener {

	public final ResponseParser owner;
	
	public ChartNameListener(ResponseParser owner) {
		this.owner = owner;
	}
	
	@Override
	public void end(String s) {
		if (s != null && s.trim().length() > 0) {			
			// Blank text leaves company1 unchanged. Non-blank text is stored trimmed.
			this.owner.companyData.company1 = s.trim();
		}
    }
}
