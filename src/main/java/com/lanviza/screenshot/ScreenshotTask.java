package com.lanviza.screenshot;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lanviza.SdkConstants;
import com.lanviza.config.Config;
import com.lanviza.core.ActivityTracker;
import com.lanviza.core.Core;
import com.lanviza.events.EventQueue;
import com.lanviza.features.capture.CaptureFlags;
import com.lanviza.library.http.AsyncHttpResponseHandler;
import com.lanviza.model.Event;
import com.lanviza.network.client.ConnectionChecker;
import com.lanviza.network.endpoint.EndpointClient;
import com.lanviza.utils.BitmapUtils;
import com.lanviza.utils.Constants;
import com.lanviza.utils.Encryptor;
import com.lanviza.utils.Frame;
import com.lanviza.utils.ViewFinder;
import com.lanviza.utils.ViewNode;

/**
 * Timer-driven screenshot loop. Each run passes a series of gates, then either resends the last
 * failed payload or starts a new capture. Encoding and upload run on a dedicated handler thread,
 * and uploadInProgress keeps at most one upload in flight.
 */
public class ScreenshotTask extends TimerTask {
	public AdaptiveDelay rateLimiter;

	public interface UploadListener {
		void onUploadFailed();
		void onUploadSucceeded(int seq);
		void onIntervalChanged(long intervalInMilliseconds);
	}

	public interface CaptureCallback extends Runnable {
		void onCapture(String sessionToken, Bitmap bitmap, ViewNode viewNode, Set<String> textOnScreen);
	}

	public EndpointClient restClient;
	public static final int TYPE_SCREENSHOT = 0;
	public volatile boolean stopped = false;
	public boolean paused = false;
	public boolean uploadInProgress = false;
	public Bitmap bitmap = null;
	public RawFrame rawFrame = null;
	public ViewNode viewNode = null;
	public Set<String> textOnScreen = null;
	public List<ViewRegion> viewsOnScreen = null;
	public Frame frame = null;
	public final HandlerThread thread;
	public final Handler handler;

	/**
	 * Outcome of the last upload. A failed state together with a pendingPayload makes the next run
	 * resend instead of capturing.
	 */
	private enum UploadState {
		SENT,
		FAILED_ENCRYPTED,
		FAILED_UNENCRYPTED;

		public static UploadState fromName(String uploadState ) {
			return UploadState.valueOf(UploadState.class, uploadState);
		}
	}

	/**
	 * Static, so it is shared by all tasks. It holds single-shot uploaders that onFrame also
	 * feeds.
	 */
	public static final Set<FrameUploader> activeUploaders = new HashSet<FrameUploader>();

	public long lastScreenshotTime = 0;
	public static Runnable pendingCallback;

	/**
	 * Success clears the pending payload. Failure keeps it so the next run resends it in the same
	 * encrypted or plain form.
	 */
	private class SendCallback extends AsyncHttpResponseHandler {

		public int sequence;
		public boolean encrypted = false;

		public SendCallback(int sequence) {
			this.sequence = sequence;
		}

		public void setEncrypted(boolean encrypted){
			this.encrypted = encrypted;
		}

		@Override
		public void onSuccess(String res) {
			retryListener.onUploadSucceeded(sequence);
			resetState();
		}

		@Override
		public void onFailure(Throwable th, String res) {
			// Logs the task's latest sequence counter, not this callback's own field.
			Log.d(SdkConstants.TAG, "Failed to send screenshot # " + ScreenshotTask.this.sequence + ", Message: " + th.getMessage());
			retryListener.onUploadFailed();
			markFailed(encrypted);
		}
	}

	public Encryptor encryptor = null;
	public final FrameUploader uploader;
	public final EventQueue eventSink;
	public final Config settings;
	public final Core session;
	public final UploadListener retryListener;

