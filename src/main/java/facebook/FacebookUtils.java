package facebook;

import android.content.Context;
import android.content.Intent;

import d.d.b_2;

import app.util2.AppUtils;

public class FacebookUtils {

    private static final String LOGGER_TAG = FacebookUtils.class.getSimpleName();

    /**
     * Logged in only when a non-null string is stored whose trimmed length is above zero; a
     * missing store or blank value counts as logged out.
     */
    public static boolean isFacebookLoggedIn() {
        b_2 tokenStore = b_2.k();
        if (tokenStore != null) {
            String token = tokenStore.h;
            if (token != null && token.trim().length() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Broadcasts only when status is true; false sends nothing.
     */
    public static void broadcastLogout(Context context, boolean status) {
        if (status) {
            Intent intent = new Intent();
            intent.setAction("filter.facebookLogoutSuccess");
            AppUtils.sendLocalBroadcast(context, intent);
        }
    }
}
