/*
 * Stores user feedback on disk and later sends it. createFeedbackFiles writes the feedback map as
 * JSON, and writes the screenshot bytes if present, under one shared millisecond suffix.
 * sendPendingFeedback lists the folder's feedback files, reads each data file, copies its JSON
 * keys into request parameters, attaches the screenshot with the same suffix, and sends them
 * through the EndpointClient. Data with a sessionToken goes through the session endpoint and data
 * without one goes through the anonymous endpoint. Each send is given a FeedbackCallback holding
 * both file paths. countDataFiles uses the same listing to count stored data files.
 */
package com.lanviza.feedback;

import android.util.Log;

import com.lanviza.SdkConstants;
import com.lanviza.library.http.RequestParams;
import com.lanviza.network.endpoint.EndpointClient;
import com.lanviza.network.endpoint.FeedbackCallback;
import com.lanviza.utils.EventFileFilter;
import com.lanviza.utils.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Feedback is stored as "lanviza-feedback.data.<millis>", with an optional
 * "lanviza-feedback.screenshot.<millis>" beside it. The shared suffix pairs the two files.
 */
public class FeedbackStore {
    /**
     * Reads pending feedback on a folder and sends it
     *
     * @param absolutePath   folder path
     * @param endpointClient Client to use for endpoint connections
     */
    public static void sendPendingFeedback(String absolutePath, final EndpointClient endpointClient) {

        // Null here covers a null path, an empty folder and a listing error, so in each case
        // nothing is sent.
        final String[] oldDataFiles = listFeedbackFiles(absolutePath);

        if (null == oldDataFiles) {
            return;
        }

        for (String f : oldDataFiles) {

            try {

                logDebug("Sending " + f);

                File dataFile = new File(absolutePath + "/" + f);

                // Listed names without the data marker, such as screenshot files, are skipped;
                // screenshots are attached through their data file below.
                if (!f.contains("lanviza-feedback.data.")) {
                    continue;
                }

                // This is the text after the last dot, for example "lanviza-feedback.data.12345"
                // gives "12345". It is used to find the matching screenshot.
                String suffix = getFileSuffix(dataFile);
                String dataFileString = FileUtils.readString(dataFile);
                logDebug("Read this from file: '" + dataFileString + "'");

                RequestParams params = new RequestParams();
                // Every top-level key of the stored JSON becomes a request parameter with its
                // value read as a string.
                JSONObject json = new JSONObject(dataFileString);
                for (Iterator<String> iterator = json.keys(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    String val = json.getString(key).toString();
                    params.put(key, val);
                }

                // The screenshot is found only by rebuilding its name from the data file's suffix;
                // if that file is absent, no screenshot parameter is added.
                File screenshotFile = new File(absolutePath + "/" + "lanviza-feedback.screenshot." + suffix);
                if (screenshotFile.exists()) {
                    byte[] screenshotBytes = FileUtils.readBytes(screenshotFile);
                    params.put("screenshot", new ByteArrayInputStream(screenshotBytes));
                }

                // feedback without a sessionToken is sent anonymously
                boolean anonymous = !json.has("sessionToken");
                if (anonymous) {
                    logDebug("Sending anonymous feedback");
                    // The screenshot path is passed to the callback even when no screenshot file
                    // exists.
                    endpointClient.sendAnonymousFeedback(params, new FeedbackCallback(false, dataFile.getAbsolutePath(), screenshotFile.getAbsolutePath()));
                } else {
                    logDebug("Sending feedback with sessionToken " + json.getString("sessionToken"));
                    endpointClient.sendFeedback(params, new FeedbackCallback(false, dataFile.getAbsolutePath(), screenshotFile.getAbsolutePath()));
                }

            } catch (Exception e) {
                // A read or JSON error skips only this file and the loop goes on; this method
                // leaves the file on disk, so a later call tries it again.
                logError("Could not read stack feedback data from " + f, e);
            }
        }
    }

    /**
     * Counts how many feedback data files are stored on a folder
     *
     * @param absolutePath folder path
     * @return count
     */
    public static int countDataFiles(String absolutePath) {
        final String[] oldDataFiles = listFeedbackFiles(absolutePath);

        if (null == oldDataFiles) {
            return 0;
        }

        int count = 0;
        for (String f : oldDataFiles) {
            // Only names containing ".data." are counted: "lanviza-feedback.data.12345" counts and
            // "lanviza-feedback.screenshot.12345" does not.
            if (f.contains(".data.")) {
                ++count;
            }
        }

        return count;
    }

    /**
     * Creates pending feedback files on a folder
     *
     * @param data     feedback data
     * @param ickShot  optional screenshot
     * @param rootPath folder to place in
     * @return feedback structure
     */
    public static PendingFeedback createFeedbackFiles(Map<String, String> data, byte[] ickShot, String rootPath) {
        // Both files get this one timestamp as their suffix, and sendPendingFeedback relies on
        // that to pair them.
        long t = System.currentTimeMillis();

        // Store data
        File dataFile = new File(rootPath + "/" + "lanviza-feedback.data." + t);
        FileUtils.writeBytes(dataFile, new JSONObject(data).toString().getBytes());

        // With no screenshot, no screenshot file is written and the returned structure holds null
        // for it.
        if (ickShot != null) {

            // Store screenshot
            File screenshotFile = new File(rootPath + "/" + "lanviza-feedback.screenshot." + t);
            FileUtils.writeBytes(screenshotFile, ickShot);
            return new PendingFeedback(dataFile, screenshotFile);

        } else {
            return new PendingFeedback(dataFile, null);
        }
    }

    public static void logDebug(String msg) {
        Log.v(SdkConstants.TAG, msg);
    }

    /**
     * Returns null rather than an empty array when there is nothing to list, when the path is
     * null, or when listing throws, so every caller must check for null.
     */
    public static String[] listFeedbackFiles(String absolutePath) {
        Log.v(SdkConstants.TAG, "Absolute path: " + absolutePath);

        if (null == absolutePath) {
            return null;
        }

        try {
            final File root = new File(absolutePath + "/");
            final FilenameFilter filenameFilter = new EventFileFilter("lanviza-feedback");
            final String[] oldDataFiles = root.list(filenameFilter);

            if (null == oldDataFiles || oldDataFiles.length <= 0) {
                Log.v(SdkConstants.TAG, "No previous feedback found");
                return null;
            }

            Log.v(SdkConstants.TAG, "Found " + oldDataFiles.length + " feedback");
            return oldDataFiles;

        } catch (Exception e) {
            Log.e(SdkConstants.TAG, "Can't send old feedback", e);
            return null;
        }
    }

    public static String getFileSuffix(File file) {
        String filename = file.getName();
        try {
            // With no dot, lastIndexOf gives -1 and substring(0) returns the whole name, so
            // "feedback" yields "feedback".
            return filename.substring(filename.lastIndexOf(".") + 1);
        } catch (Exception ignored) {
            return "";
        }
    }

    public static void logError(String msg, Throwable e) {
        Log.e(SdkConstants.TAG, msg, e);
    }

    /**
     * Pairs the files written by one createFeedbackFiles call; screenshotFile is null when no
     * screenshot was given.
     */
    public static class PendingFeedback {
        public final File dataFile;
        public final File screenshotFile;

        public PendingFeedback(File dataFile, File screenshotFile) {
            this.dataFile = dataFile;
            this.screenshotFile = screenshotFile;
        }
    }
}
