package app.proximity.manager;

import app.configuration.scan.ScanContext;
import sdk.proximity.android.core.manager.error.ScanError;

import sdk.proximity.android.core.cloud.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Coordinates the {@link SpaceFetcher}s that prepare a scan.
 */
public class ScanCoordinator {

	interface ScanListener {
		/**
		 * An idle {@link ScanListener}.
		 */
		ScanListener IDLE = new NoOpScanListener();

		/**
		 * Gets called with the {@link ScanContext} to scan with.
		 *
		 * @param context the scan context
		 */
		void onScanContext(ScanContext context);

		/**
		 * Gets called when a {@link ScanError} occurs
		 * while preparing the scan.
		 *
		 * @param info the error
		 */
		void onEvent(ScanError info);
	}

	/**
	 * Fixed order, cloud fetcher then device fetcher. setupScan walks them in this order.
	 */
	public final List<SpaceFetcher> scanners;

	public final SpaceFetcher.Host shuffleHost;

	/**
	 * Set by setupScan before the fetchers start.
	 */
	public ScanContext scanContext;
	public ScanListener listener;

	/**
	 * Throws NullPointerException on a null config. The listener starts as IDLE, so callbacks
	 * before setupScan are dropped.
	 */
	public ScanCoordinator(ApiClient config) {
		if (config == null) {
			throw new NullPointerException();
		} else {
			this.listener = ScanListener.IDLE;
			this.scanners = new ArrayList<>();
			this.shuffleHost = new ShuffleHost(this);
			this.scanners.add(new SpaceFetcher.CloudSpaceFetcher(config));
			this.scanners.add(new SpaceFetcher.DeviceSpaceFetcher(config));
		}
	}

	/**
	 * Sets the listener to an {@link ScanListener#IDLE} instance.
	 */
	public void reset() {
		this.listener = ScanListener.IDLE;
	}
}
