package app.logging;

import android.content.Context;

import app.api.AppConfig;
import app.api.DeviceInfoSource;
import app.api.Platform;
import app.device.Clock;
import app.location.ResultListener;
import app.util.None;
import app.util.Option;
import app.util.Present;
import app.util.ValueListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Packs a device description and the log files of the plugin's storage folder into one gzip file
 * for the debug log mail.
 */
public final class PlatformImpl implements Platform {
    public final Clock clock;
    public final DeviceInfoSource deviceInfo;
    public final ResultListener locationSettings;
    public final AppConfig settings;
    public final Context context;
    public final String storagePath;
    public final String extension;
    public final Option<Integer> accuracy;

    public PlatformImpl(Clock clock, DeviceInfoSource deviceInfo, ResultListener locationSettings, AppConfig settings,
                        Context context, String storagePath, String extension, Option<Integer> accuracy) {
        this.clock = clock;
        this.deviceInfo = deviceInfo;
        this.locationSettings = locationSettings;
        this.settings = settings;
        this.context = context;
        this.storagePath = storagePath;
        this.extension = extension;
        this.accuracy = accuracy;
    }

    @Override
    public void runOnPlatform(ValueListener callback) {
        callback.accept(pack());
    }

    @Override
    public void runOnPlatformAsync(final ValueListener callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.accept(pack());
            }
        }, "PlotLogPacker").start();
    }

    /** The packed file, or None when it could not be written. */
    public final Option<File> pack() {
        File directory = new File(storagePath);
        if (!directory.exists() && !directory.mkdirs()) {
            return None.NONE;
        }
        File target = new File(directory, "PlotPlugin-DebugLog" + extension + ".gz");
        try {
            OutputStream out = new GZIPOutputStream(new FileOutputStream(target));
            try {
                String header = "Time: " + clock.now() + "\n"
                        + "App: " + deviceInfo.getAppName() + " " + deviceInfo.getAppVersion() + "\n"
                        + "Framework: " + deviceInfo.getFrameworkName() + " " + deviceInfo.getFrameworkVersion() + "\n"
                        + "Device: " + deviceInfo.getManufacturer() + " " + deviceInfo.getModel()
                        + ", Android " + deviceInfo.getOsVersion() + "\n"
                        + "Location accuracy: " + accuracy.getOrDefault(-1) + "\n"
                        + "Public token: " + settings.getPublicKey().getOrDefault("") + "\n\n";
                out.write(header.getBytes("UTF-8"));
                File[] files = directory.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file.isFile() && file.getName().endsWith(extension)) {
                            copy(file, out);
                        }
                    }
                }
            } finally {
                out.close();
            }
            return new Present<>(target);
        } catch (IOException e) {
            return None.NONE;
        }
    }

    public static void copy(File file, OutputStream out) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
    }
}
