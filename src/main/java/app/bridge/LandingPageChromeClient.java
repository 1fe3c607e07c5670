package app.bridge;

import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.plotprojects.retail.android.LandingPageActivity;

public final class LandingPageChromeClient extends WebChromeClient {
	public final ProgressBar progressBar;

	public LandingPageChromeClient(LandingPageActivity activity, ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		callback.invoke(origin, true, false);
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		(new Object[1])[0] = newProgress;
		this.progressBar.setVisibility(newProgress == 0 ? View.VISIBLE : View.INVISIBLE);
		super.onProgressChanged(view, newProgress);
	}
}