	public CaptureCallback captureCallback = new CaptureCallback() {

		public final WeakHashMap<WebView, String> webViewUrls = new WeakHashMap<WebView, String>(2);
		public ByteArrayOutputStream stream = new ByteArrayOutputStream();

		@Override
		public void onCapture(String sessionToken, Bitmap bitmap, ViewNode viewNode, Set<String> textOnScreen) {

			// An empty bitmap still updates lastScreenshotTime, so the full interval passes before
			// the next try.
			if (BitmapUtils.isEmpty(bitmap)) {
				Log.d(SdkConstants.TAG, Constants.EMPTY_SCREENSHOT_MESSAGE);
				ScreenshotTask.this.bitmap = null;
				ScreenshotTask.this.viewNode = null;
				ScreenshotTask.this.textOnScreen = null;
				uploadInProgress = false;
				lastScreenshotTime = System.currentTimeMillis();
				return;
			}

			try {
				long t0 = System.currentTimeMillis();

				stream.reset();
				int quality = settings.getJpegQuality();

				// Scales by the configured factor, so 0.5 on 1080x1920 gives 540x960. The int cast
				// truncates.
				Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
						(int) (bitmap.getWidth() * settings.getScreenshotScale()),
						(int) (bitmap.getHeight() * settings.getScreenshotScale()), true);
				scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);

				// The counter increments before any upload, so dropped or failed frames still use
				// up a number.
				int seq = ++sequence;

				// View tree and screen text events are emitted only when unencrypted. They carry
				// the same seq as the image.
				if ((encryptor == null) && (viewNode != null)) {
					Map<String, Object> ev = new HashMap<String, Object>(2);
					ev.put("seq", seq);
					ev.put("viewNode", viewNode);
					Event event = new Event(23, ev);
					eventSink.enqueue(event);
				}
				
				if ((encryptor == null) && (textOnScreen != null)  && (textOnScreen.size() > 0)) {
					Map<String, Object> ev = new HashMap<String, Object>(2);
					ev.put("seq", seq);
					ev.put("textOnScreen", new ArrayList<String>(textOnScreen));
					Event event = new Event(28, ev);
					eventSink.enqueue(event);
				}

				Map<String, String> headers = new HashMap<String, String>(8);
				headers.put("sessionToken", session.getSession().getToken());
				headers.put("seq", String.valueOf(seq));
				headers.put("timestamp", String.valueOf(t0));
				headers.put(Constants.SCREEN_NAME_KEY, sessionToken);
				headers.put("type", String.valueOf(TYPE_SCREENSHOT));
				// The value sent under this key is the measured capture duration in milliseconds.
				headers.put("lastScreenshotTime", String.valueOf(captureDuration));
				headers.put("interval", String.valueOf(rateLimiter.getInterval()));

				// Only the first region is described in the extra header.
				if (viewsOnScreen != null && viewsOnScreen.size() > 0) {
					addWebViewExtras(viewsOnScreen, headers);
				}

				final SendCallback callback = new SendCallback(stream.size());
				final byte[] bytes = stream.toByteArray();
				// Retained so a failed upload can be resent with the same headers, bytes and
				// callback.
				pendingPayload = new Payload(headers, bytes, callback);

				if (encryptor != null) {
					Log.v(SdkConstants.TAG, "Sending out encrypted screenshot of " + bytes.length + " bytes");
					// Encrypts once, and resends reuse the stored ciphertext.
					byte[] encrypted = encryptor.encrypt(bytes);
					Log.v(SdkConstants.TAG, "Encrypted array is " + encrypted.length + " bytes");
					callback.setEncrypted(true);
					pendingPayload.setEncryptedData(encrypted);
					restClient.sendEncryptedScreenshot(headers, encrypted, callback);
				} else {
					callback.setEncrypted(false);
					restClient.sendScreenshot(headers, bytes, callback);
				}

			} catch (GeneralSecurityException ignore) {
				// ignore this frame
			} catch (Throwable e) {
				// Any other failure clears the state so the next run captures afresh.
				Log.e(SdkConstants.TAG, Constants.SCREENSHOT_ERROR_MESSAGE, e);
				resetState();
			}
		}

		// Runs on the handler thread. It builds a bitmap from a raw GL frame if present, drops
		// frames identical to the last one, then encodes and uploads.
		@Override
		public void run() {
			if (rawFrame != null) {
				// On a null result the attempt ends without touching lastScreenshotTime, so the
				// next timer run may retry at once.
				int[] rgbArray = BitmapUtils.convertPixels(rawFrame.getPixels(), rawFrame.getWidth(), rawFrame.getHeight());
				if (rgbArray == null) {
					uploadInProgress = false;
					return;
				}
				rawFrame.pixels = rgbArray;
				bitmap = Bitmap.createBitmap(rawFrame.pixels, rawFrame.getWidth(), rawFrame.getHeight(), Bitmap.Config.ARGB_8888);
			}
			if (bitmap == null) {
				uploadInProgress = false;
				return;
			}
			if (frame!=null) {
				// check for frame duplicate
				if (!frame.isDifferent(bitmap)) {
					// not a frame change
					bitmap = null;
					viewNode = null;
					textOnScreen = null;
					uploadInProgress = false;
					// An unchanged screen counts toward the interval but is not uploaded.
					lastScreenshotTime = System.currentTimeMillis();
					return;
				}
			}
			// Becomes the reference for the next duplicate check before the upload result is
			// known.
			frame = new Frame(bitmap);
			// "NONE" is sent as the screen name when the session has none.
			onCapture(session.getScreenName() != null ? session.getScreenName() : "NONE", bitmap, viewNode, textOnScreen);
		}

		// Builds the URL-encoded "extra" header. It describes the first region with its name, its
		// bounds as [left, top, right, bottom], and a destination URL if one is stored for its
		// first WebView.
		private void addWebViewExtras(List<ViewRegion> viewsOnScreen, Map<String, String> headers) throws JSONException {
			String destinationUrl = null;

			List<View> views = ViewFinder.findViewsOfClass(viewsOnScreen.get(0).getView(), WebView.class);
			if (views.size() > 0) {
				WebView webView = (WebView) views.get(0);
				if (webViewUrls.containsKey(webView)) {
					destinationUrl = webViewUrls.get(webView);
				}
			}

			JSONObject extra = new JSONObject();
			JSONArray ads = new JSONArray();
			JSONObject ad = new JSONObject();
			ad.put("network", viewsOnScreen.get(0).getName());
			JSONArray rect = new JSONArray();
			rect.put(viewsOnScreen.get(0).getBounds().left);
			rect.put(viewsOnScreen.get(0).getBounds().top);
			rect.put(viewsOnScreen.get(0).getBounds().right);
			rect.put(viewsOnScreen.get(0).getBounds().bottom);
			ad.put("rect", rect);
			if (destinationUrl != null)
				ad.put("destinationUrl", destinationUrl);
			ads.put(ad);
			extra.put("ads", ads);
			// Uri.encode lets the JSON travel as a header value.
			headers.put("extra", Uri.encode(extra.toString()));
		}
	};

	public long captureDuration;
	public int sequence = 0;
	public UploadState uploadState = UploadState.SENT;

	public Payload pendingPayload = null;

	public ScreenshotTask(final EventQueue sink,
						  Config settings,
						  Core session,
						  final ActivityTracker activityProvider,
						  UploadListener retryListener) {
		this.eventSink = sink;
		this.settings = settings;
		this.session = session;
		this.retryListener = retryListener;
		
		// Starts from the configured interval, and each measured capture duration adjusts it.
		rateLimiter = new AdaptiveDelay(settings.getScreenshotInterval());
		setEncryptor(session.getSession().getEncryptor());

		// create async uploader
		uploader = new FrameUploader(FrameUploader.UploadMode.MULTIPLE_USE, settings, activityProvider, session.getCaptureOptions(), new CaptureListener() {
			@Override
			public SurfaceHolder getSurfaceHolder(SurfaceHolder current) {
				return null;
			}

			@Override
			public void onCapture(Bitmap bitmap, ViewNode viewNode, Set<String> textOnScreen, List<ViewRegion> viewsOnScreen) {
				ScreenshotTask.this.bitmap = bitmap;
				ScreenshotTask.this.viewsOnScreen = viewsOnScreen;
				ScreenshotTask.this.viewNode = viewNode;
				ScreenshotTask.this.textOnScreen = textOnScreen;
				// Fields are set before posting so run() on the handler thread sees them.
				handler.post(captureCallback);
			}

			@Override
			public void onBitmap(Bitmap bitmap, long captureDuration) {

				ScreenshotTask.this.captureDuration = captureDuration;
				rateLimiter.adjust(ScreenshotTask.this.captureDuration);

				ScreenshotTask.this.bitmap = bitmap;
				ScreenshotTask.this.viewsOnScreen = null;
				ScreenshotTask.this.viewNode = null;
				ScreenshotTask.this.textOnScreen = null;
				handler.post(captureCallback);
			}

			@Override
			public void onRawFrame(RawFrame rawFrame, long captureDuration) {
				ScreenshotTask.this.captureDuration = captureDuration;
				rateLimiter.adjust(ScreenshotTask.this.captureDuration);

				// Clearing bitmap makes run() build it from the raw pixels.
				bitmap = null;
				ScreenshotTask.this.rawFrame = rawFrame;
				ScreenshotTask.this.viewsOnScreen = null;
				ScreenshotTask.this.viewNode = null;
				ScreenshotTask.this.textOnScreen = null;
				handler.post(captureCallback);
			}
		});

		// Minimum priority keeps encoding and upload work below other threads.
		thread = new HandlerThread("lanviza-screenshot-handler", Thread.MIN_PRIORITY);
		thread.start();
		handler = new Handler(thread.getLooper());
	}

	/**
	 * Sets the encryptor used for screenshot uploads; with null, screenshots are sent unencrypted.
	 *
	 * @param encryptor the encryptor to use, or null
	 */
	public void setEncryptor(Encryptor encryptor) {
		this.encryptor = encryptor;
	}

	/**
	 * Sets the REST client used to upload screenshots.
	 * 
	 * @param restClient a base REST client with default configuration
	 */
	public void setRestClient(EndpointClient restClient) {
		this.restClient = restClient;
	}

	@Override
	public void run() {

		if (stopped) {
			return;
		}

		if (this.restClient == null) {
			Log.d(SdkConstants.TAG, "restClient is not set!!");
			return;
		}

		if (paused) {
			return;
		}

		// if network is not available, skip
		if (settings.requiresConnectivity() && !ConnectionChecker.isConnected()) {
			retryListener.onUploadFailed();
			return;
		}

		if (CaptureFlags.disabled) {
			return;
		}

		if (!session.isActive()) {
			return;
		}

		if (uploadInProgress) {
			return; // still awaiting reply.
		}

		if ((System.currentTimeMillis() - lastScreenshotTime) < rateLimiter.getInterval()) {
			return; // too soon.
		}

		// A failed payload is resent before any new capture, and only after the interval has
		// passed.
		if (uploadState != UploadState.SENT && pendingPayload != null) {
			// Set before sending so a later run cannot start a second upload while this one is
			// pending.
			uploadInProgress = true;
			resendPayload(pendingPayload);
			return;
		}

		uploadInProgress = true;
		uploader.capture(true);
	}

	private void resendPayload(Payload pendingPayload) {
		try {
			Log.d(SdkConstants.TAG, "Resending previous screenshot");
			// SENT is not handled because run() only calls this in a failed state.
			switch (uploadState) {
				case FAILED_ENCRYPTED:
					// resend the previously encrypted data
					restClient.sendEncryptedScreenshot(pendingPayload.headers, pendingPayload.getEncryptedData(), pendingPayload.callback);
					break;
				case FAILED_UNENCRYPTED:
					restClient.sendScreenshot(pendingPayload.headers, pendingPayload.data, pendingPayload.callback);
					break;
			}
		} catch (Throwable e) {
			Log.e(SdkConstants.TAG, Constants.SCREENSHOT_ERROR_MESSAGE, e);
			resetState();
		}
	}

	/**
	 * Ends an upload cycle by dropping the retained payload and restarting the interval from now.
	 */
	private void resetState() {
		this.uploadState = UploadState.SENT;
		this.pendingPayload = null;
		this.bitmap = null;
		this.uploadInProgress = false;
		this.lastScreenshotTime = System.currentTimeMillis();
	}

	/**
	 * pendingPayload is kept so the next run resends it.
	 */
	private void markFailed(boolean encrypted) {
		if (encrypted) {
			uploadState = UploadState.FAILED_ENCRYPTED;
		} else {
			uploadState = UploadState.FAILED_UNENCRYPTED;
		}

		uploadInProgress = false;
		lastScreenshotTime = System.currentTimeMillis();
	}

	/**
	 * Hands an externally supplied frame to single-shot uploaders first, then to ours. If ours
	 * declines it, the frame goes straight to encoding and upload.
	 */
	public void onFrame(Bitmap bitmap) {

		// send frame to other uploaders (if registered) first
		for (FrameUploader uploader: new HashSet<FrameUploader>(activeUploaders)) {
			uploader.offerFrame(bitmap);
		}

		// send frame to our uploader
		if (uploader.offerFrame(bitmap)) {
			return;
		}

		this.bitmap = bitmap;
		handler.post(captureCallback);
	}

	public void quitThread() {
		this.thread.quit();
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	/**
	 * Captures one screenshot outside the timer loop using a SINGLE_USE uploader. Only when a
	 * pending callback exists is the uploader registered for onFrame frames, and it is removed
	 * when the pipeline finishes.
	 */
	public static void uploadSingleShot(Core session, ActivityTracker activityProvider, final CaptureEventListener callback) {
		// single uploader
		ScreenshotPipeline pipeline = new ScreenshotPipeline(new CaptureEventListener() {
			@Override
			public void onCaptureEvent(CaptureEvent ev) {
				callback.onCaptureEvent(ev);
			}
		});

		final FrameUploader uploader = new FrameUploader(
			FrameUploader.UploadMode.SINGLE_USE,
			session.getConfig(),
			activityProvider,
			session.getCaptureOptions(),
			pipeline);

		if (pendingCallback!=null) {
			uploader.setCallback(pendingCallback);
			activeUploaders.add(uploader);
			pipeline.setOnFinished(new Runnable() {
				@Override
				public void run() {
					activeUploaders.remove(uploader);
				}
			});
		}

		pipeline.start();
		uploader.capture(true);
	}

	public CaptureCallback getCaptureCallback() {
		return captureCallback;
	}

	public void setCaptureCallback(Runnable runnable) {
		// Stored statically as well, so single-shot uploaders created later get the same runnable.
		pendingCallback = runnable;
		uploader.setCallback(runnable);
	}
}
