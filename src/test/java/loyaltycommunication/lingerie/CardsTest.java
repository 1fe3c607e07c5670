package loyaltycommunication.lingerie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.config2.AppConfig;
import selnevik.vms.ui.HomeScreenActivityTEO;
import selnevik.vms.ui.teo.BarcodeScannerActivity;
import selnevik.vms.ui.teo.LoyaltyCardDetailActivity;
import selnevik.vms.ui.teo.StampCardDetailedViewActivity;

/**
 * Stamp cards, the barcode scanner and loyalty cards as a user meets them after a
 * registration, against the server stand-in: the list, a stamp scanned and reset, wrong codes, an
 * empty list, the cards that the store detail opens, and a card's bar code.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardsTest extends StandInTestBase {

	private static final String STORE_SCREEN = "start:selnevik.vms.ui.teo.LaunchFromStoreDetailActivity=whichViewforstore:";

	@Before
	public void allowCamera() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
	}

	@Test
	public void stampCardListShowsTheStandInsCardsWithTheirStamps() throws Exception {
		openStampCards("42000001");
		assertTrue(app.texts().contains("TextView title: Free beach bag"));
		assertTrue(app.texts().contains("TextView title: Sixth bra half price"));
		// card 202 has four stamps, none scanned yet, the last one the gift
		assertEquals(List.of(R.drawable.blank_gift, R.drawable.blank_gift, R.drawable.blank_gift, R.drawable.gift_box),
				stamps(app.view("gift_list")));
	}

	@Test
	public void scannedStampIsAddedAndTheNextFetchShowsIt() throws Exception {
		openStampCards("42000002");
		app.step("tap:main_layout");
		assertTrue(app.current() instanceof StampCardDetailedViewActivity);
		app.step("tap:scan_button");
		assertTrue(app.current() instanceof BarcodeScannerActivity);
		app.step("scan:202");
		assertTrue(app.current() instanceof StampCardDetailedViewActivity);
		assertTrue(app.texts().contains("TextView alert_title: " + app.current().getString(R.string.stamped_at_done) + "Lingerie Utrecht"));
		assertEquals(R.drawable.gift_after_scanned, (int) stamps(app.view("row1")).get(0));
		app.step("tap:btn_yes");
		app.step("back");
		// the list fetched again from the stand-in
		app.step("drawer:Inbox");
		app.step("drawer:Stamp cards");
		app.until(() -> app.shows("main_layout") && stamps(app.view("gift_list")).get(0) == R.drawable.gift_after_scanned);
		assertEquals(R.drawable.blank_gift, (int) stamps(app.view("gift_list")).get(1));
	}

	@Test
	public void wrongCodeIsRefusedWithTheAppsMessage() throws Exception {
		openStampCards("42000003");
		app.step("tap:main_layout");
		for (String code : new String[] {"201", "not a card"}) {
			ShadowToast.reset();
			app.step("tap:scan_button");
			app.step("scan:" + code);
			assertEquals(app.current().getString(R.string.wrong_code), ShadowToast.getTextOfLatestToast());
		}
		assertEquals(R.drawable.blank_gift, (int) stamps(app.view("row1")).get(0));
	}

	@Test
	public void fullCardIsNotScannedAgainAndCanBeReset() throws Exception {
		openStampCards("42000004");
		app.step("tap:main_layout");
		for (int stamp = 0; stamp < 4; stamp++) {
			app.step("tap:scan_button");
			app.step("scan:202");
			app.step("tap:btn_yes");
		}
		assertEquals(List.of(R.drawable.gift_after_scanned, R.drawable.gift_after_scanned, R.drawable.gift_after_scanned,
				R.drawable.scanned_gift), stamps(app.view("row1")));
		app.step("tap:scan_button");
		assertTrue(app.current() instanceof StampCardDetailedViewActivity);
		assertEquals(app.current().getString(R.string.all_scanned), ShadowToast.getTextOfLatestToast());

		app.step("tap:resetstamps_button");
		app.step("tap:btn_yes");
		app.until(() -> app.current().getString(R.string.stamp_reset_done).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(R.drawable.blank_gift, (int) stamps(app.view("row1")).get(0));
	}

	@Test
	public void emptyCardListShowsTheEmptyView() throws Exception {
		File seed = File.createTempFile("no-stamp-cards", ".xml");
		seed.deleteOnExit();
		String data = new String(Files.readAllBytes(new File("stubs/server/data.xml").toPath()), StandardCharsets.UTF_8);
		Files.write(seed.toPath(), data.replaceAll("(?m)^\\s*<StampCard .*$", "").getBytes(StandardCharsets.UTF_8));
		System.setProperty("server.data", seed.getPath());
		server.BackendServer empty = server.BackendServer.start(0);
		System.clearProperty("server.data");
		System.setProperty("server", empty.url());
		AppConfig.webapi_base_url = empty.url();
		try {
			register("42000005");
			app.step("tap:drawer_icon");
			app.step("drawer:Stamp cards");
			app.until(() -> app.shows("empty_view"));
			assertTrue(app.texts().contains("TextView empty_textbox: " + app.current().getString(R.string.stampcards_not_available)));
			assertFalse(app.shows("main_layout"));
		} finally {
			empty.stop();
			System.setProperty("server", backend.url());
		}
	}

	@Test
	public void signUpForAStoresCardShowsInTheNextLists() throws Exception {
		register("42000007");
		app.step(STORE_SCREEN + "5,fromstoredetails:true,storeid:1,isStoreFollowing:1");
		app.until(() -> app.shows("loyalty_card_layout"));
		assertTrue(app.texts().contains("TextView status: " + app.current().getString(R.string.available)));
		app.step("tap:loyalty_card_layout");
		app.step("tap:buttonapply");
		app.until(() -> app.current().getString(R.string.card_apply_success).equals(ShadowToast.getTextOfLatestToast()));
		app.step("back");
		app.step("back");
		app.step(STORE_SCREEN + "5,fromstoredetails:true,storeid:1,isStoreFollowing:1");
		app.step("wait:1000");
		assertTrue(app.texts().contains("TextView status: " + app.current().getString(R.string.waiting_for_approval)));
		app.step("back");
		app.step(STORE_SCREEN + "3");
		app.until(() -> app.shows("loyalty_card_layout"));
		assertTrue(app.texts().contains("TextView title: Amsterdam club card"));
	}

	@Test
	public void customCardIsAddedChangedAndDeleted() throws Exception {
		addCustomCard("42000008");
		app.step("tap:loyalty_card_layout");
		app.step("tap:editbutton");
		app.step("type:cardtitle=Corner card");
		app.step("tap:buttonupdate");
		app.step("tap:btn_yes");
		app.until(() -> app.current() instanceof LoyaltyCardDetailActivity && app.texts().contains("TextView text: Corner card"));
		app.step("back");
		app.step("back");
		app.step(STORE_SCREEN + "3");
		app.until(() -> app.texts().contains("TextView title: Corner card"));

		app.step("tap:loyalty_card_layout");
		app.step("tap:deletebutton");
		app.step("tap:btn_yes");
		app.until(() -> app.current().getString(R.string.card_deleted_successfully).equals(ShadowToast.getTextOfLatestToast()));
		app.step("back");
		app.step(STORE_SCREEN + "3");
		app.until(() -> app.shows("empty_view"));
	}

	@Test
	public void cardDetailShowsTheBarCodePicture() throws Exception {
		addCustomCard("42000009");
		app.step("tap:loyalty_card_layout");
		String link = shadowOf((WebView) app.view("barcode1")).getLastLoadedUrl();
		assertEquals(backend.url() + "/barcode?code=M-4711", link);
		java.awt.image.BufferedImage picture = javax.imageio.ImageIO.read(new URL(link));
		int[] pixels = picture.getRGB(0, 0, picture.getWidth(), picture.getHeight(), null, 0, picture.getWidth());
		com.google.zxing.BinaryBitmap bars = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
				new com.google.zxing.RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels)));
		assertEquals("M-4711", new com.google.zxing.MultiFormatReader().decode(bars).getText());
	}

	/** A user's custom card, saved from the add screen over the card list. */
	private void addCustomCard(String number) throws Exception {
		register(number);
		app.step(STORE_SCREEN + "3");
		app.step("start:selnevik.vms.ui.teo.AddCustomLoyaltyCard");
		for (String step : "type:storename=Corner shop;type:cardtitle=Shop card;type:cardtype=Points;type:membershipid=M-4711;tap:buttonupdate;tap:btn_yes".split(";")) {
			app.step(step);
		}
		app.until(() -> app.shows("loyalty_card_layout"));
		assertTrue(app.texts().contains("TextView title: Shop card"));
		assertTrue(app.texts().contains("TextView card_type: " + app.current().getString(R.string.custom)));
	}

	private void openStampCards(String number) throws Exception {
		register(number);
		app.step("tap:drawer_icon");
		app.step("drawer:Stamp cards");
		app.until(() -> app.shows("main_layout"));
	}

	/** Registers the number (AppStart.register): home, with time for its start requests. */
	private void register(String number) throws Exception {
		app.register(number);
		app.until(() -> app.current() instanceof HomeScreenActivityTEO);
		app.step("wait:2000");
	}

	/** The pictures that the stamps of a row show, as drawable resources. */
	private static List<Integer> stamps(View row) {
		List<Integer> out = new ArrayList<>();
		ViewGroup group = (ViewGroup) row;
		for (int i = 0; i < group.getChildCount(); i++) {
			out.add(shadowOf(((ImageView) group.getChildAt(i)).getDrawable()).getCreatedFromResId());
		}
		return out;
	}
}
