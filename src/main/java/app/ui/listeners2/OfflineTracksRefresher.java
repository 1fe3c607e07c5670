/*
 * Runnable that, on each run, sends a local broadcast with action filter.getofflinetracks through
 * the host ListScreen's activityContext. The intent's resultMetaData extra is a new Request marked
 * SUCCESS and NO_ERROR, with sender path id.getofflinemusictracks followed by
 * calledfrompulltorefresh, and extra set to VMSCRequestManager.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.os.Bundle;

import app.model.ConnectionError;
import app.model.PathNode;
import app.model.Request;
import app.model.StatusCode;
import app.util2.AppUtils;

public class OfflineTracksRefresher implements Runnable
{


	public final ListScreen host;

	public OfflineTracksRefresher(ListScreen host)
	{
		this.host = host;
	}

	public void run()
	{
		Intent sender = new Intent("filter.getofflinetracks");
		PathNode localId = new PathNode("id.getofflinemusictracks", new PathNode("calledfrompulltorefresh", null));
		Request localRequest = new Request();
		localRequest.sender = localId;
		localRequest.kind = StatusCode.SUCCESS;
		localRequest.state = ConnectionError.NO_ERROR;
		Bundle localBundle = new Bundle();
		localRequest.extra = "VMSCRequestManager";
		localBundle.putParcelable("resultMetaData", localRequest);
		sender.putExtras(localBundle);
		AppUtils.sendLocalBroadcast(host.activityContext, sender);
	}

}
