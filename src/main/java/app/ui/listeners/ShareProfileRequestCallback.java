package app.ui.listeners;

/**
 * Facebook profile request
 */
public class ShareProfileRequestCallback implements d.d.K.c_2 {

    public final FacebookLoginCallback owner;

    /**
     * Keeps the login callback that created this request.
     */
    public ShareProfileRequestCallback(FacebookLoginCallback owner) {
        this.owner = owner;
    }
}
