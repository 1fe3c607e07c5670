package app.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.plotprojects.retail.android.FilterableNotification;
import com.plotprojects.retail.android.PlotConfiguration;

import org.json.JSONObject;

import app.Callback;
import app.model.ContextualPageUpdate;
import app.util.Logger;
import app.util.None;
import app.util.Option;
import app.util.Present;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shared helpers of the location/notification layer: argument checks, package-scoped action
 * names, resource lookups, SQL parameter lists and handing intents to the app's receivers.
 */
public final class CommonUtils {

    private static final String TEST_APP_PACKAGE = "com.plotprojects.retail.android.testapp";

    private CommonUtils() {
    }

    // ---- checks ----

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static <T> T requireNonNullMessage(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    // ---- values ----

    /** Present for a non-null value, otherwise empty. */
    public static <T> Option<T> optional(T value) {
        if (value == null) {
            return None.empty();
        }
        return new Present<>(value);
    }

    /** A new list holding the collection's elements in iteration order. */
    public static <T> List<T> joinCollection(Collection<T> collection) {
        return new ArrayList<>(collection);
    }

    /** Keeps the first update of each id, in the collection's order. */
    public static Set<ContextualPageUpdate> deduplicateById(Collection<ContextualPageUpdate> updates) {
        Map<Object, ContextualPageUpdate> byId = new LinkedHashMap<>();
        for (ContextualPageUpdate update : updates) {
            if (!byId.containsKey(update.getId())) {
                byId.put(update.getId(), update);
            }
        }
        return new LinkedHashSet<>(byId.values());
    }

    /** The map as "key=value" pairs, e.g. {item_id=Main}. */
    public static String mapToString(Map<?, ?> map) {
        return String.valueOf(map);
    }

    /**
     * Replaces PARAMETERS in the query by count placeholders, so (PARAMETERS) with 3 becomes
     * (?,?,?). The values themselves are passed as selection arguments.
     */
    public static String replaceParameters(String query, int count) {
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                placeholders.append(',');
            }
            placeholders.append('?');
        }
        return query.replace("PARAMETERS", placeholders.toString());
    }

    /** True for failures of the connection itself (no network, timeouts, refused connections). */
    public static boolean isNetworkException(Throwable e) {
        return e instanceof IOException;
    }

    // ---- package and resources ----

    /** The name prefixed with the app's package, e.g. "my.app.plot.OpenNotification". */
    public static String getPackageScopedName(Context context, String name) {
        return context.getPackageName() + "." + name;
    }

    public static String actionName(Context context, String name) {
        return getPackageScopedName(context, name);
    }

    public static boolean isPackageName(Context context, String packageName) {
        return packageName.equals(context.getPackageName());
    }

    /** True inside the SDK's own test app. */
    public static boolean isDemoApp(Context context) {
        return isPackageName(context, TEST_APP_PACKAGE);
    }

    public static int getDrawableResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getColorResource(Context context, String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }

    /** How many receivers of this app listen for the package-scoped plot.OpenNotification. */
    public static int countOpenNotificationReceivers(Context context) {
        Intent intent = new Intent(getPackageScopedName(context, "plot.OpenNotification"));
        intent.setPackage(context.getPackageName());
        return context.getPackageManager().queryBroadcastReceivers(intent, 0).size();
    }

    /**
     * Reads plotconfig.json from the assets. Returns null when the app has no such file; a file
     * that cannot be read or parsed throws.
     */
    public static PlotConfiguration loadPlotConfiguration(Context context) throws IOException, org.json.JSONException {
        InputStream in;
        try {
            in = context.getAssets().open("plotconfig.json");
        } catch (FileNotFoundException e) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            text.append(bytes.toString("UTF-8"));
        } finally {
            in.close();
        }
        JSONObject json = new JSONObject(text.toString());
        return new PlotConfiguration(json.getString("publicToken"));
    }

    // ---- intents ----

    /** Broadcasts the intent within this app; a failure is logged and not thrown. */
    public static void handleIntentSafely(String tag, Context context, Intent intent) {
        try {
            if (intent.getComponent() == null) {
                intent.setPackage(context.getPackageName());
            }
            context.sendBroadcast(intent);
        } catch (RuntimeException e) {
            Logger.logError(context, tag, "Failed to deliver intent " + intent.getAction(), e);
        }
    }

    /**
     * Delivers the intent to the single receiver class found for it. Without one the lock is
     * released at once, since no receiver will release it.
     */
    public static void startReceiver(String tag, Callback lock, Intent intent, Option<Class<?>> receiver, Context context) {
        if (receiver.isEmpty()) {
            Logger.logWarning(context, tag, "No receiver registered for %s", intent.getAction());
            if (lock != null) {
                lock.release();
            }
            return;
        }
        intent.setClass(context, receiver.get());
        context.sendBroadcast(intent);
    }

    /**
     * Opens the notification's data as a URI. Without data, or when no activity handles it, the
     * app's launch activity is opened instead. preferences is the SDK settings store of the caller.
     */
    public static void openNotificationUri(Context context, FilterableNotification notification, Object preferences) {
        Intent intent = null;
        String data = notification == null ? null : notification.getData();
        if (data != null && data.trim().length() > 0) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.trim()));
        }
        if (intent == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent == null) {
                return;
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch);
            }
        }
    }
}
