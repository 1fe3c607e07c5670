/*
 * Reads a reason element's attributes into the Request: the trimmed Code is parsed and mapped by
 * StatusCode.fromLegacyCode into kind, and a missing Status or Description becomes an empty
 * string.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import app.model.Request;
import app.model.StatusCode;

import org.xml.sax.Attributes;

/** for parsing XML feed */
public class ReasonStartHandler implements StartElementListener {

	public final Request result;

	public ReasonStartHandler(ResponseParser r, Request ret){
		result = ret;
	}

	public void start (Attributes attrs)
	{
		// A missing Code is turned into "", and Integer.parseInt throws NumberFormatException on
		// that.
		int code = Integer.parseInt(attrs.getValue("Code") == null ? "" : attrs.getValue("Code").trim().toString());
		result.kind = StatusCode.fromLegacyCode(code);
		result.token = attrs.getValue("Status") == null ? "" : attrs.getValue("Status").trim().toString();
		result.note = attrs.getValue("Description") == null ? "" : attrs.getValue("Description").trim().toString();
	}
}
