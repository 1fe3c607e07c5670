/*
 * Buffers events in memory and moves them to a server in batches from one background thread, using
 * files on disk as a fallback. Callers add events to a shared vector. Every sendInterval ms the
 * UploadThread either saves a batch to disk (when offline) or uploads the oldest saved file, and
 * otherwise sends a batch from memory once 64 events wait or a flush is pending. Upload callbacks
 * clear sendingFile, double the interval on failure and reset it on success. The lock guards the
 * event vector, the saved-file list and the file counter; startSession must run before
 * startUploader.
 */
package com.lanviza.events;

import android.util.Log;

import com.lanviza.SdkConstants;
import com.lanviza.config.Config;
import com.lanviza.model.Event;
import com.lanviza.network.client.ConnectionChecker;
import com.lanviza.network.endpoint.EndpointClient;
import com.lanviza.library.http.AsyncHttpResponseHandler;
import com.lanviza.session.Session;
import com.lanviza.utils.Constants;
import com.lanviza.utils.EventFileFilter;
import com.lanviza.utils.FileUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventQueue {
	/**
	 * In-memory events are sent only once this many are waiting, unless a flush is pending; each
	 * send or save takes at most this many.
	 */
	public static final int BATCH_SIZE = 64;
	/**
	 * enqueue silently drops any event that arrives while this many are pending.
	 */
	public static final int MAX_QUEUE_SIZE = 4096;
	public static final String EVENTS_KEY = "events";
	public static final String COLLECTOR_KEY = "collector";
	/**
	 * The interval starts here and doubles after each failed upload (1000, 2000, 4000, 8000, then
	 * capped at 15000). It returns to this value after a success.
	 */
	public static final int DEFAULT_SEND_INTERVAL = 1000;
	public static final int MAX_SEND_INTERVAL = 15000;

	private String storagePath;
	private Vector<Event> pendingEvents = new Vector<Event>();
	private UploadThread uploadThread;
	private Config sessionConfig;
	private final Object lock = new Object();
	/**
	 * Absolute paths of saved batch files in upload order; the head is the next file to upload.
	 */
	private List<String> savedFiles = new Vector<String>();
	private int fileCounter = 0;
	private EndpointClient uploader;
	/**
	 * Set while an HTTP upload is in flight; run starts no new send or save until a callback's
	 * onFinish clears it.
	 */
	private boolean sendingFile = false;
	private int sendInterval = DEFAULT_SEND_INTERVAL;
	/**
	 * Used only to log once when sending switches from disk files back to memory.
	 */
	private boolean sendingFromDisk = false;
	private boolean offlineMode = false;

	private class UploadThread extends Thread {

		private boolean stopRequested = false;
		private boolean flushRequested = false;
		private boolean busy = false;
		private final Session session;
		/**
		 * The same vector as pendingEvents when the thread is built, so the thread keeps draining
		 * it even after shutdown swaps in a new vector.
		 */
		private final Vector<Event> events;

		public UploadThread(Session session, Vector<Event> events) {
			super("lanviza-event-manager");
			this.session = session;
			this.events = events;
		}

		public void requestStop() {
			stopRequested = true;
		}

		/**
		 * Makes later passes take batches smaller than BATCH_SIZE until memory is empty.
		 */
		public void requestFlush() {
			flushRequested = true;
			synchronized (lock) {
				Log.d(SdkConstants.TAG, "Forcing a flush of all " + events.size() + " events that are in memory");
			}
		}

		/**
		 * Each call handles one unit of work: either the oldest saved file or one batch from
		 * memory, never both.
		 */
		private void sendNext() {
			// first, send persistent files
			if (uploader != null) {
				String oldestFile = null;
				synchronized (lock) {
					if (savedFiles.size() > 0) {
						Log.d(SdkConstants.TAG, "There are " + savedFiles.size() + " files on disk, waiting to be sent");
						oldestFile = savedFiles.get(0);
						// The return leaves sendNext entirely, so an anonymous file at the head
						// also holds back later files and the memory batch until renameSavedFiles
						// gives it a token.
						if (oldestFile.contains("anonymous")) {
							Log.d(SdkConstants.TAG, "Can't send anonymous file to the server, waiting to be renamed");
							return;
						}
						// The path is removed before the upload starts;
						// PersistedFileCallback.onFailure puts it back at the head.
						savedFiles.remove(0);
					}
				}

				if (oldestFile != null) {
					sendingFromDisk = true;
					uploadSavedFile(oldestFile);
					return;
				}
			}

			// second, send events in memory
			List<Event> currentBatch = null;
			synchronized (lock) {
				// With 150 events and a flush pending, three passes send 64, 64 and 22 events; the
				// flag clears after the third.
				if (flushRequested || events.size() >= BATCH_SIZE) {
					Log.d(SdkConstants.TAG, "There are " + events.size() + " events in memory, sending out a batch of " + BATCH_SIZE);
					currentBatch = takeBatch(BATCH_SIZE);
					if (events.isEmpty()) {
						flushRequested = false;
					}
				}
			}
			if (currentBatch != null) {
				if (sendingFromDisk) {
					sendingFromDisk = false;
					Log.d(SdkConstants.TAG, "All persistent events from disk have been sent to server");
				}
				sendBatch(currentBatch);
			}

		}

		private void saveBatch() {
			try {
				List<Event> currentBatch = null;
				synchronized (lock) {
					if (flushRequested || events.size() >= BATCH_SIZE) {
						currentBatch = takeBatch(BATCH_SIZE);
						if (events.isEmpty()) {
							flushRequested = false;
						}
					}
				}
				if (currentBatch != null) {
					JSONArray eventBatch = eventsToJson(currentBatch);
					JSONObject root = new JSONObject();
					root.put(EVENTS_KEY, eventBatch);
					// The collector is stored in the payload so that a later upload from disk can
					// reach the same collector through parseCollector.
					if (uploader!= null && uploader.collectorUrl != null) {
						root.put(COLLECTOR_KEY, uploader.collectorUrl);
					}
					String payload = root.toString();
					String token = (session != null ? session.getToken() : Session.ANONYMOUS_SESSION_TOKEN);
					saveToDisk(token, payload);
				}

			} catch (Exception ex) {
				Log.e(SdkConstants.TAG, "Failed to save events to disk", ex);
			}
		}

		// save all events still in memory to disk
		private void sendRemaining() {
			// flushAll sets flushRequested first, so saveBatch also takes the final partial batch
			// and this loop ends.
			while (!events.isEmpty()) {
				saveBatch();
			}
		}


		@Override
		public void run() {
			Log.d(SdkConstants.TAG, "Starting event uploader background thread");
			// Runs once at thread start, so files already on disk are found only if storagePath
			// was set before startUploader.
			listSavedFiles();
			if (session != null) {
				renameSavedFiles(session.getToken());
			}

			while (true) {
				if (!sendingFile) {
					Config config = sessionConfig;
					// keep events on disk while offline, otherwise upload them
					if (offlineMode || (config != null && config.isOfflineRecordingEnabled() && !ConnectionChecker.isConnected())) {
						saveBatch();
					} else {
						sendNext();
					}
				}

				pause(sendInterval);
				// The thread stops only after a stop request, once no flush is pending and memory
				// is empty; an upload still in flight is not waited for.
				boolean shouldStop = stopRequested && !flushRequested && events.isEmpty();
				if (shouldStop) return;
			}
		}

		private void pause(long millis) {
			try {
				Thread.sleep(millis);
			} catch (InterruptedException e) {
			}
		}

		public void renameSavedFiles(String newToken) {
			Log.v(SdkConstants.TAG, "Update saved file names with new token (" + Constants.sanitize(newToken) + ")");
			synchronized (lock) {
				for (int i = 0; i < savedFiles.size(); i++) {
					String oldName = Constants.sanitize(savedFiles.get(i));
					if (oldName.contains("anonymous")) {
						File f = new File(oldName);
						String[] parts = oldName.split("\\.");
						// Keeps the last dot-separated part, the counter, e.g.
						// "dir/lanviza-events.anonymous.000003" becomes
						// "dir/lanviza-events.<token>.000003".
						String newName = f.getParent() + "/lanviza-events." + newToken + "." + parts[parts.length - 1];
						newName = Constants.sanitize(newName);
						Log.v(SdkConstants.TAG, "Found matching event file, renaming to " + Constants.sanitize(newName));
						f.renameTo(new File(newName));
						// The old entry is replaced at the same index, so the upload order is
						// kept.
						savedFiles.remove(i);
						savedFiles.add(i, newName);
					}
				}
			}
		}


		private List<Event> takeBatch(int size) {
			Vector<Event> batch = new Vector<Event>(size);
			// Post-decrement takes up to size events; for example, size 64 with 10 events queued
			// returns 10.
			while (size-- > 0 && events.size() > 0) {
				Event evt = events.remove(0);
				batch.add(evt);
			}
			return batch;
		}

		private void sendBatch(List<Event> batch) {
			try {
				if (batch.size() == 0) {
					return;
				}

				JSONArray eventBatch = eventsToJson(batch);
				JSONObject root = new JSONObject();

				root.put(EVENTS_KEY, eventBatch);
				if (uploader!= null && uploader.collectorUrl != null) {
					root.put(COLLECTOR_KEY, uploader.collectorUrl);
				}
				String payload = root.toString();

				// Without a session the batch is written under the anonymous token, and
				// renameSavedFiles later gives it a real token.
				if (session == null) {
					// abort and save to another file
					Log.v(SdkConstants.TAG, "Session has not been started, saving this batch to disk under token " + Session.ANONYMOUS_SESSION_TOKEN);
					saveToDisk(Session.ANONYMOUS_SESSION_TOKEN, payload);
					return;
				}

				// The flag is set before sendEvents so that the callback's onFinish can clear it.
				sendingFile = true;

				AsyncHttpResponseHandler handler = new EventBatchCallback(payload);

				uploader.sendEvents("20200211-201a2b4", session.getToken(), payload, handler);
			} catch (Exception ex) {
				Log.e(SdkConstants.TAG, "Failed to send events over the wire", ex);
				sendingFile = false;
			}
		}

		private void uploadSavedFile(String filename) {
			try {
				String payload = FileUtils.readFile(filename);
				// The token comes from the file name, not the current session, so a file is
				// uploaded under the token it was saved with.
				String token = parseTokenFromPath(filename);
				String collector = parseCollector(payload);

				sendingFile = true;
				// Without a collector in the payload, the default sendEvents endpoint is used.
				if (collector == null) {
					uploader.sendEvents("20200211-201a2b4", token, payload, new PersistedFileCallback(filename));
				} else {
					uploader.sendEventsToCollector("20200211-201a2b4", token, collector, payload, new PersistedFileCallback(filename));
				}
			} catch (Exception ex) {
				sendingFile = false;
				Log.e(SdkConstants.TAG, "Exception while reading persistent file " + filename, ex);
			}
		}


	}

	@Override
	public String toString() {
		String result = "EventQueue " + super.toString() + " (size of pending events=" + pendingEvents.size() + ")\n";
		String description;
		synchronized (lock) {
			Iterator<Event> iterator = pendingEvents.iterator();
			while (iterator.hasNext()) {
				result = result + iterator.next().toString() + "\n";
			}
			description = result + " (size = " + pendingEvents.size() + ")";
		}
		return description;
	}

	public void setUploader(EndpointClient uploader) {
		this.uploader = uploader;
	}

	private static JSONArray eventsToJson(List<Event> batch) throws JSONException {
		JSONArray json = new JSONArray();
		for (Event event : batch) {
			json.put(event.toJson());
		}
		return json;
	}

	public void startSession(Session session) {
		// Creates the thread without starting it; startUploader starts it.
		this.uploadThread = new UploadThread(session, pendingEvents);
		updateSavedFileTokens();
	}

	public void setSessionConfig(Config config) {
		sessionConfig = config;
	}

	public void addEventOfType(int type) {
		Map<String, Object> map = new HashMap<String, Object>(1);
		map.put("type", type);
		enqueue(new Event(16, map));
	}

	public void addEventField(int type, String key, Object value) {
		Map<String, Object> map = new HashMap<String, Object>(2);
		map.put("type", type);
		map.put(key, value);
		enqueue(new Event(16, map));
	}

	public void enqueue(Event event) {
		// While busy (set by flushAll or shutdown), new events are dropped.
		if (isUploading()) return;
		// A timestamp of -1.0 marks it as unset; it is then filled with the time since session
		// start divided by 1000.
		if (uploadThread != null && uploadThread.session != null && event.getTimestamp() == -1.0) {
			event.setTimestamp((System.currentTimeMillis() - uploadThread.session.getStartTime()) / 1000);
		}
		synchronized (lock) {
			int size = pendingEvents.size();
			if (size < MAX_QUEUE_SIZE) {
				pendingEvents.add(event);
			}
		}
	}

	public List<Event> getEvents() {
		// This is a live view of the current vector; shutdown replaces pendingEvents, so a view
		// taken earlier keeps showing the old one.
		return Collections.unmodifiableList(pendingEvents);
	}

	private void updateSavedFileTokens() {
		if (uploadThread.session != null) {
			uploadThread.renameSavedFiles(uploadThread.session.getToken());
		}
	}

	public void setStoragePath(String path) {
		storagePath = path;
	}

	private void saveToDisk(String token, String payload) {
		if (storagePath == null) {
			Log.v(SdkConstants.TAG, "Cannot save events to disk, path is not defined");
			return;
		}
		String name;
		synchronized (lock) {
			// Counter values whose file already exists are skipped. After a restart the counter
			// starts at 0 again, so existing files 000001 to 000003 are passed over and 000004 is
			// used.
			do {
				fileCounter++;
				// The counter is zero-padded to six digits, e.g. counter 7 with token "abc" gives
				// "lanviza-events.abc.000007".
				name = storagePath + "/" + "lanviza-events" + "." + token + "." + String.format("%06d", fileCounter);
			} while (new File(name).exists());
		}
		Log.v(SdkConstants.TAG, "Writing " + payload.length() + " bytes to disk at " + Constants.sanitize(name));
		try {
			FileUtils.writeFile(name, payload.getBytes("UTF-8"));
			Log.v(SdkConstants.TAG, "Saved to disk " + payload.getBytes().length + " bytes");
			synchronized (lock) {
				// The path is listed only after the write succeeds, so a failed write leaves
				// nothing to upload.
				savedFiles.add(name);
			}
		} catch (Exception ex) {
			Log.e(SdkConstants.TAG, "Could not save persistent data for token " + Constants.sanitize(token), ex);
		}
	}

	/**
	 * For "/data/lanviza-events.abc.000001" this returns "abc"; null if the prefix or the
	 * following dot is missing.
	 */
	private static String parseTokenFromPath(String path) {
		String prefix = "/lanviza-events.";
		final int i = path.lastIndexOf(prefix);
		if (i >= 0) {
			int offset = i + prefix.length();
			// The token is the text up to the next dot, so a token that contains a dot would be
			// cut short there.
			int j = path.indexOf('.', offset);
			if (j > 0) {
				return path.substring(offset, j);
			}
		}
		Log.e(SdkConstants.TAG, "Could not parse token from " + path);
		return null;
	}

	private static String parseCollector(String payload) {
		String result = null;
		try {
			JSONObject json = new JSONObject(payload);
			// getString throws when the key is missing; that exception is caught and null is
			// returned, which selects the default endpoint.
			result = json.getString("collector");
		} catch (JSONException ex) {
		}
		return result;
	}

	private void listSavedFiles() {
		if (storagePath == null) {
			return;
		}
		String pattern = "lanviza-events";
		File dir = new File(storagePath);
		// File.listFiles guarantees no order, so files found at startup join the list in whatever
		// order the file system returns.
		File[] files = dir.listFiles(new EventFileFilter(pattern));
		if (files == null) {
			return;
		}
		synchronized (lock) {
			for (File file : files) {
				savedFiles.add(file.getAbsolutePath());
			}
		}
	}

	public boolean isUploading() {
		return uploadThread != null && uploadThread.busy;
	}

	public void flush() {
		if (uploadThread == null) {
			return;
		}
		uploadThread.requestFlush();
	}

	public void flushAll() {
		// busy is set first so enqueue drops new events. The remaining events are then saved to
		// disk on the caller's thread, not on the upload thread.
		setBusy(true);
		if (uploadThread != null) {
			uploadThread.requestFlush();
			uploadThread.sendRemaining();
		}
	}

	public void setBusy(boolean busy) {
		if (uploadThread != null) {
			uploadThread.busy = busy;
		}
	}

	private class EventBatchCallback extends AsyncHttpResponseHandler {

		private String payload;

		public EventBatchCallback(String payload) {
			this.payload = payload;
		}

		@Override
		public void onFailure(Throwable exception, String response) {
			Log.v(SdkConstants.TAG, "Failed to send some events over the wire, saving to disk");
			String token = (uploadThread != null && uploadThread.session != null ? uploadThread.session.getToken() : Session.ANONYMOUS_SESSION_TOKEN);
			saveToDisk(token, payload);
			// The payload goes to disk so it is retried later as a saved file, while the longer
			// interval slows further attempts.
			sendInterval = Math.min(sendInterval * 2, MAX_SEND_INTERVAL);
		}

		@Override
		public void onSuccess(String response) {
			sendInterval = DEFAULT_SEND_INTERVAL;
		}

		@Override
		public void onFinish() {
			sendingFile = false;
		}
	}

	private class PersistedFileCallback extends AsyncHttpResponseHandler {

		private String fileName;

		public PersistedFileCallback(String fileName) {
			this.fileName = fileName;
		}

		@Override
		public void onFailure(Throwable exception, String response) {
			Log.v(SdkConstants.TAG, "Failed to send " + fileName + " over the wire, adding back to queue");
			synchronized (lock) {
				// The file goes back to index 0, so the same file is retried first on the next
				// pass.
				savedFiles.add(0, fileName);
			}
			sendInterval = Math.min(sendInterval * 2, MAX_SEND_INTERVAL);
		}

		@Override
		public void onSuccess(String response) {
			Log.v(SdkConstants.TAG, "Successfully sent " + fileName + " over the wire");
			File f = new File(fileName);
			// The file is deleted only after the server reports success.
			f.delete();
			sendInterval = DEFAULT_SEND_INTERVAL;
		}

		@Override
		public void onFinish() {
			sendingFile = false;
		}
	}

	public void enableOfflineMode() {
		Log.v(SdkConstants.TAG, "Enabling offline-mode for this session");
		offlineMode = true;
		// The flush makes the following passes save every pending event to disk, including a final
		// partial batch.
		flush();
	}

	public void shutdown() {
		setBusy(true);
		// The old thread keeps draining its own vector until it stops. Events enqueued after this
		// go into the new vector, which no thread reads until startSession creates a new one.
		flush();
		if (uploadThread != null) {
			uploadThread.requestStop();
			uploadThread = null;
			pendingEvents = new Vector<Event>();
		}
	}

	public void startUploader() {
		if (uploadThread != null) {
			// Thread.start throws if it is called twice on the same thread, so this must run only
			// once per startSession.
			uploadThread.start();
		}
	}
}
