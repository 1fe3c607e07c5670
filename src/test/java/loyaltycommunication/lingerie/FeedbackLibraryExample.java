package loyaltycommunication.lingerie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.lanviza.activities.feedback.views.FeedbackButton;
import com.lanviza.activities.feedback.views.FeedbackHandler;
import com.lanviza.appinfo.AppInfoHandler;
import com.lanviza.core.ActivityTracker;
import com.lanviza.core.Core;
import com.lanviza.distribution.DistributionChecker;
import com.lanviza.feedback.FeedbackStore;
import com.lanviza.screenshot.ScreenshotTask;
import com.lanviza.session.AppInfo;
import com.lanviza.upload.FileUploadQueue;
import com.lanviza.userdata.UserAttributes;
import server.feedback.FeedbackServer;

/**
 * The feedback library in com/lanviza as a caller uses it (README, "Feedback library"): in a plain
 * Application and activity under Robolectric, against its service stand-in (stubs/server/feedback)
 * on a free port of this machine, it starts the library, makes each call once and prints what the
 * service received. Run: mvn -q test -Dtest=FeedbackLibraryExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class FeedbackLibraryExample {

	/**
	 * The caller's feedback form: the library's feedback bar over a message box. The feedback icon
	 * takes a screenshot for the message; send stores the message (with the screenshot) and sends
	 * it, and leaves the send icon dimmed; an empty message is not sent and the icon comes back.
	 */
	public static class FeedbackForm extends Activity implements FeedbackHandler {
		static Core core;
		static ActivityTracker tracker;
		FeedbackButton bar;
		EditText message;
		byte[] screenshot;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			LinearLayout form = new LinearLayout(this);
			form.setOrientation(LinearLayout.VERTICAL);
			form.addView(bar = new FeedbackButton(this, this));
			form.addView(message = new EditText(this));
			setContentView(form);
		}

		@Override
		public void onFeedbackClick(View view) {
			ScreenshotTask.uploadSingleShot(core, tracker, event -> {
				ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
				event.bitmap.compress(Bitmap.CompressFormat.JPEG, core.getConfig().getJpegQuality(), jpeg);
				screenshot = jpeg.toByteArray();
			});
		}

		@Override
		public void onSendClick(View view) {
			if (message.getText().length() == 0) {
				bar.enable();
				return;
			}
			Map<String, String> data = new HashMap<>();
			data.put("message", message.getText().toString());
			if (core.isSessionStarted()) data.put("sessionToken", core.getSession().getToken());
			FeedbackStore.createFeedbackFiles(data, screenshot, getFilesDir().getPath());
			FeedbackStore.sendPendingFeedback(getFilesDir().getPath(), core.getEndpointClient());
		}
	}

	@Test
	public void run() throws Exception {
		FeedbackServer service = FeedbackServer.start(0);
		Application app = RuntimeEnvironment.getApplication();
		// Start: the app's key and the service's endpoint, then the parts the caller uses.
		Core core = new Core(app, new AppInfo(app, "lz-4f1a-9c2e-77d0", service.url()), new com.lanviza.config.Config());
		UserAttributes user = new UserAttributes(core);
		FileUploadQueue files = new FileUploadQueue(core);
		core.addComponent(user);
		core.addComponent(files);
		core.addComponent(new AppInfoHandler(core));
		FeedbackForm.core = core;
		FeedbackForm.tracker = new ActivityTracker(app);
		FeedbackForm form = Robolectric.setupActivity(FeedbackForm.class);
		user.setAttribute("email", "customer@example.com");
		user.setUserId("customer-7");
		File log = new File(app.getFilesDir(), "checkout.log");
		try (FileOutputStream out = new FileOutputStream(log)) {
			out.write("basket: 2 items\n".getBytes("UTF-8"));
		}
		files.onAttachFile(log);
		core.start();
		until(core::isSessionStarted);
		System.out.println("session " + core.getSession().getToken());
		// Events, screenshots (every second while the screen changes), feedback, the distribution check.
		core.getEventQueue().addEventField(5, "button", "checkout");
		ScreenshotTask screenshots = screenshots(core, FeedbackForm.tracker);
		new Timer().schedule(screenshots, 0, 1000);
		form.bar.getChildAt(0).performClick();
		until(() -> form.screenshot != null);
		form.message.setText("The size chart is hard to find");
		form.bar.sendButton.performClick();
		new DistributionChecker(core, core.getEndpointClient()).fetchStatus("lz-4f1a-9c2e-77d0", status ->
				System.out.println("distribution enabled " + status.isEnabled() + ", newer build " + status.getAutoUpdateDownloadUrl()));
		core.getEventQueue().flush();
		until(() -> service.received("/events").size() > 0 && service.received("/feedback").size() > 0
				&& service.received("/screenshot").size() > 0);
		screenshots.cancel();
		System.out.println("The service received:");
		for (FeedbackServer.Received r : service.received()) System.out.println("  " + r);
		service.stop();
	}

	/** The library's screenshot task for core's screen, sending through core's client; the caller needs none of its news. */
	static ScreenshotTask screenshots(Core core, ActivityTracker tracker) {
		ScreenshotTask task = new ScreenshotTask(core.getEventQueue(), core.getConfig(), core, tracker, new ScreenshotTask.UploadListener() {
			@Override
			public void onUploadFailed() {
			}

			@Override
			public void onUploadSucceeded(int seq) {
			}

			@Override
			public void onIntervalChanged(long intervalInMilliseconds) {
			}
		});
		task.setRestClient(core.getEndpointClient());
		return task;
	}

	/** Runs the main looper and the clock (and so the library's posts and timers) until done, for at most 20 s (a busy machine is slow). */
	static void until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		if (!done.getAsBoolean()) throw new AssertionError("timed out");
	}
}
