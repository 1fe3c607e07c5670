/*
 * Uploads attached files for the current session as a DataComponent driven by lifecycle callbacks.
 * onAttachFile checks the file and builds a unique, sanitized upload name. It runs a
 * FileUploadTask at once when a session token exists, or holds the task until onSessionStart
 * flushes it. onOfflineMode drops held tasks and rejects later files, and onStop shuts the
 * executor down. On an "ok" reply, each task sends an upload event with the returned URL to the
 * app's event queue.
 */
package com.lanviza.upload;

import android.content.Context;
import android.util.Log;

import com.lanviza.core.Core;
import com.lanviza.core.DataComponent;
import com.lanviza.model.Event;
import com.lanviza.library.http.RequestParams;
import com.lanviza.library.http.AsyncHttpResponseHandler;
import com.lanviza.network.endpoint.EndpointClient;
import com.lanviza.utils.Constants;
import com.lanviza.utils.TaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class FileUploadQueue extends DataComponent {

    public final Core appState;
    public final TaskExecutor executor;
    /**
     * Holds every upload name given out by this queue; its size is also the count checked against
     * the per-session file limit.
     */
    public final HashSet<String> uploadedNames;
    /**
     * Tasks created while the session had no token, kept until onSessionStart submits them.
     */
    public final ArrayList<Runnable> pendingTasks = new ArrayList<>();

    /**
     * When true, queueUpload rejects every file; goOffline sets it and drops the held tasks.
     */
    public boolean offline;

    public FileUploadQueue(Core info) {
        appState = info;
        offline = false;
        executor = new TaskExecutor(1);
        uploadedNames = new HashSet<>();
    }

    private void shutdown() {
        executor.shutdown();
    }

    private void goOffline() {
        offline = true;
        // Held tasks are discarded, so files attached before a token arrived are never uploaded.
        pendingTasks.clear();
    }

    private void flushPending() {
        for (Runnable r : pendingTasks) {
            executor.execute(r);
        }
        // Cleared after the loop rather than inside it, since removing entries while iterating
        // would throw.
        pendingTasks.clear();
    }

    @Override
    public void onSessionStart(Context context, JSONObject sessionInfo) {
        flushPending();
    }

    @Override
    public void onOfflineMode() {
        goOffline();
    }

    @Override
    public void onStop() {
        shutdown();
    }

    /**
     * If the sanitized name is taken, numbered names are tried in turn: with "log.txt" taken the
     * result is "log-0.txt", and with that also taken it is "log-1.txt".
     */
    private String uniqueName(File f) {
        String name = sanitizeFileName(f.getName());
        if (uploadedNames.contains(name)) {
            String baseName = getBaseName(name);
            String ext = getExtension(name);
            for (int i = 0; i < 100000; i++) {
                name = String.format(Locale.US, "%s-%d%s", baseName, i, ext);
                if (!uploadedNames.contains(name)) {
                    break;
                }
            }
        }

        // The name is recorded before the upload runs, so a later failed upload still uses up one
        // of the five slots.
        uploadedNames.add(name);

        return name;
    }

    @Override
    public void onAttachFile(File file) {
        queueUpload(file);
    }

    private void queueUpload(File f) {

        if (f == null) {
            return;
        }

        if (offline) {
            Log.v("LanviZa", "Operating in offline mode. " + Constants.quote(f.getName()) + " will not be uploaded");
            return;
        }

        if (!f.exists()) {
            Log.v("LanviZa", "Will not upload file " + Constants.quote(f.getName()) + ": file does not exist.");
            return;
        }

        final double maxLength = 15;// in MB
        // Size is compared in mebibytes: 15,728,640 bytes is exactly 15.0 and passes, while one
        // byte more is rejected.
        if (f.length() / (double) (1024 * 1024) > maxLength) {
            Log.v("LanviZa", "Will not upload file " + Constants.quote(f.getName()) + ": file exceeds maximum size of 15MB");
            return;
        }

        int maxFiles = 5;
        // Each accepted file adds one name, so the count reaches 5 exactly and every file after
        // the fifth is refused.
        if (uploadedNames.size() == maxFiles) {
            Log.v("LanviZa", "Will not upload file " + Constants.quote(f.getName()) + ": There is a maximum of " + maxFiles + " files that can be uploaded per session.");
            return;
        }

        String uploadName = uniqueName(f);
        FileUploadTask uploadTask = new FileUploadTask(uploadName, f, appState);
        // The token is needed by the task itself, so without one the task waits in pendingTasks.
        if (appState.getSession().getToken() == null) {
            pendingTasks.add(uploadTask);
        } else {
            executor.execute(uploadTask);
        }
    }

    public static String getExtension(String fileName) {
        int i = fileName.lastIndexOf('.');
        // A dot counts only if it comes after the last path separator, and the result keeps the
        // dot: "a.tar.gz" gives ".gz" and "dir.v2/file" gives "".
        return i > Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) ? fileName.substring(i) : "";
    }

    public static String getBaseName(String fileName) {
        int i = fileName.lastIndexOf('.');
        // Everything before the last qualifying dot: "a.tar.gz" gives "a.tar", and a name with no
        // such dot is returned whole.
        return i > Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) ? fileName.substring(0, i) : fileName;
    }

    public static String sanitizeFileName(String name) {
        String baseName = getBaseName(name);
        String ext = getExtension(name);
        // Only the base name is stripped of the characters \ / : * ? " < > |, so "a:b?.txt"
        // becomes "ab.txt".
        baseName = baseName.replaceAll("[\\\\/:*?\"<>|]", "");
        return String.format(Locale.US, "%s%s", baseName, ext);
    }

    /**
     * Performs one upload and counts its own failures in retryCount.
     */
    private static class FileUploadTask implements Runnable {

        public final File file;
        public final String name;
        public final Core appState;
        public int retryCount;

        public FileUploadTask(String name, File f, Core state) {
            this.name = name;
            this.file = f;
            this.appState = state;
            this.retryCount = 0;
        }

        @Override
        public void run() {
            try {
                EndpointClient endpoint = appState.getEndpointClient();
                Log.v("LanviZa", "Uploading file " + Constants.quote(file.getAbsolutePath()) + " with name " + name);
                RequestParams requestParams = new RequestParams();
                requestParams.put("file", file);
                requestParams.put("name", name);
                // The token is read when the task runs, not when it was queued.
                requestParams.put("sessionToken", appState.getSession().getToken());
                // run blocks on this latch until the handler's onFinish counts it down, so the
                // task ends only after its request has finished.
                final CountDownLatch uploadLatch = new CountDownLatch(1);
                endpoint.uploadFile(requestParams, new AsyncHttpResponseHandler() {
                    @Override
                    public void onFinish() {
                        uploadLatch.countDown();
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            String status = json.getString("status");
                            // A "fail" status logs the server message and counts a failure; an
                            // "ok" status sends the URL event; any other status does neither.
                            if (status != null && status.equals("fail")) {
                                String message = json.getString("message");
                                Log.v("LanviZa", "Failed to upload file " + Constants.quote(getName(FileUploadTask.this)) + " because " + Constants.quote(message));
                                markFailed(FileUploadTask.this);
                            }

                            if (status != null && status.equals("ok")) {
                                String url = json.getString("url");
                                Log.v("LanviZa", "File uploaded successfully " + Constants.quote(getName(FileUploadTask.this)));
                                HashMap<String, Object> data = new HashMap<String, Object>(4);
                                data.put("type", 23);
                                data.put("name", getName(FileUploadTask.this));
                                data.put("url", url);
                                // Size is the file's byte length as a string, read when the reply
                                // arrives.
                                data.put("size", String.valueOf(getFile(FileUploadTask.this).length()));
                                Event fileUploadEvent = new Event(16, data);
                                getAppState(FileUploadTask.this).getEventQueue().enqueue(fileUploadEvent);
                            }

                        } catch (Exception e) {
                            Log.e("LanviZa", "Failed to upload meta event with url for file " + Constants.quote(getName(FileUploadTask.this)), e);
                            markFailed(FileUploadTask.this);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, String response) {
                        Log.e("LanviZa", "Failed to upload file " + Constants.quote(getName(FileUploadTask.this)), t);
                        markFailed(FileUploadTask.this);
                    }
                });
                uploadLatch.await();
            } catch (Exception e) {
                Log.e("LanviZa", "Failed to upload file " + Constants.quote(name), e);
                incrementRetryCount();
            }
        }

        public static void markFailed(FileUploadTask task) {
            task.incrementRetryCount();
        }

        public static File getFile(FileUploadTask task) {
            return task.file;
        }

        public static String getName(FileUploadTask task) {
            return task.name;
        }

        public static Core getAppState(FileUploadTask task) {
            return task.appState;
        }

        private void incrementRetryCount() {
            retryCount += 1;
        }
    }
}
