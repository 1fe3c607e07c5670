/*
 * Shows a list of campaigns, either the cached ones for one view or those of a single store, and
 * keeps it current through local broadcasts. onCreateView reads the arguments, registers a
 * CampaignReceiver for actions chosen by campaignView, builds the list around a CampaignAdapter,
 * starts a fetch through ApiClient and fills the list from DataStore straight away. Replies to the
 * fetch come back as broadcasts whose Request metadata drives refreshCampaignList, which reloads
 * from DataStore, drops hidden and unselected-category campaigns and hands the result to the
 * adapter. The adapter keeps a full list and a search-filtered list, and updateListVisibility
 * switches between the list and the empty view by the filtered count. Offline stamp data is sent
 * as a chain of requests ending in a sync fetch, each step started by the reply to the one before.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.hdodenhof.circleimageview.CircleImageView;

import image.cache.ImageLoader;
import app.analytics.ItemAnalytics;
import app.database.DataStore;
import app.log.Logger;
import app.model.Campaign;
import app.model.ConnectionError;
import app.model.Library2;
import app.model.PathNode;
import app.model.Request;
import app.model.StatusCode;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.BitmapUtils;
import app.util2.DialogUtils;
import app.util2.FontLoader;
import app.util2.CommonFunctions;
import app.util2.StorageHelper;
import app.util2.VariantChecks;

import core.text.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import com.makeramen.roundedimageview.RoundedImageView;
import selnevik.vms.ui.teo.CampaignDetailedListActivity;
import selnevik.vms.ui.teo.CategorySelectionActivity;

import java.text.Normalizer;
import java.util.Locale;

import loyaltycommunication.lingerie.R;

/**
 * Fragment holding the search box, the pull-to-refresh list and the empty and loading views. It is
 * also SearchTextWatcher's host and receives each search text change through onSearchTextChanged.
 */
public class CampaignListFragment extends BaseFragment implements SearchTextWatcher.SearchHost {

    public View rootView = null;
    public Dialog alertDialog = null;
    public boolean fromStoreDetails = false;
    /**
     * Store whose campaigns are listed when fromStoreDetails is set, or -1 when the argument is
     * absent. The follow/unfollow reply is applied only when its store id equals this value.
     */
    public int storeId = -1;
    /**
     * 0 means the store is not followed. Together with fromStoreDetails this makes onDestroy
     * delete the store's cached campaigns. The follow/unfollow broadcast can change it while the
     * fragment is open.
     */
    public int storeFollowing = 0;

    public EditText searchEditText = null;
    public TextView emptyTextView = null;

    public PullToRefreshListView listView = null;
    public RelativeLayout emptyView = null;
    public RelativeLayout loadingView = null;
    public Context context = null;

    public CampaignAdapter adapter = null;

    /**
     * Selects which campaign set is loaded and which broadcast actions are registered. The
     * analytics labels in onCreateView pair 2 with saved campaigns, 5 with coupons, 6 with
     * surveys, 7 with completed surveys and any other value with the inbox. It defaults to 3 when
     * the argument is missing.
     */
    public int campaignView = 3;

    /**
     * Created for only one variant and null otherwise, so updateListVisibility checks it before
     * use.
     */
    public View footerView = null;
    /**
     * Copied from ApiClient.pendingRefresh when the view is created. When true, the first load
     * that is not a fragment switch also syncs profile, offline stamps and card deletions, and the
     * first campaign reply requests the category list.
     */
    private boolean needsServerSync = false;

    public String tag = CampaignListFragment.class.getSimpleName();

    /**
     * Created and registered once in onCreateView and unregistered in onDestroy. While it is null,
     * no registration exists for this fragment.
     */
    public CampaignReceiver receiver = null;

    public ImageLoader imageLoader;

    public int selectedIndex = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity is kept as the context for DataStore, preferences, broadcasts, dialogs and
        // the image loader for the life of the view.
        context = getActivity();
        imageLoader = new ImageLoader(context);

        // getArguments must be non-null here. Each key missing from the bundle falls back to the
        // default given beside it.
        Bundle bundle = getArguments();
        fromStoreDetails = bundle.getBoolean("fromstoredetails", false);
        storeId = bundle.getInt("storeid", -1);
        storeFollowing = bundle.getInt("isStoreFollowing", 0);

        campaignView = bundle.getInt("whichCampaignView", 3);

        // The static flag is consumed by reading it and then clearing it, so only the first
        // fragment created after it was set sees true.
        needsServerSync = ApiClient.pendingRefresh;
        ApiClient.pendingRefresh = false;

        // The options menu is offered only for the standalone list, not when the list sits inside
        // store details.
        setHasOptionsMenu(!fromStoreDetails);
        rootView = inflater.inflate(R.layout.campaigns_list, null);

        /*=============Start of broadcast registration =========*/
        if (receiver == null) {
            // The action set depends on campaignView, so each fragment receives only the reply
            // kind for the campaigns it shows, plus the shared actions added afterwards.
            receiver = new CampaignReceiver();
            IntentFilter filter = new IntentFilter();
            // The saved view (2) gets none of the modification, category-selection or background
            // category-update actions.
            if (campaignView != 2) {
                filter.addAction("filter.camapignsmodified");
                filter.addAction("filter.campaigncategoriesselectionupdated");
                filter.addAction("filter.teocategoriesbgupdate");
            }
            if (campaignView == 5) {
                filter.addAction("filter.teogetcampaignsserversaved");
            } else if (campaignView == 6) {
                filter.addAction("filter.teogetcampaignssurveys");
            } else if (campaignView == 7) {
                filter.addAction("filter.teogetcampaignscompletedsurveys");
            } else if (campaignView == 3) {
                // Only view 3 listens for the stamp replies, so only a fragment with that view
                // continues the chain in syncOfflineStamps when those replies arrive.
                filter.addAction("filter.teogetcampaigns");
                filter.addAction("filter.sendscanstamps");
                filter.addAction("filter.resetstamps");
            }
            // Actions registered for every view, whatever campaignView holds.
            StringUtils.addActions(filter,
                    "filter.camapignsdeleted",
                    "filter.camapignssaved",
                    "filter.getfollowunfollowstore",
                    "filter.camapignsread");
            filter.addAction("filter.updatecampaignlist");

            // The header-info and search-bar toggles are registered only for the variants that use
            // them. The menu-window action is added for all variants.
            if (VariantChecks.isNudgeIt()) {
                filter.addAction("filter.showheaderinfo");
            }
            if (VariantChecks.isBlueKens()) {
                filter.addAction("filter.showsearchbar") ;
            }
            filter.addAction("filter.showmenuwindow") ;
            AppUtils.registerReceiver(context, receiver, filter);
        }
		/*==============End of broadcast registration===========*/

