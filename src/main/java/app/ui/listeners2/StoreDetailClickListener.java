package app.ui.listeners2;

import android.view.View;

import app.model.Record3;

import selnevik.vms.ui.teo.StoreDetailView;

public class StoreDetailClickListener implements View.OnClickListener
{


	public final StoreDetailView view;

	public StoreDetailClickListener(StoreDetailView view)
	{
		this.view = view;
	}

	public void onClick(View v)
	{
		Record3 localItemData = StoreDetailView.storeItemOf(this.view);
		// comment must hold a decimal store id. An empty value is ignored; a non-numeric
		// value throws NumberFormatException.
		if(null == localItemData.comment)localItemData.comment = "";
		if(localItemData.comment.isEmpty())return;
		this.view.externalStoreId = Integer.parseInt(localItemData.comment);
		this.view.requestStoreDetails(this.view.externalStoreId, true, false);
	}

}
