/*
 * Shows a pull-to-refresh list of the user's centres, with a local title search and per-row follow
 * toggles. onCreateView builds the views, registers a broadcast receiver and starts a fetch.
 * fetchCentres enqueues a service request whose result comes back as a broadcast.
 * FollowStatusReceiver routes list results to onCentresFetched, which loads the adapter, and
 * follow results to updateFollowStatus, which patches one row's status. The adapter keeps
 * allCentres as the full result and filteredCentres as the shown rows, and filterCentres rebuilds
 * the shown rows from the full result; setListVisible swaps the list and the empty view by row
 * count.
 */
package app.ui.listeners2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import core.text.StringUtils;
import app.analytics.ItemAnalytics;
import image.cache.ImageLoader;
import app.model.CentreItem;
import app.model.ConnectionError;
import app.model.PathNode;
import app.model.Playlist;
import app.model.Request;
import app.model.StatusCode;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.BitmapUtils;
import app.util2.DialogUtils;
import app.util2.FontLoader;
import app.util2.StorageHelper;
import app.util2.VariantChecks;
import app.log.Logger;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Locale;

import loyaltycommunication.lingerie.R;

public class CentreListFragment extends BaseFragment implements SearchTextWatcher.SearchHost {

    public View rootView = null;

    public EditText searchText = null;

    public TextView emptyText = null;

    public PullToRefreshListView listView = null;

    public RelativeLayout emptyView = null;

    public Context context = null;

    public CentreListAdapter adapter = null;

    public ImageLoader imageLoader;

    /**
     * Log tag, read by the inner classes through getTag.
     */
    public String tag = CentreListFragment.class.getSimpleName();

    /**
     * Created and registered only while null, and unregistered and cleared in onDestroy, so a
     * recreated view does not register a second receiver.
     */
    public FollowStatusReceiver receiver = null;

    /**
     * Only the Iqey variant creates this overlay; it stays null otherwise, which is why
     * setListVisible checks it.
     */
    public View progressView = null;

    public int savedCount = 0;

    public static String getTag(CentreListFragment fragment) {
        return fragment.tag;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        imageLoader = new ImageLoader(context);

        Bundle arguments = getArguments();
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.campaigns_list, null);

        if (receiver == null) {
            receiver = new FollowStatusReceiver();
            // One filter covers both the list result and the follow/unfollow result; the receiver
            // tells them apart by action.
            IntentFilter filter = StringUtils.buildIntentFilter("filter.getallcentres", "filter.getfollowunfollowcenter");
            AppUtils.registerReceiver(context, receiver, filter);
        }
        ItemAnalytics.logViewItem("Centres");

        if (VariantChecks.useLightListStyle()) {
            RelativeLayout overallLayout = (RelativeLayout) rootView.findViewById(R.id.list_layout);
            overallLayout.setBackgroundColor(Color.WHITE);
        }

        this.searchText = ((EditText) rootView.findViewById(R.id.search_textview));
        this.emptyText = ((TextView) rootView.findViewById(R.id.empty_textbox));
        this.listView = ((PullToRefreshListView) rootView.findViewById(R.id.list));

        // Iqey gets a progress overlay that is hidden until rows are shown; every other variant
        // except RwRacing has the list divider removed.
        if (VariantChecks.isIqey()) {
            progressView = ApiClient.getProgressOverlay(context, listView.getRefreshableView());
            progressView.setVisibility(View.INVISIBLE);
        } else if (!VariantChecks.isRwRacing()) {
            listView.getRefreshableView().setDivider(null);
        }
        this.emptyView = ((RelativeLayout) rootView.findViewById(R.id.empty_view));

        if (VariantChecks.matchesGroupPa()) {
            listView.getLoadingLayoutProxy().setTextTypeface(FontLoader.regularTypeface);
            Typeface regularTypeface = FontLoader.regularTypeface;
            if (regularTypeface != null && searchText != null) {
                searchText.setTypeface(regularTypeface, 0);
            }
            Typeface boldTypeface = FontLoader.boldTypeface;
            if (boldTypeface != null && this.emptyText != null) {
                this.emptyText.setTypeface(boldTypeface, 0);
            }
        }

