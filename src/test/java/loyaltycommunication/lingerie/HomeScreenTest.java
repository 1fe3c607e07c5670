package loyaltycommunication.lingerie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.config2.AppConfig;
import app.model.ConnectionError;
import app.model.Request;
import app.util2.ApiClient;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;
import selnevik.vms.ui.HomeScreenActivityTEO;
import selnevik.vms.ui.teo.AppValidationActivity;
import selnevik.vms.ui.teo.CategorySelectionActivity;
import selnevik.vms.ui.teo.InboxSettingsActivity;

/**
 * The home screen as a registered user meets it, against the server stand-in: the
 * drawer's entries, the header buttons, the start statuses, the start requests and the badge.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest extends StandInTestBase {

	/** The server's replies that reached the app without a connection error: "filter KIND". */
	private final List<String> replies = new ArrayList<>();

	@Test
	public void eachDrawerEntryOpensItsScreenAndAsksTheServerForItsData() throws Exception {
		register("41230001");
		HomeScreenActivityTEO home = (HomeScreenActivityTEO) app.current();
		// entry, screen in content_fragment, header title, entry id, the reply of its request ("" when it reads only what the app holds)
		Object[][] entries = {
				{R.string.saved, "CampaignListFragment", R.string.saved, 2, ""},
				{R.string.inbox, "CampaignListFragment", R.string.inbox, 1, "filter.teogetcampaigns"},
				{R.string.stores_all, "StoreListFragment", R.string.stores_all, 6, "filter.getallstores"},
				{R.string.stores_followed, "StoreListFragment", R.string.stores_followed, 7, "filter.getfollowedstores"},
				{R.string.stamp_cards, "StampCardsListFragment", R.string.stamp_cards, 3, "filter.teogetstampcards"},
				{R.string.toprofile, "ProfileFragment2", R.string.personal_profile, 8, "filter.getprofile"},
				{R.string.campaign_settings_frag, "AutoDeleteSettings", R.string.campaign_settings_frag, 9, ""},
				{R.string.language, "LanguageSettingsFragment", R.string.language, 10, ""},
				{R.string.manageSpace, "ManageSpaceFragment", R.string.manageSpace, 19, ""},
				{R.string.about_us, "AboutUsFragment", R.string.about_us, 11, ""},
				{R.string.other, "OtherSettingsFragment", R.string.other, 12, ""}};
		for (Object[] entry : entries) {
			replies.clear();
			app.step("tap:drawer_icon");
			app.step("drawer:" + home.getString((Integer) entry[0]));
			assertEquals(entry[1], home.getSupportFragmentManager().findFragmentById(R.id.content_fragment).getClass().getSimpleName());
			assertEquals(home.getString((Integer) entry[2]), home.headerTitle.getText().toString());
			assertEquals(entry[3], home.campaignAdapter.getSelectedModule());
			assertFalse(home.navigationDrawer.isDrawerOpen());
			if (!"".equals(entry[4])) app.until(() -> replies.stream().anyMatch(reply -> reply.startsWith(entry[4] + " ")));
		}
	}

	/** Options (with the category list offered after validation, on the Inbox), filter and update; another drawer choice hides options; the barcode button stays hidden. */
	@Test
	public void headerButtonsOpenWhatTheyOffer() throws Exception {
		register("41230002");
		app.step("wait:3000");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		app.step("relaunch");
		app.until(() -> app.current() instanceof AppValidationActivity && app.shows("close_button"));
		app.step("scroll:webview");
		app.step("tap:ok_button");
		app.until(() -> app.current() instanceof HomeScreenActivityTEO);
		app.step("tap:options_menu");
		assertTrue(app.texts().containsAll(List.of("popup menu: " + app.current().getString(R.string.action_filter), "popup menu: " + app.current().getString(R.string.menu_near_mode))));
		app.step("popup:Filter");
		app.until(() -> app.current() instanceof CategorySelectionActivity && app.shows("checkedview"));
		app.step("pick:category_listview=0");
		app.step("tap:done_button");
		app.until(() -> app.current() instanceof HomeScreenActivityTEO);
		app.step("tap:filter_button");
		assertTrue(app.current() instanceof InboxSettingsActivity);
		// back while its list loads cancels the loading dialog, not the screen
		app.until(() -> !DialogUtils.isProgressDialogShowing());
		app.step("back");
		app.step("tap:drawer_icon");
		app.step("drawer:Profile");
		assertTrue(app.shows("update_button_header"));
		assertFalse(app.shows("options_menu"));
		app.step("tap:drawer_icon");
		app.step("drawer:Stamp cards");
		assertFalse(app.shows("barcode_button"));
	}

	@Test
	public void newerVersionOnTheServerOffersTheUpdate() throws Exception {
		Path seed = Files.createTempFile("newer", ".xml");
		Files.writeString(seed, Files.readString(Path.of("stubs/server/data.xml")).replace("AppVersion=\"1.0\"", "AppVersion=\"1.1\""));
		System.setProperty("server.data", seed.toString());
		server.BackendServer newer = server.BackendServer.start(0);
		System.clearProperty("server.data");
		try {
			AppConfig.webapi_base_url = newer.url();
			app.launch(HomeScreenActivityTEO.class.getName(), null);
			app.until(() -> app.shows("alert_title"));
			assertEquals(app.current().getString(R.string.appNewVersion), app.text("alert_title"));
			assertEquals(app.current().getString(R.string.appNewVersionUpdateNow), app.text("ok_delete"));
			// no app here opens the store's link: Update now still closes the dialog
			shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
			app.step("tap:ok_delete");
			assertFalse(app.shows("alert_title"));
		} finally {
			newer.stop();
		}
	}

	/** Status 3 (help pages; lingerie itself never stores it), Skip: 2 (categories), Done: 4 (the drawer). */
	@Test
	public void startStatusesLeadThroughHelpAndCategoriesToTheDrawer() throws Exception {
		register("41230003");
		Application application = RuntimeEnvironment.getApplication();
		CommonFunctions.putIntPref(application, "appstartstatus", 3);
		CommonFunctions.putBooleanPref(application, "showcategorylistting", true);
		AppStart next = new AppStart();
		next.launch(HomeScreenActivityTEO.class.getName(), null);
		HomeScreenActivityTEO home = (HomeScreenActivityTEO) next.current();
		assertTrue(next.view("buttonSkip").isShown());
		next.step("tap:buttonSkip");
		next.until(() -> next.current() instanceof CategorySelectionActivity && next.current().findViewById(R.id.checkedview) != null);
		next.step("pick:category_listview=0");
		next.step("tap:done_button");
		next.until(() -> next.current() == home);
		assertEquals(4, CommonFunctions.getAppStartStatus(application));
		assertNotNull(home.navigationDrawer);
		assertEquals("Inbox", home.headerTitle.getText().toString());
	}

	/** gcmtokenverify, updategcmtoken and getplotprojectids, and what the app keeps of their replies. */
	@Test
	public void homeScreenKeepsTheDeviceTokenAndThePlotIdsInStepWithTheServer() throws Exception {
		register("41230004");
		Application application = RuntimeEnvironment.getApplication();
		app.until(() -> replies.contains("filter.updategcmtoken SUCCESS"));
		assertTrue(CommonFunctions.getBooleanPrefOrFalse(application, "gcm_token_updated_on_server"));
		app.until(() -> !CommonFunctions.getStringPref(application, "plotcampaignids").isEmpty());
		assertTrue(CommonFunctions.getStringPref(application, "plotcampaignids").contains("plot-c1"));

		// a new token from the push service: the server no longer knows it, so it is sent again
		app.step("token:token-2");
		replies.clear();
		new AppStart().launch(HomeScreenActivityTEO.class.getName(), null);
		app.until(() -> replies.contains("filter.updategcmtoken SUCCESS"));
		assertTrue(replies.contains("filter.gcmtokenverify GCM_TOKEN_EXPIRED"));
		replies.clear();
		new AppStart().launch(HomeScreenActivityTEO.class.getName(), null);
		app.until(() -> replies.contains("filter.gcmtokenverify SUCCESS"));
	}

	/** The count the server gives reaches the app's badges; opening the Inbox resets it. */
	@Test
	public void badgeCountReachesTheAppAndOpeningTheInboxResetsIt() throws Exception {
		register("41230005");
		Application application = RuntimeEnvironment.getApplication();
		app.until(() -> replies.contains("filter.resetbadgecount SUCCESS") && !CommonFunctions.getBooleanPrefOrTrue(application, "IsShowBadge"));
		assertEquals(0, CommonFunctions.getIntPref(application, "badgecount"));
		assertEquals(0, app.launcherBadge());

		// the launch request that validation sends at each start asks for the count
		ApiClient.checkAppStartup(application, true);
		app.until(() -> replies.contains("filter.getbadgecount SUCCESS") && CommonFunctions.getBooleanPrefOrTrue(application, "IsShowBadge"));
		assertEquals(0, CommonFunctions.getIntPref(application, "badgecount"));
	}

	/** Registers the number (AppStart.register), recording the replies from the launch on: home. */
	private void register(String number) throws Exception {
		app.launch(null, null);
		listen();
		app.register(number);
		app.until(() -> app.current() instanceof HomeScreenActivityTEO);
	}

	/** Records the replies of the requests that the home screen and its screens send. */
	private void listen() {
		IntentFilter filter = new IntentFilter();
		for (String action : new String[]{"filter.teogetcampaigns", "filter.getallstores", "filter.getfollowedstores", "filter.teogetstampcards",
				"filter.getprofile", "filter.updategcmtoken", "filter.gcmtokenverify", "filter.getbadgecount", "filter.resetbadgecount"}) {
			filter.addAction(action);
		}
		LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Request reply = intent.getParcelableExtra("resultMetaData");
				if (reply != null && reply.state == ConnectionError.NO_ERROR) replies.add(intent.getAction() + " " + reply.kind);
			}
		}, filter);
	}
}
