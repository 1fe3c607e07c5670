/*
 * Shows a home screen with four horizontal lists (categories, speakers, videos and playlist
 * tracks), each with its own adapter, loading view and empty view. onCreateView binds the views,
 * registers a MusicReceiver and starts all four loads. The three server loads go through
 * ApiClient.sendRequest with a reply action, while the playlist load broadcasts a locally built
 * Request instead. MusicReceiver branches on each intent's action and checks its status and error
 * codes. On success it calls a handle...Response method, which fills the adapter, hides the
 * loading view and shows either the list or the empty view. All four adapters share one thumbnail
 * path: a file cache keyed by URL hash first, then ImageLoader, then a default icon.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import loyaltycommunication.lingerie.R;

import app.analytics.ItemAnalytics;
import app.database.DataStore;
import app.log.Logger;
import app.model.Category;
import app.model.PathNode;
import app.model.Playlist2;
import app.model.Queue;
import app.model.RecordBundle;
import app.model.RecordItem;
import app.model.Request;
import app.model.StatusCode;
import app.model.ConnectionError;
import app.model.Track;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.BitmapUtils;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;
import app.util2.FontLoader;
import app.util2.StorageHelper;
import app.util2.VariantChecks;
import image.cache.ImageLoader;
import core.text.StringUtils;

/**
 * Holds the views and adapters for the four sections as public fields that the inner adapters and
 * MusicReceiver read directly, so each section's list, empty view, loading view and adapter must
 * be assigned in onCreateView before any load result arrives.
 */
public class MusicHomeFragment extends BaseFragment {

    public View rootView = null;

    /**
     * Empty-state messages; their text is set once in onCreateView and, in the group-PA variant,
     * their typeface too.
     */
    public TextView categoriesEmptyText = null, speakersEmptyText = null, videosEmptyText = null, playlistEmptyText = null;
    public selnevik.vms.customviews.TwoWayView categoriesList = null;
    public selnevik.vms.customviews.TwoWayView speakersList = null;
    public selnevik.vms.customviews.TwoWayView videosList = null;
    public selnevik.vms.customviews.TwoWayView playlistList = null;
    public RelativeLayout categoriesEmptyView = null;
    public RelativeLayout speakersEmptyView = null;
    public RelativeLayout videosEmptyView = null;
    public RelativeLayout playlistEmptyView = null;
    /**
     * Progress views shown by each load method and hidden again by the matching handle...Response
     * method; the error branch in MusicReceiver does not touch them, so they stay visible after a
     * failed reply.
     */
    public RelativeLayout categoriesLoadingView, speakersLoadingView, videosLoadingView, playlistLoadingView;
    public ImageLoader imageLoader;
    /**
     * Set from getActivity in onCreateView and used afterwards for inflation, preferences,
     * requests and broadcasts, including by onDestroy to unregister the receiver.
     */
    public Context context = null;

    public CategoryAdapter categoryAdapter = null;
    public SpeakerAdapter speakerAdapter = null;
    public VideoAdapter videoAdapter = null;
    public PlaylistAdapter playlistAdapter = null;

    /**
     * Language slot picked in onCreateView from the app's locale; CategoryAdapter uses it to
     * choose which category name to show, and any value outside 1 to 6 falls to the default name.
     */
    public int sortField = 1;

    /**
     * Log tag, read through the static getTag helper by the inner classes.
     */
    public String tag = MusicHomeFragment.class.getSimpleName();

    /**
     * Non-null from the first onCreateView until onDestroy; the null check in onCreateView keeps a
     * recreated view from registering a second receiver.
     */
    public MusicReceiver receiver = null;

    /**
     * Positions of the two menu items hidden in onPrepareOptionsMenu; secondMenuItemIndex is
     * computed at field initialisation as 0 + 1 = 1.
     */
    public int firstMenuItemIndex = 0, secondMenuItemIndex = firstMenuItemIndex+1;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items already in the menu, so inflating this fragment's menu resource does not
        // add to entries left from an earlier pass or from the host.
        menu.clear();
        inflater.inflate(R.menu.campaign_list_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false leaves every item unhandled here, so normal menu dispatch continues to
        // the other handlers.
        return false;
    }

