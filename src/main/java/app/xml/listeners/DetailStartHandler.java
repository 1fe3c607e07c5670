/*
 * Copies a detail element's status attributes into the Request and, for the two success kinds,
 * copies its DateTime attribute into the ItemList2 label.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import app.model.ItemList2;
import app.model.Request;
import app.model.StatusCode;

import org.xml.sax.Attributes;

/** for parsing XML feed */
public class DetailStartHandler implements StartElementListener {

	public final Request result;
	public final ItemList2 item;

	public DetailStartHandler(ResponseParser r, Request ret, ItemList2 payload){
		result = ret; item = payload;
	}

	public void start (Attributes attrs)
	{
		// Code is trimmed before parsing, so " 5 " gives 5. A missing Code becomes "", and
		// Integer.parseInt rejects that with NumberFormatException.
		int code = Integer.parseInt(attrs.getValue("Code") == null ? "" : attrs.getValue("Code").trim().toString());
		result.kind = StatusCode.fromLegacyCode(code);
		result.token = attrs.getValue("Status") == null ? "" : attrs.getValue("Status").trim().toString();
		result.note = attrs.getValue("Description") == null ? "" : attrs.getValue("Description").trim().toString();
		// Any other kind leaves the label unchanged. DateTime is stored untrimmed and may be null.
		if (result.kind == StatusCode.SUCCESS || result.kind == StatusCode.SUCCESS_WITH_NO_RECORD) {
			item.label = attrs.getValue("DateTime");
		}
	}
}
