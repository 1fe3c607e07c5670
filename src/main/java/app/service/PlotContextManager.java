/*
 * Keeps a registry of live contexts keyed by id string so they can be passed between components
 * through an intent extra. createContext registers a new entry, and retainContext and
 * releaseContext adjust its usage count. The release that brings the count to zero removes that
 * entry and sweeps out every other context older than timeoutMillis. Removal logs a debuglog_entry
 * event when the context's log record is loggable.
 */
package app.service;

import android.content.Context;
import android.content.Intent;

import app.device.Clock;
import app.util.Logger;
import app.util.None;
import app.util.Option;
import app.util.Present;
import app.api.EventSink;
import app.model.ContextualPage;
import app.model.TriggerType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PlotContextManager implements ContextSource {
	/**
	 * Guards usageCount changes; the map uses its own synchronized wrapper lock instead.
	 */
	public final Object lock;

	public final Clock clock;
	public final EventSink eventSink;
	public final Map<String, ContextualPage> contexts;
	public final Context context;

	public final int timeoutMillis;

	public PlotContextManager(final Clock clock, final EventSink eventSink, final Context context) {
		this.lock = new Object();

		this.clock = clock;
		this.eventSink = eventSink;
		this.contexts = Collections.synchronizedMap(new HashMap<String, ContextualPage>());
		this.context = context;
		// three minutes
		this.timeoutMillis = 180000;
	}

	/**
	 * Returns None both when the intent carries no id and when the id is no longer registered;
	 * only the first case is logged.
	 */
	public final Option<ContextualPage> findContext(Intent intent) {
		String contextId = intent.getStringExtra("CONTEXT_INTENT_ID");

		if (contextId == null) {
			Logger.logDebug(this.context, None.NONE, "PlotContext", "Intent doesn't contain plotContext key");
			return None.NONE;
		}
		else if (this.contexts.containsKey(contextId)) {
			return new Present<>(this.contexts.get(contextId));
		}
		else {
			return None.NONE;
		}
	}

	/**
	 * Contexts that were already released or swept are left untouched.
	 */
	public final void retainContext(Option<ContextualPage> ctx) {
		if (isContextActive(ctx)) {
			// only update if it is not already removed
			if (this.contexts.containsKey(ctx.get().id.toString())) {
				updateContextUsage(ctx.get(), true);
			}
		}
	}

	public final boolean isContextActive(Option<ContextualPage> ctx) {
		if (ctx.isEmpty()) {
			return false;
		}

		if (!this.contexts.containsKey(ctx.get().id.toString())) {
			return false;
		}

		return true;
	}

	public final void putContextExtra(Intent intent, Option<ContextualPage> ctx) {
		if (!ctx.isEmpty()) {
			intent.putExtra("CONTEXT_INTENT_ID", ctx.get().id.toString());
		}
	}

	public final Option<ContextualPage> createContext(final TriggerType triggerType, final Class<?> triggeredClass) {
		return createNamedContext(triggerType, "", triggeredClass);
	}

	/**
	 * Each call registers a new context, which stays in the map until a release drops its count to
	 * zero or a sweep finds it expired.
	 */
	public final Option<ContextualPage> createNamedContext(final TriggerType triggerType, String identifier, final Class<?> triggeredClass) {
		ContextualPage plotContext = new ContextualPage(triggerType, identifier, triggeredClass, this.clock.now());
		this.contexts.put(plotContext.id.toString(), plotContext);

		return new Present<>(plotContext);
	}

	public final void releaseContext(Option<ContextualPage> ctx) {
		if (!isContextActive(ctx)) {
			return;
		}

		updateContextUsage(ctx.get(), false);

		// Only the release that reaches zero triggers the sweep; other releases just decrement.
		if (ctx.get().usageCount == 0) {
			removeContext(ctx.get());

			// Get all expired contexts
			List<ContextualPage> expiredContexts = new ArrayList<ContextualPage>();
			Calendar calendar = this.clock.utcCalendar();
			// Iterating a synchronized map's key set requires holding the map's own lock; removals
			// wait until after the loop so the iteration is not modified.
			synchronized (this.contexts) {
				for (String id : this.contexts.keySet()) {
					ContextualPage context = this.contexts.get(id);
					calendar.setTime(context.createdAt);
					// A context created at time t expires once now is after t plus timeoutMillis;
					// the calendar is reset with setTime on each pass.
					calendar.add(Calendar.MILLISECOND, this.timeoutMillis);
					if (this.clock.now().after(calendar.getTime())) {
						expiredContexts.add(context);
						Logger.logDebug(this.context, None.NONE, "PlotContext", "PlotContext timeout: %s", context.toString());
					}
				}
			}

			// Remove expired
			for (ContextualPage context : expiredContexts) {
				removeContext(context);
			}
		}
	}

	public final void updateContextUsage(final ContextualPage context, boolean increment) {
		synchronized (this.lock) {
			if (increment) {
				context.usageCount++;
			}
			else {
				context.usageCount--;
			}
		}
	}

	/**
	 * Removes context from internal collection.
	 *
	 * @param context plot context to remove.
	 */
	public final void removeContext(final ContextualPage context) {
		if (context.logRecord.isLoggable()) {
			Map<String, String> properties = new HashMap<String, String>();
			properties.put("contents", context.logRecord.getContents());
			this.eventSink.logEvent("debuglog_entry", this.clock.now(), properties, new Present<>(context));
		}

		this.contexts.remove(context.id.toString());
	}
}
