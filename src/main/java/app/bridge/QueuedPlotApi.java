/*
 * Stands in for the real API from the start. While no target is attached, void calls become
 * Command objects queued in order; drainQueue replays them onto the target once it is set, after
 * which new commands run immediately. Queries bypass the queue and read the target directly,
 * returning empty or false, or throwing, before it exists. The lock guards the queue and the ready
 * flag.
 */
package app.bridge;

import android.location.Location;

import com.plotprojects.retail.android.BaseTrigger;
import com.plotprojects.retail.android.RequestContextualPageCallback;
import com.plotprojects.retail.android.SentGeotrigger;
import com.plotprojects.retail.android.SentNotification;

import app.util.Option;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;

public final class QueuedPlotApi implements PlotApi {
	/**
	 * Shared with PlotInitTask, which sets target while holding this lock.
	 */
	public final Object lock = new Object();
	public PlotApi target = null;
	// true while commands are still queued, until the queue has been drained into the target
	public boolean ready = true;
	/**
	 * Commands are kept in arrival order; drainQueue removes them from the front.
	 */
	public LinkedList<Command> pending = new LinkedList();

	/**
	 * The choice between queuing and running is made under the lock, but a command chosen to run
	 * is applied after the lock is released, so a slow target call does not block other callers.
	 */
	public final void enqueue(Command command) {
		boolean runNow;

		synchronized (this.lock) {
			if (this.ready) {
				runNow = false;
				this.pending.add(command);
			} else {
				runNow = true;
			}
		}

		if (runNow) {
			command.apply(this.target);
		}
	}

	@Override
	public final void stop() {
		this.enqueue(new StopCommand(this));
	}

	/**
	 * Each command is taken under the lock and applied outside it, and commands enqueued while
	 * draining are appended and picked up by the same loop. Queuing ends only when the queue is
	 * seen empty under the lock, which clears ready.
	 */
	public final void drainQueue() {
		while (true) {
			Command command = null;
			synchronized (this.lock) {
				if (pending.isEmpty()) {
					this.ready = false;
					break;
				}

				command = this.pending.removeFirst();
			}

			command.apply(this.target);
		}
	}

	@Override
	public final Option<Long> getLastSyncTime() {
		// Unlike the void calls, this query cannot be deferred, so it fails immediately before
		// initialization.
		if (this.target == null) {
			throw new IllegalStateException("Initialization not complete");
		}

		return this.target.getLastSyncTime();
	}

	@Override
	public final boolean isReady() {
		return this.target != null && this.target.isReady();
	}

	@Override
	public final void clearCache() {
		this.enqueue(new ClearCacheCommand(this));
	}

	@Override
	public final Collection<BaseTrigger> getTriggers() {
		// Until a target is attached, the three collection getters return an immutable empty list.
		return this.target != null ? this.target.getTriggers() : Collections.emptyList();
	}

	@Override
	public final Collection<SentGeotrigger> getSentGeotriggers() {
		return this.target != null ? this.target.getSentGeotriggers() : Collections.emptyList();
	}

	@Override
	public final Collection<SentNotification> getSentNotifications() {
		return this.target != null ? this.target.getSentNotifications() : Collections.emptyList();
	}

	@Override
	public final void flush() {
		this.enqueue(new FlushCommand(this));
	}

	@Override
	public final void reset() {
		this.enqueue(new ResetCommand(this));
	}

	@Override
	public final void removeTag(String tagKey, String tagValue) {
		this.enqueue(new RemoveTagCommand(this, tagKey, tagValue));
	}

	@Override
	public final void initialize() {
		this.enqueue(new InitializeCommand(this));
	}

	@Override
	public final void setFlag(String key, boolean value) {
		this.enqueue(new SetFlagCommand(this, key, value));
	}

	@Override
	public final void setUserProperty(String key, String value) {
		this.enqueue(new SetUserPropertyCommand(this, key, value));
	}

	@Override
	public final void setUpdateInterval(long updateInterval) {
		if (this.target == null) {
			throw new IllegalStateException("Initialization not complete");
		}

		this.target.setUpdateInterval(updateInterval);
	}

	@Override
	public final void configure(String publicToken, Option<Integer> notificationSmallIcon,
					  Option<Integer> notificationAccentColor, String defaultTitle, String defaultMessage,
					  String channelName, Integer maxGeofences, boolean debug,
					  boolean autoAskLocation,
					  Boolean emulatorTesting, Option<Boolean> enableCombinedMonitoring,
					  Option<Boolean> enableBackgroundLocation) {
		this.enqueue(new ConfigureCommand(this, publicToken, notificationSmallIcon,
				notificationAccentColor, defaultTitle, defaultMessage, channelName,
				maxGeofences, debug, autoAskLocation, emulatorTesting,
				enableCombinedMonitoring, enableBackgroundLocation));
	}

	@Override
	public final void updateLocation(Location location) {
		this.enqueue(new UpdateLocationCommand(this, location));
	}

	@Override
	public final void requestContextualPage(RequestContextualPageCallback callback) {
		this.enqueue(new RequestContextualPageCommand(this, callback));
	}

	/**
	 * A deferred call: apply replays one PlotApi method on the given target.
	 */
	interface Command {
		void apply(PlotApi plotApi);
	}
}
