/*
 * Hosts a track list fragment above a player panel and keeps that panel in step with a separate
 * audio playback service. onCreate reads the view mode from the launching intent, registers one
 * broadcast receiver, adds the list fragment and wires the views; tapping a track calls playAudio,
 * which starts and binds the service the first time and sends a local broadcast on later plays.
 * The service and list then report back through PlayerEventReceiver, which drives the seek bar,
 * the play/pause buttons, the time labels and the download icon. The shared state lives in public
 * fields read by the listener classes, in the static position and duration values, and in
 * runnables posted on one main-thread handler. onDestroy and the back key remove those callbacks
 * and unbind the service.
 */
package selnevik.vms.ui.teo;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import app.audio.AudioPlayerService;
import app.audio.DownloadService;
import app.database.DataStore;
import app.log.Logger;
import app.model.ConnectionError;
import app.model.Playlist2;
import app.model.Request;
import app.model.StatusCode;
import app.model.Track;
import app.ui.listeners2.AddTrackClickListener;
import app.ui.listeners2.BaseActivity;
import app.ui.listeners2.MusicPlayClickListener;
import app.ui.listeners2.MusicPlayClickListener2;
import app.ui.listeners2.MusicPlayerCloseListener;
import app.ui.listeners2.MusicSeekBarListener;
import app.ui.listeners2.MusicServiceConnection;
import app.ui.listeners2.MusicStopClickListener;
import app.ui.listeners2.MusicStopClickListener2;
import app.ui.listeners2.MusicTrackCloseListener;
import app.ui.listeners2.MusicTrackFinishListener;
import app.ui.listeners2.MusicTrackUiUpdater;
import app.ui.listeners2.MusicTrackUpdateTask;
import app.ui.listeners2.MusicVolumeSeekListener;
import app.ui.listeners2.PlayTrackClickListener;
import app.ui.listeners2.SeekBackClickListener;
import app.ui.listeners2.SeekForwardClickListener;
import app.ui.listeners2.ToggleVisibilityClickListener;
import app.ui.listeners2.ListScreen;
import app.ui.listeners2.VolumeDownClickListener;
import app.ui.listeners2.VolumeObserver;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.DialogUtils;
import app.util2.FontLoader;
import app.util2.PermissionHelper;
import app.util2.StorageHelper;
import app.util2.VariantChecks;
import loyaltycommunication.lingerie.R;
import core.text.StringUtils;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

/**
 * Almost every field is public, and the static accessors below exist, so the separate listener
 * classes constructed with this activity can read and change player state directly.
 */
public class MusicTrackPlayActivity extends BaseActivity {
    /**
     * Created in setupTrackListFragment only for view modes 24, 25 and 26; for any other mode it
     * stays null.
     */
    public ListScreen trackList;
    /**
     * A null value means no observer is registered; registerSettingsObserver relies on that to
     * avoid registering twice.
     */
    public VolumeObserver settingsObserver;
    /**
     * Created and registered once in onCreate, then unregistered and reset to null in onDestroy.
     */
    public MusicTrackPlayActivity.PlayerEventReceiver receiver = null;
    /**
     * Posted on the handler 100 ms after progress updates start or playback resumes, and removed
     * whenever playback pauses or stops and on destroy.
     */
    public Runnable seekBarUpdateTask = new MusicTrackUpdateTask(this);
    /**
     * Posted 500 ms after each initSeekBar call, including calls made while no service is
     * attached.
     */
    public Runnable seekBarSetupTask = new MusicTrackUiUpdater(this);
    /**
     * Created in onCreate on the main thread, so posted runnables run on the UI thread and may
     * touch views.
     */
    public Handler handler;
    /**
     * Cleared by unbindPlayerService before unbinding. A restored instance keeps the saved value
     * only while mediaService is also set.
     */
    public boolean serviceBound;
    /**
     * Assigned through setMediaService; read for its mediaPlayer and its current track.
     */
    public AudioPlayerService mediaService;
    /**
     * Cancelled when set, on a stop status, on the back key and on destroy.
     */
    public Timer timer;

    public TextView startTimeText, endTimeText, remainingTimeText;
    public ImageView downloadImage, bookmarkImage, previousButton;
    public ImageView pauseButton, stopButton, playButton, nextButton;
    public AudioManager audioManager;
    public Button volumeUpButton;
    public Button volumeDownButton;
    public RelativeLayout musicView;
    public ProgressBar progressBar, progressView;
    public LinearLayout line2Middle;
    /**
     * downloadEnabled starts false, so updateDownloadButton changes nothing until something sets
     * it; favoriteEnabled starts true, so the bookmark star is updated by default.
     */
    public boolean downloadEnabled = false, favoriteEnabled = true;

