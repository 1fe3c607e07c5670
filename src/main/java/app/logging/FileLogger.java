package app.logging;

import android.content.Context;
import android.util.Log;

import app.api.ErrorReporter;
import app.device.Clock;
import app.util.Option;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Appends the plugin's log messages to a file in the plugin's storage folder. When the file grows
 * past 1 MB it is kept as the previous file and a new one is started.
 */
public final class FileLogger implements ErrorReporter {
    public static final long MAX_SIZE = 1024 * 1024;

    public final Clock clock;
    public final Context context;
    public final File directory;
    public final String extension;
    public final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z", Locale.US);
    public final Object lock = new Object();

    public FileLogger(Clock clock, Context context, String storagePath, String extension) {
        this.clock = clock;
        this.context = context;
        this.directory = new File(storagePath);
        this.extension = extension;
    }

    public final File currentFile() {
        return new File(directory, "plot" + extension);
    }

    public final File previousFile() {
        return new File(directory, "plot.1" + extension);
    }

    public final void write(String level, String domain, String message, Option<Throwable> exception) {
        synchronized (lock) {
            try {
                if (!directory.exists() && !directory.mkdirs()) {
                    return;
                }
                File file = currentFile();
                if (file.length() > MAX_SIZE) {
                    File previous = previousFile();
                    previous.delete();
                    file.renameTo(previous);
                }
                Writer writer = new FileWriter(file, true);
                try {
                    writer.write(format.format(clock.now()) + " " + level + " " + domain + ": " + message + "\n");
                    if (exception.isPresent()) {
                        PrintWriter printWriter = new PrintWriter(writer);
                        exception.get().printStackTrace(printWriter);
                        printWriter.flush();
                    }
                } finally {
                    writer.close();
                }
            } catch (IOException e) {
                Log.w("PLOT", "Failed to write log file", e);
            }
        }
    }

    @Override
    public void debug(String domain, String message, Option<Throwable> exception) {
        write("D", domain, message, exception);
    }

    @Override
    public void warning(String domain, String message, Option<Throwable> exception) {
        write("W", domain, message, exception);
    }

    @Override
    public void error(String domain, String message, Option<Throwable> exception) {
        write("E", domain, message, exception);
    }
}
