package app.util2;

import android.content.Context;

import core.text.StringUtils;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

// Saves the fetched FCM token.
public final class FcmTokenListener implements OnSuccessListener<InstanceIdResult> {

    public final Context context;
    public FcmTokenListener(Context context){
        this.context = context;
    }

    /**
     * Receives the token result and stores its token under "gcm_registration_id".
     */
    @Override
    public void onSuccess(InstanceIdResult result) {
        String newToken = result.getToken();
        StringUtils.concatAndLog("Firebase Token fetchFCMToken() : ", newToken, ApiClient.TAG);

        CommonFunctions.putStringPref(context, "gcm_registration_id",newToken);
    }
}
