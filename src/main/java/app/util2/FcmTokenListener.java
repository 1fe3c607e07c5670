package app.util2;

import android.content.Context;

import common.text.StringUtils;
import d.e.a.a.o.e_2;
import d.e.c.d.Z;

// Saves the fetched FCM token.
public final class FcmTokenListener implements e_2 {

    public final Context context;
    public FcmTokenListener(Context context){
        this.context = context;
    }

    /**
     * Receives the token result; casts it to Z and stores its a field under "gcm_registration_id".
     */
    @Override
    public void a(Object result) {
        String newToken = ((Z) result).a;
        StringUtils.concatAndLog("Firebase Token fetchFCMToken() : ", newToken, ApiClient.TAG);

        CommonFunctions.putStringPref(context, "gcm_registration_id",newToken);
    }
}