        if (!fromStoreDetails) {
            // Picks the analytics label per view. Only the last branch (any view other than 2, 5,
            // 6 or 7) also starts an inbox sync. Nothing is logged or synced inside store details.
            if (campaignView == 2) {
                ItemAnalytics.logViewItem("Campaign Saved");
            } else if (campaignView == 5) {
                ItemAnalytics.logViewItem("Campaign Coupons");
            } else if (campaignView == 6) {
                ItemAnalytics.logViewItem("Surveys");
            } else if (campaignView == 7) {
                ItemAnalytics.logViewItem("Completed Surveys");
            } else {
                ItemAnalytics.logViewItem("Campaign Inbox");
                ApiClient.syncInbox(context);
            }
        }
        if (VariantChecks.isIqey()) {
            ((RelativeLayout) rootView.findViewById(R.id.list_layout))
                    .setBackgroundColor(Color.WHITE);
        }
        searchEditText = (EditText) rootView.findViewById(R.id.search_textview);
        emptyTextView = (TextView) rootView.findViewById(R.id.empty_textbox);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.list);

        // Only one variant gets a footer, which starts invisible until updateListVisibility sees a
        // non-empty list. Most other variants lose the list divider; one keeps it when the first
        // check fails.
        if (VariantChecks.isIqey()) {
            footerView = ApiClient.createFooterView(context,
                    listView.getRefreshableView());
            footerView.setVisibility(View.INVISIBLE);
        } else if(VariantChecks.matchesNotGroupM()){
            listView.getRefreshableView().setDivider(null);
        }else{
            if(!VariantChecks.isRwRacing()){
                listView.getRefreshableView().setDivider(null);
            }
        }
        emptyView = (RelativeLayout) rootView.findViewById(R.id.empty_view);
        loadingView = (RelativeLayout) rootView
                .findViewById(R.id.loading_progressview);
        if (VariantChecks.matchesGroupPa()) {
            listView.getLoadingLayoutProxy().setTextTypeface(
                    FontLoader.regularTypeface);
            FontLoader.apply(FontLoader.regularTypeface, searchEditText);
            FontLoader.apply(FontLoader.boldTypeface, emptyTextView);
            TextView textView = (TextView) rootView.findViewById(R.id.info_layout).findViewById(R.id.title1);
            FontLoader.apply(FontLoader.boldTypeface, textView);
            textView = (TextView) rootView.findViewById(R.id.info_layout).findViewById(R.id.desc1);
            FontLoader.apply(FontLoader.regularTypeface, textView);
        }
        // The search bar starts visible only for one variant group. The show-search-bar broadcast
        // can toggle it later.
        rootView.findViewById(R.id.search_layout).setVisibility(
                VariantChecks.matchesGroupU() ? View.VISIBLE : View.GONE);
        // The loading view stays up until a fetch reply arrives, or until a non-empty store list
        // hides it in refreshCampaignList.
        loadingView.setVisibility(View.VISIBLE);

        listView.setScrollingWhileRefreshingEnabled(true);

        adapter = new CampaignAdapter();
        listView.setAdapter(adapter);


        // Outside store details, and for all but three variants, views other than 2 and 5 ask the
        // host through a local broadcast to show the options icon. This is skipped when the
        // showcategorylistting preference is set.
        if (!fromStoreDetails) {
            if (!VariantChecks.isTb() && !VariantChecks.isIqeyFlag() && !VariantChecks.isNudgeIt()) {
                if (campaignView == 2
                        || campaignView == 5) {

                } else {
                    if (!CommonFunctions.getBooleanPrefOrFalse(context,
                            "showcategorylistting")) {
                        Intent intent = new Intent("filter.showmenuoptions");
                        intent.putExtra("showoptionsicon", true);
                        AppUtils.sendLocalBroadcast(context, intent);
                    }
                }
            }
        }
        // Sets up the info header before any data arrives. It is also redone when the header-info
        // broadcast changes the preference.
        updateInfoLayout();

        searchEditText.addTextChangedListener(new SearchTextWatcher(this));

        // For the saved view, the empty message depends on whether a search is typed, and
        // updateListVisibility repeats this choice on each update. The saved view also disables
        // pull-to-refresh, so only the other views get a refresh listener.
        if (campaignView == 2) {
            if (StringUtils.getTextLength(searchEditText) > 0) {
                emptyTextView.setText(VariantChecks.isGirmerOrLysEnergi() ? R.string.no_saved_campaigns2 : R.string.no_saved_campaigns1);
            } else {
                emptyTextView.setText(VariantChecks.isGirmerOrLysEnergi() ? R.string.no_saved_campaigns3 : R.string.no_saved_campaigns);
            }
            emptyTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.noitems_text_based, 0, 0);
            listView.setMode(Mode.DISABLED);
        } else {
            if (fromStoreDetails) {
                emptyTextView.setText(R.string.campaigns_not_available);
            } else {
                emptyTextView.setText(VariantChecks.isGirmerOrLysEnergi() ? R.string.campaigns_not_available3 : R.string.campaigns_not_available);
            }
            // These assignments override the message chosen just above for views 5, 6 and 7.
            if (campaignView == 5) {
                emptyTextView.setText(R.string.coupons_not_available);
            } else if (campaignView == 6) {
                emptyTextView.setText(R.string.surveys_not_available);
            } else if (campaignView == 7) {
                emptyTextView.setText(R.string.completed_surveys_not_available);
            }

            listView.setOnRefreshListener(new PullRefreshListener6(this));
        }

        listView.setOnLastItemVisibleListener(new LastItemVisibleListener(this));

        emptyView.setOnClickListener(new ApplyFilterClickListener2(this));
        // The fetch starts before the local load. loadCampaigns shows the loading view and asks
        // ApiClient for campaigns, while refreshCampaignList(null) fills the list from DataStore
        // at once. With null metadata, onRefreshComplete does nothing and the list view is shown
        // even when it is empty.
        loadCampaigns(true, false, false);
        refreshCampaignList(null);

        return rootView;
    }

    /**
     * Acts only for one variant. The detail header is shown when the view is not 7 and either the
     * campaigninfoshow preference is set or the view is 6. In that case, views other than 3 and 6
     * get an empty title and description. The header-info broadcast stores that preference.
     */
    public void updateInfoLayout() {

        if (!VariantChecks.isNudgeIt()) {
            return;
        }
        if (campaignView != 7
                && (CommonFunctions.getBooleanPrefOrFalse(context,
                "campaigninfoshow")
                || campaignView == 6)) {
            rootView.findViewById(R.id.detail_layout).setVisibility(
                    View.VISIBLE);
            rootView.findViewById(R.id.info_layout).setVisibility(View.VISIBLE);
            String title = "";
            String desc = "";

            switch (campaignView) {
                case 3:
                    title = getString(R.string.survey_info_title_inbox);
                    desc = getString(R.string.survey_info_desc_inbox);
                    break;
                case 6:
                    title = getString(R.string.survey_info_title_survey);
                    desc = getString(R.string.survey_info_desc_survey);
                    ((TextView) rootView.findViewById(R.id.info_layout).findViewById(R.id.desc1)).setBackgroundResource(R.drawable.textview_white_bg);
                    ((TextView) rootView.findViewById(R.id.info_layout).findViewById(R.id.desc1)).setTextColor(Color.BLACK);
                    break;
                case 7:
                    title = getString(R.string.survey_info_title_history);
                    desc = getString(R.string.survey_info_desc_history);
                    break;
            }
            ((TextView) rootView.findViewById(R.id.info_layout).findViewById(R.id.title1)).setText(title);
            ((TextView) rootView.findViewById(R.id.info_layout).findViewById(R.id.desc1)).setText(desc);

        } else {
            rootView.findViewById(R.id.detail_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Drops the campaign with this id from both lists. Ids of 0 or less are ignored, including the
     * -1 a broadcast yields when it lacks the id. A probe Campaign carrying only the id is passed
     * to indexOfItem, so the match rests on how Library2 compares entries. The list is redrawn and
     * the empty view reconsidered only when the item was in the filtered list.
     */
    public void removeCampaign(int id) {
        if (id > 0) {
            int index = -1;
            Campaign camp = new Campaign();
            camp.id = id;
            index = adapter.ensureAllCampaigns().indexOfItem(camp);
            if (index != -1) {
                adapter.ensureAllCampaigns().items.remove(index);
            }
            index = adapter.ensureFilteredCampaigns().indexOfItem(camp);
            if (index != -1) {
                adapter.ensureFilteredCampaigns().items.remove(index);
                adapter.notifyDataSetChanged();
                updateListVisibility(adapter.getCount() > 0);
            }
        }
    }

    /**
     * Sets readFlag to 1 using the same id lookup as removeCampaign. getView then picks the read
     * background for the variants that style rows by read state. A redraw happens only when the
     * campaign is in the visible list.
     */
    public void markCampaignRead(int id) {
        if (id > 0) {
            int index = -1;
            Campaign camp = new Campaign();
            camp.id = id;
            index = adapter.ensureAllCampaigns().indexOfItem(camp);
            if (index != -1) {
                adapter.ensureAllCampaigns().items.get(index).readFlag = 1;
            }
            index = adapter.ensureFilteredCampaigns().indexOfItem(camp);
            if (index != -1) {
                adapter.ensureFilteredCampaigns().items.get(index).readFlag = 1;
                adapter.notifyDataSetChanged();
                updateListVisibility(adapter.getCount() > 0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any change dialog still open is dismissed, and the field takes whatever dismissDialog
        // returns.
        alertDialog = DialogUtils.dismissDialog(alertDialog);
        // A failure to unregister is logged, and receiver then stays non-null.
        if (receiver != null) {
            try {
                AppUtils.unregisterReceiver(context, receiver);
                receiver = null;
            } catch (Exception e) {
                Logger.logToMainFile(tag, e.getMessage());
            }
        }
        // A store-details list for an unfollowed store deletes that store's cached campaigns of
        // view 3, and also of views 6 and 7 for one variant. The store id is passed as a string.
        // Because storeFollowing can change through the follow broadcast while the list is open,
        // following the store during the visit keeps its campaigns.
        if (fromStoreDetails && storeFollowing == 0) {
            DataStore.deleteCampaigns(context, true, StringUtils.appendValue(new StringBuilder(), storeId, ""), 3);
            if (VariantChecks.isNudgeIt()) {
                DataStore.deleteCampaigns(context, true, StringUtils.appendValue(new StringBuilder(), storeId, ""), 6);
                DataStore.deleteCampaigns(context, true, StringUtils.appendValue(new StringBuilder(), storeId, ""), 7);
            }
        }
    }

    /**
     * One variant reloads from cache on every resume. The fragment-switch flag is set, so no
     * profile or stamp sync runs. All variants then redraw the rows so that changes such as read
     * flags become visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (VariantChecks.isIqey()) {
            loadCampaigns(true, false, true);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter over two Library2 lists. campaigns holds every loaded campaign, while
     * filteredCampaigns is what the list shows and what row positions index into. Both hold the
     * same Campaign objects, so the search can be reapplied without reloading from DataStore.
     */
    class CampaignAdapter extends BaseAdapter {
        public final CampaignListFragment fragment = CampaignListFragment.this;

        /**
         * Starts non-empty. setCampaigns clears and refills its items in place rather than
         * replacing the object.
         */
        public Library2 campaigns = new Library2();
        /**
         * Null until setCampaigns runs. Until then, getCount reports 0 and getItem returns null.
         */
        public Library2 filteredCampaigns = null;

        /**
         * Caches a row's child views in its tag, so a recycled row skips the findViewById calls.
         */
        class ViewHolder {
            public TextView titleView;
            public TextView descView;
            public TextView dateView;
            public RoundedImageView thumbnailView;
            public RelativeLayout campaignLayout;
            public LinearLayout mainLayout;
            public ImageView deleteButton;
            public ImageView saveIcon;
            public ImageView arrowView;
            public TextView storeNameView;
            public CircleImageView circleThumbView;
        }

        public Library2 ensureFilteredCampaigns() {
            if (filteredCampaigns == null) {
                filteredCampaigns = new Library2();
            }
            return filteredCampaigns;
        }

        public Library2 ensureAllCampaigns() {
            if (campaigns == null) {
                campaigns = new Library2();
            }
            return campaigns;
        }

        /**
         * Counts the filtered list, so the search result, not the full set, decides whether the
         * empty view shows.
         */
        @Override
        public int getCount() {
            if (filteredCampaigns != null && filteredCampaigns.items != null) {
                return filteredCampaigns.items.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (filteredCampaigns != null && filteredCampaigns.items != null) {
                return filteredCampaigns.items.get(position);
            }
            return null;
        }

        /**
         * The row id is the position itself, so ids change whenever items are removed or filtered.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates and styles a row only when no recycled view is given. At that point the variant
         * styling and the visibility of the delete and save controls are fixed. Text, read-state
         * background, thumbnail and click listeners are set on every bind, because a recycled row
         * still carries an earlier campaign's values.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            ViewHolder holder = null;
            if (rowView == null) {

                LayoutInflater inflater = (LayoutInflater) LayoutInflater
                        .from(context);
                // The row layout depends on the variant. Each layout must provide the ids used
                // below for the branches that apply to its variant.
                if (VariantChecks.isIqeyFlag()) {
                    rowView = inflater.inflate(R.layout.campaign_row_item_1,
                            null);
                } else if (VariantChecks.isNudgeIt()) {
                    rowView = inflater.inflate(R.layout.campaign_row_item_2,
                            null);
                } else if (VariantChecks.isBlueKens()) {
                    rowView = inflater.inflate(R.layout.campaign_row_item_3,
                            null);
                } else {
                    rowView = inflater.inflate(R.layout.campaign_row_item,
                            null);
                }
                holder = new ViewHolder();
                holder.titleView = (TextView) rowView.findViewById(R.id.title);
                holder.descView = (TextView) rowView.findViewById(R.id.desc);
                holder.dateView = (TextView) rowView.findViewById(R.id.date);
                holder.campaignLayout = (RelativeLayout) rowView
                        .findViewById(R.id.campaign_layout);
                holder.mainLayout = (LinearLayout) rowView.findViewById(R.id.main_layout);
                RelativeLayout optionsLayout = (RelativeLayout) rowView
                        .findViewById(R.id.option_layout);
                holder.deleteButton = (ImageView) rowView
                        .findViewById(R.id.deletebutton);
                holder.saveIcon = (ImageView) rowView
                        .findViewById(R.id.saveicon);
                holder.arrowView = (ImageView) rowView
                        .findViewById(R.id.arrow);
                holder.storeNameView = (TextView) rowView
                        .findViewById(R.id.txtStoreName);
                holder.circleThumbView = (CircleImageView) rowView.findViewById(R.id.thumbnailcircle);

                holder.thumbnailView = (RoundedImageView) rowView
                        .findViewById(R.id.thumbnail);
                if (VariantChecks.matchesGroupPa()) {
                    FontLoader.apply(FontLoader.boldTypeface, holder.titleView);
                    FontLoader.apply(FontLoader.regularTypeface,
                            holder.descView);
                    FontLoader.apply(FontLoader.regularTypeface,
                            holder.dateView);
                    FontLoader.apply(FontLoader.boldTypeface,
                            holder.storeNameView);
                }
                // These are the starting visibilities from the variant checks. The branches below
                // override them for the saved view and for the variants that hide both controls.
                holder.deleteButton
                        .setVisibility((VariantChecks.isIqey() || VariantChecks
                                .isIqeyFlag() || VariantChecks.isNudgeIt() || VariantChecks
                                .isLingerie()) ? View.GONE : View.VISIBLE);
                holder.saveIcon
                        .setVisibility(VariantChecks
                                .matchesNotIqeyNudgeBlueLingerie() ? View.VISIBLE
                                : View.GONE);
                holder.dateView
                        .setVisibility(VariantChecks.matchesNotIqeyGroupK() ? View.VISIBLE
                                : View.GONE);
                if (VariantChecks.isIqey()) {
                    rowView.findViewById(R.id.substore_arrow).setVisibility(View.GONE);
                    ;
                    holder.campaignLayout.setBackgroundResource(0);
                } else if (VariantChecks.isIqeyFlag()) {
                    holder.thumbnailView.setVisibility(View.GONE);
                    holder.circleThumbView.setVisibility(View.VISIBLE);

                    rowView.findViewById(R.id.substore_arrow).setVisibility(View.GONE);
                    holder.arrowView.setVisibility(View.VISIBLE);
                    holder.campaignLayout.setBackgroundResource(0);
                } else if (VariantChecks.isNudgeIt()) {
                    rowView.findViewById(R.id.substore_arrow).setVisibility(View.GONE);
                    holder.arrowView.setVisibility(View.GONE);
                    holder.campaignLayout.setBackgroundResource(0);
                } else if (VariantChecks.isRwRacing()) {
                    holder.campaignLayout
                            .setBackgroundResource(0);
                    holder.mainLayout.setBackgroundColor(getResources().getColor(R.color.list_item_bg));
                } else if (VariantChecks.isSentwanInge()) {
                    holder.campaignLayout
                            .setBackgroundResource(0);
                } else if (VariantChecks.isSentwanAlias()) {
                    holder.campaignLayout
                            .setBackgroundResource(0);
                } else if(VariantChecks.isBlueKens()){
                    holder.campaignLayout.setBackgroundResource(0);
                    holder.storeNameView.setVisibility(View.VISIBLE);
                }else if(VariantChecks.isLingerie()){
                    holder.campaignLayout.setBackgroundColor(getResources()
                            .getColor(R.color.campaign_list_item_bg));
                }
                // In the saved view, the row offers delete instead of save, except for the
                // variants that check excludes.
                if (campaignView == 2) {
                    if (VariantChecks.matchesNotIqeyNudgeBlueLingerie()) {
                        holder.deleteButton.setVisibility(View.VISIBLE);
                    }
                    holder.saveIcon.setVisibility(View.GONE);
                }
                // This check runs last, so for these variants both controls end up hidden even in
                // the saved view.
                if (VariantChecks.isIqeyFlag()
                        || VariantChecks.isRwRacing()
                        || VariantChecks.isSentwanInge()
                        || VariantChecks.isSentwanAlias()
                        || VariantChecks.isBlueKens()
                        || VariantChecks.isLingerie()) {
                    holder.deleteButton.setVisibility(View.GONE);
                    holder.saveIcon.setVisibility(View.GONE);
                }
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }
            // filteredCampaigns is non-null here because a ListView only asks for positions below
            // getCount, which is positive only when that list exists.
            if (holder != null && rowView != null) {
                Campaign object = filteredCampaigns.items.get(position);
                if (object != null) {
                    Campaign campaign = (Campaign) object;
                    holder.titleView.setText(campaign.subtitle);
                    holder.descView.setText(campaign.name);
                    // One variant shows the subtitle in the store-name field, hides the title and
                    // keeps the name in the description.
                    if(VariantChecks.isBlueKens()){
                        holder.storeNameView.setText(campaign.subtitle);
                        holder.titleView.setVisibility(View.GONE);
                        holder.descView.setVisibility(View.VISIBLE);
                    }
                    if (VariantChecks.matchesNotIqeyGroupK()) {
                        // A null or empty formatted start date clears the text, so a recycled row
                        // never keeps the previous campaign's date.
                        String formattedDate = AppUtils.formatDate(campaign.startDate);
                        if (formattedDate != null && formattedDate.length() > 0) {
                            holder.dateView.setText(formattedDate);
                        } else {
                            holder.dateView.setText("");
                        }
                    }

                    // Read campaigns (readFlag 1) get one rounded background and unread ones
                    // another. This is redone on each bind because a background persists in a
                    // recycled row.
                    if (VariantChecks.matchesNotGroupM()) {
                        if (campaign.readFlag == 1) {
                            holder.campaignLayout
                                    .setBackgroundResource(R.drawable.style_round_button2);
                        } else {
                            holder.campaignLayout
                                    .setBackgroundResource(R.drawable.style_round_button3);
                        }
                    } else if(!VariantChecks.isIqey() && !VariantChecks.isNudgeIt() && !VariantChecks.isIqeyFlag()
                            && !VariantChecks.isRwRacing() && !VariantChecks.isSentwanInge() && !VariantChecks.isSentwanAlias()){
                        //doNothing
                    }
                    // A null or blank URL falls back to the default icon on both image views.
                    String imageUrl = campaign.extraUrl;
                    if (imageUrl != null && imageUrl.trim().length() > 0) {

                        // look for a cached thumbnail before loading the image
                        Bitmap bitmap = BitmapUtils.loadBitmapFromFile(context,
                                StringUtils.appendSuffix(imageUrl, new StringBuilder(), "$#$id.img.thumb"), 2,
                                StorageHelper.getThumbsDir(context));
                        // The cached thumbnail is looked up in the thumbs directory under the URL
                        // with a fixed suffix appended. If found, it goes straight onto both
                        // views; otherwise ImageLoader is asked to display the URL on each of
                        // them.
                        if (bitmap != null) {
                            holder.thumbnailView.setImageBitmap(bitmap);
                            holder.circleThumbView.setImageBitmap(bitmap);
                        } else {
                            imageLoader
                                    .display(imageUrl, holder.thumbnailView);
                            imageLoader
                                    .display(imageUrl, holder.circleThumbView);
                        }
                    } else {
                        holder.thumbnailView
                                .setImageResource(R.drawable.default_icon);
                        holder.circleThumbView
                                .setImageResource(R.drawable.default_icon);
                    }
                    // Listeners are recreated on each bind so they carry the current position or
                    // campaign. The delete and save listeners capture the position, which indexes
                    // filteredCampaigns as it stood at bind time.
                    holder.deleteButton
                            .setOnClickListener(new DeleteDialogClickListener(this, position));
                    holder.saveIcon
                            .setOnClickListener(new DeleteSurveyDialogClickListener(this, position));
                    holder.campaignLayout
                            .setOnClickListener(new CampaignItemClickListener(this,campaign));

                    // Some variants alternate backgrounds by position parity, replacing the
                    // read-state background. Position 0 gets style 6, position 1 gets style 7,
                    // position 2 gets style 6 again, and so on.
                    if (VariantChecks.isSentwanOrRw()) {
                        holder.campaignLayout.setBackgroundResource(0);
                        if (position % 2 == 1) {
                            holder.campaignLayout
                                    .setBackgroundResource(R.drawable.style_round_button7);
                        } else {
                            holder.campaignLayout
                                    .setBackgroundResource(R.drawable.style_round_button6);
                        }
                    }
                }
            }
            return rowView;
        }

        /**
         * Replaces the data, turning a null argument into an empty Library2. The passed object
         * itself becomes the filtered list, and its items are copied into the all-campaigns list,
         * so a later search never loses entries. If search text is present, the filter is
         * reapplied at once, which clears and refills the passed object's items.
         */
        public void setCampaigns(Library2 campaigns2) {
            if (campaigns2 == null) {
                campaigns2 = new Library2();
            }
            filteredCampaigns = campaigns2;
            campaigns.items.clear();
            campaigns.items.addAll(campaigns2.items);
            if (StringUtils.getTextLength(searchEditText) > 0) {
                filterCampaigns(searchEditText.getText().toString());
            }

        }

        /**
         * Same condition onDestroy uses to delete the store's cached campaigns.
         */
        public boolean isStoreDetailsOnly() {
            return fromStoreDetails && storeFollowing == 0;
        }

        /**
         * Saves the campaign at this position of the filtered list. A false result from
         * DataStore.saveCampaign is shown as a campaign already saved.
         */
        public void saveCampaign(int position) {
            if (DataStore.saveCampaign(context,
                    filteredCampaigns.items.get(position), true)) {
                DialogUtils
                        .showToastResourceShort(context,
                                R.string.campaign_saved_successfully);
            } else {
                DialogUtils.showToastResourceShort(context,
                        R.string.campaign_already_saved);
            }
        }


        /**
         * Rebuilds the filtered list from the full one by subtitle. The search text is lowercased,
         * decomposed with NFD and stripped of combining marks. Each subtitle is decomposed,
         * stripped and then lowercased, and it is kept when it contains the text. Example: "Café"
         * becomes "cafe", and the subtitle "CAFÉ Week" becomes "cafe week", which matches. Empty
         * text restores every campaign.
         */
        public void filterCampaigns(String string) {
            String lowerText = string.toLowerCase(Locale.getDefault());
            try {
                filteredCampaigns.items.clear();
                if (lowerText.length() == 0) {
                    filteredCampaigns.items.addAll(campaigns.items);
                } else {
                    string = Normalizer.normalize(lowerText,
                            Normalizer.Form.NFD);
                    string = string.replaceAll(
                            "\\p{InCombiningDiacriticalMarks}+", "");
                    for (Campaign campaign : campaigns.items) {
                        // A failure on one campaign, such as a null subtitle passed to Normalizer,
                        // is logged and that campaign is left out. The remaining campaigns are
                        // still checked.
                        try {
                            String str = Normalizer.normalize(
                                    campaign.subtitle, Normalizer.Form.NFD);
                            str = str.replaceAll(
                                    "\\p{InCombiningDiacriticalMarks}+", "");
                            if (str.toLowerCase(Locale.getDefault()).contains(
                                    string)) {
                                filteredCampaigns.items.add(campaign);
                            }
                        } catch (Exception e) {
                            Logger.logToMainFile(tag, e.getMessage());
                        }
                    }
                }
            } catch (Exception e) {
                // An outer failure leaves the filtered list as far as it got. The redraw below
                // still runs.
                Logger.logToMainFile(tag, e.getMessage());
            }

            // Redraws the rows and switches between the list and the empty view by the new
            // filtered count.
            notifyDataSetChanged();
            updateListVisibility(adapter.getCount() > 0);
        }

    }

    /**
     * Shows the list when value is true and the empty view otherwise. The footer becomes invisible
     * rather than gone. For the saved view, the empty message is chosen again by whether a search
     * is typed.
     */
    public void updateListVisibility(boolean value) {
        if (campaignView == 2) {
            if (StringUtils.getTextLength(searchEditText) > 0) {
                emptyTextView.setText(VariantChecks.isGirmerOrLysEnergi() ? R.string.no_saved_campaigns2 : R.string.no_saved_campaigns1);
            } else {
                emptyTextView.setText(VariantChecks.isGirmerOrLysEnergi() ? R.string.no_saved_campaigns3 : R.string.no_saved_campaigns);
            }
        }

        listView.setVisibility(value ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(value ? View.GONE : View.VISIBLE);
        if (footerView != null) {
            footerView.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
        }
    }


    /**
     * Reloads the list from DataStore for this view, and the saved view delegates to
     * loadSavedCampaigns. Store details take that store's campaigns minus hidden ones. Otherwise
     * all campaigns are read and, when a category selection is active, hidden campaigns and those
     * failing matchesTargets are dropped. metadata is the reply or request that triggered the
     * reload, or null for the first local load.
     */
    public void refreshCampaignList(Request metadata) {
        Library2 campaigns2 = null;
        if (campaignView == 2) {
            loadSavedCampaigns();
            return;
        } else if (fromStoreDetails) {
            campaigns2 = DataStore.getCampaigns(context, null,
                    storeId, campaignView);
            // A non-empty store list hides the loading view now. An empty one waits for the fetch
            // reply to hide it.
            if (campaigns2.items.size() > 0) {
                loadingView.setVisibility(View.GONE);
            }
            // After a remove, the next item shifts into slot i, so i is decremented to check that
            // item too. Example with [hidden A, B]: A is removed at i=0, i becomes -1, the loop
            // moves back to 0 and checks B.
            for (int i = 0; i < campaigns2.items.size(); i++) {
                Campaign campaign = campaigns2.items.get(i);
                if (campaign != null && campaign.hiddenFlag == 1) {
                    campaigns2.items.remove(i);
                    i--;
                }
            }
        } else {
            String selectedCategoryIds = DataStore
                    .getSelectedCategoryIds(context, true);
            // One variant ignores category selections, so it skips both the category and the
            // hidden filtering below.
            if (VariantChecks.isNudgeIt()) {
                selectedCategoryIds = "";
            }
            campaigns2 = DataStore.getCampaigns(context, null,
                    -1, campaignView);
            if (selectedCategoryIds != null
                    && selectedCategoryIds.length() > 0) {
                // The selection is a comma-separated id list whose first entry must parse as an
                // integer. A first id of 0 turns filtering off, so "0,4" keeps every campaign,
                // hidden ones included. With "4,7", only campaigns for which matchesTargets
                // accepts ["4","7"] remain.
                String[] array = selectedCategoryIds.split(",");
                if (array != null && array.length > 0
                        && Integer.parseInt(array[0]) != 0) {
                    for (int i = 0; i < campaigns2.items.size(); i++) {
                        Campaign campaign = campaigns2.items.get(i);
                        if (campaign != null) {
                            if (campaign.hiddenFlag == 1) {
                                campaigns2.items.remove(i);
                                i--;
                                continue;
                            }
                            try {
                                if (campaign.matchesTargets(array)) {
                                    continue;
                                } else {
                                    campaigns2.items.remove(i);
                                    i--;
                                }
                            } catch (Exception e) {
                                // If matchesTargets throws, the campaign stays in the list and the
                                // error is logged.
                                Logger.logToMainFile(tag,
                                        "Campaign Text : 3 = " + e.getMessage());
                            }
                        }
                    }
                }
            }
        }
        // The pull-to-refresh animation is stopped, when this reload came from one, before the new
        // data is set.
        onRefreshComplete(metadata);
        adapter.setCampaigns(campaigns2);
        adapter.notifyDataSetChanged();
        // With metadata, visibility follows the real count. The first local load, which has null
        // metadata, always shows the list view and leaves the empty view for a later reply.
        if (metadata != null) {
            updateListVisibility(adapter.getCount() > 0);
        } else {
            updateListVisibility(true);
        }
    }

    /**
     * Saved campaigns come only from DataStore with no fetch, so the loading view is hidden at
     * once.
     */
    public void loadSavedCampaigns() {
        loadingView.setVisibility(View.GONE);
        Library2 campaignsLibrary = DataStore.getSavedCampaigns(context);
        adapter.setCampaigns(campaignsLibrary);
        adapter.notifyDataSetChanged();
        updateListVisibility(adapter.getCount() > 0);
    }

    /**
     * Stops the pull-to-refresh animation only for replies whose request carried the
     * calledfrompulltorefresh reference after its head. Other reloads leave a running refresh as
     * it is.
     */
    public void onRefreshComplete(Request metadata) {
        if (metadata != null
                && AppUtils.containsReferenceAfterHead(metadata.sender,
                "calledfrompulltorefresh")) {
            listView.onRefreshComplete();
        }
    }


    /**
     * Starts a campaign fetch through ApiClient for this view; the saved view never fetches. The
     * reply comes back as a broadcast handled by CampaignReceiver. For loads other than app
     * launch, the loading view is shown, and outside store details and fragment switches, pending
     * profile changes are sent. With needsServerSync also set, it syncs the profile, offline
     * stamps for one set of variants and offline card deletions for a smaller set.
     */
    public void loadCampaigns(boolean fromcache, boolean isAppLaunch, boolean framentswitch) {

        if (campaignView == 2) {
            return;
        }

        // The empty view is hidden while loading. updateListVisibility brings it back once a reply
        // shows there are no items.
        emptyView.setVisibility(View.GONE);
        if (!isAppLaunch) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
        // The last argument is 1 here; syncOfflineStamps passes 2 for its final fetch.
        ApiClient.fetchCampaigns(context, fromcache, isAppLaunch, campaignView, fromStoreDetails, storeId, 1);

        if (!isAppLaunch) {
            if (!fromStoreDetails && !framentswitch) {
                if (CommonFunctions.getBooleanPrefOrFalse(context, "isprofiletobeupdatedonserver")) {
                    ApiClient.syncPendingProfile(context);
                }
                boolean bulkRequest = needsServerSync;
                if (bulkRequest) {
                    // The profile sync runs only when no update is pending. The pending case was
                    // already handled just above by syncPendingProfile.
                    if (!CommonFunctions.getBooleanPrefOrFalse(context, "isprofiletobeupdatedonserver")) {
                        ApiClient.syncProfile(context);
                    }
                    if (VariantChecks.isTeoOrDemoOrMovie()
                            || VariantChecks.isOdden()
                            || VariantChecks.isVip()
                            || VariantChecks.isBrynsenter()
                            || VariantChecks.isTbMobility()
                            || VariantChecks.isTbTrucks()
                            || VariantChecks.isGirmer()
                            || VariantChecks.isLysEnergi()
                            || VariantChecks.isIqey()
                            || VariantChecks.isPurePics()
                            || VariantChecks.isHypermat()
                            || VariantChecks.isRwRacing()) {
                        syncOfflineStamps(false, false);
                    }
                    if (VariantChecks.isTeoOrDemoOrMovie()
                            || VariantChecks.isTbTrucks()
                            || VariantChecks.isTbMobility()
                            || VariantChecks.isIqey()
                            || VariantChecks.isPurePics()) {


                        // Stored card-deletion data is sent only when it has non-blank content.
                        // Its reply action, filter.loyaltycardsdelete, is not registered by this
                        // fragment's receiver.
                        String deletedCardsMetadataOffline = CommonFunctions.getStringPref(
                                context, "loyaltydeleteofflinemetadata");

                        if (deletedCardsMetadataOffline != null
                                && deletedCardsMetadataOffline.trim().length() > 0) {

                            String uniqueRegisteredId = CommonFunctions.getPrefString(
                                    context, "prefuniqueauthid");
                            // The request chain has the request id at its head, followed by each
                            // value placed directly before the name string after it: first the
                            // stored deletion data, then the registered id.
                            PathNode requestMetadata = new PathNode("id.loyaltycardsdelete",
                                    new PathNode(deletedCardsMetadataOffline,
                                            new PathNode(
                                                    "loyaltydeleteofflinemetadata",
                                                    new PathNode(
                                                            uniqueRegisteredId,
                                                            new PathNode(
                                                                    "uniqueRegisteredId",
                                                                    null)))));
                            ApiClient.enqueueRequest(context,
                                    requestMetadata,
                                    "/DeleteCustomCard",
                                    "filter.loyaltycardsdelete", null,
                                    null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends offline data in a fixed order, one step per call: stored scanned stamps first, else
     * stored stamp resets, else the sync fetch. Each enqueued request replies with
     * filter.sendscanstamps or filter.resetstamps, and the receiver calls this method again on a
     * provider reply. The chain therefore reaches the next step only once the earlier stored
     * string is blank. Those reply actions are registered only for view 3.
     */
    public void syncOfflineStamps(boolean fromcache, boolean isAppLaunch) {
        String offlineScannedStamps = CommonFunctions.getStringPref(context,
                "stampsscandata");
        if (offlineScannedStamps != null
                && offlineScannedStamps.trim().length() > 0) {
            // syncing of offline scanned stamps metadata started
            String uniqueRegisteredId = CommonFunctions.getPrefString(context,
                    "prefuniqueauthid");
            // Same chain layout as the card-deletion request: the request id, then each value
            // before its name, for the stamp data and the registered id.
            PathNode requestMetadata = new PathNode("id.sendscanstamps",
                    new PathNode(offlineScannedStamps,
                            new PathNode(
                                    "stampcardsscanmetadata",
                                    new PathNode(
                                            uniqueRegisteredId,
                                            new PathNode(
                                                    "uniqueRegisteredId",
                                                    null)))));
            ApiClient.enqueueRequest(context,
                    requestMetadata,
                    "/ScanStamps",
                    "filter.sendscanstamps", null, null);
        } else {
            offlineScannedStamps = CommonFunctions.getStringPref(context,
                    "stampsresetoffline");
            if (offlineScannedStamps != null
                    && offlineScannedStamps.trim().length() > 0) {
                // syncing of offline stamp resets started
                String uniqueRegisteredId = CommonFunctions.getPrefString(context,
                        "prefuniqueauthid");
                PathNode requestMetadata = new PathNode(
                        "id.resetstamps",
                        new PathNode(
                                offlineScannedStamps,
                                new PathNode(
                                        "stampscardsresetofflinemetadata",
                                        new PathNode(
                                                uniqueRegisteredId,
                                                new PathNode(
                                                        "uniqueRegisteredId",
                                                        null)))));
                ApiClient.enqueueRequest(context,
                        requestMetadata,
                        "/ResetScannedStamps",
                        "filter.resetstamps", null, null);
            } else {
                // Call sync api
                ApiClient.fetchCampaigns(context, fromcache, isAppLaunch, campaignView, fromStoreDetails, storeId, 2);
            }
        }
    }

    /**
     * Builds a message from change counts, one line per count above 0. Each line uses singular
     * text for 1 and plural text above 1, and for the large-group variant only insertions count.
     * Example: inserted 2, updated 1, deleted 0 gives 2 with the plural inserted text and a
     * newline, then 1 with the singular updated text and a newline. Nothing shows inside store
     * details or when no count is positive.
     */
    public void showCampaignChangeMessage(int inserted, int updated, int deleted) {
        if (!fromStoreDetails) {
            String text = "";
            if (inserted == 1) {
                text = StringUtils.appendCount(text, inserted, " ")
                        .append(getString(R.string.new_campaign_inserted))
                        .append("\n").toString();
            } else if (inserted > 1) {
                text = StringUtils.appendCount(text, inserted, " ")
                        .append(getString(R.string.new_campaigns_inserted))
                        .append("\n").toString();
            }
            if (!VariantChecks.isLargeGroup()) {
                if (updated == 1) {
                    text = StringUtils.appendCount(text, updated, " ")
                            .append(getString(R.string.campaign_updated))
                            .append("\n").toString();
                } else if (updated > 1) {
                    text = StringUtils.appendCount(text, updated, " ")
                            .append(getString(R.string.campaigns_updated))
                            .append("\n").toString();
                }
                if (deleted == 1) {
                    text = StringUtils.appendCount(text, deleted, " ")
                            .append(getString(R.string.campaign_deleted))
                            .append("\n").toString();
                } else if (deleted > 1) {
                    text = StringUtils.appendCount(text, deleted, " ")
                            .append(getString(R.string.campaigns_deleted))
                            .append("\n").toString();
                }
            }

            if (text.length() > 0) {
                // The large-group variant gets a long toast; other variants get a dialog with only
                // the OK button. Any earlier dialog is dismissed first, so only one is open and
                // onDestroy can close it through alertDialog.
                if (VariantChecks.isLargeGroup()) {
                    DialogUtils.showToast(context, text, Toast.LENGTH_LONG);
                } else {
                    StringUtils.logDebug("Campaigns Updated : ", text, tag);
                    alertDialog = DialogUtils.dismissDialog(alertDialog);
                    alertDialog = DialogUtils.createTeoAlertDialog(context);
                    alertDialog.getWindow().setBackgroundDrawableResource(
                            android.R.color.transparent);
                    ((TextView) alertDialog.findViewById(R.id.alert_title))
                            .setText(text);
                    alertDialog.findViewById(R.id.btn_yes).setVisibility(
                            View.GONE);
                    ((Button) alertDialog.findViewById(R.id.btn_no))
                            .setText(R.string.buttonOK);
                    alertDialog.findViewById(R.id.btn_no)
                            .setOnClickListener(new DismissClickListener8(this));
                    alertDialog.show();
                }
            }
        }
    }


    /**
     * Dispatches every registered action in one if-else chain, and the order matters. The actions
     * tested before the extras check need no reply metadata, while the later ones are handled only
     * when the intent carries a Request under resultMetaData. Any exception, such as one from a
     * missing extras bundle, is logged and the broadcast is dropped.
     */
    class CampaignReceiver extends BroadcastReceiver {

        public final CampaignListFragment fragment = CampaignListFragment.this;
        @Override
        public void onReceive(Context context, Intent intent) {
            StringUtils.logIntentAction(intent, StringUtils.newBuilder("onReceive()  action: "), tag);
            try {
                Bundle bundle;
                Request metadata;
                if (intent.getAction().equalsIgnoreCase(
                        "filter.camapignsmodified")) {
                    // Counts default to 0. The message appears only while the visible list has
                    // items.
                    int inserted = intent.getIntExtra("insertmetadata", 0);
                    int updated = intent.getIntExtra("updatedmetadata", 0);
                    int deleted = intent.getIntExtra("deletedmetadata", 0);
                    if (adapter.ensureFilteredCampaigns().items.size() > 0) {
                        showCampaignChangeMessage(inserted, updated, deleted);
                    }
                } else if (intent.getAction().equalsIgnoreCase(
                        "filter.showsearchbar")) {
                    // Toggles the search bar between shown and gone on each broadcast.
                    if (rootView.findViewById(R.id.search_layout).getVisibility() == View.VISIBLE) {
                        rootView.findViewById(R.id.search_layout).setVisibility(
                                View.GONE);
                    } else {
                        rootView.findViewById(R.id.search_layout).setVisibility(
                                View.VISIBLE);
                    }
                } else if(intent.getAction().equalsIgnoreCase("filter.showmenuwindow")){
                    // -1 means no menu id was sent, and then nothing happens.
                    int selectedOptionId = intent.getIntExtra("menuclickedid",-1);
                    if(selectedOptionId != -1)
                    {

                        switch (selectedOptionId) {
                            case R.id.action_detail_mode:
                                // The guard uses the visible count, but the full list is handed to
                                // the detail activity along with the trimmed search text and the
                                // view.
                                if(adapter.getCount() <= 0)
                                {
                                    DialogUtils.showToastResourceShort(CampaignListFragment.this.context, R.string.campaigns_not_available);
                                }
                                else {
                                    Intent i = new Intent(CampaignListFragment.this.context, CampaignDetailedListActivity.class);
                                    i.putExtra("campaingslist",adapter.ensureAllCampaigns());
                                    i.putExtra("tag_searchtext", searchEditText.getText().toString().trim());
                                    i.putExtra("whichCampaignView", campaignView);
                                    startActivity(i, null);
                                }
                            break;
                            case R.id.action_filter:
                                // Opens category selection with no transition animation, marking
                                // it as opened from within the app.
                                Intent intent1 = new Intent(CampaignListFragment.this.context,
                                        CategorySelectionActivity.class);
                                intent1.putExtra("catselectionfromwithiapp", true);
                                intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                startActivity(intent1,
                                        null);
                                break;
                        }
                    }
                } else if (intent.getAction().equalsIgnoreCase(
                        "filter.camapignsdeleted")) {
                    // A delete broadcast applies only to the fragment showing the same view. A
                    // missing id becomes -1, which removeCampaign ignores.
                    if (intent.getExtras().getInt("whichCampaignView") == campaignView) {
                        int campaignId = intent.getExtras().getInt(
                                "campaignid", -1);
                        removeCampaign(campaignId);
                    }
                } else if (intent.getAction().equalsIgnoreCase("filter.showheaderinfo")) {
                    // The flag is stored first, and FetchRunnable runs 1.5 seconds later through a
                    // Handler on this thread.
                    boolean show = intent.getBooleanExtra("showcampaigninfo", false);

                    CommonFunctions.putBooleanPref(CampaignListFragment.this.context,
                            "campaigninfoshow", show);
                    new Handler().postDelayed(new FetchRunnable(this), 1500);

                } else if (intent.getAction().equalsIgnoreCase(
                        "filter.camapignsread")) {
                    int campaignId = intent.getExtras().getInt(
                            "campaignid", -1);
                    markCampaignRead(campaignId);
                } else if (intent.getAction().equalsIgnoreCase(
                        "filter.camapignssaved")) {
                    // Only the saved view reloads here, since the other views do not list saved
                    // campaigns.
                    if (campaignView == 2) {
                        loadSavedCampaigns();
                    }
                } else if (intent
                        .getAction()
                        .equalsIgnoreCase(
                                "filter.campaigncategoriesselectionupdated")) {
                    // An empty Request makes refreshCampaignList size the views by the real count
                    // instead of forcing the list visible.
                    refreshCampaignList(new Request());
                } else if (intent
                        .getAction()
                        .equalsIgnoreCase(
                                "filter.updatecampaignlist")) {
                    // Reloads from DataStore at once and also starts a cache fetch whose reply
                    // reloads again.
                    refreshCampaignList(new Request());
                    loadCampaigns(true, false, false);
                } else if ((bundle = intent.getExtras()) != null
                        && (metadata = (Request) bundle
                        .getParcelable("resultMetaData")) != null) {


                    if (intent.getAction().equalsIgnoreCase(
                            "filter.teogetcampaigns")
                            || intent
                            .getAction()
                            .equalsIgnoreCase(
                                    "filter.teogetcampaignsserversaved")
                            || intent
                            .getAction()
                            .equalsIgnoreCase(
                                    "filter.teogetcampaignssurveys")
                            || intent
                            .getAction()
                            .equalsIgnoreCase(
                                    "filter.teogetcampaignscompletedsurveys")) {

                        // Any campaign reply hides the loading view, even one that the provider
                        // check below rejects.
                        loadingView.setVisibility(View.GONE);
                        // Only replies passing ApiClient.isFromProvider are acted on. Success, or
                        // success with no record, combined with no connection error reloads the
                        // list. Any other outcome stops the pull-to-refresh animation and shows
                        // the error.
                        if (ApiClient.isFromProvider(metadata)) {

                            DialogUtils.dismissProgressDialog();
                            if (StatusCode.SUCCESS == metadata.kind
                                    || StatusCode.SUCCESS_WITH_NO_RECORD == metadata.kind) {
                                if (ConnectionError.NO_ERROR == metadata.state) {
                                    refreshCampaignList(metadata);

                                } else {
                                    onRefreshComplete(metadata);
                                    ApiClient.showResponseError(
                                            CampaignListFragment.this.context,
                                            metadata);
                                }
                            } else {
                                onRefreshComplete(metadata);
                                ApiClient.showResponseError(
                                        CampaignListFragment.this.context,
                                        metadata);
                            }
                            // After the first campaign reply that was not a pull-to-refresh, a
                            // pending server sync is cleared. Outside store details, the category
                            // list is then requested, and its filter.teocategoriesbgupdate reply
                            // reloads the list further down.
                            PathNode requestMetadata = metadata.sender;
                            if (requestMetadata != null
                                    && !AppUtils
                                    .hasReference(
                                            requestMetadata,
                                            "calledfrompulltorefresh")) {
                                if (needsServerSync) {
                                    needsServerSync = false;
                                    if (!fromStoreDetails) {
                                        PathNode requestMetadata2 = new PathNode("id.teocategories",
                                                null);
                                        ApiClient.enqueueRequest(
                                                CampaignListFragment.this.context,
                                                requestMetadata2,
                                                "/GetCategoryList",
                                                "filter.teocategoriesbgupdate",
                                                null, null);
                                    }
                                }
                            }
                        }

                    } else if (intent.getAction().equalsIgnoreCase(
                            "filter.getfollowunfollowstore")) {
                        // Both values are read from the request references and must parse as
                        // integers. The locals shadow the fields, so the fields are set through
                        // the qualified this, and only for a matching store. This lets onDestroy
                        // keep the campaigns of a store followed during the visit.
                        if (fromStoreDetails) {
                            int storeFollowing = Integer.parseInt(AppUtils
                                    .findReferenceValue(metadata.sender,
                                            "storefollowstatus"));
                            int storeId = Integer.parseInt(AppUtils
                                    .findReferenceValue(metadata.sender,
                                            "storeidmetadata"));

                            if (CampaignListFragment.this.storeId == storeId) {
                                CampaignListFragment.this.storeFollowing = storeFollowing;
                            }
                        }
                    } else if (intent.getAction().equalsIgnoreCase(
                            "filter.sendscanstamps")
                            || intent.getAction().equalsIgnoreCase(
                            "filter.resetstamps")) {
                        // A provider reply to either stamp request moves the offline chain to its
                        // next step.
                        if (ApiClient.isFromProvider(metadata)) {
                            syncOfflineStamps(false, false);
                        }
                    } else if (intent
                            .getAction()
                            .equalsIgnoreCase(
                                    "filter.teocategoriesbgupdate")
                            && ApiClient.isFromProvider(metadata)) {
                        // A background category update reloads the list, with visibility sized by
                        // the real count.
                        refreshCampaignList(new Request());
                    }
                }
            } catch (Exception e) {
                StringUtils.logError(e, CampaignListFragment.this.tag);
            }
        }
    }

    /**
     * Called by SearchTextWatcher for each search text change it reports, and reapplies the filter
     * to the full list each time.
     */
    @Override
    public void onSearchTextChanged(String text) {
        adapter.filterCampaigns(text);
    }
}
