package loyaltycommunication.lingerie;

import static loyaltycommunication.lingerie.FeedbackLibraryExample.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.lanviza.DistributionStatus;
import com.lanviza.appinfo.AppInfoHandler;
import com.lanviza.core.ActivityTracker;
import com.lanviza.core.Core;
import com.lanviza.distribution.DistributionChecker;
import com.lanviza.events.BackgroundUploader;
import com.lanviza.feedback.FeedbackStore;
import com.lanviza.network.endpoint.EndpointClient;
import com.lanviza.screenshot.ScreenshotTask;
import com.lanviza.session.AppInfo;
import com.lanviza.upload.FileUploadQueue;
import com.lanviza.userdata.UserAttributes;
import loyaltycommunication.lingerie.FeedbackLibraryExample.FeedbackForm;
import server.feedback.FeedbackServer;

/**
 * The feedback library in com/lanviza, one test per job as a caller uses it, against
 * its service stand-in (stubs/server/feedback) on a free port, then the rules those jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class FeedbackLibraryTest {

	/** The seed's app whose latest build (22) is newer than this app's (21). */
	private static final String KEY = "lz-4f1a-9c2e-77d0";
	private static FeedbackServer service;

	private final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startService() throws Exception {
		service = FeedbackServer.start(0);
	}

	@AfterClass
	public static void stopService() {
		service.stop();
	}

	@Test
	public void startsASessionWithTheService() throws Exception {
		Core core = start(core(service.url(), KEY));
		FeedbackServer.Received request = last("/session/start");
		assertEquals(KEY, request.fields.get("appKey"));
		assertTrue(request.fields.get("sessionInfo").contains("\"bundleIdentifier\":\"loyaltycommunication.lingerie\""));
		assertTrue(core.isActive());
	}

	@Test
	public void eventsAreUploadedUnderTheSession() throws Exception {
		Core core = start(core(service.url(), KEY));
		core.getEventQueue().addEventField(5, "button", "checkout");
		// the token arrives a moment before the queue starts its uploader, and a flush before that is dropped
		until(() -> {
			core.getEventQueue().flush();
			return !sent("/events", core).isEmpty();
		});
		assertTrue(sent("/events", core).get(0).fields.get("body").contains("\"button\":\"checkout\""));
	}

	/** Events of a run that could not reach the service wait on disk; the next run uploads them in the background. */
	@Test
	public void eventsRecordedOfflineAreUploadedInTheBackgroundOnTheNextRun() throws Exception {
		recordOffline("offline-tap");
		BackgroundUploader uploader = new BackgroundUploader(app, core(service.url(), KEY));
		uploader.scheduleUpload();
		until(() -> service.received("/events").stream().anyMatch(r -> r.fields.get("body").contains("offline-tap")));
		assertEquals("1", last("/session/start").fields.get("isOffline"));
		until(() -> eventFiles().isEmpty());
	}

	@Test
	public void offlineEventsOfAnAppTheServiceRefusesAreDropped() throws Exception {
		recordOffline("refused-tap");
		BackgroundUploader uploader = new BackgroundUploader(app, core(service.url(), "lz-0000-0000-0000"));
		uploader.scheduleUpload();
		until(uploader::isFailed);
		assertTrue(eventFiles().isEmpty());
	}

	@Test
	public void screenshotOfTheCallersScreenIsSent() throws Exception {
		Core core = start(core(service.url(), KEY));
		core.screenName = "Checkout";
		ActivityTracker tracker = new ActivityTracker(app);
		FeedbackForm form = Robolectric.setupActivity(FeedbackForm.class);
		ScreenshotTask task = FeedbackLibraryExample.screenshots(core, tracker);
		task.run();
		until(() -> !sent("/screenshot", core).isEmpty());
		FeedbackServer.Received shot = sent("/screenshot", core).get(0);
		assertEquals("Checkout", shot.fields.get("screenName"));
		assertEquals("1", shot.fields.get("seq"));
		byte[] jpeg = shot.parts.get("image");
		Bitmap image = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		assertEquals(form.getWindow().getDecorView().getWidth() / 2, image.getWidth());
	}

	@Test
	public void feedbackTypedInTheFormIsSentWithItsScreenshot() throws Exception {
		FeedbackForm form = form(start(core(service.url(), KEY)));
		form.bar.getChildAt(0).performClick();
		until(() -> form.screenshot != null);
		form.message.setText("The size chart is hard to find");
		form.bar.sendButton.performClick();
		until(() -> !sent("/feedback", FeedbackForm.core).isEmpty());
		FeedbackServer.Received feedback = sent("/feedback", FeedbackForm.core).get(0);
		assertEquals("The size chart is hard to find", feedback.fields.get("message"));
		assertArrayEquals(form.screenshot, feedback.parts.get("screenshot"));
		until(() -> FeedbackStore.countDataFiles(app.getFilesDir().getPath()) == 0);
	}

	@Test
	public void aSecondSendTapIsIgnoredWhileTheSendIconIsDimmed() throws Exception {
		FeedbackForm form = form(core(service.url(), KEY));
		form.message.setText("Tapped twice");
		form.bar.sendButton.performClick();
		form.bar.sendButton.performClick();
		until(() -> FeedbackStore.countDataFiles(app.getFilesDir().getPath()) == 0);
		assertEquals(1, service.received("/feedback/anonymous").stream().filter(r -> "Tapped twice".equals(r.fields.get("message"))).count());
		assertFalse(form.bar.enabled);
	}

	/** Feedback that cannot be sent stays on disk; sent later without a session, it goes anonymously. */
	@Test
	public void unsentFeedbackWaitsOnDiskAndGoesAnonymouslyWithoutASession() throws Exception {
		FeedbackForm form = form(core(closedEndpoint(), KEY));
		form.message.setText("Sent while offline");
		form.bar.sendButton.performClick();
		Thread.sleep(1000);
		String dir = app.getFilesDir().getPath();
		assertEquals(1, FeedbackStore.countDataFiles(dir));
		FeedbackStore.sendPendingFeedback(dir, new EndpointClient(service.url()));
		until(() -> FeedbackStore.countDataFiles(dir) == 0);
		assertEquals("Sent while offline", last("/feedback/anonymous").fields.get("message"));
	}

	@Test
	public void aFileAttachedBeforeTheStartIsUploadedAndItsAddressRecorded() throws Exception {
		Core core = core(service.url(), KEY);
		FileUploadQueue files = new FileUploadQueue(core);
		core.addComponent(files);
		File log = file("checkout.log", "basket: 2 items");
		files.onAttachFile(log);
		start(core);
		until(() -> !sent("/file", core).isEmpty());
		FeedbackServer.Received upload = sent("/file", core).get(0);
		assertEquals("checkout.log", upload.fields.get("name"));
		assertEquals("basket: 2 items", new String(upload.parts.get("file"), "UTF-8"));
		core.getEventQueue().flush();
		until(() -> sent("/events", core).stream().anyMatch(r -> r.fields.get("body").contains("\"type\":23")
				&& r.fields.get("body").contains("checkout.log")));
	}

	@Test
	public void aSessionTakesFiveFilesUnderDistinctNames() throws Exception {
		Core core = start(core(service.url(), KEY));
		FileUploadQueue files = new FileUploadQueue(core);
		File log = file("log.txt", "line");
		for (int i = 0; i < 6; i++) files.onAttachFile(log);
		until(() -> sent("/file", core).size() == 5);
		Thread.sleep(500);
		List<String> names = new ArrayList<>();
		for (FeedbackServer.Received r : sent("/file", core)) names.add(r.fields.get("name"));
		assertEquals(Arrays.asList("log.txt", "log-0.txt", "log-1.txt", "log-2.txt", "log-3.txt"), names);
	}

	@Test
	public void appInfoIsSentWhenTheServiceAsksForIt() throws Exception {
		Core core = core(service.url(), KEY);
		core.addComponent(new AppInfoHandler(core));
		start(core);
		until(() -> !sent("/appinfo", core).isEmpty());
		FeedbackServer.Received info = sent("/appinfo", core).get(0);
		assertTrue(info.fields.get("activities").contains("selnevik.vms.ui.SplashActivity"));
		assertTrue(info.fields.get("permissions").contains("android.permission.INTERNET"));
		assertTrue(info.parts.get("icon").length > 0);
	}

	@Test
	public void theDistributionCheckReportsANewerBuildAndNotTheSame() throws Exception {
		DistributionStatus newer = distribution(KEY);
		assertTrue(newer.isEnabled());
		assertTrue(newer.isAutoUpdateAvailable());
		assertEquals(service.url() + "/download/lingerie-1.1.apk", newer.getAutoUpdateDownloadUrl());
		DistributionStatus same = distribution("lz-0b3d-51e8-a2c4");
		assertTrue(same.isEnabled());
		assertFalse(same.isAutoUpdateAvailable());
	}

	@Test
	public void userAttributesSetBeforeTheStartAreSentWithTheSession() throws Exception {
		Core core = core(service.url(), KEY);
		UserAttributes user = new UserAttributes(core);
		core.addComponent(user);
		user.setAttribute("email", "customer@example.com");
		user.setAttribute("size", "M");
		user.setUserId("customer-7");
		start(core);
		until(() -> !sent("/identify", core).isEmpty());
		assertEquals("{\"email\":\"customer@example.com\",\"correlationId\":\"customer-7\"}", sent("/identify", core).get(0).fields.get("data"));
		core.getEventQueue().flush();
		until(() -> sent("/events", core).stream().anyMatch(r -> r.fields.get("body").contains("\"size\":\"M\"")));
	}

	private Core core(String endpoint, String key) {
		return new Core(app, new AppInfo(app, key, endpoint), new com.lanviza.config.Config());
	}

	private static Core start(Core core) throws InterruptedException {
		core.start();
		until(core::isSessionStarted);
		return core;
	}

	private FeedbackForm form(Core core) {
		FeedbackForm.core = core;
		FeedbackForm.tracker = new ActivityTracker(app);
		return Robolectric.setupActivity(FeedbackForm.class);
	}

	/** A run whose service cannot be reached records an event: it goes to disk. */
	private void recordOffline(String button) throws Exception {
		Core core = core(closedEndpoint(), KEY);
		core.getEventQueue().addEventField(5, "button", button);
		core.start();
		until(() -> !eventFiles().isEmpty());
	}

	private List<String> eventFiles() {
		return Arrays.asList(app.getFilesDir().list((dir, name) -> name.startsWith("lanviza-events.")));
	}

	private DistributionStatus distribution(String appToken) throws InterruptedException {
		AtomicReference<DistributionStatus> status = new AtomicReference<>();
		new DistributionChecker(core(service.url(), KEY), new EndpointClient(service.url())).fetchStatus(appToken, status::set);
		until(() -> status.get() != null);
		return status.get();
	}

	private File file(String name, String text) throws Exception {
		File file = new File(app.getFilesDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(text.getBytes("UTF-8"));
		}
		return file;
	}

	/** An endpoint on this machine where nothing listens. */
	private static String closedEndpoint() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return "http://127.0.0.1:" + socket.getLocalPort() + "/lanviza";
		}
	}

	private static List<FeedbackServer.Received> sent(String path, Core core) {
		List<FeedbackServer.Received> out = new ArrayList<>();
		for (FeedbackServer.Received r : service.received(path)) {
			if (core.getSession().getToken().equals(r.fields.get("sessionToken"))) out.add(r);
		}
		return out;
	}

	private static FeedbackServer.Received last(String path) {
		List<FeedbackServer.Received> all = service.received(path);
		return all.get(all.size() - 1);
	}
}
