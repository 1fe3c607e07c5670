/*
 * Downloads audio tracks to local files in a started Android service, one at a time on a
 * background HandlerThread. Each start intent carrying a Track adds it to the shared static queue
 * and posts it to ServiceHandler, which builds a progress notification and calls beginDownload.
 * downloadFile then streams the URL in track.album to track.filePath, updating the notification
 * and sending local broadcasts about once a second. Completion, cancellation (status 3 in
 * DataStore) and failure each take the track out of the queue; completion turns the notification
 * into a finished one, while cancellation and failure delete the file and clear the notification.
 */
package app.audio;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import app.database.DataStore;
import app.model.ConnectionError;
import app.model.Playlist2;
import app.model.Request;
import app.model.StatusCode;
import app.model.Track;
import app.log.Logger;
import app.util2.AppUtils;
import app.util2.DialogUtils;
import app.util2.StorageHelper;
import app.util2.VariantChecks;

import selnevik.vms.ui.HomeScreenActivityTEO;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import loyaltycommunication.lingerie.R;

public class DownloadService extends Service {
    /**
     * Static, so it is shared across service instances and readable from other classes; it holds
     * id-only Track copies of downloads in progress.
     */
    public static Playlist2 downloadQueue = new Playlist2();

    public int downloadSpeed;
    /**
     * notificationManager and notificationBuilder are first set in ServiceHandler.handleMessage,
     * and the update, completion and icon methods use them, so they need a handled message first.
     */
    public NotificationManager notificationManager;
    public Bitmap logoBitmap = null;
    /**
     * One builder is shared by all downloads; this holds because the single handler thread runs
     * them one after another.
     */
    public NotificationCompat.Builder notificationBuilder;
    public String tag = DownloadService.class.getSimpleName();

    public Looper serviceLooper;
    public ServiceHandler serviceHandler;


