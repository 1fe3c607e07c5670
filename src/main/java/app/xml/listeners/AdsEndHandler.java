/*
 * Closes an ad element: the parser's adsData is added to the list only if it exists and has a
 * nonzero code, then it is always cleared.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.RecordBundle;

/** for parsing XML feed */
public class AdsEndHandler implements EndElementListener{

	public final ResponseParser owner;
	public final RecordBundle list;

	public AdsEndHandler(ResponseParser r, RecordBundle arr){
		owner = r; list = arr;
	}

	public void end ()
	{
		if (owner.adsData != null) {
			if (owner.adsData.code != 0) {
				list.items.add(owner.adsData);
			}
		}
		owner.adsData = null;
	}
}
