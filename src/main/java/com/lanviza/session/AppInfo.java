package com.lanviza.session;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The host app as the service knows it: its app key (four dash-separated parts), the service
 * endpoint and the app's package and version.
 */
public class AppInfo {

    public final String[] keyParts;
    public final String serverEndpoint;
    public final String bundleIdentifier;
    public final String bundleVersion;
    public final String bundleShortVersion;

    public AppInfo(Context context, String appKey, String serverEndpoint) {
        String[] parts = appKey.split("-", 4);
        this.keyParts = new String[4];
        for (int i = 0; i < 4; i++) {
            keyParts[i] = i < parts.length ? parts[i] : "";
        }
        this.serverEndpoint = serverEndpoint;
        this.bundleIdentifier = context.getPackageName();
        String versionCode = "";
        String versionName = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(bundleIdentifier, 0);
            versionCode = String.valueOf(info.versionCode);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // own package is always installed
        }
        this.bundleVersion = versionCode;
        this.bundleShortVersion = versionName;
    }

    public String getKeyPrefix() {
        return keyParts[0];
    }

    public String getKeyFirstPart() {
        return keyParts[1];
    }

    public String getKeySecondPart() {
        return keyParts[2];
    }

    public String getKeySuffix() {
        return keyParts[3];
    }

    public String getServerEndpoint() {
        return serverEndpoint;
    }

    public String getPlatform() {
        return "android";
    }

    public String getBundleVersion() {
        return bundleVersion;
    }

    public String getBundleShortVersion() {
        return bundleShortVersion;
    }

    public String getBundleIdentifier() {
        return bundleIdentifier;
    }
}
