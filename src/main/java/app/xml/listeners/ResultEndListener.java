/*
 * When the element closes, hands the ItemList given at construction to the Request as its payload;
 * the context argument is not kept.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.ItemList;
import app.model.Request;

public class ResultEndListener implements EndElementListener {

	private final Request result;
	private final ItemList listData;

    public ResultEndListener(ResponseParser context, Request result, ItemList listData)
    {
        this.result = result;
        this.listData = listData;
    }

	@Override
	public void end() {
		result.setPayload(listData);
	}
}
