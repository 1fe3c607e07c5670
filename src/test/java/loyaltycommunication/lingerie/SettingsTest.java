package loyaltycommunication.lingerie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.config2.AppConfig;
import app.database.DataStore;
import app.util2.CommonFunctions;
import app.util2.StorageHelper;
import selnevik.vms.ui.SplashActivity;

/**
 * Profile and settings as a user meets them from the drawer after a registration,
 * against the server stand-in: profile (save, picture, the app's own checks, a refused save),
 * language, manage space, about us and other.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest extends StandInTestBase {

	@Test
	public void profileChangesAreSavedOnTheServerAndShownOnReturn() throws Exception {
		open("41230001", "Profile");
		app.until(() -> "41230001".equals(app.text("mobile/value")));
		app.step("type:firstname/value=Anna");
		app.step("type:lastname/value=Berg");
		app.step("type:email/value=anna@example.no");
		app.step("tap:female_radio");
		app.step("tap:dob/value");
		app.step("date:1990-03-07");
		app.step("type:zip/value=0154");
		app.step("type:city/value=Oslo");
		app.step("touch:hobbies_spinner/spinner_id");
		app.step("tap:check_box");
		app.step("tap:btn_yes");
		app.step("tap:buttonupdate");
		app.until(() -> app.current().getString(R.string.profile_updated1).equals(ShadowToast.getTextOfLatestToast()));
		String saved = serverProfile();
		for (String field : new String[]{"<FirstName>Anna<", "<LastName>Berg<", "<Email>anna@example.no<", "<Gender>0<",
				"<DOB>7/3/1990<", "<Address>Oslo<", "<Zip>0154<", "<Interest>1<", "<MobileNumber>41230001<"}) {
			assertTrue(field + " in " + saved, saved.contains(field));
		}

		app.step("drawer:Language");
		app.step("drawer:Profile");
		app.until(() -> "Anna".equals(app.text("firstname/value")));
		assertEquals("7/Mar/1990 ", app.text("dob/value"));
		assertEquals("Oslo", app.text("city/value"));
		assertEquals("Fashion", app.text("hobbies_view/value"));
		assertTrue(((RadioButton) app.view("female_radio")).isChecked());
	}

	@Test
	public void profilePictureFromTheGalleryIsSentShownAndRemoved() throws Exception {
		open("41230002", "Profile");
		app.step("type:firstname/value=Eva");
		app.step("tap:image_edit_top");
		app.step("tap:ok_delete");
		app.step("grant");
		app.step("pick:list=1");
		app.step("gallery");
		assertTrue(isPicked(((ImageView) app.view("image_edit_top")).getDrawable()));
		app.step("tap:buttonupdate");
		app.until(() -> serverProfile().contains("/images/profile-"));
		Matcher link = Pattern.compile("<Image>([^<]+)</Image>").matcher(serverProfile());
		assertTrue(link.find());
		try (InputStream sent = new URL(link.group(1)).openStream()) {
			assertArrayEquals(Files.readAllBytes(new File(AppConfig.TEMP_FOLDER_LOCATION).toPath()), sent.readAllBytes());
		}
		// the profile that comes back names the server's link; the picture is fetched from there
		app.until(() -> link.group(1).equals(DataStore.getProfileImageUrl(app.current()))
				&& isPicked(((ImageView) app.view("image_edit_top")).getDrawable()));

		app.step("tap:image_edit_top");
		app.step("pick:list=2");
		app.until(() -> serverProfile().contains("<Image></Image>") && "".equals(DataStore.getProfileImageUrl(app.current()))
				&& !isPicked(((ImageView) app.view("image_edit_top")).getDrawable()));
	}

	@Test
	public void emptyFirstNameAndMalformedMailAreCaughtBeforeAnythingIsSent() throws Exception {
		open("41230003", "Profile");
		app.step("tap:update_button_header");
		assertEquals(app.current().getString(R.string.firstname_empty_error), ShadowToast.getTextOfLatestToast());
		app.step("type:firstname/value=Ingrid");
		app.step("type:email/value=ingrid@");
		app.step("tap:update_button_header");
		assertEquals(app.current().getString(R.string.invalid_email), ShadowToast.getTextOfLatestToast());
		app.step("wait:1000");
		assertFalse(serverProfile().contains("Ingrid"));
	}

	@Test
	public void profileSaveThatTheServerRefusesIsReportedAndKeptForLater() throws Exception {
		open("41230004", "Profile");
		CommonFunctions.putStringPref(app.current(), "prefuniqueauthid", "999999");
		app.step("type:firstname/value=Anna");
		app.step("tap:buttonupdate");
		app.until(() -> "Unknown user".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(CommonFunctions.getBooleanPrefOrFalse(app.current(), "isprofiletobeupdatedonserver"));
	}

	/** Lingerie lists English only; a language stored before (here Norwegian) is replaced by the choice. */
	@Test
	public void languageScreenShowsTheChoiceAndAChoiceIsStoredAndApplied() throws Exception {
		open("41230005", "Language");
		assertTrue(app.texts().contains("TextView title: English ( en )"));
		assertTrue(((android.widget.CheckBox) app.view("checkbox")).isChecked());

		CommonFunctions.putStringPref(app.current(), "applanguagekey", "nb");
		app.step("drawer:Profile");
		app.step("drawer:Language");
		assertFalse(((android.widget.CheckBox) app.view("checkbox")).isChecked());
		app.step("tap:checkbox");
		assertTrue(app.texts().contains("TextView alert_title: " + app.current().getString(R.string.language_change)));
		app.step("tap:btn_yes");
		assertEquals("en", CommonFunctions.getStringPref(app.current(), "applanguagekey"));
		assertEquals(Locale.ENGLISH.getLanguage(), app.current().getResources().getConfiguration().locale.getLanguage());
		assertTrue(app.current() instanceof SplashActivity);
	}

	@Test
	public void manageSpaceClearsTheCachedPicturesAndThenEverything() throws Exception {
		open("41230006", "Profile");
		app.until(() -> DataStore.getFullProfile(app.current(), false) != null);
		app.step("drawer:Manage space");
		File thumbs = StorageHelper.getThumbsDir(app.current());
		Files.write(new File(thumbs, "picture.img").toPath(), new byte[]{1, 2, 3});
		assertTrue(thumbs.list().length > 0);
		app.step("tap:clearThumbLayout");
		app.step("tap:btn_yes");
		assertFalse(thumbs.exists() && thumbs.list().length > 0);

		String user = CommonFunctions.getStringPref(app.current(), "prefuniqueauthid");
		app.step("tap:clearEverythingLayout");
		app.step("tap:btn_yes");
		assertEquals(null, DataStore.getFullProfile(app.current(), false));
		assertEquals(user, CommonFunctions.getStringPref(app.current(), "prefuniqueauthid"));
		assertTrue(app.current() instanceof SplashActivity);
	}

	@Test
	public void aboutUsShowsTheContactRowsSendsMailAndOpensThePrivacyPolicy() throws Exception {
		open("41230007", "About us");
		assertEquals(AppConfig.supportEmail, app.text("email"));
		assertEquals(AppConfig.supportPhone, app.text("phone"));
		app.view("email").performClick();
		Intent chooser = shadowOf(app.current()).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:" + AppConfig.supportEmail, mail.getData().getScheme() + ":" + mail.getData().getSchemeSpecificPart());

		app.step("tap:privacy");
		app.until(() -> app.shows("webview"));
		String policy = shadowOf((WebView) app.view("webview")).getLastLoadDataWithBaseURL().data;
		assertTrue(policy, policy.contains("We keep your name, number and choices"));
	}

	@Test
	public void aboutUsPrivacyPolicyWithoutAReplyShowsTheErrorAndNoPage() throws Exception {
		open("41230008", "About us");
		AppConfig.webapi_base_url = "http://127.0.0.1:9/teomob.svc";
		try {
			app.step("tap:privacy");
			app.until(() -> app.current().getString(R.string.check_internet_settings).equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(app.shows("webview"));
		} finally {
			AppConfig.webapi_base_url = backend.url();
		}
	}

	@Test
	public void otherShowsTheNotificationRowAndItsSwitchTurnsNotificationsOff() throws Exception {
		open("41230009", "Other");
		assertTrue(app.texts().contains("TextView title: " + app.current().getString(R.string.app_notification)));
		boolean before = CommonFunctions.isPushNotificationsEnabled(app.current());
		app.step("tap:toggle_status");
		assertEquals(!before, CommonFunctions.isPushNotificationsEnabled(app.current()));
	}

	/** Registers the number (AppStart.register) and opens the drawer entry. */
	private void open(String number, String entry) throws Exception {
		app.register(number);
		app.until(() -> app.shows("drawer_icon"));
		app.step("tap:drawer_icon");
		app.step("drawer:" + entry);
		app.step("wait:1000");
	}

	/** The user's profile as the stand-in keeps it (its GetProfile reply). */
	private String serverProfile() {
		String user = CommonFunctions.getStringPref(app.current(), "prefuniqueauthid");
		try (InputStream in = new URL(backend.url() + "/GetProfile/ServiceAuthToken=" + AppConfig.AuthKey + "/AppId="
				+ AppConfig.buildNumber + "/uniqueRegisteredId=" + user).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** True when the drawable shows the gallery's picture (AppStart's gallery step: a pink square). */
	private static boolean isPicked(Drawable drawable) {
		if (!(drawable instanceof BitmapDrawable)) return false;
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		return Math.abs(Color.red(pixel) - 200) < 12 && Math.abs(Color.green(pixel) - 60) < 12 && Math.abs(Color.blue(pixel) - 120) < 12;
	}
}
