/*
 * Plays audio tracks in a bound or started Android service, using a MediaPlayer, a MediaSession
 * and a media-style notification. Commands arrive three ways: start intents, notification buttons
 * that restart the service with an "audioplayer.*" action, and local or system broadcasts caught
 * by ActionReceiver. All of them end in handleIntent, which drives the session's transport
 * controls, so the callback set in initSession does the real work. The service keeps shared state
 * in track, mediaPlayer and pausedPosition: preparePlayer builds a fresh player and prepares it
 * asynchronously, onPrepared seeks to any bookmark and starts playback, and onCompletion moves on
 * through a synthetic NEXT action. initSession must run before handleIntent or updateNotification,
 * because both use the session objects it creates.
 */
package app.audio;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.MediaPlayer;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.model.Track;
import app.ui.listeners2.ListScreen;
import app.util2.AppUtils;
import app.util2.StorageHelper;
import app.database.DataStore;
import app.log.Logger;
import core.text.StringUtils;

import java.io.IOException;

import loyaltycommunication.lingerie.R;

public class AudioPlayerService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener, AudioManager.OnAudioFocusChangeListener
{

    /**
     * Returned from onBind; an in-process client casts it to LocalBinder and calls getService to
     * reach this instance directly.
     */
    public final IBinder binder = new LocalBinder();
    public Track track = null;
    public String tag = AudioPlayerService.class.getSimpleName();
    /**
     * Created and registered in onCreate only while null, then unregistered and cleared in
     * onDestroy, so at most one registration exists per service instance.
     */
    public ActionReceiver receiver = null;
    public boolean playing = false;
    /** True while a phone call has interrupted playback. */
    public boolean inCall = false;
    /**
     * Registered for call-state changes in onCreate and detached with LISTEN_NONE in onDestroy.
     */
    public PhoneStateListener phoneStateListener;
    public TelephonyManager telephonyManager;

    /**
     * Also acts as the initialised flag: onStartCommand and initSession treat non-null as "session
     * already set up".
     */
    public MediaSessionManager sessionManager;
    public MediaSession mediaSession;
    /**
     * Taken from the session's own controller, so each call here is delivered back to the callback
     * that initSession installs on the same session.
     */
    public MediaController.TransportControls transportControls;

    public MediaPlayer mediaPlayer;

    /**
     * Milliseconds saved by pausePlayer and used by resumePlayer; with no earlier pause it stays
     * 0, so a resume seeks to the start.
     */
    public int pausedPosition = 0;

    public AudioPlayerService()
    {
    }

    @Override
    public void onAudioFocusChange(int focusChange)
    {
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent)
    {

    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        // Auto-advance goes through the same NEXT action as the notification button, so the
        // session callback handles both the same way.
        stopPlayer();
        Intent i = new Intent();
        i.setAction("audioplayer.ACTION_NEXT");
        handleIntent(i);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        phoneStateListener = new PhoneCallListener(this);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        // Listens for the system headphones-unplugged broadcast plus three app actions, all
        // handled in ActionReceiver.onReceive.
        if (receiver == null)
        {
            receiver = new ActionReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            filter.addAction("filter.playaudioselectedinservice");
            filter.addAction("filter.stopmusicplayer");
            filter.addAction("filter.audioitemactiontoservice");
            AppUtils.registerReceiver(this, receiver, filter);

        }
    }