        // The search bar is visible only for the GroupU variant; the text watcher below is
        // attached either way.
        rootView.findViewById(R.id.search_layout).setVisibility(VariantChecks.matchesGroupU() ? View.VISIBLE : View.GONE);
        this.listView.setScrollingWhileRefreshingEnabled(true);
        adapter = new CentreListAdapter();
        this.listView.setAdapter(adapter);
        this.searchText.addTextChangedListener(new SearchTextWatcher(this));
        emptyText.setText(R.string.no_centres_available);
        // Pull-to-refresh, reaching the last item and tapping the empty view each go through a
        // small listener object holding this fragment.
        this.listView.setOnRefreshListener(new PullRefreshListener(this));
        this.listView.setOnLastItemVisibleListener(new LastItemReachedListener3(this));
        emptyView.setOnClickListener(new ReloadClickListener(this));

        // The first load shows the progress dialog and is not marked as pull-to-refresh.
        fetchCentres(true, false);

        return rootView;
    }

    /**
     * Unregisters with the context captured in onCreateView; clearing the field lets a later
     * onCreateView register a new receiver.
     */
    public void onDestroy() {
        super.onDestroy();
        AppUtils.unregisterReceiver(context, receiver);
        receiver = null;
    }

    /**
     * Redraws the rows from the adapter's current data on each resume; the adapter is null if no
     * view was ever created.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reached only for a successful result. It first ends any pull-to-refresh spinner, then
     * replaces the data; setCentres reapplies a non-empty search, so the count reflects the
     * filtered rows. For example, 10 centres with the search "mall" matching 2 show 2 rows, and 0
     * matches shows the empty view.
     */
    public void onCentresFetched(Request request) {
        Playlist centres = (Playlist) request.payload;
        onPullRefreshResult(request);
        adapter.setCentres(centres);
        adapter.notifyDataSetChanged();
        int count = 0;
        if (!(adapter.filteredCentres == null || adapter.filteredCentres.items == null)) {
            count = adapter.filteredCentres.items.size();
        }
        setListVisible(count > 0);
    }

    /**
     * The spinner is stopped only for requests whose sender chain holds the
     * "calledfrompulltorefresh" marker, which fetchCentres adds when calledfromptr is true.
     */
    public void onPullRefreshResult(Request request) {
        if (request != null) {
            boolean calledFromPullUpToRefresh = AppUtils.containsReferenceAfterHead(request.sender, "calledfrompulltorefresh");
            if (calledFromPullUpToRefresh) {
                listView.onRefreshComplete();
            }
        }
    }

    /**
     * Hides the empty view and reads the msisdn, ISO country code and unique auth id from
     * "account_data", using an empty string when a key is missing. It then enqueues a call to
     * "/FetchDigisUserDetailsFromAllPartners", whose result arrives as a "filter.getallcentres"
     * broadcast.
     */
    public void fetchCentres(boolean fetching, boolean calledfromptr) {
        if (fetching) {
            DialogUtils.showProgressDialog2(context, "", "", true, null);
        }
        emptyView.setVisibility(View.GONE);
        SharedPreferences prefs = context.getSharedPreferences("account_data", 0);
        String filteruniqueauthId = prefs.getString("prefuniqueauthid", "");
        String filtermsisdn = prefs.getString("prefmsisdn", "");
        String filterisoTag = prefs.getString("prefIsocountrycode", "");
        // From the outside in, the chain holds the request id, then each value followed by its key
        // name, and last the pull-to-refresh marker or null.
        PathNode requestParamsImpl = new PathNode("id.getallcentres", new PathNode(filtermsisdn, new PathNode("msisdn", new PathNode(filterisoTag, new PathNode("isocountrycode", new PathNode(filteruniqueauthId, new PathNode("uniqueRegisteredId", new PathNode(calledfromptr ? "calledfrompulltorefresh" : null, null))))))));
        ApiClient.enqueueServiceRequest(context, requestParamsImpl, "/FetchDigisUserDetailsFromAllPartners", "filter.getallcentres", null, null);
    }

    /**
     * Exactly one of the list and the empty view is visible. The overlay follows the list but uses
     * INVISIBLE rather than GONE, so it keeps its layout space.
     */
    public void setListVisible(boolean shouldListBeVisible) {
        listView.setVisibility(shouldListBeVisible ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(!shouldListBeVisible ? View.VISIBLE : View.GONE);
        if (progressView != null) {
            progressView.setVisibility(!shouldListBeVisible ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void onActivityResult(int requestCode, int responseStatus, Intent dataIntent) {
    }

    /**
     * Handles service result broadcasts; each one is expected to carry a Request parcelable under
     * "resultMetaData", and broadcasts without it are ignored.
     */
    class FollowStatusReceiver extends BroadcastReceiver {
        public FollowStatusReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            String TAG = CentreListFragment.getTag(CentreListFragment.this);
            StringUtils.logAction(intent, StringUtils.prefix("onReceive()  action: "), TAG);
            Request request;
            try {
                // Broadcasts with the "filter.locationselection" action are skipped.
                if (!intent.getAction().equalsIgnoreCase("filter.locationselection")) {
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        request = (Request) extras.getParcelable("resultMetaData");
                        if (request != null) {
                            if (intent.getAction().equalsIgnoreCase("filter.getallcentres")) {
                                DialogUtils.dismissProgressDialog();
                                // A result counts as failed unless its kind is SUCCESS or
                                // SUCCESS_WITH_NO_RECORD and its state is NO_ERROR. On failure the
                                // current rows stay, visibility is recomputed from them, and the
                                // error is shown.
                                if (StatusCode.SUCCESS != request.kind && StatusCode.SUCCESS_WITH_NO_RECORD != request.kind || ConnectionError.NO_ERROR != request.state) {
                                    onPullRefreshResult(request);
                                    setListVisible(adapter.filteredCentres != null && adapter.filteredCentres.items != null && adapter.filteredCentres.items.size() > 0);
                                    ApiClient.showResponseError(CentreListFragment.this.context, request);
                                } else {
                                    onCentresFetched(request);
                                }
                            } else if (intent.getAction().equalsIgnoreCase("filter.getfollowunfollowcenter")) {
                                updateFollowStatus(request);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while handling, a null action included, is logged here and not
                // rethrown.
                StringUtils.logError(e, TAG);
            }
        }
    }

    /**
     * Reads the follow status and centre metadata id echoed back in the request's sender chain.
     * Integer.parseInt throws on a missing or non-numeric status; when called from the receiver,
     * that exception is caught and logged there.
     */
    public void updateFollowStatus(Request request) {
        String value = AppUtils.findReferenceValue(request.sender, "storefollowstatus");
        int status = Integer.parseInt(value);

        String centreMetadaId = AppUtils.findReferenceValue(request.sender, "centeridmetadata");
        // A failed request reverts the optimistic follow toggle
        if (StatusCode.SUCCESS != request.kind || ConnectionError.NO_ERROR != request.state) {
            // Only 0 and 1 are flipped, and other values pass through unchanged; for example, a
            // failed request sent with status 1 leaves the row at 0.
            if (status == 1) {
                status = 0;
            } else if (status == 0) {
                status = 1;
            }
        }
        if (adapter != null) {
            // A probe item carrying only the metadata id is passed to indexOfItem to locate the
            // row in each playlist.
            CentreItem centre = new CentreItem();
            centre.centreMetadataId = centreMetadaId;
            if (adapter.filteredCentres == null) {
                adapter.filteredCentres = new Playlist();
            }
            // allCentres is patched as well, so filterCentres, which rebuilds the shown rows from
            // it, keeps the new status.
            int index = adapter.filteredCentres.indexOfItem(centre);
            if (index != -1) {
                if (adapter.filteredCentres == null) {
                    adapter.filteredCentres = new Playlist();
                }
                adapter.filteredCentres.items.get(index).followStatus = status;
                adapter.notifyDataSetChanged();
            }
            if (adapter.allCentres == null) {
                adapter.allCentres = new Playlist();
            }
            index = adapter.allCentres.indexOfItem(centre);
            if (index != -1) {
                if (adapter.allCentres == null) {
                    adapter.allCentres = new Playlist();
                }
                adapter.allCentres.items.get(index).followStatus = status;
                adapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * Backs the list with filteredCentres, while allCentres keeps the last full result for
     * searching.
     */
    class CentreListAdapter extends BaseAdapter {

        public final CentreListFragment fragment = CentreListFragment.this;

        public Playlist allCentres = new Playlist();

        /**
         * Null until the first setCentres; getCount and getItem treat null as an empty list.
         */
        public Playlist filteredCentres = null;

        public CentreListAdapter() {
        }

        public int getCount() {
            if (!(filteredCentres == null || filteredCentres.items == null)) {
                return filteredCentres.items.size();
            }
            return 0;
        }

        public Object getItem(int position) {
            if (filteredCentres == null || filteredCentres.items == null) {
                return null;
            }
            return filteredCentres.items.get(position);
        }

        /**
         * The position serves as the id, so ids change whenever the filter changes.
         */
        public long getItemId(int position) {
            return (long) position;
        }

        /**
         * Uses a view holder: child lookups and variant styling happen once per inflated row, and
         * each bind fills the text, icons and listeners for the current position.
         */
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            CentreViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.center_row_item, null);
                holder = new CentreViewHolder();
                holder.titleText = ((TextView) convertView.findViewById(R.id.title));
                holder.descText = ((TextView) convertView.findViewById(R.id.desc));
                holder.statusText = ((TextView) convertView.findViewById(R.id.status));
                holder.thumbnail = ((RoundedImageView) convertView.findViewById(R.id.thumbnail));
                holder.storeLayout = ((RelativeLayout) convertView.findViewById(R.id.store_layout));
                holder.followButton = (ImageView) convertView.findViewById(R.id.followbutton);
                if (VariantChecks.matchesGroupPa()) {
                    Typeface titleTypeface = FontLoader.boldTypeface;
                    if (titleTypeface != null && holder.titleText != null) {
                        holder.titleText.setTypeface(titleTypeface, 0);
                    }
                    Typeface descTypeface = FontLoader.regularTypeface;
                    if (descTypeface != null && holder.descText != null) {
                        holder.descText.setTypeface(descTypeface, 0);
                    }
                    Typeface statusTypeface = FontLoader.boldTypeface;
                    if (statusTypeface != null && holder.statusText != null) {
                        holder.statusText.setTypeface(statusTypeface, 0);
                    }
                }

                // The light style hides the follow button and description and clears the borders
                // and background, once at inflate time; recycled rows keep this styling.
                if (VariantChecks.useLightListStyle()) {
                    StringUtils.applyColor(CentreListFragment.this, R.color.list_title_color, holder.titleText);
                    StringUtils.applyColor(CentreListFragment.this, R.color.green_color, holder.statusText);
                    holder.storeLayout.setBackgroundResource(0);
                    holder.thumbnail.setBorderColor(0);
                    holder.followButton.setVisibility(View.GONE);
                    holder.descText.setVisibility(View.INVISIBLE);
                }

                convertView.setTag(holder);
            } else {
                holder = (CentreViewHolder) convertView.getTag();
            }
            if (holder != null) {
                CentreItem centre = filteredCentres.items.get(position);
                if (centre != null) {
                    holder.titleText.setText(centre.title);
                    // A null validUpto is replaced by "" on the item itself; a non-empty value is
                    // shown after the validupto string, and an empty one clears the text.
                    if (centre.validUpto == null) {
                        centre.validUpto = "";
                    }
                    if (centre.validUpto.length() > 0) {
                        TextView textView = holder.descText;
                        StringBuilder append = new StringBuilder().append(getString(R.string.validupto));
                        if (centre.validUpto == null) {
                            centre.validUpto = "";
                        }
                        textView.setText(append.append(centre.validUpto).toString());
                    } else {
                        holder.descText.setText("");
                    }
                    // Status 1 shows active and any other value inactive; followStatus 1 shows the
                    // follow icon and any other value the unfollow icon.
                    holder.statusText.setText(centre.status == 1 ? R.string.active : R.string.inactive);
                    if (centre.followStatus == 1) {
                        holder.followButton.setImageResource(R.drawable.follow_icon);
                    } else {
                        holder.followButton.setImageResource(R.drawable.unfollow_icon);
                    }

                    String imgUrl = centre.imageUrl;
                    if (imgUrl != null && imgUrl.trim().length() > 0) {
                        try {
                            // First tries a cached thumbnail named from the URL's hashCode plus
                            // "$#$id.img.thumb" in the thumbs directory; when none is found,
                            // ImageLoader displays the URL. Any exception falls back to the
                            // default icon.
                            Bitmap bitmap = BitmapUtils.loadBitmapFromFile(context, String.valueOf(imgUrl.hashCode()) + "$#$id.img.thumb", 2, StorageHelper.getThumbsDir(context));
                            if (bitmap != null) {
                                holder.thumbnail.setImageBitmap(bitmap);
                            } else {
                                imageLoader.display(imgUrl, holder.thumbnail);
                            }
                        } catch (Exception e) {
                            holder.thumbnail.setImageResource(R.drawable.default_icon);
                        }
                    } else {
                        holder.thumbnail.setImageResource(R.drawable.default_icon);
                    }
                    // New listeners are set on every bind, so a recycled row always acts on its
                    // current centre and position.
                    holder.followButton.setOnClickListener(new FollowToggleClickListener2(this, centre, position));
                    holder.storeLayout.setOnClickListener(new CentreDetailClickListener(this, centre));
                }
            }
            return convertView;
        }

        /**
         * A null argument becomes an empty playlist. The given playlist becomes filteredCentres
         * itself, while allCentres gets its own copy of the items, so a later filter can clear the
         * shown rows without losing the full set.
         */
        public void setCentres(Playlist centres) {
            if (centres == null) {
                centres = new Playlist();
            }
            filteredCentres = centres;
            allCentres.items.clear();
            allCentres.items.addAll(centres.items);
            if (StringUtils.textLength(searchText) > 0) {
                filterCentres(searchText.getText().toString());
            }
        }

        /**
         * Matches titles case-insensitively as substrings in the default locale; for example,
         * "Mall" becomes "mall" and matches "City Mall". An empty filter restores all rows, and
         * items with a null title never match a non-empty filter. If filteredCentres is still
         * null, the exception is logged and the list is still refreshed.
         */
        public void filterCentres(String textFilter) {
            textFilter = textFilter.toLowerCase(Locale.getDefault());
            try {
                filteredCentres.items.clear();
                if (textFilter.length() == 0) {
                    filteredCentres.items.addAll(allCentres.items);
                } else {
                    for (CentreItem item : allCentres.items) {
                        if (item.title != null && item.title.toLowerCase(Locale.getDefault()).contains(textFilter)) {
                            filteredCentres.items.add(item);
                        }
                    }
                }
            } catch (Exception e) {
                Logger.logToMainFile(CentreListFragment.getTag(CentreListFragment.this), e.getMessage());
            }
            notifyDataSetChanged();
            int count = 0;
            if (!(adapter.filteredCentres == null || adapter.filteredCentres.items == null)) {
                count = adapter.filteredCentres.items.size();
            }
            setListVisible(count > 0);
        }

        /**
         * Child views of one row, kept as the row's tag.
         */
        class CentreViewHolder {
            public TextView titleText;

            public TextView descText;

            public TextView statusText;

            public RoundedImageView thumbnail;

            public RelativeLayout storeLayout;

            public ImageView followButton;

            public CentreViewHolder() {
            }

        }
    }

    /**
     * Called by SearchTextWatcher; each change re-filters from the full set.
     */
    @Override
    public void onSearchTextChanged(String text) {
        adapter.filterCentres(text);
    }
}
