/*
 * Copies the element's trimmed text into profileStoreCity of the HomeInfoDataModel given at
 * construction. Null or whitespace-only text leaves the earlier city.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.HomeInfoDataModel;

public class TrackSourceListener implements EndTextElementListener {

	public final HomeInfoDataModel album;
	
	public TrackSourceListener(ResponseParser owner, HomeInfoDataModel album) {
		this.album = album;
	}
	
	@Override
	public void end(String s) {
		if (s != null && s.trim().length() > 0) {
			this.album.profileStoreCity = s.trim();
		}
    }
}
