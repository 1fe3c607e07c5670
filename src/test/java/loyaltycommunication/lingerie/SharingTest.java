package loyaltycommunication.lingerie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import selnevik.vms.twitter.TwitterhandlerActivity;
import selnevik.vms.ui.HomeScreenActivityTEO;
import selnevik.vms.ui.SocialMediaShareActivity;
import selnevik.vms.ui.SplashActivity;
import selnevik.vms.ui.WebViewActivity;

/**
 * Sharing and web: a campaign shared from its detail screen (opened from the Inbox) by each choice (text
 * shares, Twitter's sign-in and post through the Twitter stand-in, Facebook and WhatsApp that
 * cannot share here), a web page, and a picture that another app sends to the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharingTest extends StandInTestBase {

	/** A registered user follows a store, opens its campaign from the Inbox, and taps share on its detail. */
	private void shareCampaign(String number) throws Exception {
		app.register(number);
		app.until(() -> app.current() instanceof HomeScreenActivityTEO && app.shows("list_layout"));
		app.follow("Lingerie Amsterdam");
		app.until(() -> app.texts().contains("TextView title: Winter sale"));
		app.step("taptext:Winter sale");
		app.step("tap:sharebutton");
		assertTrue(app.current() instanceof SocialMediaShareActivity);
	}

	@Test
	public void textSharesCarryTheCampaignsTextAndLink() throws Exception {
		shareCampaign("43000001");
		String text = "Lingerie Amsterdam\n\n30% off all nightwear this week.\n\nOffer: Winter sale\n\nLink: " + backend.url() + "/campaigns/101";
		app.step("tap:email_share");
		Intent chooser = last(app.sentOut);
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertEquals("mailto", email.getData().getScheme());
		assertEquals(text, email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
		app.step("tap:phone_share");
		assertEquals(Intent.ACTION_SEND, last(app.sentOut).getAction());
		assertEquals(text, last(app.sentOut).getStringExtra(Intent.EXTRA_TEXT));
		app.step("tap:more_share");
		assertEquals(text, last(app.sentOut).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void twitterSignsInThroughItsCallbackAndPostsTheCampaign() throws Exception {
		shareCampaign("43000002");
		app.step("tap:twitter_share");
		assertTrue(app.current() instanceof TwitterhandlerActivity);
		app.until(() -> !app.sentOut.isEmpty());
		assertTrue(last(app.sentOut).getDataString().startsWith(backend.url().replace("/teomob.svc", "/twitter/oauth/authenticate?oauth_token=")));
		app.step("browse");
		app.until(() -> !backend.twitter.statuses.isEmpty());
		assertEquals("Lingerie Amsterdam\n\nWinter sale\n\n" + backend.url() + "/campaigns/101", backend.twitter.statuses.get(0));
		app.until(() -> app.current() instanceof SocialMediaShareActivity);
		app.until(() -> app.current().getString(R.string.share_campaignsuccess).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void twitterSignInWithoutItsServerSaysSoAndCloses() throws Exception {
		shareCampaign("43000004");
		backend.stop();
		try {
			app.step("tap:twitter_share");
			app.until(() -> app.current() instanceof SocialMediaShareActivity && ShadowToast.getTextOfLatestToast() != null);
			assertTrue(app.sentOut.isEmpty());
		} finally {
			backend.restart();
		}
	}

	@Test
	public void facebookAndWhatsAppSayWhenTheyCannotShare() throws Exception {
		shareCampaign("43000003");
		app.step("tap:fb_share1");
		assertEquals("Facebook login error", ShadowToast.getTextOfLatestToast());
		app.step("tap:whatsapp_share");
		assertEquals(app.current().getString(R.string.whatsapp_not_installed), ShadowToast.getTextOfLatestToast());
		assertTrue(app.sentOut.isEmpty());
	}

	@Test
	public void webPageShowsTheAskedPageAndAPictureInItsOwnPage() throws Exception {
		app.launch(WebViewActivity.class.getName(), "url=" + backend.url() + "/campaigns/101");
		WebView page = app.current().findViewById(R.id.webView);
		assertEquals(backend.url() + "/campaigns/101", shadowOf(page).getLastLoadedUrl());

		AppStart picture = new AppStart();
		picture.launch(WebViewActivity.class.getName(), "url=" + backend.url() + "/images/campaign-101.jpg");
		WebView pictureView = picture.current().findViewById(R.id.webView);
		assertTrue(shadowOf(pictureView).getLastLoadDataWithBaseURL().data.contains("<img src='" + backend.url() + "/images/campaign-101.jpg'/>"));
	}

	@Test
	public void pictureSentByAnotherAppIsTakenAndRefused() throws Exception {
		app.launch(null, null);
		app.step("send:image/jpeg=content://media/external/images/media/7");
		assertTrue(app.current() instanceof SplashActivity);
		assertEquals(app.current().getString(R.string.invalid_app), ShadowToast.getTextOfLatestToast());
	}

	private static Intent last(List<Intent> intents) {
		assertFalse("nothing was sent out", intents.isEmpty());
		return intents.get(intents.size() - 1);
	}
}
