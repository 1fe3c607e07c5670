/*
 * Serves as the coordinator's idle listener, so setup events that arrive before setupScan or after
 * reset are dropped.
 */
package app.proximity.manager;

import app.configuration.scan.ScanContext;
import sdk.proximity.android.core.manager.error.ScanError;

/**
 * A {@link ScanCoordinator.ScanListener} that ignores all calls.
 */
public final class NoOpScanListener implements ScanCoordinator.ScanListener {
	@Override
	public void onScanContext(ScanContext context) {

	}

	@Override
	public void onEvent(ScanError info) {

	}
}
