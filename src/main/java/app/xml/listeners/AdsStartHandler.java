/*
 * When each ad element starts, puts a fresh RecordItem into the parser's adsData, which
 * AdsEndHandler then appends or drops and clears.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import app.model.RecordItem;

import org.xml.sax.Attributes;

/** for parsing XML feed */
public class AdsStartHandler implements StartElementListener {

	public final ResponseParser owner;

	public AdsStartHandler(ResponseParser r){
		owner = r;
	}

	public void start (Attributes attrs)
	{
		owner.adsData = new RecordItem();
	}
}
