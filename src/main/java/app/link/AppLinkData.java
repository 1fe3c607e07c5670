package app.link;

import app.util.Option;

/**
 * The targets of an app link notification: an app URL, optionally for one package, a fallback
 * URL and the referrer passed to the store.
 */
public final class AppLinkData {
    public final Option<String> appUrl;
    public final Option<String> packageName;
    public final Option<String> fallbackUrl;
    public final Option<String> referrer;

    public AppLinkData(Option<String> appUrl, Option<String> packageName, Option<String> fallbackUrl,
                       Option<String> referrer) {
        this.appUrl = appUrl;
        this.packageName = packageName;
        this.fallbackUrl = fallbackUrl;
        this.referrer = referrer;
    }
}
