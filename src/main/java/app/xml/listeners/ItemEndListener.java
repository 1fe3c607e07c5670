package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.AdGroupList;

public class ItemEndListener implements EndElementListener {

	private final ResponseParser context;
	private final AdGroupList listData;

    public ItemEndListener(ResponseParser context, AdGroupList listData)
    {
        this.context = context;
        this.listData = listData;
    }
	
	@Override
	public void end() {
		// Adds the current unit, tagged version 1 (a server card), and skips it when null.
		if(context.passageData != null)
		{
			context.passageData.version = 1;
			listData.adUnits.add(context.passageData);
		}
		// Cleared either way, so the next item starts from null.
		context.passageData = null;
	}
}
