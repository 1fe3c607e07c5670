/*
 * Shows a pull-to-refresh list of speakers for one category, loaded over the network and filtered
 * locally by search text. onCreateView registers a receiver for the speakers action, builds the
 * list and adapter, and calls fetchSpeakers. The request is sent with that same action, and
 * SpeakersReceiver routes the matching broadcast either to onSpeakersLoaded or to error handling.
 * The adapter keeps an unfiltered copy of the records alongside the visible list that filter
 * rebuilds, and setListVisible swaps the list and the empty view. The receiver is unregistered in
 * onDestroy.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.Normalizer;
import java.util.Iterator;
import java.util.Locale;

import app.analytics.ItemAnalytics;

import core.text.StringUtils;

import app.log.Logger;

import app.model.ConnectionError;
import app.model.PathNode;
import app.model.RecordBundle;
import app.model.RecordItem;
import app.model.Request;
import app.model.StatusCode;

import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.BitmapUtils;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;
import app.util2.FontLoader;
import app.util2.StorageHelper;
import app.util2.VariantChecks;

import image.cache.ImageLoader;

import loyaltycommunication.lingerie.R;

public class SpeakersListFragment extends BaseFragment implements SearchTextWatcher.SearchHost {

    public View rootView = null;
    public EditText searchBox = null;
    public TextView emptyText = null;
    public PullToRefreshListView listView = null;
    public RelativeLayout emptyLayout = null;
    public Context context = null;
    public SpeakersAdapter listAdapter = null;
    public ImageLoader imageLoader;
    /**
     * Replaced in onCreateView by the categoryid argument, or "0" when that key is absent.
     */
    public String categoryId = "";
    public String logTag = SpeakersListFragment.class.getSimpleName();
    /**
     * Stays null until onCreateView registers it and is set back to null in onDestroy.
     */
    public SpeakersReceiver receiver = null;

    public SpeakersListFragment() {

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        imageLoader = new ImageLoader(context);
        // Arguments must be set on the fragment, because getArguments() is dereferenced directly
        // here.
        categoryId = getArguments().getString("categoryid", "0");
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.campaigns_list, null);
        // Registers the receiver only once per fragment instance, so recreating the view does not
        // add a second receiver.
        if (receiver == null) {
            receiver = new SpeakersReceiver();
            IntentFilter filter = StringUtils.createIntentFilter("filter.getmusicspeakers");
            AppUtils.registerReceiver(context, receiver, filter);
        }
        ItemAnalytics.logViewItem("Speakers");
        if (VariantChecks.usesWhiteListBackground()) {
            ((RelativeLayout) rootView.findViewById(R.id.list_layout)).setBackgroundColor(Color.WHITE);
        }
        searchBox = (EditText) rootView.findViewById(R.id.search_textview);
        emptyText = (TextView) rootView.findViewById(R.id.empty_textbox);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.list);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.empty_view);
        // Custom fonts are applied only for the Pa group, and each one only when it was loaded and
        // its view exists.
        if (VariantChecks.matchesGroupPa()) {
            listView.getLoadingLayoutProxy().setTextTypeface(FontLoader.regularTypeface);
            if (FontLoader.regularTypeface != null && searchBox != null) {
                searchBox.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
            }
            if (FontLoader.boldTypeface != null && emptyText != null) {
                emptyText.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
            }
        }
        // The search bar is shown only for the U group and is hidden for every other variant.
        rootView.findViewById(R.id.search_layout).setVisibility(VariantChecks.matchesGroupU() ? View.VISIBLE : View.GONE);
        listView.setScrollingWhileRefreshingEnabled(true);
        listAdapter = new SpeakersAdapter();
        listView.setAdapter(listAdapter);
        // Passes this fragment as the SearchHost, whose onSearchTextChanged runs the adapter's
        // filter.
        searchBox.addTextChangedListener(new SearchTextWatcher(this));
        emptyText.setText(R.string.no_speakers_available);
        listView.setOnRefreshListener(new ListRefreshListener2(this));
        listView.setOnLastItemVisibleListener(new ListEndListener4(this));
        emptyLayout.setOnClickListener(new SearchToggleClickListener(this));
        // The first load shows a progress dialog and is not marked as a pull-to-refresh.
        fetchSpeakers(true, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters with the context saved in onCreateView, which is the one used to register.
        AppUtils.unregisterReceiver(context, receiver);
        receiver = null;
    }


    @Override
    public void onResume() {
        super.onResume();
        // listAdapter is null if the view was never created; otherwise the rows are redrawn on
        // return to the screen.
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Runs on a successful reply. It stops any pull-to-refresh, replaces the adapter data (which
     * reapplies the current search text), and then shows either the list or the empty layout.
     */
    public void onSpeakersLoaded(Request metaData) {
        RecordBundle speakers = (RecordBundle) metaData.payload;
        handleRefreshResult(metaData);
        listAdapter.setData(speakers);
        listAdapter.notifyDataSetChanged();
        // The list is visible only when visibleItems and its items exist and hold at least one
        // record; zero results shows emptyLayout instead.
        setListVisible(!(listAdapter.visibleItems == null || listAdapter.visibleItems.items == null || listAdapter.visibleItems.items.size() <= 0));
    }

    /**
     * withProgress shows a progress dialog, which the receiver dismisses when the reply arrives. b
     * marks the request as a pull-to-refresh.
     */
    public void fetchSpeakers(boolean withProgress, boolean b) {
        if (withProgress) {
            DialogUtils.showProgressDialog2(context, "", "", true, null);
        }
        // Hides the empty layout while loading; the result decides what to show next.
        emptyLayout.setVisibility(View.GONE);
        // Nodes are chained in this order: action id, category id, "categoryid", auth id,
        // "uniqueRegisteredId", then a last node. That last node holds "calledfrompulltorefresh"
        // only when b is true, and handleRefreshResult looks for that marker after the head of the
        // reply's sender.
        PathNode parameters = new PathNode("id.getmusicspeakers",
                new PathNode(categoryId,
                        new PathNode("categoryid",
                                new PathNode(CommonFunctions.getPrefString(context, "prefuniqueauthid"),
                                        new PathNode("uniqueRegisteredId",
                                                new PathNode(b ? "calledfrompulltorefresh" : null, null))))));
        ApiClient.sendRequest(context, parameters, "/GetSpeakersByCategoryId", "filter.getmusicspeakers", null, null);
    }

    /**
     * Exactly one of the list and the empty layout is visible after this call.
     */
    public void setListVisible(boolean b) {
        listView.setVisibility(b ? View.VISIBLE : View.GONE);
        emptyLayout.setVisibility(b ? View.GONE : View.VISIBLE);
    }


    /**
     * Stops the pull-to-refresh animation only for requests that carried the refresh marker. It is
     * called on both the success and failure paths, so the spinner is never left running.
     */
    public void handleRefreshResult(Request metaData) {
        if (metaData != null && AppUtils.containsReferenceAfterHead(metaData.sender, "calledfrompulltorefresh")) {
            listView.onRefreshComplete();
        }
    }


    /**
     * Results from launched activities are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
     */
    class SpeakerViewHolder {
        public TextView title;
        public TextView description;
        public TextView count;
        public CircleImageView thumbnail;
        public RelativeLayout itemLayout;
    }

    /**
     * allItems is a separate copy of the last load. visibleItems is the bundle object passed to
     * setData, and filter clears and refills its list from allItems.
     */
    class SpeakersAdapter extends BaseAdapter {
        public final SpeakersListFragment fragment = SpeakersListFragment.this;
        public RecordBundle allItems = new RecordBundle();
        public RecordBundle visibleItems = null;

        SpeakersAdapter() {
        }

        /**
         * A null payload is treated as an empty bundle, so the list falls back to the empty
         * layout.
         */
        void setData(RecordBundle recordlst) {
            if (recordlst == null) {
                recordlst = new RecordBundle();
            }
            this.visibleItems = recordlst;
            // The copy is required because filter clears visibleItems.items, the payload's own
            // list; without it, filtering would lose records.
            this.allItems.items.clear();
            this.allItems.items.addAll(recordlst.items);
            // Reapplies any typed query, so a reload never shows unfiltered rows under existing
            // search text.
            if (StringUtils.textLength(searchBox) > 0) {
                filter(searchBox.getText().toString());
            }
        }

        /**
         * Returns 0 before the first load, when visibleItems is still null.
         */
        public int getCount() {
            return (visibleItems == null || visibleItems.items == null) ? 0 : visibleItems.items.size();
        }

        public Object getItem(int position) {
            return (visibleItems == null || visibleItems.items == null) ? null : visibleItems.items.get(position);
        }

        /**
         * The id is just the position, so ids shift whenever the filter changes.
         */
        public long getItemId(int position) {
            return (long) position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            SpeakerViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.music_row_item, null);
                holder = new SpeakerViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.description = (TextView) convertView.findViewById(R.id.desc);
                holder.count = (TextView) convertView.findViewById(R.id.count);
                holder.thumbnail = (CircleImageView) convertView.findViewById(R.id.thumbnail);
                holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
                if (VariantChecks.matchesGroupPa()) {
                    if (FontLoader.boldTypeface != null && holder.title != null) {
                        holder.title.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                    }
                    if (FontLoader.regularTypeface != null && holder.description != null) {
                        holder.description.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                    }
                    if (FontLoader.regularTypeface != null && holder.count != null) {
                        holder.count.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                    }
                }
                // The count and arrow visibility are set only when a row is created, and recycled
                // rows keep them.
                holder.count.setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.arrow).setVisibility(View.VISIBLE);
                convertView.setTag(holder);
            } else {
                holder = (SpeakerViewHolder) convertView.getTag();
            }
            if (holder != null) {
                // Reads visibleItems directly, so position must be below its current size.
                RecordItem itm = visibleItems.items.get(position);
                if (itm != null) {
                    holder.title.setText(itm.label);
                    holder.description.setText(itm.note);
                    // Building a string keeps this on setText(CharSequence), whatever type count
                    // has.
                    holder.count.setText("" + itm.count);
                    String uri = itm.key;
                    if (uri != null && uri.trim().length() > 0) {
                        try {
                            // Tries a cached thumbnail first. The file name is the key's hashCode
                            // plus a fixed suffix inside the thumbs directory, so a hash of -42
                            // gives "-42$#$id.img.thumb". On a miss, imageLoader fetches the key
                            // into the view.
                            Bitmap loadedBitmap = BitmapUtils.loadBitmapFromFile(context, String.valueOf(uri.hashCode()) + "$#$id.img.thumb", 2, StorageHelper.getThumbsDir(context));
                            if (loadedBitmap != null) {
                                holder.thumbnail.setImageBitmap(loadedBitmap);
                            } else {
                                imageLoader.display(uri, holder.thumbnail);
                            }
                        } catch (Exception e2) {
                            holder.thumbnail.setImageResource(R.drawable.default_icon);
                        }
                    } else {
                        holder.thumbnail.setImageResource(R.drawable.default_icon);
                    }
                    // Creates a new listener on each bind, so a recycled row opens the record it
                    // now shows and not an earlier one.
                    holder.itemLayout.setOnClickListener(new LaunchSpeakerClickListener(this, itm));
                }
            }
            return convertView;
        }

        /**
         * Matches substrings without regard to case or accents. Both the query and each label are
         * lowercased with the default locale, decomposed to NFD, and stripped of combining marks.
         * For example, the query "jose" matches the label "José", because é decomposes into e plus
         * a mark that is then removed.
         */
        public void filter(String charText) {
            String normalized;
            charText = charText.toLowerCase(Locale.getDefault());
            try {
                visibleItems.items.clear();
                // An empty query restores every record from allItems.
                if (charText.length() == 0) {
                    visibleItems.items.addAll(allItems.items);
                } else {
                    String normalizedCharText = Normalizer.normalize(charText, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
                    Iterator it = allItems.items.iterator();
                    while (it.hasNext()) {
                        RecordItem wp = (RecordItem) it.next();
                        // A null label makes Normalizer throw. The error is logged, that record is
                        // skipped, and the loop continues.
                        try {
                            normalized = Normalizer.normalize(wp.label, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase(Locale.getDefault());
                            if (normalized.contains(normalizedCharText)) {
                                visibleItems.items.add(wp);
                            }
                        } catch (Exception e) {
                            Logger.logToMainFile(logTag, e.getMessage());
                        }
                    }
                }
            } catch (Exception e2) {
                Logger.logToMainFile(logTag, e2.getMessage());
            }
            notifyDataSetChanged();
            // Applies the same visibility rule as onSpeakersLoaded, so a query with no matches
            // shows the empty layout.
            SpeakersListFragment.this.setListVisible(!(SpeakersListFragment.this.listAdapter.visibleItems == null || SpeakersListFragment.this.listAdapter.visibleItems.items == null || SpeakersListFragment.this.listAdapter.visibleItems.items.size() <= 0));
        }
    }

    class SpeakersReceiver extends BroadcastReceiver {
        SpeakersReceiver() {
        }

        /**
         * Ignores location selection broadcasts and requires extras that hold a resultMetaData
         * parcel. A null action throws and is logged by the catch below.
         */
        public void onReceive(Context context, Intent intent) {
            StringUtils.logIntentAction(intent, StringUtils.newBuilder("onReceive()  action: "), logTag);
            try {
                if (!intent.getAction().equalsIgnoreCase("filter.locationselection")) {
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        Request metaData = (Request) extras.getParcelable("resultMetaData");
                        if (metaData == null) {
                            return;
                        }
                        if (intent.getAction().equalsIgnoreCase("filter.getmusicspeakers")) {
                            // Dismisses the progress dialog for every speakers reply, whether it
                            // succeeded or failed.
                            DialogUtils.dismissProgressDialog();
                            // Success requires a kind of SUCCESS or SUCCESS_WITH_NO_RECORD
                            // together with a NO_ERROR state; SUCCESS combined with any connection
                            // error takes the failure path.
                            if ((StatusCode.SUCCESS == metaData.kind || StatusCode.SUCCESS_WITH_NO_RECORD == metaData.kind) && ConnectionError.NO_ERROR == metaData.state) {
                                onSpeakersLoaded(metaData);
                            } else {
                                // The failure path still stops the pull-to-refresh before the
                                // error is handled.
                                handleRefreshResult(metaData);
                                ApiClient.handleError(SpeakersListFragment.this.context, metaData);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                StringUtils.logException(e, logTag);
            }
        }
    }

    @Override
    public void onSearchTextChanged(String text) {
        listAdapter.filter(text);
    }
}
