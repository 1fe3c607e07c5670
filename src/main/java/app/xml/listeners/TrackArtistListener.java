/*
 * Keeps only the part of the trimmed text before the first comma, unescapes &amp; to &, and stores
 * it as the album's profileStoreImage. For example, a.jpg?x=1&amp;y=2,b.jpg gives a.jpg?x=1&y=2.
 * Any exception is logged under logTag.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.log.Logger;
import app.model.HomeInfoDataModel;

public class TrackArtistListener implements EndTextElementListener {
	public final ResponseParser owner;

	public final HomeInfoDataModel album;
	
	public TrackArtistListener(ResponseParser owner, HomeInfoDataModel album) {
		this.owner = owner;
		this.album = album;
	}
	
	@Override
	public void end(String s) {
		try {
			if (s != null && s.trim().length() > 0) {
				String[] t = s.trim().split(",");
				String u = t[0].replaceAll("&amp;", "&");
				this.album.profileStoreImage = u;			
			}
		} catch (Exception ex) {
			Logger.logToMainFile(this.owner.logTag, ex.getMessage());
		}
    }
}
