/*
 * Forwards each broadcast it receives to PlotBootReceiver. It sends a new explicit intent with the
 * wrapper action and carries the original intent in the "inner-intent" extra.
 */
package app.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.plotprojects.retail.android.PlotBootReceiver;

import app.util.Logger;

public final class BackgroundBroadcastReceiver extends
		BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			Intent nativeIntent = new Intent();
			nativeIntent.setClass(context, PlotBootReceiver.class);
			nativeIntent.setAction("com.plotprojects.wrapped");
			nativeIntent.putExtra("inner-intent", intent);
			context.sendBroadcast(nativeIntent);
		} catch (Exception exception) {
			// Failures are logged, not rethrown, so onReceive always returns normally.
			Logger.logError(context, "BackgroundBroadcast"
					, "Failed to send background broadcast", exception);
		}
	}
}
