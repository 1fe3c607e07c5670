/*
 * When the element closes, it hands the ContactResult given at construction to the Request as its
 * payload; the context argument is not kept.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.ContactResult;
import app.model.Request;

public class CategoryEndListener implements EndElementListener {

	private final Request result;
	private final ContactResult category;

    public CategoryEndListener(ResponseParser context, Request result, ContactResult category)
    {
        this.result = result;
        this.category = category;
    }
	
	@Override
	public void end() {
		result.setPayload(category);
	}
}
