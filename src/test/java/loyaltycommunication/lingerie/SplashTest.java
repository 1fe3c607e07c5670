package loyaltycommunication.lingerie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import selnevik.vms.ui.SplashActivity;

/** The app starts from its launcher entry, as the start command runs it, and shows the splash. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void launcherShowsSplashScreen() throws Exception {
		AppStart app = new AppStart();
		app.launch(null, null);
		assertEquals(SplashActivity.class, app.current().getClass());
		ImageView splash = (ImageView) app.view("splash");
		assertTrue(splash.isShown());
		assertTrue(splash.getDrawable() != null);
	}
}
