package app.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.plotprojects.retail.android.LandingPageActivity;

public final class LandingPageOpener {

    public final ActivityLauncher launcher;
    public final Context context;

    /**
     * Creates a new landing page opener.
     *
     * @param launcher The launcher that is used to start the landing page activity.
     * @param context  The application context.
     */
    public LandingPageOpener(ActivityLauncher launcher, Context context) {
        this.launcher = launcher;
        this.context = context;
    }

    public final void openLandingPage(Uri uri) {
        // An explicit intent for LandingPageActivity, with the URI as its data and no action.
        Intent landingPageIntent = new Intent(null, uri, context, LandingPageActivity.class);

        launcher.launch(landingPageIntent);
    }
}
