package loyaltycommunication.lingerie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.util2.ApiClient;
import selnevik.vms.ui.teo.LaunchFromStoreDetailActivity;
import selnevik.vms.ui.teo.MapViewActivity;
import selnevik.vms.ui.teo.StoreDetailActivity;
import selnevik.vms.ui.teo.SubStoreListActivity;

/**
 * The stores as a user meets them after registering (a Norwegian number), against the
 * server stand-in: All stores and the header's country choice, Followed stores, the store filter,
 * the map screen, a store's detail and a super store's sub-stores.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoresTest extends StandInTestBase {

	/** All stores lists the stores of the user's country, with their pictures; the header's country choice lists another's. */
	@Test
	public void allStoresListsTheStoresOfTheChosenCountry() throws Exception {
		register("41235001");
		app.step("tap:drawer_icon");
		app.step("drawer:All stores");
		app.until(() -> shows("TextView title: Lingerie Oslo"));
		assertTrue(shows("TextView desc_details: Our store in Norway."));
		assertFalse(shows("TextView title: Lingerie Utrecht"));
		// the stand-in's 32 x 32 picture of the store, in place of the 48 x 48 default icon
		app.until(() -> app.view("thumbnail") instanceof ImageView && ((ImageView) app.view("thumbnail")).getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) ((ImageView) app.view("thumbnail")).getDrawable()).getBitmap().getWidth() == 32);

		app.step("tap:country_filter_button");
		app.until(() -> shows("AppCompatTextView country_name: Netherlands"));
		app.step("pick:m_country_list=0");
		app.until(() -> shows("TextView title: Lingerie Utrecht"));
		assertTrue(shows("TextView title: Lingerie Amsterdam"));
		assertTrue(shows("TextView has_substores: " + app.current().getString(R.string.has_substore)));
		assertFalse(shows("TextView title: Lingerie Oslo"));
	}

	/** Followed stores: empty at first; a store followed elsewhere comes with a tap, leaves when unfollowed, and a pull brings it back. */
	@Test
	public void followedStoresListWhatTheUserFollows() throws Exception {
		register("41235002");
		app.step("tap:drawer_icon");
		app.step("drawer:Followed stores");
		app.until(() -> shows("TextView empty_textbox: " + app.current().getString(R.string.no_mystores_available)));

		// the request that the campaign and stamp card screens send
		ApiClient.followStore(app.current(), 3, true);
		app.step("wait:1000");
		app.step("tap:empty_view");
		app.until(() -> shows("TextView title: Lingerie Oslo"));

		ApiClient.followStore(app.current(), 3, false);
		app.until(() -> !shows("TextView title: Lingerie Oslo"));
		ApiClient.followStore(app.current(), 3, true);
		app.step("wait:1000");
		assertFalse(shows("TextView title: Lingerie Oslo"));
		app.step("pull:list");
		app.until(() -> shows("TextView title: Lingerie Oslo") && !((PullToRefreshListView) app.view("list")).isRefreshing());
	}

	/** The store filter narrows the list to a city: none in the user's country, one after choosing the Netherlands. */
	@Test
	public void filterNarrowsTheListToACity() throws Exception {
		register("41235003");
		app.step("start:selnevik.vms.ui.teo.StoreFilterSelection");
		app.until(() -> shows("TextView cat_selection: " + app.current().getString(R.string.all_cat_selected)));
		for (String field : new String[]{"country", "state", "city"}) {
			app.step("tap:" + field);
			app.until(() -> shows("TextView text_view: " + app.current().getString(R.string.none_string)));
			app.step("pick:country_list=1");
		}
		assertEquals("Amsterdam", app.text("city"));
		app.step("tap:btn_yes");

		app.step("tap:drawer_icon");
		app.step("drawer:All stores");
		app.until(() -> shows("TextView empty_textbox: " + app.current().getString(R.string.no_stores_available)));
		app.step("tap:country_filter_button");
		app.until(() -> shows("AppCompatTextView country_name: Netherlands"));
		app.step("pick:m_country_list=0");
		app.until(() -> shows("TextView title: Lingerie Amsterdam"));
		assertFalse(shows("TextView title: Lingerie Utrecht"));
	}

	/** The map screen opens; here the Maps library shows its notice that Google Play services are missing. */
	@Test
	public void mapScreenOpens() throws Exception {
		app.launch(MapViewActivity.class.getName(), null);
		assertTrue(app.current() instanceof MapViewActivity);
		assertFalse(app.current().isFinishing());
	}

	/** A store's detail: its fields from GetAllStores, its call, mail and web rows, its campaigns and stamp cards. */
	@Test
	public void storeDetailShowsTheStoreAndOpensWhatItsRowsAsk() throws Exception {
		netherlandsStores("41235004");
		app.until(() -> shows("TextView title: Lingerie Utrecht"));
		app.step("tapat:store_layout=1");
		app.until(() -> app.current() instanceof StoreDetailActivity && shows("TextView title: Oudegracht 50"));
		assertTrue(shows("TextView title: Lingerie Utrecht"));
		app.step("rotate");
		app.until(() -> shows("TextView title: Oudegracht 50"));
		assertEquals(1, app.texts().stream().filter("TextView title: Oudegracht 50"::equals).count());
		assertTrue(shows("TextView title: 030 123 4567"));
		assertTrue(shows("TextView text: 10:00-21:00"));
		assertTrue(shows("TextView text: 31 Dec 10:00-16:00"));
		assertTrue(shows("TextView title: " + app.current().getString(R.string.fb_text)));
		assertFalse(shows("Button cards_button: " + app.current().getString(R.string.label_cards_button)));

		Activity detail = app.current();
		assertEquals("tel:030 123 4567", clicked("phone_view").getDataString());
		assertEquals("eva@store.example", ((Intent) clicked("email_view").getParcelableExtra(Intent.EXTRA_INTENT)).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals(backend.url() + "/stores/2", clicked("web_view").getDataString());
		assertEquals(backend.url() + "/social/instagram/2", clicked("instagram_view").getDataString());
		Intent campaigns = clicked("campaign_button");
		assertEquals(LaunchFromStoreDetailActivity.class.getName(), campaigns.getComponent().getClassName());
		assertEquals(1, campaigns.getIntExtra("whichViewforstore", 0));
		assertEquals(2, campaigns.getIntExtra("storeid", 0));
		assertEquals(2, clicked("stamps_button").getIntExtra("whichViewforstore", 0));
		assertTrue(detail == app.current());
	}

	/** A new user opens All stores (Norway's, from the login) and chooses the Netherlands with the header's country button. */
	private void netherlandsStores(String number) throws Exception {
		register(number);
		app.step("tap:drawer_icon");
		app.step("drawer:All stores");
		app.until(() -> shows("TextView title: Lingerie Oslo"));
		app.step("tap:country_filter_button");
		app.until(() -> shows("AppCompatTextView country_name: Netherlands"));
		app.step("pick:m_country_list=0");
	}

	/** A super store's row opens its sub-stores, whose rows open their detail. */
	@Test
	public void superStoreOpensItsSubStores() throws Exception {
		netherlandsStores("41235005");
		app.until(() -> shows("TextView title: Lingerie Amsterdam"));
		app.step("tapat:store_layout=0");
		app.until(() -> app.current() instanceof SubStoreListActivity && shows("TextView title: Lingerie Amsterdam Zuid"));
		app.step("tapat:store_layout=0");
		app.until(() -> app.current() instanceof StoreDetailActivity && shows("TextView desc: A shop of our flagship store."));
	}

	/** Clicks the view as a user taps it and returns the intent it sent, which the start does not follow. */
	private Intent clicked(String id) {
		app.view(id).performClick();
		return shadowOf(app.current()).getNextStartedActivity();
	}

	/** Registers the number (AppStart.register): home with its drawer. */
	private void register(String number) throws Exception {
		app.register(number);
		app.until(() -> app.shows("drawer_icon"));
	}

	/** True when the screen shows the text, as AppStart.texts() gives it ("TextView ID: text"). */
	private boolean shows(String text) {
		return app.texts().contains(text);
	}
}
