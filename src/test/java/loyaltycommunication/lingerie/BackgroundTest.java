package loyaltycommunication.lingerie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.webkit.WebChromeClient;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.plotprojects.retail.android.FilterableNotification;
import com.plotprojects.retail.android.LandingPageActivity;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.beacon.json.BeaconConfigAdapter;
import app.beacon.sdk.common.model.entity.BeaconConfig;
import app.model.Campaign;
import app.util2.CommonFunctions;
import app.util2.StorageHelper;
import selnevik.vms.plotprojects.MyNotificationFilterReceiver;
import selnevik.vms.ui.HomeScreenActivityTEO;
import selnevik.vms.ui.teo.CampaignDetailedViewActivity;

/**
 * Location, notifications and background, against the server stand-in and the location
 * plugin's service stand-in beside it: geofences raise the campaign's notification through the
 * app's filter, opened notifications route to their screens, push messages, the system's
 * broadcasts and the content provider.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundTest extends StandInTestBase {

	/** The Utrecht store: the stand-in's geofences of campaigns plot-c2 (listed by the app's server) and plot-c4 (not). */
	private static final String UTRECHT_STORE = "52.0907,5.1214";

	@Test
	public void enteringAGeofenceRaisesItsCampaignsNotification() throws Exception {
		registerWithLocation("41230001");
		app.step("move:" + UTRECHT_STORE);
		app.until(() -> showing("New swimwear: the summer collection is in") != null, 20000);
		// the plugin keeps both geofences of the cell that its service sent; the filter let one through
		List<String> stored = new ArrayList<>();
		String plotDatabase = RuntimeEnvironment.getApplication().getDatabasePath("_plot").getPath();
		try (SQLiteDatabase store = SQLiteDatabase.openDatabase(plotDatabase, null, SQLiteDatabase.OPEN_READONLY);
				Cursor rows = store.rawQuery("SELECT server_id FROM campaign ORDER BY server_id", null)) {
			while (rows.moveToNext()) stored.add(rows.getString(0));
		}
		assertEquals(List.of("plot-102", "plot-104"), stored);
		assertEquals(1, notifications().getActiveNotifications().length);
	}

	@Test
	public void filterLetsThroughOnlyTheCampaignsThatTheAppsServerListed() throws Exception {
		Application context = RuntimeEnvironment.getApplication();
		CommonFunctions.putStringPref(context, "plotcampaignids", "plot-c2");
		List<FilterableNotification> shown = filter(plotNotification("plot-c2"), plotNotification("plot-c4"));
		assertEquals(1, shown.size());
		assertEquals("{\"UniqueKey\":\"plot-c2\",\"RawURL\":\"http://127.0.0.1/campaigns/102?campaignid=102\"}", shown.get(0).getData());
		assertEquals(R.drawable.icon1, shown.get(0).getNotificationSmallIcon());
		// a listed id that only begins with the campaign's id lets nothing through
		CommonFunctions.putStringPref(context, "plotcampaignids", "plot-c22");
		assertTrue(filter(plotNotification("plot-c2")).isEmpty());
	}

	@Test
	public void filterShowsNoneWithoutListedIdsWithPushOffOrWithoutCampaignData() throws Exception {
		Application context = RuntimeEnvironment.getApplication();
		assertTrue(filter(plotNotification("plot-c2")).isEmpty());
		CommonFunctions.putStringPref(context, "plotcampaignids", "plot-c2");
		assertTrue(filter(new FilterableNotification("c", "r", null, 0, "m", "text", null, 0, 0, 100,
				"regular", "enter", 0, 0, 0, false, null, "geofence")).isEmpty());
		CommonFunctions.putStringPref(context, "PushNotificationsSetting", "false");
		assertTrue(filter(plotNotification("plot-c2")).isEmpty());
	}

	@Test
	public void openingThePlotNotificationShowsItsCampaign() throws Exception {
		registerWithLocation("41230002");
		app.step("move:" + UTRECHT_STORE);
		app.until(() -> showing("New swimwear") != null, 20000);
		HomeScreenActivityTEO home = (HomeScreenActivityTEO) app.current();
		showing("New swimwear").contentIntent.send();
		// the plugin's receiver brings the home screen up (single top), which opens the campaign
		for (int waited = 0; shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; waited += 100) {
			if (waited >= 10000) throw new AssertionError("the opened notification started nothing");
			app.pass(100);
		}
		Intent toHome = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HomeScreenActivityTEO.class.getName(), toHome.getComponent().getClassName());
		assertTrue(toHome.getBooleanExtra("notificationplotprojects", false));
		home.onNewIntent(toHome);
		app.pass(200);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(CampaignDetailedViewActivity.class.getName(), detail.getComponent().getClassName());
		Campaign campaign = detail.getParcelableExtra("campaingslistItem");
		assertEquals(backend.url() + "/campaigns/102?campaignid=102&mobno=4741230002", campaign.getRawUrl());
		assertEquals("New swimwear: the summer collection is in", campaign.getDescription());
		// its receiver also got the plugin's "sent" broadcast of the notification
		boolean sent = false;
		for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			sent |= (home.getPackageName() + ".plot.SentNotification").equals(broadcast.getAction());
		}
		assertTrue(sent);
	}

	@Test
	public void anOpenedPlotNotificationWithoutDataShowsThatThereIsNoLink() throws Exception {
		Intent opened = new Intent().putExtra("notificationplotprojects", true).putExtra("notification",
				new FilterableNotification("c", "r", null, 0, "m", "text", null, 0, 0, 100, "regular", "enter", 0, 0, 0, false, null, "geofence"));
		HomeScreenActivityTEO home = (HomeScreenActivityTEO) app.launch(HomeScreenActivityTEO.class.getName(), null);
		home.onNewIntent(opened);
		app.pass(200);
		assertEquals(home.getString(R.string.no_url), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void pushTokenIsSentAndAPushMessageOpensTheModuleOfItsType() throws Exception {
		app.launch(null, null);
		app.step("token:fcm-token-0001");
		register("41230003");
		app.until(() -> CommonFunctions.getBooleanPrefOrFalse(app.current(), "gcm_token_updated_on_server"));
		assertEquals("fcm-token-0001", CommonFunctions.getStringPref(app.current(), "gcm_registration_id"));
		app.step("push:notificationtype=2&message=A stamp was added to your card");
		Notification shown = showing("A stamp was added");
		assertEquals(app.current().getString(R.string.app_name), shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		app.step("open:A stamp was added");
		app.until(() -> app.texts().contains("TextView header_title: " + app.current().getString(R.string.stamp_cards)));
		assertEquals(null, showing("A stamp was added"));

		// type 6 opens the inbox and the campaign of its link
		HomeScreenActivityTEO home = (HomeScreenActivityTEO) app.current();
		app.step("push:notificationtype=6&message=New swimwear&notificationlink=" + backend.url() + "/campaigns/102");
		showing("New swimwear").contentIntent.send();
		home.onNewIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		app.pass(200);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(CampaignDetailedViewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(backend.url() + "/campaigns/102", ((Campaign) detail.getParcelableExtra("campaingslistItem")).getRawUrl());
		assertTrue(app.texts().contains("TextView header_title: " + app.current().getString(R.string.inbox)));
	}

	@Test
	public void bootAsksForTheBadgeCountAndLowStorageDeletesTheCachedPictures() throws Exception {
		Application context = RuntimeEnvironment.getApplication();
		app.launch(null, null);
		List<String> replies = new ArrayList<>();
		LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				replies.add(intent.getAction());
			}
		}, new IntentFilter("filter.getbadgecount"));
		app.step("broadcast:" + Intent.ACTION_BOOT_COMPLETED);
		app.until(() -> replies.contains("filter.getbadgecount"));

		File picture = new File(StorageHelper.getThumbsDir(context), "store-1.bmp");
		assertTrue(picture.createNewFile());
		app.step("broadcast:" + Intent.ACTION_DEVICE_STORAGE_LOW);
		app.until(() -> !picture.exists());
	}

	@Test
	public void anotherAppReadsTheRowsThatTheAppStored() throws Exception {
		app.launch(null, null);
		try (Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(
				Uri.parse("content://selnevik.vms.provider.LingerieProvider/keyValue"), null, "key = ?",
				new String[]{"setAppUpdateValue"}, null)) {
			assertTrue(rows.moveToFirst());
			assertEquals("0", rows.getString(rows.getColumnIndexOrThrow("value")));
		}
	}

	/** Sends the notifications to the app's filter as the plugin does; returns those it lets through. */
	private List<FilterableNotification> filter(FilterableNotification... matched) {
		Application context = RuntimeEnvironment.getApplication();
		ArrayList<FilterableNotification> all = new ArrayList<>(List.of(matched));
		Intent intent = new Intent(context.getPackageName() + ".plot.FilterNotifications").putParcelableArrayListExtra("notifications", all);
		new MyNotificationFilterReceiver().onReceive(context, intent);
		List<Intent> sent = shadowOf(context).getBroadcastIntents();
		return sent.get(sent.size() - 1).getParcelableArrayListExtra("notificationsSelected");
	}

	private static FilterableNotification plotNotification(String key) {
		String data = "{\"UniqueKey\":\"" + key + "\",\"RawURL\":\"http://127.0.0.1/campaigns/102?campaignid=102\"}";
		return new FilterableNotification("c-" + key, "store", null, 0, "m-" + key, "Offer " + key, data, 52.09, 5.12, 150,
				"regular", "enter", 0, 0, 0, false, null, "geofence");
	}

	@Test
	public void landingPageGivesTheLocationOnlyToItsOwnSite() throws Exception {
		LandingPageActivity page = Robolectric.buildActivity(LandingPageActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse(backend.url() + "/campaigns/102"))).setup().get();
		WebChromeClient chrome = shadowOf(LandingPageActivity.getWebView(page)).getWebChromeClient();
		List<String> allowed = new ArrayList<>();
		for (String origin : new String[] {Uri.parse(backend.url()).buildUpon().path("/").toString(), "http://elsewhere.example/"}) {
			chrome.onGeolocationPermissionsShowPrompt(origin, (asking, allow, retain) -> { if (allow) allowed.add(asking); });
		}
		assertEquals(List.of(Uri.parse(backend.url()).buildUpon().path("/").toString()), allowed);
	}

	@Test
	public void beaconConfigUrlReadsBackAsWritten() throws Exception {
		String url = "https://lingerie.example/stores?city=Den Haag&offer=50%";
		BeaconConfig config = new BeaconConfig.Builder().setUrl(url).build();
		StringWriter json = new StringWriter();
		JsonWriter writer = new JsonWriter(json);
		writer.beginObject();
		new BeaconConfigAdapter().write(writer, config);
		writer.endObject();
		BeaconConfig read = (BeaconConfig) new BeaconConfigAdapter().read(new JsonReader(new StringReader(json.toString())));
		assertEquals(url, read.url);
	}

	/** The shown notification whose text holds text, or null. */
	private Notification showing(String text) {
		for (android.service.notification.StatusBarNotification shown : notifications().getActiveNotifications()) {
			CharSequence body = shown.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT);
			if (body != null && body.toString().contains(text)) return shown.getNotification();
		}
		return null;
	}

	private static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Registers the number (Norway) with the location permission allowed, as a user does: home, with the plugin started. */
	private void registerWithLocation(String number) throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		app.launch(null, null);
		register(number);
	}

	/** Registers the number (AppStart.register) in the app that runs: home. */
	private void register(String number) throws Exception {
		app.register(number);
		app.until(() -> app.current() instanceof HomeScreenActivityTEO);
	}
}
