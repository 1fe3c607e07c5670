/*
 * Shows a server-supplied list of videos in a pull-to-refresh list that can be filtered by text.
 * onCreateView registers VideoReceiver, builds the views and adapter, and calls fetchVideos.
 * fetchVideos sends a request through ApiClient, and the result returns as a broadcast. The
 * receiver then either fills the adapter through onVideosLoaded or removes a deleted track.
 * MusicVideoAdapter keeps the full result in allVideos and the rows it shows in filteredVideos,
 * and filterVideos rebuilds filteredVideos from the search text. setListVisible shows either the
 * list or the empty view, depending on the adapter count.
 */
package app.ui.listeners2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Locale;

import loyaltycommunication.lingerie.R;

import app.analytics.ItemAnalytics;
import image.cache.ImageLoader;
import app.log.Logger;
import app.model.ConnectionError;
import app.model.PathNode;
import app.model.Playlist2;
import app.model.Request;
import app.model.StatusCode;
import app.model.Track;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.BitmapUtils;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;
import app.util2.FontLoader;
import app.util2.StorageHelper;
import app.util2.VariantChecks;
import core.text.StringUtils;

public class MusicVideosFragment extends BaseFragment implements SearchTextWatcher.SearchHost{


	
	public View rootView = null;
	public EditText searchBox = null;
	public TextView emptyTextView = null;
	
	public PullToRefreshListView pullToRefreshList = null;
	public RelativeLayout emptyView = null;
	
	/**
	 * Activity captured in onCreateView. Row inflation, preferences, dialogs and requests all use
	 * it, so it is null until the view has been created.
	 */
	public Context context = null;
	public MusicVideoAdapter adapter = null;

	/**
	 * Created in onCreateView and used by getView to load thumbnails that are not in the file
	 * cache.
	 */
	public ImageLoader imageLoader = null;

	
	/**
	 * Read through getLogTag by the receiver and the adapter for their log lines.
	 */
	public String LOGTAG = MusicVideosFragment.class.getSimpleName();

	
	public MusicVideosFragment(){
		
	}


	/**
	 * Stays null until the first onCreateView. The null check there stops a re-created view from
	 * registering a second receiver, and onDestroy unregisters the receiver and clears this field.
	 */
	public VideoReceiver refreshReceiver = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		context = getActivity();

		imageLoader = new ImageLoader(context);
		
		Bundle args = getArguments();
		
		
		if(refreshReceiver == null) {
			refreshReceiver = new VideoReceiver();
			// The two actions are the ones VideoReceiver branches on. The first is also the reply
			// action that fetchVideos passes to ApiClient.
			IntentFilter filter = StringUtils.createIntentFilter("filter.getmusicvideos",
												"filter.deletemusicvideos");
			AppUtils.registerReceiver(context, refreshReceiver, filter);
		}
		
	
		setHasOptionsMenu(true);
		
		
		rootView = inflater.inflate(R.layout.campaigns_list, null);
		
		
		ItemAnalytics.logViewItem("Videos");
		

		// Setting the background on the list layout for this variant overrides whatever the layout
		// defines.
		if(VariantChecks.usesWhiteListBackground()){
			((RelativeLayout) (rootView.findViewById(R.id.list_layout))).setBackgroundColor(Color.WHITE);
		}
		
