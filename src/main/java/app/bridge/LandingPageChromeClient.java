/*
 * Chrome client for the landing page's web view. It decides geolocation requests by origin and
 * shows or hides a progress bar as loading advances.
 */
package app.bridge;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.plotprojects.retail.android.LandingPageActivity;

public final class LandingPageChromeClient extends WebChromeClient {
	public final ProgressBar progressBar;
	public final LandingPageActivity activity;

	public LandingPageChromeClient(LandingPageActivity activity, ProgressBar progressBar) {
		this.progressBar = progressBar;
		this.activity = activity;
	}

	@Override
	public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		// Only the landing page's own site gets the location, not the sites that its links lead to.
		Uri page = this.activity.getIntent().getData();
		Uri asking = Uri.parse(origin);
		// Scheme and authority must both match the intent's data URI, so any path on the same host
		// and port qualifies; a differing scheme or a null data URI means denial.
		boolean own = page != null && TextUtils.equals(page.getScheme(), asking.getScheme())
				&& TextUtils.equals(page.getAuthority(), asking.getAuthority());
		// The last argument, false, stops the web view from retaining the decision, so this check
		// runs again on each request.
		callback.invoke(origin, own, false);
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		(new Object[1])[0] = newProgress;
		this.progressBar.setVisibility(newProgress == 0 ? View.VISIBLE : View.INVISIBLE);
		super.onProgressChanged(view, newProgress);
	}
}
