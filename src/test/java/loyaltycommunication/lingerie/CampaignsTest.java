package loyaltycommunication.lingerie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.RadioButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.database.DataStore;
import app.model.Campaign;
import app.ui.listeners2.CampaignDetailFragment;
import app.util2.CommonFunctions;
import selnevik.vms.ui.HomeScreenActivityTEO;
import selnevik.vms.ui.teo.CampaignDetailedViewActivity;

/**
 * Campaigns as a registered user meets them, against the server stand-in: the inbox of
 * the followed stores, saved campaigns, the campaign detail with its like, the campaign and inbox
 * settings, and the inbox with nothing answering.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CampaignsTest extends StandInTestBase {

	/** A new user follows no store: the stand-in's empty reply shows the inbox's empty text. */
	@Test
	public void newUsersInboxShowsTheEmptyText() throws Exception {
		register("42000001");
		app.until(() -> app.shows("empty_textbox") && !app.view("list").isShown());
		assertTrue(app.texts().contains("TextView empty_textbox: " + app.current().getString(R.string.campaigns_not_available)));
	}

	@Test
	public void inboxListsTheFollowedStoresCampaignsWithPicturesAndFindsBySearch() throws Exception {
		register("42000002");
		app.follow("Lingerie Amsterdam", "Lingerie Utrecht");
		app.until(() -> lists("Winter sale") && lists("New swimwear"));
		assertTrue(app.texts().contains("TextView desc: 30% off all nightwear this week."));
		assertFalse(lists("Free fitting"));
		app.until(() -> new java.io.File(app.current().getFilesDir(), "thumbs/" + (backend.url() + "/images/campaign-101.bmp").hashCode() + "$#$id.img.thumb").exists());

		app.step("type:search_textview=WINTER");
		assertTrue(lists("Winter sale"));
		assertFalse(lists("New swimwear"));
		app.step("type:search_textview=");
		assertTrue(lists("New swimwear"));
	}

	/** Pulling the list asks the stand-in again; its reply ends the refresh. */
	@Test
	public void pullingTheInboxFetchesAgain() throws Exception {
		register("42000003");
		app.follow("Lingerie Amsterdam");
		app.until(() -> lists("Winter sale"));
		PullToRefreshListView list = (PullToRefreshListView) app.view("list");
		java.util.concurrent.atomic.AtomicInteger fetched = new java.util.concurrent.atomic.AtomicInteger();
		LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				fetched.incrementAndGet();
			}
		}, new IntentFilter("filter.teogetcampaigns"));
		app.step("pull:list");
		// the stand-in may answer within the step: its reply, not the spinner, shows the fetch
		app.until(() -> fetched.get() > 0 && !list.isRefreshing());
		assertTrue(lists("Winter sale"));
	}

	/** Switching a store off in the inbox settings takes its campaigns out of the next inbox. */
	@Test
	public void inboxSettingsFollowChangeIsReflectedInTheInbox() throws Exception {
		register("42000004");
		app.follow("Lingerie Amsterdam", "Lingerie Utrecht");
		app.until(() -> lists("Winter sale") && lists("New swimwear"));
		app.follow("Lingerie Utrecht");
		app.until(() -> lists("Winter sale") && !lists("New swimwear"));
	}

	@Test
	public void detailShowsTheCampaignAndItsLikeComesBackFromTheStandIn() throws Exception {
		register("42000005");
		app.follow("Lingerie Amsterdam");
		app.until(() -> lists("Winter sale"));
		app.step("taptext:Winter sale");
		assertTrue(app.current() instanceof CampaignDetailedViewActivity);
		assertTrue(app.texts().contains("TextView title: Winter sale"));
		assertTrue(app.texts().contains("TextView desc: 30% off all nightwear this week."));
		app.step("rotate");
		assertEquals(1, app.texts().stream().filter("TextView title: Winter sale"::equals).count());
		CampaignDetailFragment detail = ((CampaignDetailedViewActivity) app.current()).fragment;
		assertEquals(backend.url() + "/campaigns/101", shadowOf(detail.webViewHolder.webView).getLastLoadedUrl());

		app.step("tap:likebutton");
		app.until(() -> app.current().getString(R.string.campaign_liked_successfully).equals(ShadowToast.getTextOfLatestToast()));
		app.step("back");
		app.step("pull:list");
		app.until(() -> campaign(101) != null && campaign(101).isLiked == 1);
	}

	@Test
	public void campaignSavedFromItsDetailIsListedUnderSaved() throws Exception {
		register("42000006");
		app.follow("Lingerie Amsterdam");
		app.until(() -> lists("Winter sale"));
		app.step("taptext:Winter sale");
		app.step("tap:savebutton");
		assertEquals(app.current().getString(R.string.campaign_saved_successfully), ShadowToast.getTextOfLatestToast());
		app.step("tap:savebutton");
		assertEquals(app.current().getString(R.string.campaign_already_saved), ShadowToast.getTextOfLatestToast());
		app.step("back");
		app.step("tap:drawer_icon");
		app.step("drawer:Saved");
		app.until(() -> lists("Winter sale"));
		assertEquals(1, app.texts().stream().filter(t -> t.startsWith("TextView title: ")).count());
	}

	/** From an unfollowed store's campaigns, saving asks to follow the store, then saves. */
	@Test
	public void savingAnUnfollowedStoresCampaignFollowsTheStoreThenSaves() throws Exception {
		register("42000007");
		Campaign campaign = new Campaign();
		campaign.id = 2;
		campaign.subtitle = "New swimwear";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampaignDetailedViewActivity.class)
				.putExtra("campaingslistItem", campaign).putExtra("fromstoredetails", true)
				.putExtra("storeid", 2).putExtra("isStoreFollowing", 0).putExtra("whichCampaignView", 3);
		ActivityController<CampaignDetailedViewActivity> detail = Robolectric.buildActivity(CampaignDetailedViewActivity.class, intent).setup();
		detail.get().findViewById(R.id.savebutton).performClick();
		app.step("tap:btn_yes");
		assertEquals(detail.get().getString(R.string.campaign_saved_successfully), ShadowToast.getTextOfLatestToast());
		assertEquals("New swimwear", DataStore.getSavedCampaigns(detail.get()).items.get(0).subtitle);
		assertEquals(1, detail.get().fragment.storeFollowing);
	}

	@Test
	public void campaignSettingsSwitchBetweenAutomaticAndManualDeletion() throws Exception {
		register("42000008");
		app.step("tap:drawer_icon");
		app.step("drawer:Campaign settings");
		assertTrue(((RadioButton) app.view("autodel_expire_radio")).isChecked());
		assertFalse(app.shows("manualdel_all_button"));
		app.step("tap:manualdel_radio");
		assertEquals(2, CommonFunctions.getIntPref(app.current(), "campaigndelete"));
		app.step("tap:manualdel_all_button");
		app.step("tap:btn_yes");
		assertEquals(app.current().getString(R.string.no_expired_campaigns), ShadowToast.getTextOfLatestToast());
	}

	/** A reply with a failure code (the stand-in does not know the user) is told to the user. */
	@Test
	public void failedReplyIsShownAndTheListKept() throws Exception {
		register("42000009");
		app.follow("Lingerie Amsterdam");
		app.until(() -> lists("Winter sale"));
		CommonFunctions.putStringPref(app.current(), "prefuniqueauthid", "999999");
		app.step("pull:list");
		app.until(() -> "Unknown user".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(lists("Winter sale"));
	}

	@Test
	public void withTheStandInStoppedTheInboxShowsTheNoConnectionMessage() throws Exception {
		register("42000010");
		app.follow("Lingerie Amsterdam");
		app.until(() -> lists("Winter sale"));
		backend.stop();
		try {
			app.step("pull:list");
			app.until(() -> app.current().getString(R.string.check_internet_settings).equals(ShadowToast.getTextOfLatestToast()));
			assertTrue(lists("Winter sale"));
		} finally {
			backend.restart();
		}
	}

	/** Registers the number (AppStart.register): the inbox. */
	private void register(String number) throws Exception {
		app.register(number);
		app.until(() -> app.current() instanceof HomeScreenActivityTEO && app.shows("list_layout"));
	}

	private Campaign campaign(int campaignId) {
		for (Campaign c : DataStore.getCampaigns(app.current(), null, -1, 3).items) if (c.campaignId == campaignId) return c;
		return null; // not stored (yet): the list is being replaced by the last reply
	}

	private boolean lists(String title) {
		return app.texts().contains("TextView title: " + title);
	}
}