    /**
     * Builds the view, wires the adapters and the empty-view clicks, then fires all four loads;
     * the adapters must be attached before the loads because replies go straight into them through
     * MusicReceiver.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();

        // One ImageLoader per view creation, shared by all four adapters for thumbnails that are
        // not yet cached on disk.
        imageLoader = new ImageLoader(context);
        Bundle args = getArguments();
        String prefLangCode = CommonFunctions.getAppLocalLanguage(context);

        // The locale code is mapped to a language index; for example, if getLanguageIndex returns
        // 3, category rows show nameLang3 whenever it is non-blank.
        sortField = CommonFunctions.getLanguageIndex(prefLangCode);


        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.music_home_layout, null);
        if (receiver == null) {
            receiver = new MusicReceiver();
            // The filter lists seven actions: the four load replies, the playlist update reply,
            // the playlist reload request and video deletion.
            IntentFilter filter = StringUtils.createIntentFilter("filter.getmusicspeakershome", "filter.getmusiccategories", "filter.getmusicvideos", "filter.getplaylisttracks", "filter.updateplaylisttracks");
            filter.addAction("filter.updatehomeplaylisttracks");
            filter.addAction("filter.deletemusicvideos");

            AppUtils.registerReceiver(context, receiver, filter);
        }

        ItemAnalytics.logViewItem("MusicHome");


        // These lookups assume music_home_layout contains every id used here; a missing list,
        // empty view or loading view would make the setAdapter, setText or load calls below throw.
        categoriesEmptyText = (TextView) rootView.findViewById(R.id.empty_textbox_categories);
        speakersEmptyText = (TextView) rootView.findViewById(R.id.empty_textbox_speaker);
        videosEmptyText = (TextView) rootView.findViewById(R.id.empty_textbox_video);
        playlistEmptyText = (TextView) rootView.findViewById(R.id.empty_textbox_playlist);


        categoriesList = (selnevik.vms.customviews.TwoWayView) rootView.findViewById(R.id.list_categories);
        speakersList = (selnevik.vms.customviews.TwoWayView) rootView.findViewById(R.id.list_speakers);
        videosList = (selnevik.vms.customviews.TwoWayView) rootView.findViewById(R.id.list_video);
        playlistList = (selnevik.vms.customviews.TwoWayView) rootView.findViewById(R.id.list_playlist);


        categoriesEmptyView = (RelativeLayout) rootView.findViewById(R.id.empty_view_categories);
        speakersEmptyView = (RelativeLayout) rootView.findViewById(R.id.empty_view_speaker);
        videosEmptyView = (RelativeLayout) rootView.findViewById(R.id.empty_view_video);
        playlistEmptyView = (RelativeLayout) rootView.findViewById(R.id.empty_view_playlist);

        categoriesLoadingView = (RelativeLayout) rootView.findViewById(R.id.loading_progressview_categories);
        speakersLoadingView = (RelativeLayout) rootView.findViewById(R.id.loading_progressview_speaker);
        videosLoadingView = (RelativeLayout) rootView.findViewById(R.id.loading_progressview_video);
        playlistLoadingView = (RelativeLayout) rootView.findViewById(R.id.loading_progressview_playlist);


        // Variant-specific fonts: bold for the four empty messages and the main section titles,
        // regular for the secondary titles whose ids end in 1; each assignment is skipped when the
        // typeface is not loaded or the view is absent.
        if (VariantChecks.matchesGroupPa()){
            TextView emptyCategoriesText = categoriesEmptyText;
            Typeface typeFaceRobotoLight = FontLoader.boldTypeface;
            if (typeFaceRobotoLight != null && emptyCategoriesText != null ) {
                emptyCategoriesText.setTypeface(typeFaceRobotoLight, Typeface.NORMAL);
            }
            TextView speakersEmptyTextText = speakersEmptyText;
            Typeface typeFaceRobotoLight1 = FontLoader.boldTypeface;
            if (typeFaceRobotoLight1 != null && speakersEmptyTextText != null ) {
                speakersEmptyTextText.setTypeface(typeFaceRobotoLight1, Typeface.NORMAL);
            }
            TextView videosEmptyTextText = videosEmptyText;
            Typeface typeFaceRobotoLight2 = FontLoader.boldTypeface;
            if (typeFaceRobotoLight2 != null && videosEmptyTextText != null ) {
                videosEmptyTextText.setTypeface(typeFaceRobotoLight2, Typeface.NORMAL);
            }
            TextView playlistEmptyTextText = playlistEmptyText;
            Typeface typeFaceRobotoLight3 = FontLoader.boldTypeface;
            if (typeFaceRobotoLight3 != null && playlistEmptyTextText != null ) {
                playlistEmptyTextText.setTypeface(typeFaceRobotoLight3, Typeface.NORMAL);
            }
            TextView title_categoriesText = (TextView) rootView.findViewById(R.id.title_categories);
            Typeface typeFaceRobotoLight4 = FontLoader.boldTypeface;
            if (typeFaceRobotoLight4 != null && title_categoriesText != null ) {
                title_categoriesText.setTypeface(typeFaceRobotoLight4, Typeface.NORMAL);
            }
            TextView title_categoriesText1 = (TextView) rootView.findViewById(R.id.title_categories1);
            Typeface typeFaceRobotoLight5 = FontLoader.regularTypeface;
            if (typeFaceRobotoLight5 != null && title_categoriesText1 != null ) {
                title_categoriesText1.setTypeface(typeFaceRobotoLight5, Typeface.NORMAL);
            }
            TextView title_speakerText = (TextView) rootView.findViewById(R.id.title_speaker);
            Typeface typeFaceRobotoLight6 = FontLoader.boldTypeface;
            if (typeFaceRobotoLight6 != null && title_speakerText != null ) {
                title_speakerText.setTypeface(typeFaceRobotoLight6, Typeface.NORMAL);
            }
            TextView title_speakerText1 = (TextView) rootView.findViewById(R.id.title_speaker1);
            Typeface typeFaceRobotoLight7 = FontLoader.regularTypeface;
            if (typeFaceRobotoLight7 != null && title_speakerText1 != null ) {
                title_speakerText1.setTypeface(typeFaceRobotoLight7, Typeface.NORMAL);
            }
            TextView title_videoText = (TextView) rootView.findViewById(R.id.title_video);
            Typeface typeFaceRobotoLight8 = FontLoader.boldTypeface;
            if (typeFaceRobotoLight8 != null && title_videoText != null ) {
                title_videoText.setTypeface(typeFaceRobotoLight8, Typeface.NORMAL);
            }
            TextView title_videoText1 = (TextView) rootView.findViewById(R.id.title_video1);
            Typeface typeFaceRobotoLight9 = FontLoader.regularTypeface;
            if (typeFaceRobotoLight9 != null && title_videoText1 != null ) {
                title_videoText1.setTypeface(typeFaceRobotoLight9, Typeface.NORMAL);
            }
            TextView title_playlist = (TextView) rootView.findViewById(R.id.title_playlist);
            Typeface typeFaceRobotoLight10 = FontLoader.boldTypeface;
            if (typeFaceRobotoLight10 != null && title_playlist != null ) {
                title_playlist.setTypeface(typeFaceRobotoLight10, Typeface.NORMAL);
            }
            TextView title_playlist1 = (TextView) rootView.findViewById(R.id.title_playlist1);
            Typeface typeFaceRobotoLight11 = FontLoader.regularTypeface;
            if (typeFaceRobotoLight11 != null && title_playlist1 != null ) {
                title_playlist1.setTypeface(typeFaceRobotoLight11, Typeface.NORMAL);
            }
        }

        // Adapters start empty (getCount returns 0) and are attached now, so the response handlers
        // can fill them and call notifyDataSetChanged.
        categoryAdapter = new CategoryAdapter();
        categoriesList.setAdapter(categoryAdapter);

        speakerAdapter = new SpeakerAdapter();
        speakersList.setAdapter(speakerAdapter);

        videoAdapter = new VideoAdapter();
        videosList.setAdapter(videoAdapter);

        playlistAdapter = new PlaylistAdapter();
        playlistList.setAdapter(playlistAdapter);

        // The empty views carry their message from the start, but they stay hidden until a handler
        // finds zero items, because each load below hides them first.
        speakersEmptyText.setText(R.string.no_speakers_available);
        categoriesEmptyText.setText(R.string.no_categories_available);
        videosEmptyText.setText(R.string.no_videos_available);
        playlistEmptyText.setText(R.string.no_playlist_available);

        // Each empty-view listener receives this fragment, so it can call back into it when
        // tapped.
        speakersEmptyView.setOnClickListener(new SpeakersEmptyClickListener(this));

        categoriesEmptyView.setOnClickListener(new CategoriesEmptyClickListener(this));

        videosEmptyView.setOnClickListener(new VideosEmptyClickListener(this));

        playlistEmptyView.setOnClickListener(new ClearFilterClickListener(this));

        // Each load hides its empty view and shows its loading view first. The server loads pass
        // false for both the progress dialog and pull-to-refresh. The playlist load passes false
        // for isViewUpdate, so its reply comes back as filter.getplaylisttracks.
        loadSpeakers(false, false);
        loadCategories(false, false);
        loadVideos(false, false);
        loadPlaylistTracks(false, false, false);

        // The static flag is cleared before resuming, so later view creations do not resume
        // downloads again unless something sets it back to true.
        if (ApiClient.hasPendingDownloads) {
            ApiClient.hasPendingDownloads = false;
            Logger.logToMainFile(tag, "Pending Downloads : Starting pending downloads");
            DataStore.resumePendingDownloads(context.getApplicationContext());
        }

        return rootView;
    }


    /**
     * Backs the categories list with a Queue of Category entries; each row shows the localized
     * name, an empty description and a thumbnail, and opens its category on tap.
     */
    class CategoryAdapter extends BaseAdapter {

