/*
 * Closes a service element: serviceData is added to the Playlist only if it is present with status
 * exactly 1, so status 0 or 2 is dropped. It is cleared afterwards.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Playlist;

/** for parsing XML feed */
public class ServiceEndHandler implements EndElementListener{

	public final ResponseParser owner;
	public final Playlist list;

	public ServiceEndHandler(ResponseParser r, Playlist arr){
		owner = r; list = arr;
	}

	public void end ()
	{
		if (owner.serviceData != null) {
			if (owner.serviceData.status == 1) {
				list.items.add(owner.serviceData);
			}
		}
		owner.serviceData = null;
	}
}