    public TextView headerTitle = null;
    /**
     * Filled from the intent only in view mode 24 and forwarded unchanged to the list fragment's
     * arguments.
     */
    public String speechId = "", speechName = "", speakerImage = "";

    /**
     * Read from the intent only in view mode 26 when the extra is present, then forwarded to the
     * list fragment.
     */
    public Track playTrack = null;
    /**
     * Both are in milliseconds, taken from the service's MediaPlayer. They are static, so every
     * instance of this activity shares one pair.
     */
    public static double position, duration;
    public String tag = MusicTrackPlayActivity.class.getSimpleName();
    public SeekBar trackSeekBar, volumeSeekBar;
    /**
     * Taken from the "whichViewforstore" extra and defaulting to 0. The values 24, 25 and 26
     * select the track, offline and playlist layouts, and every mode-dependent branch in this
     * class keys on them.
     */
    public int viewMode;

    /**
     * The connection object is built with this activity, so bind callbacks can set mediaService
     * through the static setter.
     */
    public ServiceConnection serviceConnection = new MusicServiceConnection(MusicTrackPlayActivity.this);
    /**
     * The flag is cleared before unbinding, so a second call does nothing. After unbinding, the
     * service is also told to stop, which ends playback rather than only detaching. Any exception
     * thrown by unbindService is logged rather than rethrown.
     */
    public void unbindPlayerService() {
        try {
            if (serviceBound && serviceConnection != null) {
                serviceBound = false;
                MusicTrackPlayActivity.this.unbindService(serviceConnection);
                if (mediaService != null) mediaService.stopSelf();
            }
        } catch (Exception e) {
            Logger.logToMainFile(tag, e.getMessage());
        }
    }