		searchBox = (EditText) rootView.findViewById(R.id.search_textview);
		emptyTextView = (TextView) rootView.findViewById(R.id.empty_textbox);
		
		
		pullToRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.list);
		
		
		emptyView = (RelativeLayout) rootView.findViewById(R.id.empty_view);
		
		
		// Fonts are applied only for this variant and only when the FontLoader typeface is
		// non-null, so a missing font keeps the default typeface.
		if(VariantChecks.matchesGroupPa()){
			((PullToRefreshListView) pullToRefreshList).getLoadingLayoutProxy().setTextTypeface(FontLoader.regularTypeface);
			
			
			Typeface regular = FontLoader.regularTypeface;
			if(regular != null && searchBox != null){
				searchBox.setTypeface(regular, Typeface.NORMAL);
			}
			
			Typeface bold = FontLoader.boldTypeface;
			if(bold != null && emptyTextView != null){
				emptyTextView.setTypeface(bold, Typeface.NORMAL);
			}
		
		}
		
		
		// The search field is visible only for the GroupU variant; otherwise it is hidden.
		rootView.findViewById(R.id.search_layout).setVisibility(VariantChecks.matchesGroupU() ? View.VISIBLE : View.GONE);
		
		
		pullToRefreshList.setScrollingWhileRefreshingEnabled(true);
		// The adapter must exist before the first fetch, because VideoReceiver and onVideosLoaded
		// write into it.
		adapter = new MusicVideoAdapter();
		pullToRefreshList.setAdapter(adapter);
		
		
		// The watcher gets this fragment as its SearchHost, and onSearchTextChanged in turn
		// refilters the adapter.
		searchBox.addTextChangedListener(new SearchTextWatcher(this));
		
		
		emptyTextView.setText(R.string.no_videos_available);
		
		pullToRefreshList.setOnRefreshListener(new PullRefreshListener4(this));
		
	              
        pullToRefreshList.setOnLastItemVisibleListener(new LastItemListener2(this));
		
        
        emptyView.setOnClickListener(new ToggleClickListener3(this));
		

		// The initial load shows the blocking dialog and leaves the pull-to-refresh marker out of
		// the request, so handleRequestError does not end a refresh animation for this result.
		fetchVideos(true, false);
		
		
		return rootView;
	}

	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}


	@Override
	public void onDestroy() {
		
		super.onDestroy();
		// Unregisters with the same context used for registering; clearing the field lets a later
		// onCreateView register again.
		AppUtils.unregisterReceiver(context, refreshReceiver);
		refreshReceiver = null;
	}
	
	
	@Override
	public void onResume() {
	
		super.onResume();
	
		if(adapter != null){
			// Re-binds the visible rows so any per-track state changed while the fragment was
			// paused, such as flagged, is drawn again.
			adapter.notifyDataSetChanged();
		}
	
	}
	
	
	/**
	 * Handles the results of the fetch and delete requests. Both branches close the progress
	 * dialog and treat a result as failed by the same test. On success they either replace the
	 * list or remove a single track.
	 */
	class VideoReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			
			String logTag = getLogTag(MusicVideosFragment.this);
			StringUtils.logAction(intent, StringUtils.newBuilder("onReceive()  action: "), logTag);
		
			
			try {
				
				// A null action throws in equalsIgnoreCase here; the exception is caught and
				// logged at the end.
				if (intent.getAction().equalsIgnoreCase("filter.killYourselfNow")) {
					
					return;
				}
	
				
				// A result without extras, or without a resultMetaData Request, is ignored.
				Bundle results = intent.getExtras();
				
				if (results == null) {
					return;
				}
				
				Request metaData = results.getParcelable("resultMetaData");
				if (metaData == null) {
					
					return; 
				}
				
			
				if (intent.getAction().equalsIgnoreCase("filter.getmusicvideos")) {
					
					
					// The blocking dialog from fetchVideos is closed for every result that reaches
					// this point, whether it succeeded or failed.
					DialogUtils.dismissProgressDialog();
					
					
					// && binds tighter than ||, so the result counts as failed when kind is
					// neither SUCCESS nor SUCCESS_WITH_NO_RECORD, or when state is not NO_ERROR.
					// Example: kind SUCCESS with any other state still takes this branch.
					if (!StatusCode.SUCCESS.equals(metaData.kind) && !StatusCode.SUCCESS_WITH_NO_RECORD.equals(metaData.kind) || ConnectionError.NO_ERROR != metaData.state) {

						// This only ends the pull-to-refresh animation. The user-facing error
						// handling follows.
						handleRequestError(metaData);
						// After a failed refresh, rows from an earlier load stay visible; if there
						// are none, the empty view is shown.
						setListVisible(adapter.getCount() > 0);
						
						
						ApiClient.handleResponseError(MusicVideosFragment.this.context, metaData);
						
						
						return;
					} 
					
					
					// Only successful results get here, including SUCCESS_WITH_NO_RECORD, which
					// can leave the list empty.
					onVideosLoaded(metaData);
					
				}
				
				
				else if (intent.getAction().equalsIgnoreCase("filter.deletemusicvideos")) {
					
					
					DialogUtils.dismissProgressDialog();
					
					
					if (!StatusCode.SUCCESS.equals(metaData.kind) && !StatusCode.SUCCESS_WITH_NO_RECORD.equals(metaData.kind) || ConnectionError.NO_ERROR != metaData.state) {

						handleRequestError(metaData);
						
						
						ApiClient.handleResponseError(MusicVideosFragment.this.context, metaData);
						
						
						return;
					} 
					
					
					// The deleted video's id is read back from the request's sender chain under
					// videoIdData. A value that is not a decimal integer makes parseInt throw; the
					// exception is caught below and nothing is removed.
					int location = Integer.parseInt(AppUtils.findReferenceValue(metaData.sender, "videoIdData"));
					

					// A Track built from the id alone is used as the lookup key, so the removal
					// depends on indexOfTrack matching it against the listed track.
					adapter.removeVideo(new Track(location));
					
				}
				
				
			}  catch (Exception e) {
				// Any exception while handling a result is logged with the fragment's tag and then
				// dropped.
				StringUtils.logException(e, getLogTag(MusicVideosFragment.this));
			}
			
		}
	};


	public void onVideosLoaded(Request metaData) {
		

		// A payload that is not a Playlist2 throws here; a null payload becomes an empty list in
		// setVideos.
		Playlist2 videos = (Playlist2) metaData.payload;
		
		
		// Ends the refresh animation only if this fetch came from pull-to-refresh.
		handleRequestError(metaData);
		
		
		adapter.setVideos(videos); 

		
		// setVideos alone does not notify when no filter applies, so this call is needed to redraw
		// the list.
		adapter.notifyDataSetChanged();
		
		setListVisible(adapter.getCount() > 0);
		
	}
	
	
	/**
	 * Keeps exactly one of the list and the empty view visible.
	 */
	public void setListVisible(boolean visible) {
		
		pullToRefreshList.setVisibility(visible?View.VISIBLE:View.GONE);
		emptyView.setVisibility(visible?View.GONE:View.VISIBLE);
		
	}
	 
	 
	/**
	 * Feeds the list from filteredVideos only. The two Playlist2 objects are created once and
	 * refilled in place, never replaced.
	 */
	class MusicVideoAdapter extends BaseAdapter{
		public final MusicVideosFragment fragment = MusicVideosFragment.this;

		/**
		 * Last full server result. filterVideos always rebuilds filteredVideos from this list,
		 * never from the previous filtered one.
		 */
		public Playlist2 allVideos = new Playlist2();
		public Playlist2 filteredVideos = new Playlist2();
		
		/**
		 * Caches a row's child views in the row's tag, so findViewById runs only once for each
		 * inflated row.
		 */
		class ViewHolder{
			public TextView title = null;
			public TextView desc = null;
			
			public TextView desc1 = null;
			public TextView desc2 = null;
			public TextView trackNumber = null;
			
			
			public CircleImageView thumbnail = null;
			
			
			public RelativeLayout itemLayout = null;
			
			public LinearLayout itemLayoutFull = null;
			
			
			public ImageView musicIndicator = null;
			public ProgressBar progressView = null;
			
			public ImageView deleteButton = null;
			
			public ImageView downloadIndicator = null;
			public TextView pauseDownload = null;
			public ImageView downloadButton = null;
			
			public ImageView bookmarkView = null;
			
		}
		
		@Override
		public int getCount() {
			
			// A null playlist or null track list counts as zero rows.
			return (( filteredVideos == null || filteredVideos.getTracks() == null ) ? 0 : filteredVideos.getTracks().size());
		}
	
		@Override
		public Object getItem(int arg) {
			
			// Returns null when there is no list; a position beyond the list throws
			// IndexOutOfBoundsException.
			return ( ( filteredVideos == null || filteredVideos.getTracks() == null ) ? null : filteredVideos.getTracks().get(arg) );
		}
		
		@Override
		public long getItemId(int arg) {
			
			// The position serves as the id, so ids change whenever filtering reorders or drops
			// rows.
			return arg;
		}
	
		@Override
		public View getView(int position, View convertView, final ViewGroup arg2) {
			
			ViewHolder holder = null;
			
			// Setup that is the same for every row, such as fonts and fixed visibility, runs only
			// when a new row is inflated; recycled rows keep it.
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.musictrack_row_item,null);
				holder = new ViewHolder();
				
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.desc = (TextView) convertView.findViewById(R.id.desc);
				
				holder.desc1 = (TextView) convertView.findViewById(R.id.desc1);
				holder.desc2 = (TextView) convertView.findViewById(R.id.desc2);
				holder.trackNumber = (TextView) convertView.findViewById(R.id.track_number);
				
				
				holder.thumbnail = (CircleImageView)convertView.findViewById(R.id.thumbnail);
				holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
				
				holder.musicIndicator = (ImageView) convertView.findViewById(R.id.music_indicator);
				holder.progressView = (ProgressBar) convertView.findViewById(R.id.progress_view);
				
				
				holder.deleteButton = (ImageView) convertView.findViewById(R.id.delete_track_playlist);
				
				
				holder.downloadIndicator = (ImageView) convertView.findViewById(R.id.download_track_indicator);
				
				holder.pauseDownload = (TextView) convertView.findViewById(R.id.pause_download);
				holder.downloadButton = (ImageView) convertView.findViewById(R.id.download_track);
				
				
				holder.itemLayoutFull = (LinearLayout) convertView.findViewById(R.id.item_layout_full);
				
				
				holder.bookmarkView = (ImageView) convertView.findViewById(R.id.bookmark_view);
				
				
				if(VariantChecks.matchesGroupPa()){
					
					Typeface titleFace = FontLoader.boldTypeface;
					if(titleFace != null && holder.title != null){
						holder.title.setTypeface(titleFace, Typeface.NORMAL);
					}
					
					Typeface descFace = FontLoader.regularTypeface;
					if(descFace != null && holder.desc != null){
						holder.desc.setTypeface(descFace, Typeface.NORMAL);
					}
					
					Typeface desc1Face = FontLoader.regularTypeface;
					if(desc1Face != null && holder.desc1 != null){
						holder.desc1.setTypeface(desc1Face, Typeface.NORMAL);
					}
					
					Typeface desc2Face = FontLoader.regularTypeface;
					if(desc2Face != null && holder.desc2 != null){
						holder.desc2.setTypeface(desc2Face, Typeface.NORMAL);
					}
					
					Typeface trackNumberFace = FontLoader.regularTypeface;
					if(trackNumberFace != null && holder.trackNumber != null){
						holder.trackNumber.setTypeface(trackNumberFace, Typeface.NORMAL);
					}
					
					Typeface pauseDownloadFace = FontLoader.regularTypeface;
					if(pauseDownloadFace != null && holder.pauseDownload != null){
						holder.pauseDownload.setTypeface(pauseDownloadFace, Typeface.NORMAL);
					}
					
				}
				
				
				// Every row shows both extra description lines and the delete button, and hides
				// the track number and all download controls.
				holder.desc1.setVisibility(View.VISIBLE);
				holder.desc2.setVisibility(View.VISIBLE);
				
				holder.trackNumber.setVisibility(View.GONE);
				
				convertView.findViewById(R.id.desc_layout).setVisibility(View.VISIBLE);
				
				
					holder.deleteButton.setVisibility(View.VISIBLE);
					
					
					holder.downloadIndicator.setVisibility(View.GONE);
					holder.pauseDownload.setVisibility(View.GONE);
					holder.downloadButton.setVisibility(View.GONE);
					holder.progressView.setVisibility(View.GONE);
					
				
				convertView.setTag(holder);
			}else{
				// A recycled row brings its ViewHolder in the tag set above.
				holder = (ViewHolder) convertView.getTag();
			}
			
			if (holder != null) {
				// Reads filteredVideos directly, so position must stay below getCount.
				final Track current_track = filteredVideos.getTracks().get(position);
				if (current_track != null) {

					holder.title.setText(current_track.getTitle());
					holder.desc.setText(current_track.genre);
					
					
					// flagged selects the row background and the track-number colour; the music
					// indicator is hidden in both branches.
					if(current_track.flagged){
						holder.musicIndicator.setVisibility(View.GONE);
						holder.itemLayoutFull.setBackgroundResource(R.drawable.style_round_button5);
						StringUtils.setTextColor(MusicVideosFragment.this, R.color.music_list_selected_color, holder.trackNumber);
					} else {
						holder.musicIndicator.setVisibility(View.GONE);
						holder.itemLayoutFull.setBackgroundResource(0);
						StringUtils.setTextColor(MusicVideosFragment.this, R.color.music_list_unselected_color, holder.trackNumber);
					}
					
			
					// The bookmark is hidden and its listener cleared on every bind, so a recycled
					// row keeps no click handler from an earlier item.
					holder.bookmarkView.setVisibility(View.GONE);					
					
					holder.bookmarkView.setImageResource(R.drawable.unstar);
					holder.bookmarkView.setOnClickListener(null);
					
					
					String thumbnail = current_track.coverUrl;
					
					// A null or blank cover URL falls back to the default icon below.
					if(thumbnail != null && thumbnail.trim().length() > 0){

						try {
							// cached thumbnails are keyed by the hash of the cover URL
							Bitmap bm = BitmapUtils.loadBitmapFromFile(
									context,
									String.valueOf(thumbnail.hashCode()) + "$#$id.img.thumb",
									2, StorageHelper.getThumbsDir(context));
		
							// On a cache miss, the image loader fetches the cover URL into the
							// thumbnail view.
							if (bm != null) {
								holder.thumbnail.setImageBitmap(bm);
		
							} else {
								
								CircleImageView imgView = holder.thumbnail;
								imageLoader.display(thumbnail, imgView);
		
							}
						} catch (Exception e) {
							
							// Any failure while reading the cached file shows the default icon
							// instead.
							holder.thumbnail.setImageResource(R.drawable.default_icon);
						}
		
					} else {
						holder.thumbnail.setImageResource(R.drawable.default_icon);
					}
					

					// Listeners are rebuilt on every bind, so a recycled row acts on the track it
					// currently shows.
					holder.deleteButton.setOnClickListener(new DeleteVideoClickListener(this, current_track));
					holder.itemLayout.setOnClickListener(new VideoClickListener(this, current_track));
					
				}
			}

			
			return convertView;
		}

		
		/**
		 * Removes the matching track from both lists separately; a list that does not contain it
		 * is skipped, and the failure of one removal is logged without stopping the other.
		 */
		public void removeVideo(Track current_track) {
			
			int index = -1;
			
			
			index = filteredVideos.indexOfTrack(current_track);
			if(index != -1){
				try {
					filteredVideos.getTracks().remove(index);
				}catch(Exception e){
					Logger.logToMainFile(getLogTag(MusicVideosFragment.this), e.getMessage());
				}
			}
			
			
			index = allVideos.indexOfTrack(current_track);
			if(index != -1){
				try {
					allVideos.getTracks().remove(index);
				}catch(Exception e){
					Logger.logToMainFile(getLogTag(MusicVideosFragment.this), e.getMessage());
				}
			}
			
			
			// Redraws the list and switches to the empty view if the last row was removed.
			adapter.notifyDataSetChanged();
			setListVisible(adapter.getCount()>0 );
			
		}

		
		/**
		 * Copies the tracks into both lists, replacing their contents. Without search text,
		 * filteredVideos ends up as the full list and the caller has to notify the adapter; with
		 * search text, filterVideos narrows the list and notifies.
		 */
		public void setVideos(Playlist2 videos) {
			
			
			if(videos == null){
				videos = new Playlist2();
			}
			
			filteredVideos.getTracks().clear();
			filteredVideos.getTracks().addAll(videos.getTracks());
			
			
			allVideos.getTracks().clear();
			allVideos.getTracks().addAll(videos.getTracks());
			
			
			// Reapplies the current search text to the new data, so a refresh does not undo an
			// active filter.
			int tagLength = StringUtils.textLength(searchBox);
	        if(tagLength > 0) {
	        	
	        	String query = searchBox.getText().toString();
	        	filterVideos(query);
	        	
	        	return;
	        	
	        }
			
		}


		/**
		 * query must not be null, because it is lower-cased before the try block.
		 */
		public void filterVideos(String query) {
        	
        	query = query.toLowerCase(Locale.getDefault());
	    	
	    	
	    	try {
	    	
		    	// If a title is null, the loop throws and the exception is caught, and
		    	// filteredVideos keeps only the matches found before that track.
		    	filteredVideos.getTracks().clear();
		    	
		    	
		    	if (query.length() == 0) {
		    		filteredVideos.getTracks().addAll(allVideos.getTracks());
		    	} else {
		    		
			    	for (Track theVideo: allVideos.getTracks()) {
			    		
			    		// Case-insensitive substring match in the default locale: the query Live,
			    		// lower-cased to live, matches the title Unplugged LIVE Session.
			    		if (theVideo.getTitle().toLowerCase(Locale.getDefault()).contains(query)) {
			    			
			    			filteredVideos.getTracks().add(theVideo);
			    			
						}
						
					}
		    		
		    	}
		    	
	    	}catch(Exception e){
	    		Logger.logToMainFile(getLogTag(MusicVideosFragment.this), e.getMessage());
	    		
	    	}
	    	
	    	
	    	// Notifies the adapter even after a failure, so the list always shows whatever
	    	// filteredVideos holds.
	    	notifyDataSetChanged();
	    	setListVisible(adapter.getCount()>0);
	    	
		}
		
	}
	
	
	/**
	 * Ends the refresh animation only when the marker added by fetchVideos appears after the head
	 * of the request's sender chain; a null request does nothing. Success and failure handling
	 * both call it.
	 */
	public void handleRequestError(Request request) {
		
		if(request != null && AppUtils.containsReferenceAfterHead(request.sender, "calledfrompulltorefresh"))
		pullToRefreshList.onRefreshComplete();
		
	}
	
	
	/**
	 * Starts an asynchronous fetch. The answer arrives as a filter.getmusicvideos broadcast
	 * handled by VideoReceiver, which also closes the dialog opened here.
	 */
	public void fetchVideos(boolean showBlockingDialog, boolean silentFetch) {

		if(showBlockingDialog){

			DialogUtils.showProgressDialog2(context, "", "", true, null);
		}
		
		// Hides the empty view while loading; setListVisible shows it again once a result arrives.
		emptyView.setVisibility(View.GONE);
		
		
		StringUtils.sendBroadcast("filter.refreshinprogress", context);
		
		
		StringUtils.sendBroadcast("filter.stopvideoplayer", context);
		
		// The auth id and partner id are read from preferences on every fetch and sent as request
		// parameters.
		String registeredId = CommonFunctions.getPrefString(context, "prefuniqueauthid");
		String partnerId = CommonFunctions.getStringPref(context, "prefuniquepartnerid");
		
		
		// request parameters as a linked chain of nodes, the last one flags a pull-to-refresh call
		PathNode request = new PathNode("id.getmusicvideos",
				new PathNode(registeredId,
				new PathNode("uniqueRegisteredId",
				new PathNode(partnerId,
				new PathNode("partnerIdData", new PathNode(silentFetch ? "calledfrompulltorefresh" : null, null))))));
		
		// The reply action given here must match the filter registered in onCreateView, or
		// VideoReceiver never sees the result.
		ApiClient.sendRequest(context, request,
						"/GetVideoList", "filter.getmusicvideos", null, null);
		
	}



	/**
	 * Static accessor for the tag, used by the inner classes for logging.
	 */
	public static String getLogTag(MusicVideosFragment fragment) {
		return fragment.LOGTAG;
	}

	/**
	 * Each change to the search text rebuilds filteredVideos from allVideos.
	 */
	@Override
	public void onSearchTextChanged(String text) {
		adapter.filterVideos(text);
	}
}
