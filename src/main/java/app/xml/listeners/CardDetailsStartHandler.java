/*
 * When each card-details element starts, puts a fresh Record in the parser's cardDetails, ignoring
 * attributes; CardDetailsEndHandler later filters and clears it.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import app.model.Record;

import org.xml.sax.Attributes;

/** for parsing XML feed */
public class CardDetailsStartHandler implements StartElementListener {

	public final ResponseParser owner;

	public CardDetailsStartHandler(ResponseParser r){
		owner = r;
	}

	public void start (Attributes attrs)
	{
		owner.cardDetails = new Record();
	}
}
