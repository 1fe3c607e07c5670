/*
 * Closes a brand element: the parser's brandData is appended to the list whenever it is non-null,
 * with no other filter, and is then reset to null.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.ItemList2;

/** for parsing XML feed */
public class BrandEndHandler implements EndElementListener{

	public final ResponseParser owner;
	public final ItemList2 list;

	public BrandEndHandler(ResponseParser r, ItemList2 arr){
		owner = r; list = arr;
	}

	public void end ()
	{
		if (owner.brandData != null) {
			list.items.add(owner.brandData);
		}
		owner.brandData = null;
	}
}
