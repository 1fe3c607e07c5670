/*
 * Starts activities from a Context that may not be an Activity, choosing a launcher by API level.
 * On Jelly Bean and later, the PLOT_ADD_MAIN_ACTIVITY_TO_BACK_STACK setting decides whether the
 * app's launch activity is placed beneath the requested one. When it is, back navigation returns
 * into the app. Older versions always start the intent alone in a new task.
 */
package app.navigation;

import android.annotation.TargetApi;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.api.AppConfig;
import app.storage.SettingsStore;

public final class ActivityLauncher {
    public final Context context;
    public final AppConfig settings;

    public ActivityLauncher(Context context, AppConfig settings) {
        this.context = context;
        this.settings = settings;
    }

    public final void launch(Intent intent) {
        final Launcher launcher;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            launcher = new BackStackLauncher();
        } else {
            launcher = new DirectLauncher();
        }
        // A missing setting counts as false. The setting is read twice, once to test presence and
        // once for the value.
        launcher.launch(intent, !((SettingsStore) settings).getBooleanSetting("PLOT_ADD_MAIN_ACTIVITY_TO_BACK_STACK").isEmpty()
                ? ((SettingsStore) settings).getBooleanSetting("PLOT_ADD_MAIN_ACTIVITY_TO_BACK_STACK").get() : false);
    }

    private interface Launcher {
        void launch(Intent intent, boolean addMainAppTask);
    }

    private final class DirectLauncher implements Launcher {
        @Override
        public final void launch(Intent intent, boolean addMainAppTask) {
            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private final class BackStackLauncher implements Launcher {

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public final void launch(Intent intent, boolean addMainAppTask) {
            if (addMainAppTask) {
                // The stack is built bottom to top: the app's launch intent first, if the package
                // has one, then the requested intent, so pressing back from the target shows the
                // main activity. Without a launch intent only the requested activity is started.
                final TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
                // Build main app activity intent
                final Intent mainActivityIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                if (mainActivityIntent != null) {
                    taskStackBuilder.addNextIntent(mainActivityIntent);
                }
                // Add the requested intent on top
                taskStackBuilder.addNextIntent(intent);

                taskStackBuilder.startActivities();
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
}
