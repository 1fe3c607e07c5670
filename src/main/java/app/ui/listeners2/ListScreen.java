/*
 * Shows a list of audio tracks for one speech in one of three modes chosen by the fragment
 * arguments: offline tracks, playlist tracks, or tracks fetched from the server. onCreateView
 * reads the arguments, sets up the views and calls loadTracks. loadTracks either posts a delayed
 * refresher runnable (offline and playlist modes) or enqueues a service request. onTracksLoaded
 * takes the finished job and loads tracks from DataStore or from the job payload. It hands them to
 * TrackAdapter, switches between the list and the empty view, and asks for playback of a
 * preselected track. The adapter keeps two lists: the static playingTracks, which is the displayed
 * and possibly filtered list, and allTracks, the full set that every search starts from.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.Normalizer;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import loyaltycommunication.lingerie.R;

import app.analytics.ItemAnalytics;
import app.database.DataStore;
import app.log.Logger;
import app.model.PathNode;
import app.model.Playlist2;
import app.model.Request;
import app.model.Track;
import core.text.StringUtils;
import app.util2.ApiClient;
import app.util2.FontLoader;
import app.util2.AppUtils;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;
import app.util2.StorageHelper;
import app.util2.VariantChecks;
import image.cache.MemoryCache;
import image.cache.DiskCache;

/**
 * Implements SearchHost so that SearchTextWatcher can pass each change of the search box text to
 * onSearchTextChanged.
 */
public class ListScreen extends BaseFragment implements SearchTextWatcher.SearchHost {

    /**
     * Static, so this displayed list is shared by every ListScreen instance and keeps its contents
     * between screens. onCreateView clears it before each load. The adapter reads rows only from
     * this list, and filterTracks replaces its contents with a subset of allTracks.
     */
    public static Playlist2 playingTracks = new Playlist2();
    /**
     * Unfiltered copy of the last loaded tracks. Filtering always rebuilds playingTracks from
     * here, so an empty query restores every track.
     */
    public Playlist2 allTracks = new Playlist2();

    public View rootView = null;
    public EditText searchBox = null;
    public TextView emptyText = null;
    public PullToRefreshListView listView = null;
    public RelativeLayout emptyView = null;
    public Context activityContext = null;
    public TrackAdapter adapter = null;
    /**
     * Sent as the speech id in the server request; onCreateView sets it to "0" when the argument
     * is missing.
     */
    public String speechId="";
    /**
     * Copied into the sourceUrl of each server-loaded track in onTracksLoaded.
     */
    public String speakerImage="";

    /**
     * In every branch of this class offline mode is tested before playlist mode, so offline wins
     * if both flags are set; with both false, tracks come from the server.
     */
    public boolean offlineMode = false;
    public boolean playlistMode = false;

    /**
     * Track to play once the list has loaded. In playlist mode a non-null value also shortens the
     * refresh delay from 1000 ms to 100 ms.
     */
    public Track playTrackData = null;

    public String logTag = ListScreen.class.getSimpleName();

    /**
     * Static accessor so that listeners in this package can log under this screen's tag.
     */
    public static String getLogTag(ListScreen screen) {
        return screen.logTag;
    }

