/*
 * Static Facebook session helpers: one treats the user as logged in when the SDK's current access
 * token holds a non-blank token string, and the other sends a local logout broadcast.
 */
package facebook;

import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;

import app.util2.AppUtils;

public class FacebookUtils {

    private static final String LOGGER_TAG = FacebookUtils.class.getSimpleName();

    public static boolean isFacebookLoggedIn() {
        AccessToken tokenStore = AccessToken.getCurrentAccessToken();
        if (tokenStore != null) {
            String token = tokenStore.getToken();
            // A token of only whitespace counts as logged out; for example, "  " trims to length
            // 0.
            if (token != null && token.trim().length() > 0) {
                return true;
            }
        }
        return false;
    }

    public static void broadcastLogout(Context context, boolean status) {
        // Nothing is sent when status is false, so receivers of this action only hear about
        // successful logouts.
        if (status) {
            Intent intent = new Intent();
            intent.setAction("filter.facebookLogoutSuccess");
            AppUtils.sendLocalBroadcast(context, intent);
        }
    }
}