    @Override
    public void onDestroy()
    {
        // Teardown order: the player is stopped and released, the call listener detached, the
        // session deactivated and released, notification id 0 removed, and the receiver
        // unregistered.
        super.onDestroy();
        if (mediaPlayer != null)
        {
            stopPlayer();
            mediaPlayer.release();
        }
        if (phoneStateListener != null)
        {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }

        if (mediaSession != null)
        {
            mediaSession.setActive(false);
            mediaSession.release();
        }

        cancelNotification();
        AppUtils.unregisterReceiver(this, receiver);
        receiver = null;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    {
        // Only three error codes are logged, each with its extra value; other codes pass through
        // silently.
        switch (what)
        {
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                Logger.logToMainFile("MediaPlayer Error", "MEDIA ERROR NOT VALID FOR PROGRESSIVE PLAYBACK " + extra);
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                Logger.logToMainFile("MediaPlayer Error", "MEDIA ERROR SERVER DIED " + extra);
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                Logger.logToMainFile("MediaPlayer Error", "MEDIA ERROR UNKNOWN " + extra);
                break;
        }
        // Returning false marks the error unhandled, so MediaPlayer then calls onCompletion, and
        // that advances to the next track.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp)
    {
        // The saved bookmark is in milliseconds; when it is positive, playback resumes there
        // instead of at 0.
        long position = DataStore.getBookmarkLength(getApplicationContext(), track.trackId);
        if (position > 0)
        {
            if (mediaPlayer != null)
            {
                mediaPlayer.seekTo((int) position);
            }
        }

        if (mediaPlayer != null && !mediaPlayer.isPlaying())
        {
            mediaPlayer.start();
        }

        // Tells the UI to refresh only its seek bar (seekUpdateOnly = 1) now that a duration is
        // known.
        Intent i = new Intent("filter.updateseekbar");
        i.putExtra("seekUpdateOnly", 1);
        AppUtils.sendLocalBroadcast(getApplicationContext(), i);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // A null intent makes getParcelableExtra throw, and the catch stops the service. Without a
        // new track extra the previously held track is kept, and the service stops only when it
        // has none at all.
        try
        {
            Track trackObj = intent.getParcelableExtra("trackDataforservice");
            if (trackObj != null)
            {
                this.track = trackObj;
            } else if (this.track == null)
            {
                stopSelf();
            }
        } catch (NullPointerException e)
        {
            stopSelf();
        }

        // Runs only on the first start: the session, the player and a PLAYING notification are set
        // up once. Later starts, such as taps on notification buttons, go straight to
        // handleIntent.
        if (sessionManager == null)
        {
            try
            {
                initSession();
                preparePlayer();
            } catch (RemoteException e)
            {
                e.printStackTrace();
                stopSelf();
            }
            updateNotification(PlaybackState.PLAYING);
        }
        // A start carrying only a track extra and no action does nothing more here.
        handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return binder;
    }

    /**
     * Initialise the MediaSession.
     *
     * @throws RemoteException if anything goes wrong. Should always be caught.
     */
    public final void initSession() throws RemoteException
    {
        if (sessionManager != null)
        {
            return; // Already initialised
        }
        sessionManager = (MediaSessionManager) getSystemService("media_session");
        mediaSession = new MediaSession(getApplicationContext(), "AudioPlayer");
        transportControls = mediaSession.getController().getTransportControls();
        mediaSession.setActive(true);
        mediaSession.setFlags(MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS | MediaSession.FLAG_HANDLES_MEDIA_BUTTONS);
        updateMetadata();
        mediaSession.setCallback(new PlayerMediaCallback(this));
    }

    /**
     * Cancel the notification.
     */
    public final void cancelNotification()
    {
        // Id 0 matches the id used by updateNotification.
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(0);
    }

    /**
     * Steps back one place in ListScreen.playingTracks and wraps around. With 5 tracks, index 2
     * gives 1 and index 0 gives 4. An unknown or null current track selects index 0. Any
     * exception, such as get(0) on an empty list, leaves track null, so preparePlayer then does
     * nothing.
     */
    @SuppressWarnings("deprecation")
    public final void rewindTrack()
    {
        try
        {
            int playingIndex = 0;
            if (track != null)
            {
                int index = ListScreen.playingTracks.indexOfTrack(track);

                if (index == -1) // Trackname not found
                {
                    playingIndex = 0;
                } else if (index == 0)
                {
                    playingIndex = ListScreen.playingTracks.getTracks().size() - 1;
                } else
                {
                    playingIndex = index - 1;
                }
            }

            track = (Track) ListScreen.playingTracks.getTracks().get(playingIndex);
        } catch (Exception e)
        {
            track = null;
            Logger.logToMainFile(tag, e.getMessage());
        }
        // The old player is stopped and reset before a new one is prepared for the chosen track.
        stopPlayer();
        if (mediaPlayer != null)
        {
            mediaPlayer.reset();
        }
        preparePlayer();
    }

    public final void stopPlayer()
    {
        // Only a playing player is stopped; a paused one stays paused.
        if (mediaPlayer == null)
            return;
        if (mediaPlayer.isPlaying())
        {
            mediaPlayer.stop();
        }
    }

    @SuppressWarnings("deprecation")
    public final void updateMetadata()
    {
        // The app logo serves as the album art.
        Bitmap albumArt = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        // Update the current metadata
        if (track == null)
        {
            // Replaces a null track with an empty Track, so the field is non-null for every later
            // reader, not just this method.
            track = new Track();
        }
        mediaSession.setMetadata(new MediaMetadata.Builder()
                .putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, albumArt)
                .putString(MediaMetadata.METADATA_KEY_ARTIST, track.trackNumber + "")
                .putString(MediaMetadata.METADATA_KEY_ALBUM, track.discNumber + "")
                .build());
        // Tells the UI which track is current.
        Intent i = new Intent("filter.whichItemPlaying");
        i.putExtra("trackData", track);
        AppUtils.sendLocalBroadcast(getApplicationContext(), i);
    }

    /**
     * Does nothing unless track.album is non-blank, because album is the source path used for
     * playback. Each call releases any previous player and creates a new one with this service as
     * every listener. prepareAsync returns at once, and playback begins later in onPrepared.
     * Exceptions other than IOException are logged and swallowed.
     */
    public final void preparePlayer()
    {
        try
        {
            if (track != null && track.album != null && track.album.trim().length() > 0)
            {
                // Lets the UI know a new player is being set up.
                AppUtils.sendLocalBroadcast(this, new Intent("filter.initiatingmediaplayer"));
                if (mediaPlayer != null)
                {
                    mediaPlayer.release();
                }
                mediaPlayer = new MediaPlayer();

                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnBufferingUpdateListener(this);
                mediaPlayer.setOnSeekCompleteListener(this);
                mediaPlayer.setOnInfoListener(this);

                mediaPlayer.reset();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                try
                {
                    // The lyrics field caches the local file path derived from album; it is
                    // computed only once per Track object.
                    if (track.lyrics == null || track.lyrics.length() <= 0)
                    {
                        String trackFilePath = StorageHelper.getAudioFilePath(getApplicationContext(), track.album);
                        track.lyrics = trackFilePath;
                    }
                    // The local copy is used only when the stored status is 2 and StorageHelper
                    // reports the file present; otherwise album is streamed.
                    if ((DataStore.getTrackStatus(getApplicationContext(), track.trackId) == 2) && StorageHelper.isFileAvailable(getApplicationContext(), track))
                    {
                        mediaPlayer.setDataSource(track.lyrics); // Downloaded copy
                    } else
                    {
                        mediaPlayer.setDataSource(track.album); // Original source
                    }
                } catch (IOException e)
                {
                    e.printStackTrace();
                    stopSelf();
                }

                mediaPlayer.prepareAsync();
            }
        } catch (Exception e)
        {
            Logger.logToMainFile(tag, e.getMessage());
        }

    }

    public void pausePlayer()
    {
        // A null player means nothing has been prepared yet, so there is nothing to pause.
        if (mediaPlayer == null)
            return;

        // The position is recorded only when the player was actually playing, so a second pause
        // keeps the first position.
        if (mediaPlayer.isPlaying())
        {
            mediaPlayer.pause();
            pausedPosition = mediaPlayer.getCurrentPosition();
        }
    }

    public void resumePlayer()
    {
        if (mediaPlayer == null)
            return;

        // Seeks back to the saved position before starting, so playback continues where
        // pausePlayer left off.
        if (!mediaPlayer.isPlaying())
        {
            mediaPlayer.seekTo(pausedPosition);
            mediaPlayer.start();
        }
    }

    public final void handleIntent(Intent intent)
    {
        // Intents without an action, including plain track-only starts, are ignored.
        if (intent == null || intent.getAction() == null)
            return;

        String action = intent.getAction();

        // Actions match case-insensitively; an unknown action falls through with no effect.
        if (action.equalsIgnoreCase("audioplayer.ACTION_PLAY"))
        {
            transportControls.play();
        } else if (action.equalsIgnoreCase("audioplayer.ACTION_PAUSE"))
        {
            transportControls.pause();
        } else if (action.equalsIgnoreCase("audioplayer.ACTION_NEXT"))
        {
            transportControls.skipToNext();
        } else if (action.equalsIgnoreCase("audioplayer.ACTION_PREVIOUS"))
        {
            transportControls.skipToPrevious();
        } else if (action.equalsIgnoreCase("audioplayer.ACTION_STOP"))
        {
            transportControls.stop();
        } else if (action.equalsIgnoreCase("audioplayer.ACTION_SEEKTO"))
        {
            // The target is in milliseconds and defaults to 0 (the start) when the extra is
            // missing.
            int playerPosition = intent.getIntExtra("trackplayposition", 0);
            transportControls.seekTo(playerPosition);
        }
    }

    public final PendingIntent getActionIntent(int buttonId)
    {
        // The explicit intent targets this service, so a tap re-enters onStartCommand and then
        // handleIntent with the chosen action.
        Intent intent = new Intent(this, AudioPlayerService.class);
        switch (buttonId)
        {
            case Buttons.PLAY:
                // Play
                intent.setAction("audioplayer.ACTION_PLAY");
                // The button id is the request code, which keeps each button's PendingIntent
                // separate.
                return PendingIntent.getService(this, buttonId, intent, 0);
            case Buttons.PAUSE:
                // Pause
                intent.setAction("audioplayer.ACTION_PAUSE");
                return PendingIntent.getService(this, buttonId, intent, 0);
            case Buttons.NEXT:
                // Next
                intent.setAction("audioplayer.ACTION_NEXT");
                return PendingIntent.getService(this, buttonId, intent, 0);
            case Buttons.PREVIOUS:
                // Previous
                intent.setAction("audioplayer.ACTION_PREVIOUS");
                return PendingIntent.getService(this, buttonId, intent, 0);
            default:
                // Callers get null for an id outside Buttons.
                return null; // Unknown button id
        }
    }

    /**
     * Update the playback notification.
     *
     * @param action the playback state: PLAYING or PAUSED.
     */
    public final void updateNotification(PlaybackState action)
    {
        // When action is neither PLAYING nor PAUSED, the middle button shows the pause icon but
        // has no intent.
        PendingIntent actionIntent = null;
        int button = android.R.drawable.ic_media_pause;

        if (action == PlaybackState.PLAYING)
        {
            button = android.R.drawable.ic_media_pause;
            actionIntent = getActionIntent(Buttons.PAUSE);
        } else if (action == PlaybackState.PAUSED)
        {
            button = android.R.drawable.ic_media_play;
            actionIntent = getActionIntent(Buttons.PLAY);
        }
        Bitmap albumArt = BitmapFactory.decodeResource(getResources(), R.drawable.logo);

        if (track == null)
        {
            track = new Track();
        }

        // Actions are added in the order previous, play/pause, next, which are indices 0, 1 and 2
        // for the compact view. The title, text and info come from the current track, which is
        // replaced with an empty Track first if null.
        Notification.Builder builder = new Notification.Builder(this)
                .setShowWhen(false)
                // Set the Notification style
                .setStyle(
                        new Notification.MediaStyle().setMediaSession(mediaSession.getSessionToken())
                                // Show our playback controls in the
                                // compact
                                // notification view.
                                .setShowActionsInCompactView(0, 1, 2))
                        // Set the large and small icons
                        .setLargeIcon(albumArt)
                        .setSmallIcon(android.R.drawable.stat_sys_headset)
                        // Set Notification content inform
                        .setContentText(track.getSubtitle())
                                .setContentInfo(track.getArtist())
                                .setContentTitle(track.comment)
                                // Add playback actions
                                .addAction(android.R.drawable.ic_media_previous,
                                        getString(R.string.previous_text),
                                        getActionIntent(Buttons.PREVIOUS))
                                .addAction(button,
                                        getString(((action == PlaybackState.PLAYING) ? R.string.pause_text : R.string.play_text)),
                                        actionIntent)
                                .addAction(android.R.drawable.ic_media_next,
                                        getString(R.string.next_text),
                                        getActionIntent(Buttons.NEXT));
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the same id 0 that cancelNotification removes, so each update replaces the earlier
        // notification.
        manager.notify(0, builder.build());
    }

    @Override
    public void onSeekComplete(MediaPlayer mp)
    {

    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra)
    {
        return false;
    }

    /**
     * Valid only for in-process binding; getService returns this very service object.
     */
    public class LocalBinder extends Binder
    {
        public AudioPlayerService getService() { return AudioPlayerService.this; }
    }

    /* Receiver */
    class ActionReceiver extends BroadcastReceiver
    {

        public ActionReceiver()
        {
        }

        /**
         * Headphone unplugging pauses playback, shows the PAUSED notification and reports status 1
         * to the UI. A selected track restarts the player with it. Stop halts playback and removes
         * the notification. Item actions map codes to transport actions: 3 play, 1 pause, 2 stop,
         * 4 next, 5 previous, 6 seek. Any exception, including a null action, is logged.
         */
        @Override
        public void onReceive(Context mcontext, Intent intent)
        {
            StringUtils.logIntent(intent, StringUtils.prefix("onReceive()  action: "), tag);
            try
            {
                if (intent.getAction().equalsIgnoreCase(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
                {
                    pausePlayer();
                    updateNotification(PlaybackState.PAUSED);
                    Intent i = new Intent("filter.audioitemactionfromservice");
                    i.putExtra("audioplaystatus", 1);
                    AppUtils.sendLocalBroadcast(getApplicationContext(), i);
                } else if (intent.getAction().equalsIgnoreCase("filter.playaudioselectedinservice"))
                {
                    Track trackObj = intent.getParcelableExtra("trackDataforservice");
                    track = trackObj;
                    if (track == null || track.album == null || track.album.length() <= 0)
                    {
                        stopSelf();
                    }
                    // The old player is stopped and reset before preparePlayer replaces it for the
                    // new track.
                    stopPlayer();
                    if (mediaPlayer != null)
                    {
                        mediaPlayer.reset();
                    }
                    preparePlayer();
                    updateMetadata();
                    updateNotification(PlaybackState.PLAYING);
                } else if (intent.getAction().equalsIgnoreCase("filter.stopmusicplayer"))
                {
                    if (mediaPlayer != null)
                    {
                        stopPlayer();
                    }
                    cancelNotification();
                } else if (intent.getAction().equalsIgnoreCase("filter.audioitemactiontoservice"))
                {
                    int val = intent.getIntExtra("audioplaystatus", -1);
                    switch (val)
                    {
                        case 3:
                            Intent i = new Intent("audioplayer.ACTION_PLAY");
                            handleIntent(i);
                            break;
                        case 1:
                            i = new Intent("audioplayer.ACTION_PAUSE");
                            handleIntent(i);
                            break;
                        case 2:
                            i = new Intent("audioplayer.ACTION_STOP");
                            handleIntent(i);
                            break;
                        case 4:
                            i = new Intent("audioplayer.ACTION_NEXT");
                            handleIntent(i);
                            break;
                        case 5:
                            i = new Intent("audioplayer.ACTION_PREVIOUS");
                            handleIntent(i);
                            break;
                        case 6:
                            i = new Intent("audioplayer.ACTION_SEEKTO");
                            // The seek target is copied from the incoming broadcast into the
                            // synthetic SEEKTO intent; it defaults to 0.
                            i.putExtra("trackplayposition", intent.getIntExtra("trackplayposition", 0));
                            handleIntent(i);
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e)
            {
                StringUtils.logError(e, tag);
            }
        }
    }

    /**
     * Steps forward one place in ListScreen.playingTracks and wraps around. With 5 tracks, index 2
     * gives 3 and index 4 gives 0. An unknown or null current track selects index 0. On an
     * exception, track becomes null and the player is not re-prepared.
     */
    public final void advanceTrack()
    {
        try
        {
            int playingIndex = 0;
            if (track != null)
            {
                int index = ListScreen.playingTracks.indexOfTrack(track);

                if (index == -1) // Trackname not found
                {
                    playingIndex = 0;
                } else if (index == ListScreen.playingTracks.getTracks().size() - 1)
                {
                    playingIndex = 0;
                } else
                {
                    playingIndex = index + 1;
                }
            }

            track = (Track) ListScreen.playingTracks.getTracks().get(playingIndex);
        } catch (Exception e)
        {
            track = null;
            Logger.logToMainFile(tag, e.getMessage());
        }
        stopPlayer();
        if (mediaPlayer != null)
        {
            mediaPlayer.reset();
        }
        preparePlayer();
    }

    /**
     * The values are switch keys in getActionIntent and also serve as PendingIntent request codes.
     */
    public interface Buttons
    {
        int PLAY = 0;
        int PAUSE = 1;
        int NEXT = 2;
        int PREVIOUS = 3;
    }

    // Playback state corresponding to playback actions
    public enum PlaybackState
    {
        PLAYING, PAUSED
    }

}