    /**
     * Runs on the background looper; each message's obj is the Track to fetch, and the whole
     * download runs inside handleMessage, so the next queued message waits until it ends.
     */
    private final class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.obj != null) {
                    Track track = (Track) msg.obj;
                    if (track != null) {
                        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), getString(R.string.notification_channel_id));
                        builder.setContentTitle(getString(R.string.downloading) + track.getTitle());
                        builder.setContentText(getString(R.string.please_wait));
                        builder.setAutoCancel(true);
                        notificationBuilder = builder;
                        // logoBitmap is only decoded in beginDownload, so for the first track the
                        // large icon set here is still null.
                        updateNotificationIcon();
                        // Posted under track.trackId so every later progress and completion update
                        // replaces this one notification.
                        notificationManager.notify(track.trackId, notificationBuilder.build());
                        beginDownload(track);
                    }
                }
            } catch (Exception e) {
                Logger.logToMainFile(tag, e.getMessage());
            }
        }
    }


    @Override
    public void onCreate() {
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // The first start command starts the one HandlerThread; it takes the requests in turn,
            // so one download at a time uses the shared notification builder.
            if (serviceHandler == null) {
                HandlerThread thread = new HandlerThread("ServiceStartArguments", Process.THREAD_PRIORITY_BACKGROUND);
                thread.start();

                serviceLooper = thread.getLooper();
                serviceHandler = new ServiceHandler(serviceLooper);
            }
            if (intent != null) {
                // Intents without this extra still start the thread but queue nothing.
                Track track = intent.getParcelableExtra("trackDatafordownload");
                if (track != null) {
                    // The track is queued before its message is handled, so listeners see it while
                    // earlier downloads still run; a track already in the queue is not added
                    // twice.
                    updateDownloadQueue(track, true);
                    Message msg = serviceHandler.obtainMessage();
                    msg.obj = track;
                    msg.arg1 = track.trackId;
                    serviceHandler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            Logger.logToMainFile(tag, e.getMessage());
        }
        // START_STICKY lets the system restart the service after it is killed, with a null intent,
        // which the check above allows for.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
    }

    /**
     * Decodes the logo used as the large icon, broadcasts the track's current progress, then
     * downloads on the calling handler thread.
     */
    public final void beginDownload(Track track) {
        try {
            logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
            broadcastProgress(track);
            downloadFile(track);

        } catch (IOException e) {
            e.printStackTrace();
            DialogUtils.showToast(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG);
        }
    }

    /**
     * Called from downloadFile's throttled branch once progress, downloadedMb and downloadSpeed
     * are set on the track; it reposts under the same id, replacing the previous progress
     * notification.
     */
    public final void updateDownloadNotification(Track track) {

        broadcastProgress(track);
        updateNotificationIcon();
        // progress bar: max, current value, not indeterminate
        notificationBuilder.setProgress(100, track.progress, false);
        notificationBuilder.setContentTitle(getString(R.string.downloading) + track.getTitle());
        notificationBuilder.setSubText(getString(R.string.percent_status, track.downloadedMb + "", downloadSpeed + ""));
        notificationManager.notify(track.trackId, notificationBuilder.build());
    }


    /**
     * Progress is forced to 100 for the final broadcast and the track leaves the queue before the
     * notification is rebuilt as a finished one.
     */
    public final void notifyDownloadComplete(Track track) {
        try {
            track.progress = 100;
            broadcastProgress(track);
            updateDownloadQueue(track, false);
            // The progress notification is cancelled, then the same id is posted again with the
            // finished content.
            notificationManager.cancel(track.trackId);
            // clear the progress bar
            notificationBuilder.setProgress(0, 0, false);
            notificationBuilder.setSubText("");
            notificationBuilder.setContentText(getString(R.string.tap_to_launch_offline));
            updateNotificationIcon();
            notificationManager.notify(track.trackId, notificationBuilder.build());

            Intent editIntent = null;
            // Only the large-group variant gets a tap target: the home screen, with the track id
            // and notification type 15.
            if (VariantChecks.isLargeGroup()) {
                editIntent = new Intent(this, HomeScreenActivityTEO.class);
                editIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                editIntent.putExtra("notificationtype", 15);
                editIntent.putExtra("notificationmusic", true);
                editIntent.putExtra("trackid", track.trackId);

            }

            // The request code comes from the clock cast to int, so successive completions get
            // different PendingIntents.
            // Without a target (not the large group) the notification opens nothing.
            PendingIntent editPendingIntent = editIntent == null ? null
                    : PendingIntent.getActivity(this, (int) System.currentTimeMillis(), editIntent, PendingIntent.FLAG_IMMUTABLE);

            notificationBuilder.setContentIntent(editPendingIntent);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setContentTitle(track.getTitle() + " " + getString(R.string.downloaded));
            notificationManager.notify(track.trackId, notificationBuilder.build());
        } catch (Exception e) {
            Logger.logToMainFile(tag, e.getMessage());
        }


    }

    /**
     * Needs notificationBuilder to be set; from API 23 (M) it uses icon1 plus logoBitmap as the
     * large icon, below that only icon.
     */
    public void updateNotificationIcon() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            notificationBuilder.setSmallIcon(R.drawable.icon1);
            notificationBuilder.setLargeIcon(logoBitmap);
        } else {
            notificationBuilder.setSmallIcon(R.drawable.icon);
        }
    }

    /**
     * inprogress true adds an id-only copy when indexOfTrack returns -1; false removes the entry
     * found. The other two cases do nothing, so repeated progress calls add no duplicates and
     * removing an absent track is harmless.
     */
    public void updateDownloadQueue(Track track, boolean inprogress) {
        try {
            if (downloadQueue == null) {
                downloadQueue = new Playlist2();
            }
            int index = downloadQueue.indexOfTrack(track);
            if (index != -1) {
                if (!inprogress) {
                    downloadQueue.getTracks().remove(index);
                }
            } else {
                if (inprogress) {
                    downloadQueue.getTracks().add(new Track(track.trackId));
                }
            }
        } catch (Exception e) {
            Logger.logToMainFile(tag, e.getMessage());
        }

    }

    public final void downloadFile(Track track) throws IOException {

        try {
            // With no path set, StorageHelper derives one from the download URL in track.album.
            if (track.filePath == null || track.filePath.length() <= 0) {
                track.filePath = StorageHelper.getAudioFilePath(getApplicationContext(), track.album);
            }
            Logger.logToMainFile(tag, "onHandleIntent: " + track.filePath);
            int count;
            boolean isCancelled = false;
            byte[] data = new byte[4096];

            URL url = new URL(track.album);
            // The content length comes from this connection, while the bytes are read from a
            // separate stream opened by url.openStream().
            URLConnection conection = url.openConnection();
            conection.connect();
            // getting file length
            long lenghtOfFile = conection.getContentLength();
            // input stream to read file - with 8k buffer
            InputStream input = new BufferedInputStream(url.openStream());

            // Output stream to write file
            OutputStream output = new FileOutputStream(track.filePath);

            long total = 0;
            long startTime = System.currentTimeMillis();
            // The notification updates once elapsed time passes timeCount seconds, and timeCount
            // rises by one per update: a read at 1.2 s updates and sets it to 2, so the next
            // update waits until past 2 s.
            int timeCount = 1;
            while ((count = input.read(data)) != -1) {
                total += count;
                // Math.pow(1, 2) is 1, so this is the content length integer-divided by 1000:
                // 3,500,000 bytes gives 3500.
                this.downloadSpeed = (int) ((lenghtOfFile / (Math.pow(1, 2)))) / 1000;
                // Likewise total bytes divided by 1000 with integer division: 2,500,000 bytes read
                // gives 2500.
                double in_Mb = Math.round(total / (Math.pow(1, 2))) / 1000;
                // Without a content length (-1, or 0) the percentage stays 0.
                int percentage = lenghtOfFile > 0 ? (int) ((total * 100) / lenghtOfFile) : 0;
                long endTime = System.currentTimeMillis();

                track.downloadSpeed = downloadSpeed;
                if (endTime - startTime > timeCount * 1000) {
                    timeCount++;
                    track.downloadedMb = (int) in_Mb;
                    track.progress = percentage;
                    updateDownloadNotification(track);
                    updateDownloadQueue(track, true);
                }
                // The chunk is written before the status check, so a cancelled download leaves a
                // partial file that is deleted below.
                output.write(data, 0, count);

                // status 3 cancels the download
                if (DataStore.getTrackStatus(getApplicationContext(), track.trackId) == 3) {
                    isCancelled = true;
                    break;
                }
            }
            if (!isCancelled) {
                notifyDownloadComplete(track);
            }
            // flushing output
            output.flush();

            // closing streams
            output.close();
            input.close();

            if (isCancelled) {
                try {

                    File file = new File(track.filePath);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    Logger.logToMainFile(tag, e.getMessage());
                }
                // Clearing the notification and broadcasting progress 0 with the queue entry
                // removed resets the track for listeners.
                notificationManager.cancel(track.trackId);
                track.progress = 0;
                broadcastProgress(track);
                updateDownloadQueue(track, false);
            }
        } catch (Exception e) {
            Logger.logToMainFile(tag, e.getMessage());
            // A failed download ends as a cancelled one: its partial file, notification and queue
            // entry go, and progress 0 is broadcast.
            if (track.filePath != null) {
                new File(track.filePath).delete();
            }
            notificationManager.cancel(track.trackId);
            track.progress = 0;
            broadcastProgress(track);
            updateDownloadQueue(track, false);
        }
    }

    /**
     * Wraps the one track in a Playlist2 inside a success Request, so receivers of
     * filter.updatedownloadprogress read its progress from the resultMetaData extra.
     */
    public final void broadcastProgress(Track track) {

        if (track != null) {
            Logger.logToMainFile(tag, "insertUpdateOfflineTracks : sendIntent" + track.album);
            Request request = new Request();
            request.kind = StatusCode.SUCCESS;
            request.state = ConnectionError.NO_ERROR;
            request.extra = "VMSCRequestManager";


            Playlist2 playlist = new Playlist2();
            playlist.tracks.add(track);

            request.setPayload(playlist);

            Intent broadcastIntent = new Intent("filter.updatedownloadprogress");
            broadcastIntent.putExtra("resultMetaData", request);
            AppUtils.sendLocalBroadcast(getApplicationContext(), broadcastIntent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
