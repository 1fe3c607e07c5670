/*
 * Reports app, OS, device and cross-platform framework details for the DeviceInfoSource interface,
 * reading them from the package manager, Build constants and reflective class lookups. Each getter
 * swallows lookup failures and returns a fallback string such as "unknown" instead of throwing.
 * The two feature checks share findReceiverClass, which resolves a broadcast action inside this
 * app's package. A feature counts as on when that lookup yields a receiver class; more than one
 * registered receiver, or one whose class fails to load, counts as off.
 */
package app.device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import app.api.DeviceInfoSource;
import app.model.ContextualPage;
import app.util.Logger;
import app.util.None;
import app.util.Option;
import app.common.CommonUtils;

import java.util.List;

public final class DeviceInfo implements DeviceInfoSource {
    public final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    @Override
    public final String getAppName() {
        // The package name is read before the try so that both the missing-label path and the
        // exception path can report it, as "unknown: " followed by the package name.
        final String packageName = context.getPackageName();
        try {
            final ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            final CharSequence label = context.getPackageManager().getApplicationLabel(applicationInfo);
            if (label != null) {
                return label.toString();
            } else {
                return "unknown: " + packageName;
            }
        } catch (final Exception ignored) {
            return "unknown: " + packageName;
        }
    }

    @Override
    public final String getAppVersion() {
        // Any failure to read this package's info, or a missing versionName, yields the literal
        // "unknown".
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packageInfo.versionName != null) {
                return packageInfo.versionName;
            } else {
                return "unknown";
            }
        } catch (final Exception ignored) {
            return "unknown";
        }
    }

    @Override
    public final String getOsVersion() {
        if (Build.VERSION.RELEASE != null) {
            return Build.VERSION.RELEASE;
        } else {
            return "unknown";
        }
    }

    @Override
    public final String getFrameworkName() {
        // The checks run in a fixed order and each success overwrites the one before, so when
        // several framework classes are on the classpath the last match wins: Xamarin over
        // Appcelerator over Cordova. With none found the result stays "native".
        String framework = "native";
        try {
            Class.forName("org.apache.cordova.CordovaActivity");
            framework = "cordova";
        } catch (final Exception ignored) {
        }
        try {
            Class.forName("org.appcelerator.titanium.TiActivity");
            framework = "appcelerator";
        } catch (final Exception ignored) {
        }
        try {
            Class.forName("mono.android.Runtime");
            framework = "xamarin";
        } catch (final Exception ignored) {
        }
        return framework;
    }

    @Override
    public final String getFrameworkVersion() {
        // Uses the same override order as getFrameworkName, but the result is an empty string when
        // no framework is detected. Throwable is caught because reflective loading, instantiation
        // and the String casts can fail with errors as well as exceptions.
        String frameworkVersion = "";
        try {
            final Class<?> cordovaClass = Class.forName("org.apache.cordova.CordovaWebView");
            // The static field is read through reflection; for a static field the object argument
            // passed to get is ignored.
            final Object version = cordovaClass.getField("CORDOVA_VERSION").get(cordovaClass);
            frameworkVersion = (String) version;
        } catch (Throwable ignored) {
        }
        try {
            final Class<?> titaniumClass = Class.forName("ti.modules.titanium.TitaniumModule");
            // Titanium's version needs an instance, so the module is created with its no-arg
            // constructor before getVersion is invoked.
            final Object version = titaniumClass.getMethod("getVersion").invoke(titaniumClass.newInstance());
            frameworkVersion = (String) version;
        } catch (Throwable ignored) {
        }
        try {
            Class.forName("mono.android.Runtime");
            // Xamarin is detected only by class presence, so a fixed placeholder text is reported
            // instead of a real version.
            frameworkVersion = "unknown mono version";
        } catch (Throwable ignored) {
        }
        return frameworkVersion;
    }

    @Override
    public final String getManufacturer() {
        if (Build.MANUFACTURER != null) {
            return Build.MANUFACTURER;
        } else {
            return "unknown";
        }
    }

    @Override
    public final String getModel() {
        if (Build.MODEL != null) {
            final String model = Build.MODEL;
            final String manufacturer = getManufacturer();
            // Drops a leading manufacturer name that some devices repeat in the model string. For
            // example, manufacturer "Acme" and model "Acme X1" give "X1". The prefix match is
            // case-sensitive, so "acme X1" is returned unchanged.
            if (model.startsWith(manufacturer)) {
                return model.substring(manufacturer.length()).trim();
            } else {
                return model;
            }
        } else {
            return "unknown";
        }
    }

    @Override
    public final boolean isFilterNotificationsEnabled() {
        // Enabled only when findReceiverClass yields a receiver for this action; an empty page
        // option is passed because there is no contextual page to log against.
        return !findReceiverClass("plot.FilterNotifications", (Option<ContextualPage>) (Option) None.NONE).isEmpty();
    }

    @Override
    public final boolean isGeotriggersEnabled() {
        return !findReceiverClass("plot.HandleGeotriggers", (Option<ContextualPage>) (Option) None.NONE).isEmpty();
    }

    /**
     * Returns the class of the single receiver registered for the given intent
     */
    public final Option<Class<?>> findReceiverClass(String name, Option<ContextualPage> page) {
        final PackageManager pm = context.getPackageManager();

        final Intent intent = new Intent(CommonUtils.actionName(context, name));
        // Scopes the query to this app's own package so that receivers from other apps never
        // count.
        intent.setPackage(context.getPackageName());
        final List<ResolveInfo> receivers = pm.queryBroadcastReceivers(intent, 0);

        Class<?> receiver = null;
        try {
            // The loop only checks for duplicates: the first receiver is remembered, and a second
            // one makes the lookup log a warning and return empty rather than pick one
            // arbitrarily.
            for (final ResolveInfo receiverResolveInfo : receivers) {
                final ActivityInfo activityInfo = receiverResolveInfo.activityInfo;
                final Class<?> currentReceiver = Class.forName(activityInfo.name);
                if (receiver != null) {
                    Logger.logDebug(context, page, "SystemPhoneStateDao", "Warning: Multiple receivers for '%s' registered.", name);
                    return (Option<Class<?>>) (Option) None.NONE;
                } else {
                    // first match
                    receiver = currentReceiver;
                }
            }
            // When no receiver resolved, receiver is still null at the point where it is wrapped.
            return CommonUtils.optional(receiver);
        } catch (final ClassNotFoundException e) {
            // A registered receiver whose class cannot be loaded gives the same empty result as no
            // receiver.
            e.printStackTrace();
            return (Option<Class<?>>) (Option) None.NONE;
        }
    }

    @Override
    public final String getPlatform() {
        return "Android";
    }
}
