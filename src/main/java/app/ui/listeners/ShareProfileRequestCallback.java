package app.ui.listeners;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

/**
 * Facebook profile request
 */
public class ShareProfileRequestCallback implements GraphRequest.GraphJSONObjectCallback {

    public final FacebookLoginCallback owner;

    /**
     * Keeps the login callback that created this request.
     */
    public ShareProfileRequestCallback(FacebookLoginCallback owner) {
        this.owner = owner;
    }

    /**
     * The profile has been read, so the user is logged in: the share that the login was started
     * for goes on.
     */
    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        owner.activity.shareVia(1);
    }
}
