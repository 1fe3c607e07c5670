/*
 * Copies the element's trimmed text into contactPersonName of the HomeInfoDataModel given at
 * construction. Null or whitespace-only text leaves the earlier value.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.HomeInfoDataModel;

public class AlbumTitleListener implements EndTextElementListener {

	public final HomeInfoDataModel album;
	
	public AlbumTitleListener(ResponseParser owner, HomeInfoDataModel album) {
		this.album = album;
	}
	
	@Override
	public void end(String s) {
		if (s != null && s.trim().length() > 0) {
			this.album.contactPersonName = s.trim();
		}
    }
}
