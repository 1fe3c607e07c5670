/*
 * Runs one foreground geofence trigger under a wake lock and a fresh context, both taken from the
 * dispatcher's collaborators.
 */
package app.service;

import app.util.WakeLockFactory;

import app.util.Option;
import app.Callback;
import app.model.ContextualPage;
import app.model.TriggerType;

public final class EmulatorTestRunnable implements Runnable {
	public final ResultDispatcher dispatcher;

	public EmulatorTestRunnable(final ResultDispatcher adapter) {
		this.dispatcher = adapter;
	}

	@Override
	public final void run() {
		Callback handle = ((WakeLockFactory) dispatcher.storage).newLock("EmulatorTesting");
		Option<ContextualPage> context = ((PlotContextManager) dispatcher.taskScheduler).createContext(
				TriggerType.TRIGGER_FOREGROUND, EmulatorTestRunnable.class);

		try {
			dispatcher.foregroundHandler.onGeofenceTrigger(handle, context);
		} finally {
			handle.release();
			((PlotContextManager) dispatcher.taskScheduler).releaseContext(context);
		}
	}
}
