/*
 * When run, logs a display message under the webview fragment's tag and sends the
 * filter.webviewcheck action with the fragment's context.
 */
package app.ui.listeners2;

import app.log.Logger;
import core.text.StringUtils;

public class WebviewDisplayRunnable implements Runnable {
	
	public final WebviewFragment webviewFragment;
	
	public WebviewDisplayRunnable(final WebviewFragment webviewFragment) {
		
		this.webviewFragment = webviewFragment;
	}

	@Override
	public void run() {
		
		Logger.logToMainFile(this.webviewFragment.tag, "WebviewFragment : Webview Display");
		StringUtils.sendAction("filter.webviewcheck", this.webviewFragment.context);
	}
}
