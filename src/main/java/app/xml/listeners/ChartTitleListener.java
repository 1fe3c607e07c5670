/*
 * Sets the parser's companyData.chartTitle to the element's trimmed text and skips null or blank
 * text. If the assignment throws, the message is logged under the parser's logTag and chartTitle
 * is set to empty.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.log.Logger;

public class ChartTitleListener implements EndTextElementListener {

	public final ResponseParser owner;
	
	public ChartTitleListener(ResponseParser owner) {
		this.owner = owner;
	}
	
	@Override
	public void end(String s) {
		if (s != null && s.trim().length() > 0) {
			try {
				this.owner.companyData.chartTitle = s.trim();				
			} catch (Exception ex) {
				Logger.logToMainFile(this.owner.logTag, ex.getMessage());
				this.owner.companyData.chartTitle = "";
			}
		}
    }
}