    /**
     * Static so listener and receiver code can pass an activity in. On the first play, the service
     * is both started and bound: starting keeps it alive independently of the binding, and binding
     * with BIND_AUTO_CREATE delivers mediaService later through serviceConnection. Once it is
     * bound, the track goes to the running service as a local broadcast instead. Either way,
     * showTrack updates the panel right away without waiting for the service.
     */
    public static void playAudio(MusicTrackPlayActivity f, Track track) {
        // Registers the settings observer only if it is not already registered; the back key
        // clears it, so a later play registers it again.
        f.registerSettingsObserver();
        if (!f.serviceBound) {
            Logger.logToMainFile(f.tag, "playAudio : Service is not connected");
            Intent service = new Intent(f, AudioPlayerService.class);
            service.putExtra("trackDataforservice", track);
            f.startService(service);
            f.bindService(service, f.serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            Logger.logToMainFile(f.tag, "playAudio : Service is connected");
            Intent intent = new Intent("filter.playaudioselectedinservice");
            intent.putExtra("trackDataforservice", track);
            AppUtils.sendLocalBroadcast(f.getApplicationContext(), intent);
        }
        f.showTrack(track);
    }

    /**
     * A null track is ignored. Otherwise the panel is shown in its playing state: labels reset to
     * 00:00, the seek bar at 0, pause shown and play hidden. The track is then marked in the list
     * adapter before the list is redrawn.
     */
    public void showTrack(Track track) {
        if (track != null) {
            updateDownloadButton(track);
            updateFavoriteIcon(track);
            musicView.setVisibility(View.VISIBLE);
            setTimeLabels("00:00", "00:00", "00:00");
            trackSeekBar.setProgress(0);
            pauseButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
            trackList.adapter.markSelected(track, false);
            trackList.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the pause button while the player is playing and the play button otherwise.
     */
    public void applyPlaybackState(boolean playing) {
        pauseButton.setVisibility(playing ? View.VISIBLE : View.GONE);
        playButton.setVisibility(playing ? View.GONE : View.VISIBLE);
    }

    /**
     * Has no effect unless downloadEnabled is set. In mode 24, the icon follows the DataStore
     * status: status 2 shows a checkmark when the file is present and the download icon when it is
     * not, status 1 hides the icon, and any other status shows the download icon. Every other mode
     * hides it. INVISIBLE is used rather than GONE so the icon's space in the layout is kept.
     */
    public void updateDownloadButton(Track track) {
        if (downloadEnabled) {
            if (viewMode == 24) {
                int local = DataStore.getTrackStatus(MusicTrackPlayActivity.this, track.trackId);
                if (local == 2) {
                    // When the lyrics field is empty, it is filled with the audio file path for
                    // the track's album before the availability check.
                    if (track.lyrics == null || track.lyrics.length() <= 0) {
                        track.lyrics = StorageHelper.getAudioFilePath(MusicTrackPlayActivity.this, track.album);
                    }
                    if (StorageHelper.isFileAvailable(MusicTrackPlayActivity.this, track) == true) {
                        downloadImage.setImageResource(R.drawable.checkmark);
                    } else {
                        downloadImage.setImageResource(R.drawable.download_track);
                    }
                    downloadImage.setVisibility(View.VISIBLE);
                } else if (local == 1) {
                    downloadImage.setVisibility(View.INVISIBLE);
                } else {
                    downloadImage.setVisibility(View.VISIBLE);
                    downloadImage.setImageResource(R.drawable.download_track);
                }
            } else {
                downloadImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Builds the fragment arguments per mode: mode 24 passes the speech id, name and image; mode
     * 25 sets "offlinetracks"; mode 26 sets "playlisttracks" plus the optional track. For any
     * other mode, no fragment is added.
     */
    public void setupTrackListFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        switch (viewMode) {
            case 24:
                trackList = new ListScreen();
                bundle.putString("speechid", speechId);
                bundle.putString("speechname", speechName);
                bundle.putString("speakerimage", speakerImage);
                break;
            case 25:
                trackList = new ListScreen();
                bundle.putBoolean("offlinetracks", true);
                break;
            case 26:
                trackList = new ListScreen();
                bundle.putBoolean("playlisttracks", true);
                if (playTrack != null)
                    bundle.putParcelable("playtrackData", playTrack);
                break;
        }
        if (trackList != null) {
            trackList.setArguments(bundle);
            // replace, not add, so a list restored after recreation is dropped, not left underneath
            ft.replace(R.id.content_frag, trackList, null);
            // commit() is asynchronous, so the fragment and its adapter are attached after this
            // method returns, not inside it.
            ft.commit();
        }
    }

    /**
     * Must run after setContentView, since every lookup reads the inflated layout. The player
     * panel starts hidden until showTrack or playAudio shows it.
     */
    public void bindViews() {

        musicView = findViewById(R.id.music_view);
        downloadImage = findViewById(R.id.download_image);
        bookmarkImage = findViewById(R.id.bookmark);
        previousButton = findViewById(R.id.previous_button);
        pauseButton = findViewById(R.id.pause_button);
        playButton = findViewById(R.id.play_button);
        stopButton = findViewById(R.id.stop_button);
        nextButton = findViewById(R.id.next_button);
        volumeDownButton = findViewById(R.id.volume);
        volumeUpButton = findViewById(R.id.volumeup);
        progressView = findViewById(R.id.progress_view);
        ImageView imageView = (ImageView) findViewById(R.id.available_audio);

        line2Middle = (LinearLayout) findViewById(R.id.line_2_middle);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        trackSeekBar = (SeekBar) findViewById(R.id.trackseekbar);
        volumeSeekBar = (SeekBar) findViewById(R.id.volumeseekbar);
        startTimeText = (TextView) findViewById(R.id.startlength);
        endTimeText = (TextView) findViewById(R.id.endlength);
        remainingTimeText = (TextView) findViewById(R.id.endlengthleft);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        registerSettingsObserver();
        musicView.setVisibility(View.GONE);
        // In the offline and playlist modes, the download icon is hidden from the start: kept as
        // blank space when downloads are enabled and removed from the layout when they are not.
        if ((viewMode == 25) || (viewMode == 26))
            downloadImage.setVisibility(downloadEnabled ? View.INVISIBLE : View.GONE);

        previousButton.setOnClickListener(new SeekBackClickListener(MusicTrackPlayActivity.this));
        pauseButton.setOnClickListener(new MusicPlayClickListener(MusicTrackPlayActivity.this));
        stopButton.setOnClickListener(new MusicStopClickListener(MusicTrackPlayActivity.this));
        nextButton.setOnClickListener(new MusicStopClickListener2(MusicTrackPlayActivity.this));
        playButton.setOnClickListener(new MusicPlayClickListener2(MusicTrackPlayActivity.this));
        findViewById(R.id.endlengthlayout).setOnClickListener(new ToggleVisibilityClickListener(MusicTrackPlayActivity.this));

        // The maximum is set before the progress because SeekBar clamps progress to its current
        // maximum. updateVolume(-1, false) then reads that progress to enable or disable the
        // volume buttons; for example, progress 0 disables down and enables up.
        volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        updateVolume(-1, false);

        volumeDownButton.setOnClickListener(new VolumeDownClickListener(MusicTrackPlayActivity.this));
        volumeUpButton.setOnClickListener(new SeekForwardClickListener(MusicTrackPlayActivity.this));
        volumeSeekBar.setOnSeekBarChangeListener(new MusicVolumeSeekListener(MusicTrackPlayActivity.this));
        downloadImage.setOnClickListener(new PlayTrackClickListener(MusicTrackPlayActivity.this));
        bookmarkImage.setOnClickListener(new AddTrackClickListener(MusicTrackPlayActivity.this));
    }

    /**
     * Copies duration and position from the service's player into the shared statics. The bar's
     * maximum is duration plus 1000 ms, so a 180000 ms track gets a maximum of 181000. The setup
     * runnable is posted even when no player is available.
     */
    public void initSeekBar() {
        Logger.logToMainFile(tag, "TRACKS BUTTON : setSeekBar");
        if (mediaService != null) {
            if (mediaService.mediaPlayer != null) {
                duration = mediaService.mediaPlayer.getDuration();
                position = mediaService.mediaPlayer.getCurrentPosition();
                trackSeekBar.setMax((int) duration + 1000);
                trackSeekBar.setProgress((int) position);
            }
        }
        handler.postDelayed(seekBarSetupTask, 500);
    }

    /**
     * The labels use the statics set by initSeekBar. For position 65000 and duration 180000, they
     * read "01:05", " 03:00" and "-01:55". The seek listener is attached only at this point, after
     * the bar already has a maximum.
     */
    public void startProgressUpdates() {
        handler.postDelayed(seekBarUpdateTask, 100);
        setTimeLabels(formatTime(position), formatTime(duration), formatTime(duration - position));
        trackSeekBar.setOnSeekBarChangeListener(new MusicSeekBarListener(MusicTrackPlayActivity.this));
    }

    /**
     * Only the position is refreshed; duration keeps the value read in initSeekBar. Any exception
     * from the player call is logged, and the UI is left as it was.
     */
    public void refreshProgress() {
        try {
            if (mediaService != null && mediaService.mediaPlayer != null) {
                position = mediaService.mediaPlayer.getCurrentPosition();
                setTimeLabels(formatTime(position), formatTime(duration), formatTime(duration - position));
                trackSeekBar.setProgress((int) position);
            }
        } catch (Exception e) {
            Logger.logToMainFile(tag, e.getMessage());
        }
    }

    /**
     * An inner class rather than a static one, so it can call this activity's methods and read its
     * fields. Actions are matched case-insensitively. A null action throws inside the try block,
     * and the exception is only logged.
     */
    class PlayerEventReceiver extends BroadcastReceiver {
        public PlayerEventReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null) {
                    if (intent.getAction().equalsIgnoreCase("filter.killYourselfNow")) {
                        finish();
                    } else if (intent.getAction().equalsIgnoreCase("filter.killmusicplayer")) {
                        finish();
                    } else if (intent.getAction().equalsIgnoreCase("filter.initiatingmediaplayer")) {
                        Logger.logToMainFile(tag, "TRACKS BUTTON : Initiating media player");
                        if (viewMode == 24) {
                            progressBar.setVisibility(View.VISIBLE);
                            line2Middle.setVisibility(View.GONE);
                            bookmarkImage.setVisibility(View.INVISIBLE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            line2Middle.setVisibility(View.VISIBLE);
                            bookmarkImage.setVisibility(favoriteEnabled ? View.VISIBLE : View.INVISIBLE);
                        }
                    } else if (intent.getAction().equalsIgnoreCase("filter.updateseekbar")) {
                        // A missing extra counts as 1, which initialises the bar and starts
                        // progress updates. Value 3 stops updates, resets the labels and shows
                        // play. Any other value is ignored.
                        int update = intent.getIntExtra("seekUpdateOnly", 1);
                        if (update == 1) {
                            initSeekBar();
                            startProgressUpdates();
                        } else if (update == 3) {
                            if (timer != null) {
                                timer.cancel();
                            }
                            pauseButton.setVisibility(View.GONE);
                            playButton.setVisibility(View.VISIBLE);
                            setTimeLabels("00:00", "00:00", "00:00");
                            handler.removeCallbacks(seekBarUpdateTask);
                        }
                    } else if (intent.getAction().equalsIgnoreCase("filter.refreshvolume")) {
                        // The true flag makes updateVolume read the current stream volume into the
                        // bar instead of recomputing the button states.
                        updateVolume(-1, true);
                    } else if (intent.getAction().equalsIgnoreCase("filter.refreshinprogress")) {
                        unbindPlayerService();
                    } else if (intent.getAction().equalsIgnoreCase("filter.playaudioselected")) {
                        Track track = intent.getParcelableExtra("trackData");
                        if (track != null) playAudio(MusicTrackPlayActivity.this, track);
                    } else if (intent.getAction().equalsIgnoreCase("filter.startdownload")) {
                        Track track = intent.getParcelableExtra("trackData");
                        if (track != null) handleDownloadClick(track);
                    } else if (intent.getAction().equalsIgnoreCase("filter.whichItemPlaying")) {
                        Track track = intent.getParcelableExtra("trackData");
                        if (track != null) showTrack(track);
                    } else if (intent.getAction().equalsIgnoreCase("filter.audioitemactionfromservice")) {
                        // Status 1 shows play and stops progress updates while keeping the labels.
                        // Status 2 does the same and also resets the labels to 00:00. Status 3
                        // shows pause and restarts updates after 100 ms. The default of -1 matches
                        // no branch.
                        int audioPlayOptions = intent.getIntExtra("audioplaystatus", -1);
                        if (audioPlayOptions == 1) {
                            pauseButton.setVisibility(View.GONE);
                            playButton.setVisibility(View.VISIBLE);
                            handler.removeCallbacks(seekBarUpdateTask);
                        } else if (audioPlayOptions == 2) {
                            pauseButton.setVisibility(View.GONE);
                            playButton.setVisibility(View.VISIBLE);
                            setTimeLabels("00:00", "00:00", "00:00");
                            handler.removeCallbacks(seekBarUpdateTask);
                        } else if (audioPlayOptions == 3) {
                            pauseButton.setVisibility(View.VISIBLE);
                            playButton.setVisibility(View.GONE);
                            handler.postDelayed(seekBarUpdateTask, 100);
                        }
                    } else {
                        // The remaining actions must carry a Request under "resultMetaData".
                        // Without extras or without that entry, the broadcast is dropped silently.
                        Bundle bundle = intent.getExtras();
                        if (bundle == null) return;
                        Request metaData = bundle.getParcelable("resultMetaData");
                        if (metaData == null) return;
                        if (intent.getAction().equalsIgnoreCase("filter.getmusictracks")) {
                            DialogUtils.dismissProgressDialog();
                            // A load counts as successful only when the kind is SUCCESS or
                            // SUCCESS_WITH_NO_RECORD and the state is NO_ERROR; an empty result
                            // therefore still reaches onTracksLoaded. Any other combination
                            // finishes the list refresh and shows the error. The two branches
                            // below apply the same rule.
                            if ((StatusCode.SUCCESS == metaData.getKind() || StatusCode.SUCCESS_WITH_NO_RECORD == metaData.getKind())
                                    && ConnectionError.NO_ERROR == metaData.getState()) {
                                trackList.onTracksLoaded(metaData);
                            } else {
                                trackList.completeRefresh(metaData);
                                ApiClient.showError(MusicTrackPlayActivity.this, metaData);
                            }
                        } else if (intent.getAction().equalsIgnoreCase("filter.getofflinetracks")) {
                            DialogUtils.dismissProgressDialog();
                            if ((StatusCode.SUCCESS == metaData.getKind() || StatusCode.SUCCESS_WITH_NO_RECORD == metaData.getKind())
                                    && ConnectionError.NO_ERROR == metaData.getState()) {
                                trackList.onTracksLoaded(metaData);
                            } else {
                                trackList.completeRefresh(metaData);
                                ApiClient.showError(MusicTrackPlayActivity.this, metaData);
                            }
                        } else if (intent.getAction().equalsIgnoreCase("filter.getplaylisttracks")) {
                            DialogUtils.dismissProgressDialog();
                            if ((StatusCode.SUCCESS == metaData.getKind() || StatusCode.SUCCESS_WITH_NO_RECORD == metaData.getKind())
                                    && ConnectionError.NO_ERROR == metaData.getState()) {
                                trackList.onTracksLoaded(metaData);
                            } else {
                                trackList.completeRefresh(metaData);
                                ApiClient.showError(MusicTrackPlayActivity.this, metaData);
                            }
                        } else if (intent.getAction().equalsIgnoreCase("filter.updatedownloadprogressdirect")) {
                            // Only results that isFromProvider accepts are applied. Every track in
                            // the payload is passed to the list, but only the track the service is
                            // currently holding changes the player panel's download icon.
                            if (ApiClient.isFromProvider(metaData)) {
                                Logger.logToMainFile(tag, "insertUpdateOfflineTracks : Updating in Activity");
                                Playlist2 tracks = (Playlist2) metaData.getPayload();
                                for (Track newTrack : tracks.getTracks()) {
                                    if (mediaService != null && mediaService.track != null && newTrack.getTrackId() == mediaService.track.getTrackId()) {
                                        int local = DataStore.getTrackStatus(MusicTrackPlayActivity.this, newTrack.getTrackId());
                                        if (local == 2) {
                                            downloadImage.setImageResource(R.drawable.checkmark);
                                            downloadImage.setVisibility(downloadEnabled ? View.VISIBLE : View.GONE);
                                        }
                                        // For example, progress 0 with a status other than 1 shows
                                        // the download icon, progress 100 shows the checkmark, and
                                        // progress 40 shows the progress view with the icon hidden
                                        // but keeping its space. Progress 0 with status 1 also
                                        // takes the in-progress branch.
                                        int progress = DataStore.getTrackProgress(MusicTrackPlayActivity.this, newTrack.getTrackId());
                                        if (progress <= 0 && local != 1) {
                                            downloadImage.setImageResource(R.drawable.download_track);
                                            progressView.setVisibility(View.GONE);
                                            downloadImage.setVisibility(downloadEnabled ? View.VISIBLE : View.GONE);
                                        } else {
                                            if (progress == 100) {
                                                //download complete
                                                downloadImage.setImageResource(R.drawable.checkmark);
                                                progressView.setVisibility(View.GONE);
                                                downloadImage.setVisibility(downloadEnabled ? View.VISIBLE : View.GONE);
                                            } else {
                                                //download in progress
                                                progressView.setVisibility(View.VISIBLE);
                                                downloadImage.setVisibility(downloadEnabled ? View.INVISIBLE : View.GONE);
                                            }
                                        }
                                    }
                                    // Runs for every track in the payload, whether or not it
                                    // matched, so the offline and playlist modes keep the icon
                                    // hidden after the updates above.
                                    if (viewMode == 25 || viewMode == 26)
                                        downloadImage.setVisibility(downloadEnabled ? View.INVISIBLE : View.GONE);
                                    trackList.updateTrack(newTrack);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.logToMainFile(tag, e.getMessage());
            }
        }
    }

    /**
     * These static accessors let listener classes outside this class reach its state;
     * setMediaService also returns the service it stores.
     */
    public static String getTag(MusicTrackPlayActivity musicTrackPlayActivity) {
        return musicTrackPlayActivity.tag;
    }

    public static AudioManager getAudioManager(MusicTrackPlayActivity musicTrackPlayActivity) {
        return musicTrackPlayActivity.audioManager;
    }

    public static AudioPlayerService getMediaService(MusicTrackPlayActivity musicTrackPlayActivity) {
        return musicTrackPlayActivity.mediaService;
    }

    public static AudioPlayerService setMediaService(MusicTrackPlayActivity f, AudioPlayerService track) {
        f.mediaService = track;
        return track;
    }

    @Override
    public void onActivityResult(int i, int v, Intent data) {
        super.onActivityResult(i, v, data);
    }

    /**
     * requestWindowFeature has to precede setContentView, or Android throws. The header view is
     * found before readIntentExtras because that method sets its text. The receiver is registered
     * before the fragment is added so list results cannot arrive unheard, and the handler exists
     * before any broadcast can post to it.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.music_play_activity);
        ((RelativeLayout) findViewById(R.id.emptyViewLayoutForBalance)).setVisibility(View.VISIBLE);
        // In this variant group, the header uses the preloaded bold typeface, and only when both
        // the typeface and the view exist.
        if (VariantChecks.matchesGroupPa()) {
            TextView headerText = ((TextView) findViewById(R.id.header_title));
            Typeface face = FontLoader.boldTypeface;
            if (face != null && headerText != null) {
                headerText.setTypeface(face, Typeface.NORMAL);
            }
        }
        if (VariantChecks.matchesGroupB()) {
            View lineView = (View) findViewById(R.id.line_view);
            lineView.setVisibility(View.VISIBLE);
        }

        headerTitle = findViewById(R.id.header_title);
        readIntentExtras();
        if (receiver == null) {
            receiver = new MusicTrackPlayActivity.PlayerEventReceiver();
            // The three calls build one filter of the actions this receiver listens for.
            // Registration goes through AppUtils, and onDestroy unregisters through the same
            // helper.
            IntentFilter filter = StringUtils.createFilter("filter.killYourselfNow", "filter.playaudioselected", "filter.whichItemPlaying", "filter.audioitemactionfromservice", "filter.getmusictracks");
            StringUtils.addActions(filter, "filter.refreshinprogress", "filter.refreshvolume", "filter.updateseekbar", "filter.updatedownloadprogressdirect");
            StringUtils.addActions(filter, "filter.initiatingmediaplayer", "filter.getofflinetracks", "filter.getplaylisttracks", "filter.startdownload");
            AppUtils.registerReceiver(MusicTrackPlayActivity.this, receiver, filter);
        }
        setupTrackListFragment();
        handler = new Handler();
        bindViews();
        // Asks for READ_PHONE_STATE with request code 10003, which onRequestPermissionsResult
        // checks for. The dialog is shown only when the helper returns one.
        Dialog dialog = PermissionHelper.createPermissionDialog(MusicTrackPlayActivity.this, Manifest.permission.READ_PHONE_STATE, musicView, 10003);
        if (dialog != null) dialog.show();
    }

    /**
     * Callbacks are removed before the views go away so no posted update runs afterwards.
     * Unbinding also stops the service, and the observer and receiver are both released and their
     * fields reset to null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) timer.cancel();
        handler.removeCallbacks(seekBarUpdateTask);
        unbindPlayerService();
        if (settingsObserver != null) {
            getApplicationContext().getContentResolver().unregisterContentObserver(settingsObserver);
        }
        settingsObserver = null;
        AppUtils.unregisterReceiver(MusicTrackPlayActivity.this, receiver);
        receiver = null;
    }

    /**
     * When the player panel is visible, Back stops playback and the progress updates, releases the
     * observer, hides the panel, clears the list selection and consumes the key by returning true.
     * Otherwise the activity finishes with no transition animation, and the key still reaches
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (findViewById(R.id.music_view).getVisibility() == View.VISIBLE) {
                if (timer != null) timer.cancel();
                handler.removeCallbacks(seekBarUpdateTask);
                unbindPlayerService();
                getApplicationContext().getContentResolver().unregisterContentObserver(settingsObserver);
                settingsObserver = null;
                findViewById(R.id.music_view).setVisibility(View.GONE);
                trackList.adapter.markSelected(null, true);
                trackList.adapter.notifyDataSetChanged();
                return true;
            } else {
                finish();
                overridePendingTransition(0, 0);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only request code 10003 is handled; the result arrays are not read, and the permission is
     * checked again through PermissionHelper.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 10003) {
            PermissionHelper.checkPermission(MusicTrackPlayActivity.this, musicView, Manifest.permission.READ_PHONE_STATE, 10003);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle icicle) {
        super.onRestoreInstanceState(icicle);
        // The bound flag is saved under "ServiceState", but it only counts when this instance
        // holds the service itself; a recreated instance has not bound it.
        serviceBound = icicle.getBoolean("ServiceState") && mediaService != null;
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        // The flag is written before super so it is saved with the rest of the state.
        state.putBoolean("ServiceState", serviceBound);
        super.onSaveInstanceState(state);
    }

    /**
     * Mode 24 first shows the default tracks title and replaces it with the speech name when one
     * is non-empty. Each of the three modes shows the back layout with its own close listener; any
     * other mode, including the default 0, leaves the header and back button untouched.
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            viewMode = intent.getIntExtra("whichViewforstore", 0);
            switch (viewMode) {
                case 24:
                    headerTitle.setText(R.string.tracks_title);
                    speechId = getIntent().getStringExtra("speechid");
                    speechName = getIntent().getStringExtra("speechname");
                    speakerImage = getIntent().getStringExtra("speakerimage");
                    if (speechName != null && speechName.length() > 0) {
                        headerTitle.setText(speechName);
                    }
                    findViewById(R.id.includeBackButtonLyt).setVisibility(View.VISIBLE);
                    findViewById(R.id.includeBackButtonLyt).setOnClickListener(new MusicTrackCloseListener(MusicTrackPlayActivity.this));
                    break;
                case 25:
                    headerTitle.setText(R.string.offline);
                    findViewById(R.id.includeBackButtonLyt).setVisibility(View.VISIBLE);
                    findViewById(R.id.includeBackButtonLyt).setOnClickListener(new MusicTrackFinishListener(this));
                    break;
                case 26:
                    headerTitle.setText(R.string.playlist);
                    if (getIntent().hasExtra("playtrackData")) {
                        playTrack = getIntent().getParcelableExtra("playtrackData");
                    }
                    findViewById(R.id.includeBackButtonLyt).setVisibility(View.VISIBLE);
                    findViewById(R.id.includeBackButtonLyt).setOnClickListener(new MusicPlayerCloseListener(MusicTrackPlayActivity.this));
                    break;
            }
        }
    }

    /**
     * isPlayingTrack decides only whether the panel's icon changes as well. Status 2 with the file
     * present shows a toast and stops. Status 2 without the file falls through and is downloaded
     * again. Status 1 is switched to 3, status 3 is switched back to 1 and the download restarts,
     * and any other status starts a new download.
     */
    public void handleDownloadClick(Track track) {
        boolean isPlayingTrack = false;
        try {
            if (mediaService != null && mediaService.track != null && mediaService.track.trackId == track.trackId) {
                isPlayingTrack = true;
            }
        } catch (Exception e) {
            Logger.logToMainFile(tag, e.getMessage());
        }
        int local = DataStore.getTrackStatus(MusicTrackPlayActivity.this, track.trackId);
        if (local == 2) {
            if (track.lyrics == null || track.lyrics.length() <= 0) {
                track.lyrics = StorageHelper.getAudioFilePath(MusicTrackPlayActivity.this, track.album);
            }
            if (StorageHelper.isFileAvailable(MusicTrackPlayActivity.this, track) == true) {
                DialogUtils.showToastResourceShort(getApplicationContext(), R.string.track_downloaded);
                if (isPlayingTrack)
                    downloadImage.setImageResource(R.drawable.checkmark);
                return;
            }
        } else if (local == 1) {
            if (isPlayingTrack)
                downloadImage.setImageResource(R.drawable.download_track);
            DataStore.setTrackStatus(MusicTrackPlayActivity.this, track.trackId, 3);
            return;
        } else if (local == 3) {
            DataStore.setTrackStatus(MusicTrackPlayActivity.this, track.trackId, 1);
            startDownload(track);
            return;
        }
        // The track is wrapped in a one-item success result and saved as an offline track first.
        // Only then is its status set to 1 and the download service started.
        Request metaData = new Request();
        Playlist2 payload = new Playlist2();
        payload.tracks.add(track);
        metaData.setPayload(payload);
        metaData.kind = StatusCode.SUCCESS;
        metaData.state = ConnectionError.NO_ERROR;
        DataStore.saveOfflineTracks(MusicTrackPlayActivity.this, metaData, false);
        DataStore.setTrackStatus(MusicTrackPlayActivity.this, track.trackId, 1);
        startDownload(track);
    }

    /**
     * A stored bookmark length greater than zero shows the yellow star, and zero shows the empty
     * one. Nothing happens when favoriteEnabled is false.
     */
    public void updateFavoriteIcon(Track track) {
        if (favoriteEnabled) {
            if (DataStore.getBookmarkLength(MusicTrackPlayActivity.this, track.trackId) > 0l)
                bookmarkImage.setImageResource(R.drawable.star_yellow);
            else bookmarkImage.setImageResource(R.drawable.unstar);
        }

    }

    /**
     * Adds a leading space to the total time and a minus sign to the remaining time, so the
     * callers pass bare "mm:ss" strings.
     */
    public void setTimeLabels(String time1, String time2, String time3) {
        startTimeText.setText(time1);
        endTimeText.setText(" " + time2);
        remainingTimeText.setText("-" + time3);
    }

    /**
     * Fractions of a millisecond are dropped by the cast. The seconds are the total seconds minus
     * whole minutes converted back to seconds: 125000 ms gives 125 - 120 = 5, so "02:05". Minutes
     * are not wrapped into hours, so 3725000 ms gives "62:05".
     */
    public String formatTime(double milliseconds) {
        String output = "";
        DecimalFormat format = new DecimalFormat("00");
        long millis = (long) milliseconds;
        String seconds = format.format(
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
        String minutes = format.format(TimeUnit.MILLISECONDS.toMinutes(millis));
        output = StringUtils.joinStrings(minutes, ":", seconds);
        return output;
    }

    /**
     * With isBroadcast true, the bar is set to the given index, or to the current music stream
     * volume when the index is -1. Otherwise, the bar's progress sets the button states. For
     * example, with a maximum of 15, progress 15 disables up and progress 7 enables both.
     */
    public void updateVolume(int index, boolean isBroadcast) {
        try {
            if (isBroadcast == true) {
                if (index == -1) {
                    index = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    Logger.logToMainFile(tag, "Music Max 1: " + index);
                }
                volumeSeekBar.setProgress(index);
                Logger.logToMainFile(tag, "Music Max 2: " + index);
            } else {
                Logger.logToMainFile(tag, "Music Max 3: " + volumeSeekBar.getProgress());
                if (volumeSeekBar.getProgress() <= 0) {
                    volumeDownButton.setEnabled(false);
                    volumeUpButton.setEnabled(true);
                } else if (volumeSeekBar.getProgress() >= audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
                    volumeUpButton.setEnabled(false);
                    volumeDownButton.setEnabled(true);
                } else {
                    volumeUpButton.setEnabled(true);
                    volumeDownButton.setEnabled(true);
                }
            }
        } catch (Exception e) {
            Logger.logToMainFile(tag, e.getMessage());
        }
    }

    /**
     * Each call starts DownloadService with the track as an extra; this activity does not track
     * whether a download is already running.
     */
    public void startDownload(Track track) {
        Intent startDownload = new Intent(MusicTrackPlayActivity.this, DownloadService.class);
        startDownload.putExtra("trackDatafordownload", track);
        startService(startDownload);
    }

    /**
     * The null check makes repeated calls harmless. The observer is registered on the application
     * context for Settings.System, descendants included, and its new Handler uses the calling
     * thread's looper, which is the main thread here.
     */
    public void registerSettingsObserver() {
        if (settingsObserver == null) {
            settingsObserver = new VolumeObserver(MusicTrackPlayActivity.this, new Handler());
            getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, settingsObserver);
        }
    }
}
