/*
 * When each service element starts, puts a new CentreItem in the parser's serviceData, ignoring
 * attributes; ServiceEndHandler later keeps or drops it.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import app.model.CentreItem;

import org.xml.sax.Attributes;

/** for parsing XML feed */
public class ServiceStartHandler implements StartElementListener {

	public final ResponseParser owner;

	public ServiceStartHandler(ResponseParser r){
		owner = r;
	}

	public void start (Attributes attrs)
	{
		owner.serviceData = new CentreItem();
	}
}