        public final MusicHomeFragment fragment = MusicHomeFragment.this;
        /**
         * categoryList is what the rows show and starts null; allCategories is a separate Queue
         * whose entries are replaced on every setCategories call.
         */
        public Queue allCategories = new Queue(), categoryList = null;

        public CategoryAdapter() {

        }

        /**
         * A null Queue becomes an empty one, so a reply without a payload yields an empty list and
         * the handler then shows the empty view. categoryList keeps the passed object itself,
         * while allCategories gets a copy of its entries.
         */
        public void setCategories(Queue categories) {
            if (categories == null) {
                categories = new Queue();
            }
            categoryList = categories;

            allCategories.entries.clear();
            allCategories.entries.addAll(categories.entries);
        }

        @Override
        public int getCount() {
            // Before the first setCategories, categoryList is null, so this returns 0 and the list
            // draws nothing.
            if (categoryList != null && categoryList.entries != null) {

                return categoryList.entries.size();
            } else {

                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            if (categoryList != null && categoryList.entries != null) {

                return categoryList.entries.get(position);
            }
            return null;
        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {
            CategoryViewHolder holder = null;
            Category category = null;
            // New rows inflate the row layout shared by all four adapters and cache their child
            // views in a holder stored as the row's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.music_home_row_item, null);
                holder = new CategoryViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.descView = (TextView) convertView.findViewById(R.id.desc);
                holder.thumbnailView = (RoundedImageView) convertView.findViewById(R.id.thumbnail);
                holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
                if (VariantChecks.matchesGroupPa()){
                    TextView titleViewText = holder.titleView;
                    Typeface typeFaceRobotoLight = FontLoader.boldTypeface;
                    if (typeFaceRobotoLight != null && titleViewText != null ) {
                        titleViewText.setTypeface(typeFaceRobotoLight, Typeface.NORMAL);
                    }
                    TextView descViewText = holder.descView;
                    Typeface typeFaceRobotoLight1 = FontLoader.regularTypeface;
                    if (typeFaceRobotoLight1 != null && descViewText != null ) {
                        descViewText.setTypeface(typeFaceRobotoLight1, Typeface.NORMAL);
                    }
                }

                convertView.setTag(holder);
            } else {
                // Reused rows take the holder back from their tag; the cast assumes the rows
                // reaching this adapter were created by it.
                holder = (CategoryViewHolder) convertView.getTag();
            }

            if (holder != null) {

                // Reads categoryList directly, so pos must lie within its entries; the list view
                // only asks for positions below getCount.
                category = (Category) categoryList.entries.get(pos);

                if (category != null) {
                    // pick the name for the selected language, falling back to the default name
                    String title;
                    switch (sortField) {
                        case 1:
                            title = category.name;
                            break;
                        case 2:
                            title = category.nameLang2;
                            break;
                        case 3:
                            title = category.nameLang3;
                            break;
                        case 4:
                            title = category.nameLang4;
                            break;
                        case 5:
                            title = category.nameLang5;
                            break;
                        case 6:
                            title = category.nameLang6;
                            break;
                        default:
                            title = category.name;
                            break;
                    }
                    // Blank counts as missing: with sortField 2 and nameLang2 equal to "  ", trim
                    // gives an empty string and the row shows category.name.
                    if (title == null || title.trim().length() <= 0) {

                        title = category.name;
                    }
                    holder.titleView.setText(title);
                    holder.descView.setText("");

                    // Thumbnails are tried in order: a decoded file in the thumbs directory, then
                    // ImageLoader with the URL, then the default icon when the URL is null or
                    // blank.
                    String thumbNail = category.thumbnailUrl;
                    if (thumbNail != null && thumbNail.trim().length() > 0) {
                        try {

                            // The cache file name is the URL's String.hashCode in decimal followed
                            // by a fixed suffix, so one URL always maps to one file name; a
                            // negative hash gives a name starting with a minus sign.
                            Bitmap bitmap = BitmapUtils.loadBitmapFromFile(context, thumbNail.hashCode() + "$#$id.img.thumb", 2, StorageHelper.getThumbsDir(context));
                            if (bitmap != null) {
                                holder.thumbnailView.setImageBitmap(bitmap);
                            } else {

                                imageLoader.display(thumbNail, holder.thumbnailView);

                            }
                        } catch (Exception e) {

                            // Any exception from reading the cached file or starting ImageLoader
                            // falls back to the default icon for this row.
                            holder.thumbnailView.setImageResource(R.drawable.default_icon);
                        }
                    } else {
                        holder.thumbnailView.setImageResource(R.drawable.default_icon);
                    }
                } else {

                    // A null entry leaves the row as it is and installs no click listener.
                    return convertView;
                }

                // A new listener is made on each binding with the row's current category, so a
                // recycled row opens the item it now shows rather than the one it was created for.
                holder.itemLayout.setOnClickListener(new LaunchStoreDetailClickListener2(this, category));
            }
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class CategoryViewHolder {
            public TextView titleView, descView;
            public RoundedImageView thumbnailView;
            public RelativeLayout itemLayout;
        }
    }

    /**
     * Shows either the list or its empty view, never both; the loading view is left as it is.
     */
    public void setCategoriesVisible(boolean visible) {
        categoriesList.setVisibility(visible ? View.VISIBLE : View.GONE);
        categoriesEmptyView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Uses the same row layout and thumbnail path as CategoryAdapter, over a RecordBundle of
     * RecordItem: label as title, note as description and key as the thumbnail URL.
     */
    class SpeakerAdapter extends BaseAdapter {
        public final MusicHomeFragment musicFragment = MusicHomeFragment.this;
        public RecordBundle allSpeakers = new RecordBundle(), speakerList = null;

        public SpeakerAdapter() {
        }

        /**
         * As in setCategories, null becomes empty, speakerList keeps the passed bundle itself and
         * allSpeakers receives a copy of its items.
         */
        public void setSpeakers(RecordBundle recordBundle) {

            if (recordBundle == null) {

                recordBundle = new RecordBundle();
            }
            speakerList = recordBundle;

            allSpeakers.items.clear();
            allSpeakers.items.addAll(recordBundle.items);
        }

        @Override
        public int getCount() {
            if (speakerList != null && speakerList.items != null) {

                return speakerList.items.size();
            } else {

                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            if (speakerList != null && speakerList.items != null) {

                return speakerList.items.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            SpeakerViewHolder holder = null;
            RecordItem speaker = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.music_home_row_item, null);
                holder = new SpeakerViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.descView = (TextView) convertView.findViewById(R.id.desc);
                holder.thumbnailView = (RoundedImageView) convertView.findViewById(R.id.thumbnail);
                holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);

                if (VariantChecks.matchesGroupPa()){
                    TextView titleViewText = holder.titleView;
                    Typeface typeFaceRobotoLight = FontLoader.boldTypeface;
                    if (typeFaceRobotoLight != null && titleViewText != null ) {
                        titleViewText.setTypeface(typeFaceRobotoLight, Typeface.NORMAL);
                    }
                    TextView descViewText = holder.descView;
                    Typeface typeFaceRobotoLight1 = FontLoader.regularTypeface;
                    if (typeFaceRobotoLight1 != null && descViewText != null ) {
                        descViewText.setTypeface(typeFaceRobotoLight1, Typeface.NORMAL);
                    }
                }

                convertView.setTag(holder);
            } else {
                holder = (SpeakerViewHolder) convertView.getTag();
            }

            if (holder != null) {

                speaker = speakerList.items.get(pos);

                if (speaker != null) {
                    holder.titleView.setText(speaker.label);
                    holder.descView.setText(speaker.note);
                    // The speaker's key serves as its thumbnail URL and goes through the same
                    // cache-then-loader path.
                    String thumbNail = speaker.key;
                    if (thumbNail != null && thumbNail.trim().length() > 0) {
                        try {

                            Bitmap bitmap = BitmapUtils.loadBitmapFromFile(context, thumbNail.hashCode() + "$#$id.img.thumb", 2, StorageHelper.getThumbsDir(context));
                            if (bitmap != null) {
                                holder.thumbnailView.setImageBitmap(bitmap);
                            } else {

                                imageLoader.display(thumbNail, holder.thumbnailView);
                            }
                        } catch (Exception e) {

                            holder.thumbnailView.setImageResource(R.drawable.default_icon);
                        }
                    } else {
                        holder.thumbnailView.setImageResource(R.drawable.default_icon);
                    }
                } else {

                    return convertView;
                }


                // The tap listener gets the adapter and this row's speaker; a null speaker has
                // already returned above, so the listener never receives null.
                holder.itemLayout.setOnClickListener(new SpeakerDetailClickListener(this, speaker));
            }
            return convertView;
        }

        class SpeakerViewHolder {
            public TextView titleView, descView;
            public RoundedImageView thumbnailView;
            public RelativeLayout itemLayout;
        }
    }

    public void setSpeakersVisible(boolean visible) {
        speakersList.setVisibility(visible ? View.VISIBLE : View.GONE);
        speakersEmptyView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Starts the speakers request. It optionally shows a progress dialog, switches the loading
     * view on and the empty view off, then sends asynchronously. The reply arrives later in
     * MusicReceiver under filter.getmusicspeakershome, where the dialog is dismissed and the
     * handler runs.
     */
    public void loadSpeakers(boolean showProgress, boolean calledFromPullToRefresh){
        String uniqueAuthId = null;
        if (showProgress) {
            DialogUtils.showProgressDialog2(context, "", "", true, null);
        }
        speakersEmptyView.setVisibility(View.GONE);
        speakersLoadingView.setVisibility(View.VISIBLE);

        uniqueAuthId = CommonFunctions.getPrefString(context, "prefuniqueauthid");
        // The path is a chain of PathNode links read from the head: the request id, then values
        // each followed by a name ("0" before "categoryid", the stored auth id before
        // "uniqueRegisteredId"), then the pull-to-refresh marker or null as the last value.
        PathNode path = new PathNode("id.getmusicspeakers",
                new PathNode("0",
                        new PathNode("categoryid",
                                new PathNode(uniqueAuthId,
                                        new PathNode("uniqueRegisteredId",
                                                new PathNode(calledFromPullToRefresh ? "calledfrompulltorefresh" : null, null))))));
        ApiClient.sendRequest(context, path, "/GetSpeakersByCategoryId", "filter.getmusicspeakershome", null, null);
    }

    /**
     * Same sequence as loadSpeakers with a shorter path (no category id) and the reply action
     * filter.getmusiccategories.
     */
    public void loadCategories(boolean showProgress, boolean calledFromPullToRefresh){
        String uniqueAuthId = null;

        if (showProgress) {
            DialogUtils.showProgressDialog2(context, "", "", true, null);
        }
        categoriesEmptyView.setVisibility(View.GONE);
        categoriesLoadingView.setVisibility(View.VISIBLE);

        uniqueAuthId = CommonFunctions.getPrefString(context, "prefuniqueauthid");
        PathNode path = new PathNode("id.getmusiccategories",
                new PathNode(uniqueAuthId,
                        new PathNode("uniqueRegisteredId",
                                new PathNode(calledFromPullToRefresh ? "calledfrompulltorefresh" : null, null))));
        ApiClient.sendRequest(context, path, "/GetCategoryForGoCore", "filter.getmusiccategories", null, null);
    }

    /**
     * Video section backed by Playlist2 lists of Track; rows show the title, genre and cover, and
     * every row shows its delete button. Unlike the category and speaker adapters, both lists here
     * are created up front and never reassigned, so setVideos copies into them.
     */
    class VideoAdapter extends BaseAdapter {
        public final MusicHomeFragment fragment = MusicHomeFragment.this;
        public Playlist2 allVideos = new Playlist2(), videos = new Playlist2();

        public VideoAdapter() {
        }

        /**
         * A null playlist becomes empty; the parameter shadows the field, so this.videos is the
         * adapter's own list and the incoming one is only read.
         */
        public void setVideos(Playlist2 videos) {
            if (videos == null) {
                videos = new Playlist2();
            }

            this.videos.getTracks().clear();
            this.videos.getTracks().addAll(videos.getTracks());

            this.allVideos.getTracks().clear();
            this.allVideos.getTracks().addAll(videos.getTracks());
        }

        @Override
        public int getCount() {
            if (videos != null && videos.getTracks() != null) {

                return videos.getTracks().size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {

            if (videos != null && videos.getTracks() != null) {

                return videos.getTracks().get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {
            VideoViewHolder holder = null;
            Track video = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.music_home_row_item, null);
                holder = new VideoViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.descView = (TextView) convertView.findViewById(R.id.desc);
                holder.thumbnailView = (RoundedImageView) convertView.findViewById(R.id.thumbnail);
                holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
                holder.deleteButton = (ImageView) convertView.findViewById(R.id.delete_track_playlist);
                if (VariantChecks.matchesGroupPa()){
                    TextView titleViewText = holder.titleView;
                    Typeface typeFaceRobotoLight = FontLoader.boldTypeface;
                    if (typeFaceRobotoLight != null && titleViewText != null ) {
                        titleViewText.setTypeface(typeFaceRobotoLight, Typeface.NORMAL);
                    }
                    TextView descViewText = holder.descView;
                    Typeface typeFaceRobotoLight1 = FontLoader.regularTypeface;
                    if (typeFaceRobotoLight1 != null && descViewText != null ) {
                        descViewText.setTypeface(typeFaceRobotoLight1, Typeface.NORMAL);
                    }
                }

                // Set once on inflation and never hidden during binding, so reused rows keep the
                // button visible.
                holder.deleteButton.setVisibility(View.VISIBLE);

                convertView.setTag(holder);
            } else {
                holder = (VideoViewHolder) convertView.getTag();
            }

            if (holder != null) {
                video = (Track) videos.getTracks().get(pos);

                if (video != null) {
                    holder.titleView.setText(video.getTitle());
                    holder.descView.setText(video.genre);
                    String thumbNail = video.coverUrl;
                    if (thumbNail != null && thumbNail.trim().length() > 0) {
                        try {

                            Bitmap bitmap = BitmapUtils.loadBitmapFromFile(context, thumbNail.hashCode() + "$#$id.img.thumb", 2, StorageHelper.getThumbsDir(context));
                            if (bitmap != null) {
                                holder.thumbnailView.setImageBitmap(bitmap);
                            } else {

                                imageLoader.display(thumbNail, holder.thumbnailView);
                            }
                        } catch (Exception e) {

                            holder.thumbnailView.setImageResource(R.drawable.default_icon);
                        }
                    } else {
                        holder.thumbnailView.setImageResource(R.drawable.default_icon);
                    }
                } else {

                    return convertView;
                }

                // Both listeners are rebuilt on each binding with the current Track; the delete
                // button and the row body get different listener classes.
                holder.deleteButton.setOnClickListener(new VideoPlayClickListener(this, video));

                holder.itemLayout.setOnClickListener(new SettingToggleListener(this, video));
            }
            return convertView;
        }

        /**
         * Removes the matching track from both the shown and the copied list, looking it up in
         * each with indexOfTrack; an index of -1 skips that removal, and an exception from either
         * removal is logged without stopping the other. Example: with three videos, removing one
         * leaves getCount at 2 and the list stays visible; removing the last one shows the empty
         * view.
         */
        public void removeVideo(Track video) {
            int index = videos.indexOfTrack(video);

            try {
                if (index != -1) {
                    videos.getTracks().remove(index);
                }
            } catch (Exception e) {
                Logger.logToMainFile(MusicHomeFragment.getTag(MusicHomeFragment.this), e.getMessage());
            }

            index = allVideos.indexOfTrack(video);
            try {
                if (index != -1) {
                    allVideos.getTracks().remove(index);
                }
            } catch (Exception e) {
                Logger.logToMainFile(MusicHomeFragment.getTag(MusicHomeFragment.this), e.getMessage());
            }

            // Goes through the fragment's videoAdapter field, which is the same instance the
            // receiver calls removeVideo on.
            videoAdapter.notifyDataSetChanged();

            setVideosVisible(videoAdapter.getCount() > 0);
        }

        class VideoViewHolder {
            public TextView titleView, descView;
            public RoundedImageView thumbnailView;
            public RelativeLayout itemLayout;
            public ImageView deleteButton;
        }
    }

    public void setVideosVisible(boolean visible) {
        videosList.setVisibility(visible ? View.VISIBLE : View.GONE);
        videosEmptyView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Like loadSpeakers, but the path also carries the partner id before the name "partnerIdData";
     * the two ids are read through differently named preference helpers, getPrefString and
     * getStringPref.
     */
    public void loadVideos(boolean showProgress, boolean calledFromPullToRefresh){
        String uniqueAuthId, partnerId;
        if (showProgress) {
            DialogUtils.showProgressDialog2(context, "", "", true, null);
        }
        videosEmptyView.setVisibility(View.GONE);
        videosLoadingView.setVisibility(View.VISIBLE);

        uniqueAuthId = CommonFunctions.getPrefString(context, "prefuniqueauthid");
        partnerId = CommonFunctions.getStringPref(context, "prefuniquepartnerid");
        PathNode path = new PathNode("id.getmusicvideos",
                new PathNode(uniqueAuthId,
                        new PathNode("uniqueRegisteredId",
                                new PathNode(partnerId,
                                        new PathNode("partnerIdData", new PathNode(calledFromPullToRefresh ? "calledfrompulltorefresh" : null, null))))));
        ApiClient.sendRequest(context, path, "/GetVideoList", "filter.getmusicvideos", null, null);
    }

    /**
     * Playlist section: rows show the subtitle, the comment and a thumbnail from sourceUrl, with
     * the delete button always visible; its contents come from DataStore through
     * handlePlaylistResponse, not from a reply payload.
     */
    class PlaylistAdapter extends BaseAdapter {
        public final MusicHomeFragment musicFragment = MusicHomeFragment.this;
        public Playlist2 allTracks = new Playlist2(), visibleTracks = new Playlist2();

        public PlaylistAdapter() {
        }

        /**
         * Copies into both kept lists, as setVideos does; a null list gives an empty section.
         */
        public void setTracks(Playlist2 trackList) {

            if (trackList == null) {

                trackList = new Playlist2();
            }

            visibleTracks.getTracks().clear();
            visibleTracks.getTracks().addAll(trackList.getTracks());

            allTracks.getTracks().clear();
            allTracks.getTracks().addAll(trackList.getTracks());
        }

        @Override
        public int getCount() {

            if (visibleTracks != null && visibleTracks.getTracks() != null) {

                return visibleTracks.getTracks().size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {

            if (visibleTracks != null && visibleTracks.getTracks() != null) {

                return visibleTracks.getTracks().get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {
            PlaylistViewHolder holder = null;
            Track track = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.music_home_row_item, null);
                holder = new PlaylistViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.descView = (TextView) convertView.findViewById(R.id.desc);
                holder.thumbnailView = (RoundedImageView) convertView.findViewById(R.id.thumbnail);
                holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
                holder.deleteButton = (ImageView) convertView.findViewById(R.id.delete_track_playlist);

                if (VariantChecks.matchesGroupPa()){
                    TextView titleViewText = holder.titleView;
                    Typeface typeFaceRobotoLight = FontLoader.boldTypeface;
                    if (typeFaceRobotoLight != null && titleViewText != null ) {
                        titleViewText.setTypeface(typeFaceRobotoLight, Typeface.NORMAL);
                    }
                    TextView descViewText = holder.descView;
                    Typeface typeFaceRobotoLight1 = FontLoader.regularTypeface;
                    if (typeFaceRobotoLight1 != null && descViewText != null ) {
                        descViewText.setTypeface(typeFaceRobotoLight1, Typeface.NORMAL);
                    }
                }

                holder.deleteButton.setVisibility(View.VISIBLE);

                convertView.setTag(holder);
            } else {
                holder = (PlaylistViewHolder) convertView.getTag();
            }

            if (holder != null) {

                track = (Track) visibleTracks.getTracks().get(pos);

                if (track != null) {
                    holder.titleView.setText(track.getSubtitle());
                    holder.descView.setText(track.comment);
                    String thumbNail = track.sourceUrl;
                    if (thumbNail != null && thumbNail.trim().length() > 0) {
                        try {

                            Bitmap bitmap = BitmapUtils.loadBitmapFromFile(context, thumbNail.hashCode() + "$#$id.img.thumb", 2, StorageHelper.getThumbsDir(context));
                            if (bitmap != null) {
                                holder.thumbnailView.setImageBitmap(bitmap);
                            } else {

                                imageLoader.display(thumbNail, holder.thumbnailView);
                            }
                        } catch (Exception e) {

                            holder.thumbnailView.setImageResource(R.drawable.default_icon);
                        }
                    } else {
                        holder.thumbnailView.setImageResource(R.drawable.default_icon);
                    }
                } else {

                    return convertView;
                }

                // The row tap and the delete button get separate listeners carrying the current
                // track.
                holder.itemLayout.setOnClickListener(new OpenTrackClickListener(this, track));


                holder.deleteButton.setOnClickListener(new ItemClickListener2(this, track));
            }
            return convertView;
        }

        class PlaylistViewHolder {
            public TextView titleView, descView;
            public RoundedImageView thumbnailView;
            public RelativeLayout itemLayout;
            public ImageView deleteButton;
        }
    }

    public void setPlaylistVisible(boolean visible) {
        playlistList.setVisibility(visible ? View.VISIBLE : View.GONE);
        playlistEmptyView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Does not contact the server: it builds a Request marked SUCCESS and NO_ERROR and broadcasts
     * it locally, so MusicReceiver takes the success branch and handlePlaylistResponse reloads the
     * tracks from DataStore. isViewUpdate picks the action, filter.updateplaylisttracks or
     * filter.getplaylisttracks; both reach the same handler.
     */
    public void loadPlaylistTracks(boolean isViewUpdate, boolean showProgress, boolean calledFromPullToRefresh){
        if (showProgress) {
            DialogUtils.showProgressDialog2(context, "", "", true, null);
        }
        playlistEmptyView.setVisibility(View.GONE);
        playlistLoadingView.setVisibility(View.VISIBLE);

        PathNode path = new PathNode("id.getplaylistmusictracks",
                new PathNode("calledfrompulltorefresh", null));

        Request fetchRequest = new Request();

        fetchRequest.sender = path;
        // These two values are what the receiver's status check requires to treat the reply as a
        // success.
        fetchRequest.kind = StatusCode.SUCCESS;
        fetchRequest.state = ConnectionError.NO_ERROR;

        Intent fetchTracksIntent = new Intent(isViewUpdate ? "filter.updateplaylisttracks" : "filter.getplaylisttracks");
        Bundle extras = new Bundle();

        fetchRequest.extra = "VMSCRequestManager";
        // Stored under resultMetaData, the key onReceive reads; without it the receiver returns
        // early and the loading view stays on.
        extras.putParcelable("resultMetaData", fetchRequest);
        fetchTracksIntent.putExtras(extras);

        AppUtils.sendLocalBroadcast(context, fetchTracksIntent);
    }

    /**
     * Single entry point for replies and commands. In order, it ignores locationselection, handles
     * the playlist reload request (which needs no extras), requires extras holding a
     * resultMetaData Request, then branches by action. Any exception inside, including a bad
     * payload cast or a failed number parse, is caught and logged rather than propagated.
     */
    class MusicReceiver extends BroadcastReceiver {
        public MusicReceiver() {
        }

        @Override
        public void onReceive(Context ctx, Intent data) {

            Request resultData = null;
            Bundle extras = null;
            String tag = MusicHomeFragment.getTag(MusicHomeFragment.this);
            StringUtils.logAction(data, StringUtils.newBuilder("onReceive()  action: "), tag);

            try {
                if (data.getAction().equalsIgnoreCase("filter.locationselection")) {

                    return;
                }

                // Reloads the playlist as a view update; the resulting broadcast then comes back
                // as filter.updateplaylisttracks.
                if (data.getAction().equalsIgnoreCase("filter.updatehomeplaylisttracks")) {

                    loadPlaylistTracks(true, false, false);
                    return;
                }

                // Every later branch needs the Request, so an intent without extras or without
                // resultMetaData is dropped silently.
                extras = data.getExtras();
                if (extras == null) {

                    return;
                }

                resultData = (Request) extras.getParcelable("resultMetaData");
                if (resultData == null) {

                    return;
                }

                if (data.getAction().equalsIgnoreCase("filter.getmusicspeakershome")) {

                    // The dialog is dismissed whatever the outcome, because a load may have opened
                    // it with showProgress.
                    DialogUtils.dismissProgressDialog();
                    // Reads as (kind is neither SUCCESS nor SUCCESS_WITH_NO_RECORD) or (state is
                    // not NO_ERROR), since && binds tighter than ||. Example: kind
                    // SUCCESS_WITH_NO_RECORD with state NO_ERROR takes the success path, so an
                    // empty result still hides the loading view and shows the empty view.
                    if (StatusCode.SUCCESS != resultData.kind && StatusCode.SUCCESS_WITH_NO_RECORD != resultData.kind || ConnectionError.NO_ERROR != resultData.state) {

                        logResponse(resultData);
                        ApiClient.handleErrorResponse(context, resultData);
                    } else {

                        handleSpeakersResponse(resultData);
                    }
                } else if (data.getAction().equalsIgnoreCase("filter.getmusiccategories")) {

                    DialogUtils.dismissProgressDialog();
                    if (StatusCode.SUCCESS != resultData.kind && StatusCode.SUCCESS_WITH_NO_RECORD != resultData.kind || ConnectionError.NO_ERROR != resultData.state) {

                        logResponse(resultData);
                        ApiClient.handleErrorResponse(context, resultData);
                    } else {

                        handleCategoriesResponse(resultData);
                    }
                } else if (data.getAction().equalsIgnoreCase("filter.getmusicvideos")) {

                    DialogUtils.dismissProgressDialog();
                    if (StatusCode.SUCCESS != resultData.kind && StatusCode.SUCCESS_WITH_NO_RECORD != resultData.kind || ConnectionError.NO_ERROR != resultData.state) {

                        logResponse(resultData);
                        ApiClient.handleErrorResponse(context, resultData);
                    } else {

                        handleVideosResponse(resultData);
                    }
                } else if (data.getAction().equalsIgnoreCase("filter.getplaylisttracks")) {

                    DialogUtils.dismissProgressDialog();
                    if (StatusCode.SUCCESS != resultData.kind && StatusCode.SUCCESS_WITH_NO_RECORD != resultData.kind || ConnectionError.NO_ERROR != resultData.state) {

                        logResponse(resultData);
                        ApiClient.handleErrorResponse(context, resultData);
                    } else {

                        handlePlaylistResponse(resultData);
                    }
                } else if (data.getAction().equalsIgnoreCase("filter.updateplaylisttracks")) {

                    DialogUtils.dismissProgressDialog();
                    if (StatusCode.SUCCESS != resultData.kind && StatusCode.SUCCESS_WITH_NO_RECORD != resultData.kind || ConnectionError.NO_ERROR != resultData.state) {

                        logResponse(resultData);
                        ApiClient.handleErrorResponse(context, resultData);
                    } else {

                        handlePlaylistResponse(resultData);
                    }
                } else if (data.getAction().equalsIgnoreCase("filter.deletemusicvideos")) {

                    DialogUtils.dismissProgressDialog();
                    if (StatusCode.SUCCESS != resultData.kind && StatusCode.SUCCESS_WITH_NO_RECORD != resultData.kind || ConnectionError.NO_ERROR != resultData.state) {

                        logResponse(resultData);
                        ApiClient.handleErrorResponse(context, resultData);
                    } else {

                        // The id is looked up in the request path by the name videoIdData and
                        // parsed as an int; a missing or non-numeric value throws and lands in the
                        // catch below. A Track built from just this id is then matched in
                        // removeVideo through indexOfTrack.
                        int videoId = Integer.parseInt(AppUtils.findReferenceValue(resultData.sender, "videoIdData"));
                        Track video = new Track(videoId);
                        videoAdapter.removeVideo(video);
                    }
                }
            } catch (Exception e) {
                StringUtils.logException(e, MusicHomeFragment.getTag(MusicHomeFragment.this));
            }
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
    }

    /**
     * Unregisters with the same context used to register and clears the field, so a later
     * onCreateView on this instance would register again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.unregisterReceiver(context, receiver);
        receiver = null;
    }

    /**
     * Hides the first two items of the inflated menu; getItem throws IndexOutOfBoundsException if
     * the menu holds fewer than two.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.getItem(firstMenuItemIndex).setVisible(false);
        menu.getItem(secondMenuItemIndex).setVisible(false);
    }

    /**
     * Asks every attached list to rebind its rows; each adapter is null-checked because the
     * adapters are only created in onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        CategoryAdapter categoryAdapter = this.categoryAdapter;
        if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }
        SpeakerAdapter speakerAdapter = this.speakerAdapter;
        if (speakerAdapter != null) {
            speakerAdapter.notifyDataSetChanged();
        }
        VideoAdapter videoAdapter = this.videoAdapter;
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }
        PlaylistAdapter playlistAdapter = this.playlistAdapter;
        if (playlistAdapter != null) {
            playlistAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Success handler for categories. The payload must be a Queue: a null one shows the empty
     * view, and another type throws, which onReceive catches. The steps run in order: set the
     * data, refresh the rows, hide the loading view, then choose the list or the empty view by
     * count. Example: a Queue with 4 entries gives a count of 4 and the list is shown.
     */
    public void handleCategoriesResponse(Request request) {
        Queue categories = (Queue) request.payload;

        logResponse(request);

        categoryAdapter.setCategories(categories);

        categoryAdapter.notifyDataSetChanged();

        categoriesLoadingView.setVisibility(View.GONE);

        int count = 0;

        if (categoryAdapter.categoryList != null && categoryAdapter.categoryList.entries != null) {
            count = categoryAdapter.categoryList.entries.size();
        }

        setCategoriesVisible(count > 0);
    }

    /**
     * Same steps as handleCategoriesResponse, with a RecordBundle payload and its items list.
     */
    public void handleSpeakersResponse(Request request) {
        RecordBundle speakers = (RecordBundle) request.payload;

        logResponse(request);

        speakerAdapter.setSpeakers(speakers);

        speakerAdapter.notifyDataSetChanged();

        speakersLoadingView.setVisibility(View.GONE);

        int count = 0;

        if (speakerAdapter.speakerList != null && speakerAdapter.speakerList.items != null) {
            count = speakerAdapter.speakerList.items.size();
        }

        setSpeakersVisible(count > 0);
    }

    /**
     * Same steps for videos; the count comes from getCount, which after setVideos is the size of
     * the copied tracks.
     */
    public void handleVideosResponse(Request request) {
        Playlist2 videos = (Playlist2) request.payload;
        logResponse(request);

        videoAdapter.setVideos(videos);

        videoAdapter.notifyDataSetChanged();

        videosLoadingView.setVisibility(View.GONE);

        setVideosVisible(videoAdapter.getCount() > 0);
    }

    /**
     * Reads the tracks from DataStore rather than from request.payload, since the Request built in
     * loadPlaylistTracks sets no payload.
     */
    public void handlePlaylistResponse(Request request) {
        Playlist2 tracks = DataStore.getPlaylistTracks(context, -1);
        logResponse(request);

        playlistAdapter.setTracks(tracks);

        playlistAdapter.notifyDataSetChanged();

        playlistLoadingView.setVisibility(View.GONE);

        // A null request, which onReceive never passes, shows the list even when it is empty.
        if (request != null) {
            int count = 0;

            if (playlistAdapter.visibleTracks != null && playlistAdapter.visibleTracks.getTracks() != null) {
                count = playlistAdapter.visibleTracks.getTracks().size();
            }

            setPlaylistVisible(count > 0);
        } else {
            setPlaylistVisible(true);
        }
    }

    public void logResponse(Request request) {
        if (request != null) {
           AppUtils.containsReferenceAfterHead(request.sender, "calledfrompulltorefresh");
        }
    }

    /**
     * Returns the instance's tag; the inner classes call it with MusicHomeFragment.this.
     */
    public static String getTag(MusicHomeFragment musicHomeFragment) {
        return musicHomeFragment.tag;
    }

    /**
     * Builds and shows a yes/no confirmation dialog whose title depends on isVideoFile. The yes
     * listener gets the dialog, isVideoFile and videoId; the no listener gets only the dialog.
     */
    public void showDeleteConfirmation(final boolean isVideoFile, final int videoId) {
       Dialog d = DialogUtils.createTeoAlertDialog(context);
        // A transparent window background lets only the dialog layout's own drawing show. That
        // layout must contain alert_title, btn_yes and btn_no, or the casts and calls below fail.
        d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        if (isVideoFile) {
            ((TextView) d.findViewById(R.id.alert_title)).setText(R.string.confirmartion_for_delete_video);
        } else {
            ((TextView) d.findViewById(R.id.alert_title)).setText(R.string.confirmartion_for_delete_audio);
        }
        ((Button) d.findViewById(R.id.btn_yes)).setText(R.string.yes);
        ((Button) d.findViewById(R.id.btn_no)).setText(R.string.no);

        ((Button) d.findViewById(R.id.btn_no)).setOnClickListener(new DismissDialogClickListener3(this, d));

        ((Button) d.findViewById(R.id.btn_yes)).setOnClickListener(new DeleteCardClickListener(this, d, isVideoFile, videoId));

        // Nothing here blocks; the chosen button's listener runs later, after this method has
        // returned.
        d.show();
    }

}
