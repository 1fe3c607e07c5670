/*
 * When the element closes, appends departmentData to listData.items if it is non-null, then clears
 * it.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.ItemList;

public class OrderEndListener implements EndElementListener {

	private final ResponseParser context;
	private final ItemList listData;

    public OrderEndListener(ResponseParser context, ItemList listData)
    {
        this.context = context;
        this.listData = listData;
    }
	
	@Override
	public void end() {
		if(context.departmentData != null)
		{
			listData.items.add(context.departmentData);
		}
		// Clearing means a second end with no new start adds nothing instead of adding the same
		// Record twice.
		context.departmentData = null;
	}
}