    /**
     * Activity results are ignored by this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activityContext = getActivity();

        MemoryCache imageLoader = new MemoryCache();
        Handler handler = new Handler();
        Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
        DiskCache cache = new DiskCache(activityContext);
        ExecutorService executorService = Executors.newFixedThreadPool(5);

        // Cleared before the new load starts because the list is static and would otherwise still
        // hold rows from a previous screen.
        playingTracks.getTracks().clear();

        // The arguments bundle is required: a null bundle would throw at the first getString
        // below.
        Bundle bundle = getArguments();

        speechId = bundle.getString("speechid","0");
        speakerImage = bundle.getString("speakerimage","");
        offlineMode = bundle.getBoolean("offlinetracks",false);
        playlistMode = bundle.getBoolean("playlisttracks",false);
        // Null when the caller did not ask for a track to be played.
        playTrackData = bundle.getParcelable("playtrackData");

        rootView = inflater.inflate(R.layout.campaigns_list,null);

        ItemAnalytics.logViewItem("Tracks");

        // White list background only for the variant that asks for it.
        if( VariantChecks.usesWhiteListBackground()){
            RelativeLayout mainListRel = (RelativeLayout)rootView.findViewById(R.id.list_layout);
            mainListRel.setBackgroundColor(Color.WHITE);
        }

        searchBox = (EditText)rootView.findViewById(R.id.search_textview);
        emptyText = (TextView)rootView.findViewById(R.id.empty_textbox);
        listView = (PullToRefreshListView)rootView.findViewById(R.id.list);
        emptyView = (RelativeLayout)rootView.findViewById(R.id.empty_view);

        // The custom typefaces are applied only when they are loaded; each null check otherwise
        // leaves the default font in place.
        if( VariantChecks.matchesGroupPa()){
            listView.getLoadingLayoutProxy().setTextTypeface(FontLoader.regularTypeface);
            if (FontLoader.regularTypeface != null && searchBox != null)
            {
                searchBox.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
            }
            if (FontLoader.boldTypeface != null && emptyText != null)
            {
                emptyText.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
            }
        }

        // The search bar is shown only for group U. The text watcher is still attached in every
        // variant.
        if(VariantChecks.matchesGroupU()){
            rootView.findViewById(R.id.search_layout).setVisibility(View.VISIBLE);
        }else
        {
            rootView.findViewById(R.id.search_layout).setVisibility(View.GONE);
        }
        // Pull-to-refresh is switched off below with Mode.DISABLED, so this setup never starts a
        // pull-to-refresh load. The refreshing label is emptied.
        listView.setScrollingWhileRefreshingEnabled(true);
        listView.setRefreshing(false);
        listView.setRefreshingLabel("");
        listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
        // The adapter must exist before the text watcher and the end-of-list listener are
        // attached, because both call into this screen.
        adapter = new TrackAdapter();
        listView.setAdapter(adapter);
        searchBox.addTextChangedListener(new SearchTextWatcher(this));
        // The empty-view text depends on the mode, using the same offline-before-playlist order as
        // loading.
        if(offlineMode){
            emptyText.setText(R.string.no_offline_tracks_available);
        }else if(playlistMode){
            emptyText.setText(R.string.no_playlist_available);
        }else {
            emptyText.setText(R.string.no_tracks_available);
        }
        // Reaching the last item goes to ListEndListener, and tapping the empty view runs
        // RetryClickListener.
        listView.setOnLastItemVisibleListener(new ListEndListener(this));
        emptyView.setOnClickListener(new RetryClickListener(this));

        // The first load shows the progress dialog and is not marked as a pull-to-refresh load.
        loadTracks(true,false);
        return rootView;

    }

    /**
     * Exactly one of the list and the empty view is visible after each call.
     */
    public void setListVisible(boolean visible){
        listView.setVisibility(visible?View.VISIBLE:View.GONE);
        emptyView.setVisibility(visible?View.GONE:View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until onCreateView has run. Redrawing on resume makes getView read
        // the download status and bookmark length from DataStore again.
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Every mode first hides the empty view and sends the "filter.refreshinprogress" action.
     * Offline and playlist modes post a runnable to a new Handler after a delay. Server mode stops
     * the player and enqueues an asynchronous request. showProgress decides whether the progress
     * dialog is opened; this method does not close it.
     */
    public void loadTracks(boolean showProgress, boolean pullToRefresh){
        if(showProgress) {
            DialogUtils.showProgressDialog2(activityContext, "", "", true, null);
        }
        emptyView.setVisibility(View.GONE);
        StringUtils.sendAction("filter.refreshinprogress",activityContext);
        if(offlineMode){
            // Offline tracks are refreshed after a fixed 1000 ms delay.
            new Handler().postDelayed(new OfflineTracksRefresher(this),1000);
        }else if(playlistMode){
            // The delay is 100 ms when a track is waiting to be played and 1000 ms otherwise.
            new Handler().postDelayed(new PlaylistRefresher(this),playTrackData!=null?100:1000);

        }else {
            // Only the server mode sends the stop-player action before fetching.
            StringUtils.sendAction("filter.stopmusicplayer",activityContext);
            String uuid = CommonFunctions.getPrefString(activityContext,"prefuniqueauthid");
            // The request data is a chain of PathNode values: the request id, then each value
            // followed by its key (speechId then "speechid", the stored uuid then
            // "uniqueRegisteredId"). The chain ends in the "calledfrompulltorefresh" marker, or
            // null when this is not a pull-to-refresh load. completeRefresh later looks for that
            // marker in the job's sender.
            PathNode data = new PathNode("id.getmusictracks",new PathNode(speechId,new PathNode("speechid",new PathNode(uuid,new PathNode("uniqueRegisteredId", new PathNode(pullToRefresh ? "calledfrompulltorefresh" : null, null))))));
            // The request goes to /GetTrackListBySpeechId, and its result is reported under the
            // "filter.getmusictracks" action.
            ApiClient.enqueueServiceRequest(activityContext, data, "/GetTrackListBySpeechId","filter.getmusictracks",null,null);

        }
    }
    /**
     * Offline and playlist modes ignore the job payload and read the tracks again from DataStore,
     * passing -1 to both lookups. Server mode casts the payload to Playlist2 and so needs a
     * non-null job. In the other modes a null job only skips completeRefresh and forces the list
     * visible.
     */
    public void onTracksLoaded(Request job){
        Playlist2 tracks = null;
        if(offlineMode){
            tracks = DataStore.getOfflineTracks(activityContext,-1);
        }else if(playlistMode){
            tracks = DataStore.getPlaylistTracks(activityContext,-1);
        }else {
            tracks = (Playlist2)job.payload;
            if(tracks!=null && tracks.getTracks()!=null){
                for(Track t : tracks.getTracks()){
                    if(t!=null){
                        // Each non-null server track gets speakerImage as its sourceUrl; null
                        // entries are skipped.
                        t.sourceUrl = speakerImage;
                    }
                }
            }
        }
        completeRefresh(job);
        // setTracks fills both lists and applies any search text again, so the visibility check
        // below sees the filtered count.
        adapter.setTracks(tracks);
        adapter.notifyDataSetChanged();
        // With a job, the empty view appears when no rows remain after filtering. A null job
        // always shows the list, even when it has no rows.
        if(job!=null){
            setListVisible(adapter.getCount()>0);
        }else {
            setListVisible(true);
        }

        // Playback is requested by local broadcast once per load, and ClearPlayTrackRunnable
        // is scheduled 1000 ms later.
        if(playTrackData!=null){
            // The track is passed in the "trackData" extra through AppUtils.sendLocalBroadcast.
            Intent intent = new Intent("filter.playaudioselected");
            intent.putExtra("trackData",playTrackData);
            AppUtils.sendLocalBroadcast(activityContext, intent);
            new Handler().postDelayed(new ClearPlayTrackRunnable(this),1000);
        }
    }

    /**
     * Copies the given track's progress into the matching entries, then redraws. getView shows the
     * progress bar only for values from 1 to 99.
     */
    public void updateTrack(Track track ){
        adapter.updateProgress(track);
        adapter.notifyDataSetChanged();
    }

    /**
     * Binds rows from the static playingTracks. Two pieces of adapter-wide state are read by
     * getView: countFormat, the padding width of track numbers, and deleteVisible, which hides the
     * delete icons while a track is flagged.
     */
    public class TrackAdapter extends BaseAdapter{
        public final ListScreen listScreen = ListScreen.this;
        /**
         * Recomputed in getCount from the list size, before the list view binds any rows.
         */
        public String countFormat = "%02d";
        /**
         * Set to false by markSelected when a track is flagged and back to true on reset.
         */
        public boolean deleteVisible = true;
        @Override
        public int getCount() {
            int count = 0;
            if(playingTracks !=null && playingTracks.getTracks()!=null){
                count =  playingTracks.getTracks().size();
                if(count<=99){
                    countFormat = "%02d";
                }else if(count<=999){
                    countFormat = "%03d";
                }else if(count<=9999){
                    countFormat = "%04d";
                }
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            if(playingTracks !=null && playingTracks.getTracks()!=null){
                return playingTracks.getTracks().get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids change whenever filtering changes the list.
            return position;
        }

        /**
         * Looks up the track with Playlist2.indexOfTrack in each list separately. Each list has
         * its own try block, so a failure in one list still lets the other be updated; errors are
         * only logged. Does not redraw, which is why updateTrack calls notifyDataSetChanged
         * afterwards.
         */
        public void updateProgress(Track track){
            try{
                if(playingTracks !=null){
                    int pos = playingTracks.indexOfTrack(track);
                    if(pos!=-1){
                        playingTracks.getTracks().get(pos).progress = track.progress;

                    }
                }
            }catch (Exception e){
                Logger.logToMainFile(logTag, e.getMessage());
            }

            try{

                int pos = allTracks.indexOfTrack(track);
                if(pos!=-1){
                    allTracks.getTracks().get(pos).progress = track.progress;

                }
            }catch (Exception e){
                Logger.logToMainFile(logTag, e.getMessage());
            }
        }

        /**
         * In offline mode the track is removed from both lists. Otherwise it stays listed with
         * progress set to 0 and status set to 3. The lists are separate, so each needs its own
         * update, and the caller must redraw the adapter.
         */
        public void removeTrack(Track track){
            try{
                int pos = playingTracks.indexOfTrack(track);
                if(pos!=-1){
                    if(offlineMode){
                        playingTracks.getTracks().remove(pos);
                    }else {
                        playingTracks.getTracks().get(pos).progress = 0;
                        playingTracks.getTracks().get(pos).status = 3;

                    }
                }
            }catch (Exception e){
                Logger.logToMainFile(logTag, e.getMessage());
            }

            try{
                int pos = allTracks.indexOfTrack(track);
                if(pos!=-1){
                    if(offlineMode){
                        allTracks.getTracks().remove(pos);
                    }else {
                        allTracks.getTracks().get(pos).progress = 0;
                        allTracks.getTracks().get(pos).status = 3;

                    }
                }
            }catch (Exception e){
                Logger.logToMainFile(logTag, e.getMessage());
            }



        }

        /**
         * Flags every entry whose trackId equals the given track's and unflags all others, in both
         * lists. With reset true or a null track, every entry is unflagged. Any match sets
         * deleteVisible to false, and reset sets it back to true. With reset false and no match,
         * deleteVisible keeps its earlier value. The caller must redraw.
         */
        public void markSelected(Track track, boolean reset){

            try{

                for(int i = 0;i<playingTracks.getTracks().size();i++){
                    if(!reset&&track!=null && playingTracks.getTracks().get(i).trackId == track.trackId){
                        playingTracks.getTracks().get(i).flagged = true;
                        deleteVisible= false;
                    }else {
                        playingTracks.getTracks().get(i).flagged = false;
                    }

                }
            }catch (Exception e){
                Logger.logToMainFile(logTag, e.getMessage());
            }

            try{
                for(int i = 0;i<allTracks.getTracks().size();i++){
                    if(!reset&&track!=null && allTracks.getTracks().get(i).trackId == track.trackId){
                        allTracks.getTracks().get(i).flagged = true;
                        deleteVisible= false;
                    }else {
                        allTracks.getTracks().get(i).flagged = false;
                    }
                }
            }catch (Exception e){
                Logger.logToMainFile(logTag, e.getMessage());
            }

            if(reset){
                deleteVisible= true;
            }
        }

        /**
         * A null playlist clears both lists. Both lists receive the same Track references, so
         * per-track fields such as progress or flagged that are set through one list are seen
         * through the other. When search text is present, filterTracks runs and redraws and
         * updates visibility itself; otherwise the caller must redraw.
         */
        public void setTracks(Playlist2 tracks){
            if(tracks==null){
                tracks = new Playlist2();
            }
            playingTracks.getTracks().clear();
            playingTracks.getTracks().addAll(tracks.getTracks());
            allTracks.getTracks().clear();
            allTracks.getTracks().addAll(tracks.getTracks());
            if(StringUtils.textLength(searchBox)>0){
                filterTracks(searchBox.getText().toString());
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if(convertView==null){
                convertView = LayoutInflater.from(activityContext).inflate(R.layout.musictrack_row_item,null);
                viewHolder = new ViewHolder();
                viewHolder.title= (TextView)convertView.findViewById(R.id.title);
                viewHolder.desc= (TextView)convertView.findViewById(R.id.desc);
                viewHolder.desc1= (TextView)convertView.findViewById(R.id.desc1);
                viewHolder.desc2= (TextView)convertView.findViewById(R.id.desc2);
                viewHolder.trackNumber= (TextView)convertView.findViewById(R.id.track_number);
                viewHolder.thumbnail= (CircleImageView)convertView.findViewById(R.id.thumbnail);
                viewHolder.itemLayout= (RelativeLayout)convertView.findViewById(R.id.item_layout);
                viewHolder.musicIndicator= (ImageView)convertView.findViewById(R.id.music_indicator);
                viewHolder.progressView= (ProgressBar)convertView.findViewById(R.id.progress_view);
                viewHolder.deleteTrack= (ImageView)convertView.findViewById(R.id.delete_track);
                viewHolder.downloadIndicator= (ImageView)convertView.findViewById(R.id.download_track_indicator);
                viewHolder.pauseDownload= (TextView) convertView.findViewById(R.id.pause_download);
                viewHolder.downloadTrack= (ImageView) convertView.findViewById(R.id.download_track);
                viewHolder.itemLayoutFull= (LinearLayout)convertView.findViewById(R.id.item_layout_full);
                viewHolder.bookmarkView= (ImageView)convertView.findViewById(R.id.bookmark_view);
                viewHolder.addToPlaylist= (ImageView)convertView.findViewById(R.id.add_to_playlist);
                viewHolder.deleteTrackPlaylist= (ImageView)convertView.findViewById(R.id.delete_track_playlist);

                if( VariantChecks.matchesGroupPa()){
                    if (FontLoader.boldTypeface != null && viewHolder.title != null)
                    {
                        viewHolder.title.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                    }
                    if (FontLoader.regularTypeface != null && viewHolder.desc != null)
                    {
                        viewHolder.desc.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                    }
                    if (FontLoader.regularTypeface != null && viewHolder.desc1 != null)
                    {
                        viewHolder.desc1.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);

                    }
                    if (FontLoader.regularTypeface != null && viewHolder.desc2 != null)
                    {
                        viewHolder.desc2.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                    }
                    if (FontLoader.regularTypeface != null && viewHolder.trackNumber != null)
                    {
                        viewHolder.trackNumber.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                    }

                    if (FontLoader.regularTypeface != null && viewHolder.pauseDownload != null)
                    {
                        viewHolder.pauseDownload.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                    }
                }

                // Rows hide the thumbnail and the title and show the description lines and the
                // track number.
                viewHolder.thumbnail.setVisibility(View.GONE);
                viewHolder.desc1.setVisibility(View.VISIBLE);
                viewHolder.desc2.setVisibility(View.VISIBLE);
                viewHolder.trackNumber.setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.desc_layout).setVisibility(View.VISIBLE);
                viewHolder.title.setVisibility(View.GONE);
                // Starting icon set per mode: offline rows can be deleted or added to a playlist,
                // playlist rows can be removed from the playlist, and server rows can be added to
                // a playlist.
                if(offlineMode) {
                    viewHolder.deleteTrack.setVisibility(View.VISIBLE);
                    viewHolder.deleteTrackPlaylist.setVisibility(View.GONE);
                    viewHolder.addToPlaylist.setVisibility(View.VISIBLE);
                    viewHolder.downloadIndicator.setVisibility(View.GONE);
                    viewHolder.pauseDownload.setVisibility(View.GONE);
                    viewHolder.downloadTrack.setVisibility(View.GONE);
                }else if(playlistMode){
                    viewHolder.deleteTrack.setVisibility(View.GONE);
                    viewHolder.deleteTrackPlaylist.setVisibility(View.VISIBLE);
                    viewHolder.addToPlaylist.setVisibility(View.GONE);
                    viewHolder.downloadIndicator.setVisibility(View.GONE);
                    viewHolder.pauseDownload.setVisibility(View.GONE);
                    viewHolder.downloadTrack.setVisibility(View.GONE);
                }else{
                    viewHolder.deleteTrack.setVisibility(View.GONE);
                    viewHolder.deleteTrackPlaylist.setVisibility(View.GONE);
                    viewHolder.addToPlaylist.setVisibility(View.VISIBLE);
                    viewHolder.downloadIndicator.setVisibility(View.GONE);
                    viewHolder.pauseDownload.setVisibility(View.GONE);
                    viewHolder.downloadTrack.setVisibility(View.GONE);

                }
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder)convertView.getTag();
            }
            if(viewHolder!=null){
                // Reads playingTracks directly, so position indexes the filtered list.
                final Track track = playingTracks.getTracks().get(position);
                if(track!=null){
                    if(offlineMode ||playlistMode){
                        viewHolder.title.setText(track.getTitle());
                        // The Java literal "\\" is a single backslash placed between the comment
                        // and the subtitle.
                        viewHolder.desc.setText(track.comment+" \\ " +track.getSubtitle());
                    }else {
                        viewHolder.title.setText(track.getTitle());
                        viewHolder.desc.setText(track.comment+" \\ " +track.getSubtitle());
                    }
                    viewHolder.desc1.setText(getString(R.string.length_in));
                    viewHolder.desc2.setText(track.getArtist());
                    // Numbers are 1-based and padded with countFormat; for example, position 4 in
                    // a list of 120 rows shows "005".
                    viewHolder.trackNumber.setText(String.format(countFormat, position+1));
                    Logger.logToMainFile(logTag, StringUtils.builder("Progress Update : ").append(track.getTitle()).append("   ").append(track.progress).toString());

                    // download status: 1 in progress, 2 completed, 3 failed
                    int trackStatus = DataStore.getTrackStatus(activityContext,track.trackId);
                    // Progress strictly between 0 and 100 counts as an active download: the bar
                    // and the pause control show, and the delete and download icons hide. At 0 or
                    // 100 the bar is reset, and the mode's delete icon follows deleteVisible.
                    if(track.progress>0 && track.progress<100 ){
                        viewHolder.progressView.setVisibility(View.VISIBLE);
                        viewHolder.progressView.setProgress(track.progress);
                        viewHolder.deleteTrack.setVisibility(View.GONE);
                        viewHolder.pauseDownload.setVisibility(View.VISIBLE);
                        viewHolder.downloadTrack.setVisibility(View.GONE);
                    }else {
                        viewHolder.progressView.setProgress(0);
                        viewHolder.progressView.setVisibility(View.GONE);
                        viewHolder.pauseDownload.setVisibility(View.GONE);
                        if(offlineMode) {
                            if(deleteVisible){
                                viewHolder.deleteTrack.setVisibility(View.VISIBLE);
                            }else {
                                viewHolder.deleteTrack.setVisibility(View.GONE);
                            }
                        }
                        if(playlistMode) {
                            if(deleteVisible){
                                viewHolder.deleteTrackPlaylist.setVisibility(View.VISIBLE);
                            }else {
                                viewHolder.deleteTrackPlaylist.setVisibility(View.GONE);
                            }
                        }
                    }

                    // The stored status then overrides the state set from progress. Status 3
                    // brings back the download button. Status 1 shows the pause control and the
                    // bar even when the in-memory progress is 0.
                    if(trackStatus==3){
                        viewHolder.progressView.setProgress(0);
                        viewHolder.progressView.setVisibility(View.GONE);
                        viewHolder.pauseDownload.setVisibility(View.GONE);
                        viewHolder.downloadTrack.setVisibility(View.VISIBLE);
                    }else if(trackStatus==1){
                        viewHolder.pauseDownload.setVisibility(View.VISIBLE);
                        viewHolder.progressView.setVisibility(View.VISIBLE);
                        viewHolder.downloadTrack.setVisibility(View.GONE);
                    }

                    // Flagged rows get the rounded background and the selected colours. The music
                    // indicator is hidden either way.
                    if(track.flagged){
                        viewHolder.musicIndicator.setVisibility(View.GONE);
                        viewHolder.itemLayoutFull.setBackgroundResource(R.drawable.style_round_button5);
                        StringUtils.setTextColor(ListScreen.this,R.color.music_list_selected_color,viewHolder.trackNumber);
                        StringUtils.setTextColor(ListScreen.this,R.color.music_list_selected_color,viewHolder.desc);
                    }else {
                        viewHolder.musicIndicator.setVisibility(View.GONE);
                        // Resource 0 removes the background, so a recycled row loses the highlight
                        // of the track it showed before.
                        viewHolder.itemLayoutFull.setBackgroundResource(0);
                        StringUtils.setTextColor(ListScreen.this,R.color.music_list_unselected_color,viewHolder.trackNumber);
                        StringUtils.setTextColor(ListScreen.this,R.color.list_desc_color,viewHolder.desc);
                    }
                    // A stored bookmark length above 0 shows a star that opens
                    // ActionClickListener3. Otherwise the click listener is cleared, so a recycled
                    // row does not keep the previous track's handler.
                    long lastPosition = DataStore.getBookmarkLength(activityContext,track.trackId);
                    if(lastPosition>0) {
                        viewHolder.bookmarkView.setVisibility(View.VISIBLE);
                        viewHolder.bookmarkView.setImageResource(R.drawable.star_yellow);
                        viewHolder.bookmarkView.setOnClickListener(new ActionClickListener3(this,track));
                    }else{
                        viewHolder.bookmarkView.setVisibility(View.GONE);
                        viewHolder.bookmarkView.setImageResource(R.drawable.unstar);
                        viewHolder.bookmarkView.setOnClickListener(null);
                    }

                    if(!offlineMode){
                        try {
                            if(trackStatus==2){

                                // When the track has no path in lyrics, one is built from its
                                // album field and written back onto the shared Track object.
                                if(track.lyrics==null || track.lyrics.length()<=0){
                                    track.lyrics = StorageHelper.getAudioFilePath(activityContext,track.album);
                                }

                                // A completed status whose file is no longer available offers the
                                // download again instead of the checkmark.
                                if(StorageHelper.isFileAvailable(activityContext,track)){
                                    viewHolder.downloadIndicator.setImageResource(R.drawable.checkmark);
                                    viewHolder.downloadIndicator.setVisibility(View.VISIBLE);
                                    viewHolder.downloadTrack.setVisibility(View.GONE);
                                }else {
                                    viewHolder.downloadIndicator.setVisibility(View.GONE);
                                    viewHolder.downloadTrack.setVisibility(View.VISIBLE);
                                }
                            }else {
                                viewHolder.downloadIndicator.setVisibility(View.GONE);
                                // Status 1 leaves the download button hidden, as set above for
                                // active downloads.
                                if(trackStatus!=1){
                                    viewHolder.downloadTrack.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            Logger.logToMainFile(logTag, e.getMessage());
                            viewHolder.downloadIndicator.setVisibility(View.GONE);
                            viewHolder.downloadTrack.setVisibility(View.VISIBLE);
                        }
                    }
                    // Listeners are rebuilt on every bind because recycled rows would otherwise
                    // act on the track they showed before.
                    viewHolder.itemLayout.setOnClickListener(new TrackClickListener(this,track));
                    if(offlineMode){
                        viewHolder.addToPlaylist.setOnClickListener(new AddTrackClickListener2(this,track));
                        viewHolder.deleteTrack.setOnClickListener(new OfflineDeleteListener(this,track));
                    }else  if(playlistMode){
                        viewHolder.downloadTrack.setOnClickListener(new StartDownloadClickListener(this,track));
                        viewHolder.deleteTrackPlaylist.setOnClickListener(new ConfirmTrackClickListener(this,track));
                    }else {
                        viewHolder.downloadTrack.setOnClickListener(new StartDownloadClickListener2(this,track));
                        viewHolder.addToPlaylist.setOnClickListener(new AddTrackClickListener2(this,track));

                    }
                    viewHolder.pauseDownload.setOnClickListener(new ItemSelectClickListener2(this,track));

                }
            }

            return  convertView;

        }
        /**
         * Lower-cases the query in the default locale, decomposes it to NFD and strips combining
         * marks. It then keeps each track from allTracks whose comment, folded the same way,
         * contains the query. For example, the query "Cafe" matches the comment "Le Café" because
         * é becomes e. An empty query restores all tracks. A track whose comment cannot be
         * normalized, such as a null comment, which makes Normalizer throw, is logged and skipped.
         */
        public void filterTracks(String charSequence){
            String filter = charSequence.toLowerCase(Locale.getDefault());
            try{
                playingTracks.getTracks().clear();
                if(filter.length()==0){
                    playingTracks.getTracks().addAll(allTracks.getTracks());
                }
                else {
                    String normalizedSource = Normalizer.normalize(filter, Normalizer.Form.NFD);
                    String foldedStr = normalizedSource.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
                    for(Track t : allTracks.getTracks()){
                        try{
                            String srcString = Normalizer.normalize(t.comment, Normalizer.Form.NFD)
                                    .replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase(Locale.getDefault());
                            if(srcString.contains(foldedStr)){
                                playingTracks.getTracks().add(t);
                            }
                        }catch (Exception e){
                            Logger.logToMainFile(logTag, e.getMessage());
                        }
                    }
                }

            }catch (Exception e){
                Logger.logToMainFile(logTag, e.getMessage());
            }
            // The redraw and the visibility update run even when an error left the list only
            // partly filled.
            notifyDataSetChanged();
            setListVisible(adapter.getCount()>0);
        }

        /**
         * Row view references cached in the row tag, so rebinding a row needs no further
         * findViewById calls.
         */
        class ViewHolder{
            public TextView title = null;
            public TextView desc = null;
            public TextView desc1 = null;
            public TextView desc2 = null;
            public TextView trackNumber = null;
            public TextView pauseDownload = null;
            public CircleImageView thumbnail = null;
            public RelativeLayout itemLayout = null;
            public LinearLayout itemLayoutFull = null;
            public ImageView musicIndicator = null;
            public ProgressBar progressView = null;
            public ImageView downloadIndicator = null;
            public ImageView bookmarkView = null;
            public ImageView downloadTrack = null;
            public ImageView addToPlaylist = null;
            public ImageView deleteTrackPlaylist = null;
            public ImageView deleteTrack = null;
        }

    }




    /**
     * Ends the pull-to-refresh animation only for jobs whose sender has the
     * "calledfrompulltorefresh" marker after its head, which loadTracks adds when pullToRefresh is
     * true.
     */
    public void completeRefresh(Request job){
        if(job!=null
                &&AppUtils.containsReferenceAfterHead(job.sender,"calledfrompulltorefresh"))
        {
            listView.onRefreshComplete();
        }
    }

    /**
     * Builds and shows a yes/no dialog whose title depends on offline. No goes to
     * ListDialogDismissListener. Yes goes to FavoriteDialogClickListener with offline and pos.
     * Both listeners receive the dialog so they can act on it.
     */
    public void showDeleteConfirm(final boolean offline, final int pos) {
        final Dialog progressDialog = DialogUtils.createTeoAlertDialog(activityContext);
        // A transparent window background leaves only the dialog layout's own drawable visible.
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if(offline){
            ((TextView)progressDialog.findViewById(R.id.alert_title)).setText(R.string.confirmartion_for_delete_offline);
        }else {
            ((TextView)progressDialog.findViewById(R.id.alert_title)).setText(R.string.confirmartion_for_delete_audio);
        }


        ((Button)progressDialog.findViewById(R.id.btn_yes)).setText(R.string.yes);
        ((Button)progressDialog.findViewById(R.id.btn_no)).setText(R.string.no);
        ((Button)progressDialog.findViewById(R.id.btn_no)).setOnClickListener(new ListDialogDismissListener(this,progressDialog));
        ((Button)progressDialog.findViewById(R.id.btn_yes)).setOnClickListener(new FavoriteDialogClickListener(this,progressDialog,offline,pos));
        progressDialog.show();
    }

    /**
     * Each text change filters again, starting from the full allTracks.
     */
    @Override
    public void onSearchTextChanged(String text) {
        adapter.filterTracks(text);
    }
}
