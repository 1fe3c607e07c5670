/*
 * Closes a card-details element: cardDetails joins the list only if it exists, has a nonzero id
 * and is flagged, so id 7 unflagged is dropped. The field is cleared in every case.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.ItemList;

/** for parsing XML feed */
public class CardDetailsEndHandler implements EndElementListener{

	public final ResponseParser owner;
	public final ItemList list;

	public CardDetailsEndHandler(ResponseParser r, ItemList arr){
		owner = r; list = arr;
	}

	public void end ()
	{
		if (owner.cardDetails != null) {
			if (owner.cardDetails.id != 0) {
				if (owner.cardDetails.flagged) {
					list.items.add(owner.cardDetails);
				}
			}
		}
		owner.cardDetails = null;
	}
}
