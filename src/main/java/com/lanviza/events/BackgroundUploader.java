/*
 * Uploads event files stored in the app's files directory to a server, one file at a time, on its
 * own handler thread. At construction the queue is filled with the directory's event files, oldest
 * first, and scheduleUpload starts uploadTask, which takes the queue head. A file whose token
 * starts with "anonymous-" first starts a session, which renames the queued files of that token to
 * the server's token. A file with any other token first resumes its session to learn and cache an
 * endpoint, and is then sent; each success deletes the file and posts the next run. queueLock
 * guards the queue edits made by uploadTask and by the network callbacks.
 */
package com.lanviza.events;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.lanviza.SdkConstants;
import com.lanviza.core.Core;
import com.lanviza.library.http.AsyncHttpResponseHandler;
import com.lanviza.library.http.RequestParams;
import com.lanviza.network.client.ConnectionChecker;
import com.lanviza.network.endpoint.EndpointClient;
import com.lanviza.session.AppInfo;
import com.lanviza.utils.Constants;
import com.lanviza.utils.EventFileFilter;
import com.lanviza.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class BackgroundUploader {
    public File persistentDir;
    public Handler handler;
    /**
     * Files awaiting upload; index 0 is the next file uploadTask takes, and a file goes back to
     * index 0 when a session step must finish before it can be sent.
     */
    public Vector<File> pendingFiles = new Vector<File>();
    /**
     * Total size in bytes of the queued files as counted at load; it is lowered only when
     * anonymous files are deleted.
     */
    public long pendingBytes = 0;
    /**
     * Bytes of files sent and deleted since the queue was loaded.
     */
    public long sentBytes = 0;
    public final Object queueLock = new Object();
    /**
     * Set when starting or resuming a session fails, or when its response can't be used.
     */
    public boolean failed = false;
    /**
     * Maps a session token to the endpoint address returned by resumeSession, so later files of
     * the same session skip the resume call.
     */
    public HashMap<String, String> endpoints = new HashMap<String, String>();
    public Core core;

    /**
     * Session info from Core, taken at construction and sent as a string with each anonymous
     * session start.
     */
    public JSONObject sessionInfo;

    public BackgroundUploader(Context context, Core dc) {
        this.sessionInfo = dc.getSessionInfo();
        this.core = dc;
        persistentDir = context.getFilesDir();
        Log.d(SdkConstants.TAG, "BackgroundUploader: persistentPath=" + persistentDir);

        // The queue and the handler thread are only set up when the files directory is available.
        if (persistentDir != null) {
            loadPendingFiles();

            // One looper runs uploadTask and every re-post from the callbacks, so uploads happen
            // in order on this thread.
            HandlerThread t = new HandlerThread("lanviza-background-uploader", 1);
            t.start();
            handler = new Handler(t.getLooper());
        }
    }

    /**
     * Rebuilds the queue from the files that match the "lanviza-events" filter, sorted oldest
     * first, and resets both byte counters to match. If listing returns null, as File does for an
     * unreadable directory, the queue and the counters keep their old values.
     */
    private void loadPendingFiles() {

        File[] files = persistentDir.listFiles(new EventFileFilter("lanviza-events"));

        if (files == null) {
            return;
        }

        files = sortByAge(files);

        pendingFiles = new Vector<File>();

        sentBytes = 0;
        pendingBytes = 0;

        for (File file : files) {
            Log.d(SdkConstants.TAG, "Found file: " + file + ": " + file.length() + " bytes");
            pendingBytes += file.length();
            pendingFiles.add(file);
        }

        Log.v(SdkConstants.TAG, "Total of " + pendingBytes + " bytes are waiting to be sent");

    }

    public long getSentBytes() {
        return sentBytes;
    }

    public long getPendingBytes() {
        return pendingBytes;
    }

    public int getPendingCount() {
        return pendingFiles.size();
    }

    public boolean isQueueEmpty() {
        return pendingFiles.size() == 0;
    }

    public boolean isFailed() {
        return failed;
    }

    /**
     * Starts one run of uploadTask; later files are reached through the callbacks posting the task
     * again, not through this method.
     */
    public void scheduleUpload() {
        // wait for a few seconds before sending this file
        this.handler.postDelayed(uploadTask, 2000);
    }

    /**
     * Orders files by lastModified ascending, so a file with time 100 sorts before one with time
     * 200, and equal times compare as 0.
     */
    public Comparator<File> fileAgeComparator = new Comparator<File>() {

        @Override
        public int compare(File lhs, File rhs) {
            long left = lhs.lastModified();
            long right = rhs.lastModified();
            return left < right ? -1 : (left == right ? 0 : 1);
        }
    };

    /**
     * Starts a server session for an anonymous file. The token's text after the 10-character
     * "anonymous-" prefix is the start time in milliseconds, so token "anonymous-1500" gives
     * timestamp "1500". The file goes back to the queue head before the request, so associateToken
     * renames it along with the other files of that token, and the next run sends it as a session
     * file.
     */
    private void uploadAnonymousFile(File file) {
        String token = extractToken(file);
        String timestamp = token.substring(10);

        Log.v(SdkConstants.TAG, "Found an anonymous disk event file to be uploaded: " + Constants.sanitize(token) + ", with start time " + Constants.sanitize(timestamp));

        long startTimeInMillis = Long.valueOf(timestamp);
        long duration = computeDuration(startTimeInMillis, file, token);

        // The request carries the app key, start time, computed duration, session info, format
        // version 2 and the current wifi state, and marks the upload as offline.
        final RequestParams params = new RequestParams();

        final AppInfo appInfo = core.getAppInfo();

        // The app key is rebuilt from its four parts joined by hyphens, as
        // prefix-first-second-suffix.
        StringBuilder keyB = new StringBuilder();
        keyB.append(appInfo.getKeyPrefix())
                .append("-")
                .append(appInfo.getKeyFirstPart())
                .append("-")
                .append(appInfo.getKeySecondPart())
                .append("-")
                .append(appInfo.getKeySuffix());
        String key = keyB.toString();

        params.put(Constants.PARAM_APP_KEY, key);
        params.put(Constants.PARAM_START_TIME, timestamp);
        params.put("duration", String.valueOf(duration));
        params.put(Constants.PARAM_SESSION_INFO, sessionInfo.toString());
        params.put(Constants.PARAM_FORMAT_VERSION, String.valueOf(2));
        params.put("isOffline", "1");
        params.put("wifi", ConnectionChecker.isWifiConnected() ? "on" : "off");
        params.put(Constants.PARAM_SDK_VERSION, "20200211-201a2b4");

        // add to be the first 
        synchronized (queueLock) {
            pendingFiles.add(0, file);
        }

        EndpointClient client = new EndpointClient(appInfo.getServerEndpoint());

        client.startSession(params, new StartSessionCallback(token));
    }

    /**
     * Duration is the lastModified time of the latest queued file with the same token, or of this
     * file if none is queued, minus the start time. A start of 1500 and a lastModified of 9500
     * give 8000. A lastModified of 0, which File reports when the time is unknown, gives 0.
     */
    private long computeDuration(long startTimeInMillis, File file, String token) {
        long duration = 0;
        File start = findFileByToken(token);

        if (start == null) {
            start = file;
        }

        long lastModified = start.lastModified();

        if (lastModified > 0) {
            duration = lastModified - startTimeInMillis;
        }

        return duration;
    }

    private File findFileByToken(String token) {

        // Scans from the tail, which holds the newest files of the load-time ordering, and returns
        // the first match or null.
        for (int i = pendingFiles.size() - 1; i >= 0; i--) {
            if (extractToken(pendingFiles.get(i)).equals(token)) {
                return pendingFiles.get(i);
            }
        }

        return null;
    }

    /**
     * For a session whose endpoint is cached, sends the file content there and leaves deletion to
     * SendCallback. Otherwise asks the main server endpoint to resume the session; ResumeCallback
     * caches the endpoint it returns and re-queues the file, so the next run takes the first
     * branch.
     */
    private void uploadPersistentFile(File file) throws IOException {
        String token = extractToken(file);
        if (endpoints.containsKey(token)) {
            // endpoint for this session is already known
            String endpointAddress = endpoints.get(token);
            String content = FileUtils.readAsString(file);

            Log.v(SdkConstants.TAG, "Sending persistent file to endpoint " + Constants.sanitize(endpointAddress));

            EndpointClient client = new EndpointClient(endpointAddress);
            client.sendEvents("20200211-201a2b4", token, content, new SendCallback(file));
        } else {
            Log.d(SdkConstants.TAG, "Resuming session for token " + Constants.sanitize(token));
            // resume session
            RequestParams params = new RequestParams();
            params.put("sessionToken", token);

            final AppInfo appInfo = core.getAppInfo();
            EndpointClient client = new EndpointClient(appInfo.getServerEndpoint());
            client.resumeSession(params, new ResumeCallback(token, file));
        }
    }

    /**
     * Tokens beginning with "anonymous-" still need a session; any other token is treated as an
     * existing session. Any Throwable, including read errors, is logged here; this method neither
     * re-queues the file nor posts another run.
     */
    private void processFile(File file) {
        try {
            if (extractToken(file).startsWith("anonymous-")) {
                uploadAnonymousFile(file);
            } else {
                uploadPersistentFile(file);
            }
        } catch (Throwable e) {
            Log.e(SdkConstants.TAG, "Exception while reading " + Constants.sanitize(file.getAbsolutePath()), e);
        }
    }

    /**
     * Expects the resume response to be JSON with an "endpointAddress" field; a missing field or
     * bad JSON sets failed instead of caching an endpoint.
     */
    private class ResumeCallback extends AsyncHttpResponseHandler {
        public File file;
        public String token;

        public ResumeCallback(String token, File file) {
            this.file = file;
            this.token = token;
        }

        @Override
        public void onSuccess(String result) {
            Log.e(SdkConstants.TAG, "Resumed session with token " + Constants.sanitize(token) + " => " + Constants.sanitize(result));

            try {
                JSONObject info = new JSONObject(result);
                String endpointAddress = info.getString("endpointAddress");
                endpoints.put(token, endpointAddress);

                // re-queue the file and ask handler to proceed to next iteration on the queued files
                synchronized (queueLock) {
                    pendingFiles.add(0, file);
                }

                handler.post(uploadTask);
            } catch (Exception e) {
                Log.e(SdkConstants.TAG, "Failed to process json response", e);
                failed = true;
            }
        }

        @Override
        public void onFailure(Throwable error, String content) {
            Log.e(SdkConstants.TAG, "Failed to start session ");
            failed = true;
        }
    }

    /**
     * On success, adds the file's size to sentBytes, deletes the file and posts the next run. On
     * failure it only logs, and the file stays on disk.
     */
    private class SendCallback extends AsyncHttpResponseHandler {
        public File file;

        public SendCallback(File file) {
            this.file = file;
        }

        @Override
        public void onSuccess(String result) {
            Log.d(SdkConstants.TAG, "Success sending events to server, continuing to next file in queue");
            // The size is read before the delete, because length() of a deleted file is 0.
            sentBytes += file.length();
            file.delete();
            handler.postDelayed(uploadTask, 1);
        }

        @Override
        public void onFailure(Throwable error, String content) {
            Log.e(SdkConstants.TAG, "Could not send " + Constants.sanitize(file.getAbsolutePath()) + " to server endpoint");
        }
    }

    /**
     * Handles the anonymous session start. A "status" of "ok" brings a "sessionToken" used to
     * rename the queued files. A "fail" with code 101 deletes all queued anonymous files. Any
     * outcome other than "ok" sets failed.
     */
    private class StartSessionCallback extends AsyncHttpResponseHandler {
        public String token;

        public StartSessionCallback(String token) {
            this.token = token;
        }

        @Override
        public void onSuccess(String result) {

            Log.v(SdkConstants.TAG, "Background uploader start session received");
            try {
                JSONObject response = new JSONObject(result);

                String status = response.getString("status");

                if (status != null && status.equals("ok")) {
                    // Move all anonymous files to belong to this user
                    String sessionToken = response.getString("sessionToken");

                    associateToken(sessionToken);

                    handler.post(uploadTask);

                } else if (status != null && status.equals("fail")) {
                    // Server will not allow this event
                    Log.i(SdkConstants.TAG, "Background uploader will not start a session");
                    int code = response.getInt("code");
                    if (code == 101) {
                        deleteAnonymousFiles();
                    }

                    failed = true;
                } else {
                    Log.e(SdkConstants.TAG, "Background uploader could not connect to server to start a session");
                    failed = true;
                }
            } catch (JSONException e) {
                Log.e(SdkConstants.TAG, "Background uploader could not parse json" + e);
                failed = true;
            }
        }

        @Override
        public void onFailure(Throwable error, String content) {
            Log.e(SdkConstants.TAG, "Could not start session");
            failed = true;
        }

        /**
         * Renames both the disk file and the queue entry for each queued file of this anonymous
         * token, so later extractToken calls return the server token. Holding queueLock keeps
         * uploadTask from taking a file in the middle of the rename.
         */
        private void associateToken(String sessionToken) {
            Log.v(SdkConstants.TAG, "Associating anonymous token " + Constants.sanitize(token) + " with server token " + Constants.sanitize(sessionToken));

            synchronized (queueLock) {
                // Renames in place, keeping the suffix after the token. For example,
                // "lanviza-events.anonymous-1500.3" with session "abc" becomes
                // "lanviza-events.abc.3". The index is reused so queue order is kept.
                String lookFor = "lanviza-events." + token + ".";
                for (int i = 0; i < pendingFiles.size(); i++) {
                    File currentFile = pendingFiles.elementAt(i);
                    if (currentFile.getName().startsWith(lookFor)) {
                        String newFilePath = Constants.sanitize(currentFile.getParent() + "/lanviza-events." + sessionToken + "." + currentFile.getName().substring(lookFor.length()));
                        Log.v(SdkConstants.TAG, "Found matching event file");
                        currentFile.renameTo(new File(newFilePath));
                        pendingFiles.remove(i);
                        pendingFiles.add(i, new File(newFilePath));
                    }
                }
            }
        }

        /**
         * Removes from the queue and from disk every queued file whose name contains "anonymous",
         * whatever its token, and subtracts their total size from pendingBytes. Sizes are read
         * before each delete; files not in the queue are left alone.
         */
        private void deleteAnonymousFiles() {
            // delete anonymous files that are pending to be uploaded
            int count = 0;
            int deleteSize = 0;
            synchronized (queueLock) {
                Iterator<File> iter = pendingFiles.iterator();
                while (iter.hasNext()) {
                    File currentFile = iter.next();
                    if (currentFile.getName().contains("anonymous")) {
                        deleteSize += currentFile.length();
                        count++;
                        currentFile.delete();
                        iter.remove();
                    }
                }
            }
            Log.d(SdkConstants.TAG, count + " files was deleted (total size : " + deleteSize + ")");
            pendingBytes -= deleteSize;
        }
    }

    /**
     * Each run takes at most one file from the queue head under queueLock. An empty queue ends the
     * chain until something posts the task again.
     */
    public Runnable uploadTask = new Runnable() {
        @Override
        public void run() {

            File file = null;

            synchronized (queueLock) {
                if (pendingFiles.size() > 0) {
                    file = pendingFiles.remove(0);
                }
            }

            if (file != null) {
                Log.v(SdkConstants.TAG, "Uploading file " + Constants.sanitize(file.getAbsolutePath()));
                processFile(file);
            }
        }
    };

    /**
     * Sorts the given files list by the files' last modified date.
     * The oldest file will appear as the first item in the returned
     * list of files.
     *
     * @return a sorted files by age
     */
    private File[] sortByAge(File[] files) {
        try {
            // Sorts in place. If sorting throws, the files are logged with their times and
            // returned as they are.
            Arrays.sort(files, fileAgeComparator);
        } catch (Exception e) {
            Log.e(SdkConstants.TAG, "Exception while sorting these files:");
            for (File file : files) {
                Log.e(SdkConstants.TAG, "     " + file.getAbsolutePath() + " @ " + file.lastModified());
            }
        }

        return files;
    }

    /**
     * Returns the text between the last "/lanviza-events." in the absolute path (16 characters,
     * skipped below) and the next dot, so ".../lanviza-events.abc.3" gives "abc". It returns null
     * when the marker is missing or no dot follows it.
     */
    private String extractToken(File file) {
        String filePath = file.getAbsolutePath();
        int startPos = filePath.lastIndexOf("/lanviza-events.");

        if (startPos >= 0) {

            // skip past "/lanviza-events."
            startPos += 16;
            int endPos = filePath.indexOf('.', startPos);

            if (endPos > 0) {
                String fileName = filePath.substring(startPos, endPos);
                return fileName;
            }
        }

        Log.e(SdkConstants.TAG, "Could not parse token from " + Constants.sanitize(filePath));
        return null;
    }
}
