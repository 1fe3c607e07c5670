package loyaltycommunication.lingerie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.util2.CommonFunctions;
import selnevik.vms.ui.HomeScreenActivityTEO;
import selnevik.vms.ui.LoginActivity;
import selnevik.vms.ui.PasswordScreenActivity;
import selnevik.vms.ui.teo.AppValidationActivity;
import selnevik.vms.ui.teo.CategorySelectionActivity;

/**
 * The start flow as a user meets it, from the launcher, against the server stand-in:
 * first start, registration, a registered user's start, the password screen, categories, and the
 * app's own refusals (wrong password, empty number).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartFlowTest extends StandInTestBase {

	@Test
	public void firstStartLeadsToLoginWhereACountryIsPicked() throws Exception {
		app.launch(null, null);
		app.until(() -> app.current() instanceof LoginActivity && app.shows("country_list"));
		assertFalse(app.current().isFinishing());
		app.step("pick:country_list=3");
		assertEquals("Norway", app.text("et_country_name"));
		assertEquals("+47", app.text("country_code"));
	}

	@Test
	public void newUserRegistersAndReachesHome() throws Exception {
		app.register("41234567");
		assertTrue(app.current() instanceof HomeScreenActivityTEO);
		assertFalse(CommonFunctions.getStringPref(app.current(), "prefuniqueauthid").isEmpty());
	}

	/** The next start of a registered user: validation, the updated terms accepted, then home. */
	@Test
	public void registeredUserStartsThroughValidationAndTermsToHome() throws Exception {
		app.register("41234568");
		Application application = RuntimeEnvironment.getApplication();
		shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		app.step("relaunch");
		app.until(() -> app.current() instanceof AppValidationActivity && app.shows("close_button"));
		assertFalse(app.shows("ok_button"));
		app.step("scroll:webview");
		app.step("tap:ok_button");
		app.until(() -> app.current() instanceof HomeScreenActivityTEO);
		assertTrue(CommonFunctions.getBooleanPrefOrFalse(application, "isappvalid"));
	}

	/** A start that cannot get an activation key closes the validation instead of asking again and again. */
	@Test
	public void validationWithoutAKeyAndWithoutTheServerCloses() throws Exception {
		app.register("41234570");
		CommonFunctions.putStringPref(RuntimeEnvironment.getApplication(), "uniqueactivationkey", "");
		backend.stop();
		try {
			app.step("relaunch");
			app.until(() -> app.current() instanceof AppValidationActivity && app.current().isFinishing());
		} finally {
			backend.restart();
		}
	}

	@Test
	public void wrongPasswordIsRefusedWithTheAppsMessage() throws Exception {
		app.launch(PasswordScreenActivity.class.getName(), null);
		app.step("tap:questionMark");
		app.step("type:etpasswordview=wrong");
		app.step("tap:next");
		app.until(() -> app.current().getString(R.string.password_incorrect_error).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(app.current().isFinishing());
	}

	@Test
	public void passwordScreenLetsTheAppPasswordThrough() throws Exception {
		app.launch(PasswordScreenActivity.class.getName(), null);
		app.step("tap:questionMark");
		app.step("type:etpasswordview=lingerie2026");
		app.step("tap:next");
		Activity screen = app.current();
		app.until(screen::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	@Test
	public void emptyRequiredFieldsAreCaughtBeforeAnythingIsSent() throws Exception {
		app.launch(null, null);
		app.until(() -> app.current() instanceof LoginActivity && app.shows("country_list"));
		app.step("pick:country_list=3");
		app.step("tap:next");
		assertEquals(app.current().getString(R.string.enterInvalidNumber), ShadowToast.getTextOfLatestToast());
		assertFalse(app.shows("ok_delete"));
		// a number shorter than the dial code is no empty field: it is offered for confirmation
		app.step("type:msisdn=12");
		app.step("tap:next");
		assertTrue(app.shows("ok_delete"));

		AppStart password = new AppStart();
		password.launch(PasswordScreenActivity.class.getName(), null);
		password.step("tap:questionMark");
		password.step("tap:next");
		assertEquals(password.current().getString(R.string.password_empty_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registeredUserChoosesCategories() throws Exception {
		app.register("41234569");
		AppStart categories = new AppStart();
		categories.launch(CategorySelectionActivity.class.getName(), null);
		categories.until(() -> categories.current().findViewById(R.id.checkedview) != null);
		assertTrue(categories.texts().contains("CheckedTextView checkedview: Swimwear"));
		categories.step("pick:category_listview=0");
		categories.step("tap:done_button");
		Activity screen = categories.current();
		categories.until(screen::isFinishing);
		assertEquals(screen.getString(R.string.catselectiondone), ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}
}
