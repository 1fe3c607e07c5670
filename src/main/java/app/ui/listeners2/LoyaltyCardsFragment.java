/*
 * Shows a pull-to-refresh list of loyalty cards, optionally limited to one store, and keeps it in
 * sync with results that arrive as broadcasts. onCreateView reads the arguments, registers the
 * receiver and builds the list and adapter. It then starts a server request and also shows the
 * cards already stored. CardsReceiver handles load, delete, edit, menu and follow-status actions,
 * mostly by rereading stored cards through refreshCards. CardsAdapter keeps a full copy of the
 * cards plus a filtered list that the search field narrows by name.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import core.text.StringUtils;
import image.cache.ImageLoader;
import app.analytics.ItemAnalytics;
import app.database.DataStore;
import app.log.Logger;
import app.model.AdGroupList;
import app.model.AdUnit;
import app.model.ConnectionError;
import app.model.Request;
import app.model.StatusCode;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.BitmapUtils;
import app.util2.DialogUtils;
import app.util2.FontLoader;
import app.util2.StorageHelper;
import app.util2.VariantChecks;

import com.makeramen.roundedimageview.RoundedImageView;
import selnevik.vms.ui.teo.AddCustomLoyaltyCard;
import selnevik.vms.ui.teo.LoyaltyCardsMoreListActivity;

import java.util.Locale;

import loyaltycommunication.lingerie.R;

public class LoyaltyCardsFragment extends BaseFragment implements SearchTextWatcher.SearchHost {
    public View rootView = null;

    /**
     * These are set from the fragment arguments in onCreateView. When fromStoreDetails is true,
     * stored cards are read for storeId only and the options menu is turned off.
     */
    public boolean fromStoreDetails = false;
    public int storeId = -1;
    /**
     * Updated by follow-status broadcasts for this store, and passed on to the detailed list
     * activity.
     */
    public int isStoreFollowing = 0;

    public EditText searchView = null;
    public TextView emptyText = null;
    public PullToRefreshListView listView = null;
    public RelativeLayout emptyView = null;
    public View loadingFooter = null;
    public ImageLoader imageLoader = null;

    public Context activity = null;
    public CardsAdapter adapter = null;
    public String tag = LoyaltyCardsFragment.class.getSimpleName();
    /**
     * Created and registered once in onCreateView, then unregistered and cleared in onDestroy.
     */
    public CardsReceiver receiver = null;

    /**
     * Ends the pull-to-refresh animation only for a result whose sender holds the pull-to-refresh
     * marker; null results and other senders are ignored.
     */
    public void onRefreshResult(Request result) {
        if(result != null && AppUtils.containsReferenceAfterHead(result.sender, "calledfrompulltorefresh")) {
            listView.onRefreshComplete();
        }
    }

    // view shown or hidden depending on whether list is empty
    public void setContentVisible(boolean available) {
        listView.setVisibility(available ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(available ? View.GONE : View.VISIBLE);
        // The footer exists only in one variant, hence the null check. It is made INVISIBLE rather
        // than GONE, so it keeps its space.
        if(loadingFooter != null)
            loadingFooter.setVisibility(available ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {
        activity = getActivity();
        imageLoader = new ImageLoader(activity);

        Bundle data = getArguments();
        // getArguments() must not be null here. Missing keys fall back to: not from store details,
        // not following, and store id -1.
        fromStoreDetails = data.getBoolean("fromstoredetails", false);
        isStoreFollowing = data.getInt("isStoreFollowing", 0);
        storeId = data.getInt("storeid", -1);
        setHasOptionsMenu(!fromStoreDetails);

        rootView = inflater.inflate(R.layout.campaigns_list, null);
        // The null check stops a repeated onCreateView from registering a second receiver.
        if (receiver == null) {
            receiver = new CardsReceiver();
            IntentFilter filter = StringUtils.createIntentFilter("filter.teogetloyaltycards",
                    "filter.customcardmodified",
                    "filter.loyaltycardsdelete",
                    "filter.getfollowunfollowstore",
                    "filter.showmenuwindow");
            AppUtils.registerReceiver(activity, receiver, filter);
        }
        Context context = activity;
        ItemAnalytics.logViewItem("My Cards List");

        searchView = (EditText) rootView.findViewById(R.id.search_textview);
        emptyText = (TextView) rootView.findViewById(R.id.empty_textbox);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.list);
        // The loading footer is built only for this variant, so loadingFooter stays null
        // elsewhere. The other branch only drops the list divider.
        if (VariantChecks.isIqey()) {
            loadingFooter = ApiClient.createListFooter(activity, listView.getRefreshableView());
            loadingFooter.setVisibility(View.INVISIBLE);
        }
        else if(!VariantChecks.isRwRacing())
            listView.getRefreshableView().setDivider(null);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.empty_view);

        // Custom fonts are applied only if they loaded, so a null typeface keeps the default.
        if(VariantChecks.matchesGroupPa())
        {
            listView.getLoadingLayoutProxy().setTextTypeface(FontLoader.regularTypeface);
            if (FontLoader.regularTypeface != null && this.searchView != null)
                this.searchView.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
            if(FontLoader.boldTypeface != null && emptyText != null)
                emptyText.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
        }
        rootView.findViewById(R.id.search_layout).setVisibility(VariantChecks.matchesGroupU() ? View.VISIBLE : View.GONE);

        listView.setScrollingWhileRefreshingEnabled(true);
        // The adapter must exist before the calls below, because refreshCards hands the cards to
        // it.
        adapter = new CardsAdapter();
        listView.setAdapter(adapter);

        if(!fromStoreDetails)
        {
            Intent showoptions = new Intent("filter.showmenuoptions");
            showoptions.putExtra("showoptionsicon", true);
            AppUtils.sendLocalBroadcast(activity, showoptions);
        }

        this.searchView.addTextChangedListener(new SearchTextWatcher(this));
        emptyText.setText(R.string.lc_not_available);
        listView.setOnRefreshListener(new CardsRefreshListener(this));
        listView.setOnLastItemVisibleListener(new CardsLastItemListener(this));
        emptyView.setOnClickListener(new CardsEmptyViewClickListener(this));
        // Starts a forced server load, then fills the list at once from stored cards.
        // refreshCards(null) keeps the list visible even when nothing is stored yet.
        requestCards(true, false);
        refreshCards(null);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.unregisterReceiver(activity, receiver);
        receiver = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the rows on resume so they reflect the current data.
        if(adapter != null)
            adapter.notifyDataSetChanged();
    }

    public void requestCards(boolean forceReload, boolean userTriggered) {
        // The empty view stays hidden while a request is pending; refreshCards decides its
        // visibility again when a result arrives.
        emptyView.setVisibility(View.GONE);
        ApiClient.requestLoyaltyCards(activity, forceReload, userTriggered, -1, fromStoreDetails, storeId, 3);
    }

    public void refreshCards(Request result) {
        // Reads cards from local storage, filtered by storeId only when the fragment was opened
        // from store details.
        AdGroupList items = fromStoreDetails ? DataStore.getLoyaltyCards(activity, -1, storeId) : DataStore.getLoyaltyCards(activity, -1, -1);

        onRefreshResult(result);
        adapter.setCards(items);
        adapter.notifyDataSetChanged();

        // Only a real result can reveal the empty view; a local reload (null) always shows the
        // list. For example, with 5 stored cards and a search that matches none, a server result
        // gives a filtered count of 0, so the empty view appears.
        if (result != null)
            setContentVisible(adapter.filteredCards != null && adapter.filteredCards.adUnits != null && adapter.filteredCards.adUnits.size() > 0);
        else
            setContentVisible(true);
    }

    /**
     * Dispatches each broadcast by action, compared ignoring case. Every exception inside is
     * caught and logged rather than thrown.
     */
    class CardsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            StringUtils.logAction(intent, StringUtils.newBuilder("onReceive()  action: "), tag);
            try {
                if (intent.getAction().equalsIgnoreCase("filter.customcardmodified")) {
                    refreshCards(null);
                } else if (intent.getAction().equalsIgnoreCase("filter.showmenuwindow")) {
                    // -1 means the extra was absent. Ids other than the two menu actions fall
                    // through the switch and do nothing.
                    int menuclickedid = intent.getIntExtra("menuclickedid", -1);
                    if (menuclickedid != -1) {
                        switch (menuclickedid) {
                            case R.id.action_filter:
                                Intent add_custom_card = new Intent(activity, AddCustomLoyaltyCard.class);
                                add_custom_card.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                startActivity(add_custom_card, null);
                                break;
                            case R.id.action_detail_mode:
                                Intent moreDetailsIntent = new Intent(activity, LoyaltyCardsMoreListActivity.class);
                                moreDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                // The detailed list always opens for all cards here, but it
                                // carries the current follow status.
                                moreDetailsIntent.putExtra("fromstoredetails", false);
                                moreDetailsIntent.putExtra("storeid", -1);
                                moreDetailsIntent.putExtra("isStoreFollowing", isStoreFollowing);
                                startActivity(moreDetailsIntent, null);
                                break;
                        }
                    }
                } else {
                    // The remaining actions need a Request parcel under resultMetaData; without
                    // extras or without that parcel they do nothing.
                    Bundle b = intent.getExtras();
                    if (b != null) {
                        Request result = (Request) b.getParcelable("resultMetaData");
                        if (result != null) {
                            if (intent.getAction().equalsIgnoreCase("filter.teogetloyaltycards")) {
                                // Results that fail isFromProvider are ignored completely, and the
                                // progress dialog is left open.
                                if (ApiClient.isFromProvider(result)) {
                                    DialogUtils.dismissProgressDialog();
                                    // Success needs both an accepted kind (with or without
                                    // records) and no connection error. Anything else ends the
                                    // refresh animation and shows the error instead.
                                    if ((StatusCode.SUCCESS == result.kind || StatusCode.SUCCESS_WITH_NO_RECORD == result.kind)
                                            && ConnectionError.NO_ERROR == result.state) {
                                        refreshCards(result);
                                    } else {
                                        onRefreshResult(result);
                                        ApiClient.showResultError(activity, result);
                                    }
                                }
                            } else if (intent.getAction().equalsIgnoreCase("filter.loyaltycardsdelete")) {
                                // A delete result from the provider triggers a reload from local
                                // storage.
                                if(ApiClient.isFromProvider(result))
                                    refreshCards(null);
                            } else if (intent.getAction().equalsIgnoreCase("filter.getfollowunfollowstore")) {
                                if(fromStoreDetails) {
                                    // parseInt throws when a reference is missing or not numeric.
                                    // The outer catch then logs it, and the follow status stays
                                    // unchanged.
                                    int followstatusMetrics = Integer.parseInt(AppUtils.findReferenceValue(result.sender, "storefollowstatus"));
                                    int storeIdMetadata = Integer.parseInt(AppUtils.findReferenceValue(result.sender, "storeidmetadata"));
                                    // Broadcasts for other stores are ignored.
                                    if (storeId == storeIdMetadata)
                                    isStoreFollowing = followstatusMetrics;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                StringUtils.logException(e, tag);
            }
        }
    }

    public int selectedIndex = 0;

    /**
     * allCards holds a copy of every loaded card. filteredCards is the list shown, and each search
     * rebuilds it from allCards, so filtering never loses cards.
     */
    class CardsAdapter extends BaseAdapter {
        public final LoyaltyCardsFragment fragment = LoyaltyCardsFragment.this;
        public AdGroupList allCards = new AdGroupList();
        public AdGroupList filteredCards = null;

        class ViewHolder {
            public RoundedImageView thumbnailView;
            public TextView titleView;
            public TextView descView;
            public TextView storeNameView;
            public TextView cardTypeView;
            public TextView statusView;
            public LinearLayout layoutView;
        }

        public void setCards(AdGroupList cards) {
            if(cards == null)
                cards = new AdGroupList();

            // filteredCards takes the given list object itself, while allCards gets its own copy
            // of the units. A null argument becomes an empty list.
            filteredCards = cards;
            allCards.adUnits.clear();
            allCards.adUnits.addAll(cards.adUnits);

            // Reapplies the current search text so that a reload does not undo the filter.
            if(StringUtils.textLength(searchView) > 0)
                filterCards(searchView.getText().toString());
        }

        @Override
        public int getCount() {
            // Reports zero until cards are set, or when the list has no units.
            return filteredCards != null && filteredCards.adUnits != null ? filteredCards.adUnits.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return filteredCards != null && filteredCards.adUnits != null ? filteredCards.adUnits.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, so an id does not stay with a card across filtering.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row inflates the layout and caches its child views in a ViewHolder tag; a
            // recycled row reuses that tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.loyalty_cards_list_row_item, null);

                holder = new ViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.descView = (TextView) convertView.findViewById(R.id.desc);
                holder.storeNameView = (TextView) convertView.findViewById(R.id.storename);
                holder.statusView = (TextView) convertView.findViewById(R.id.status);
                holder.thumbnailView = (RoundedImageView) convertView.findViewById(R.id.thumbnail);
                holder.layoutView = (LinearLayout) convertView.findViewById(R.id.loyalty_card_layout);
                holder.cardTypeView = (TextView) convertView.findViewById(R.id.card_type);

                if(VariantChecks.matchesGroupPa()) {
                    if (FontLoader.boldTypeface != null && holder.titleView != null)
                        holder.titleView.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                    if (FontLoader.boldTypeface != null && holder.descView != null)
                        holder.descView.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                    if (FontLoader.regularTypeface != null && holder.storeNameView != null)
                        holder.storeNameView.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                    if (FontLoader.boldTypeface != null && holder.statusView != null)
                        holder.statusView.setTypeface(FontLoader.boldTypeface, Typeface.BOLD_ITALIC);
                    if (FontLoader.boldTypeface != null && holder.cardTypeView != null)
                        holder.cardTypeView.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);

                }

                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder)convertView.getTag();
            }

            if (holder != null){
                AdUnit card = filteredCards.adUnits.get(position);
                if(card != null) {
                    holder.titleView.setText(card.name);
                    holder.descView.setText(card.imageUrl);
                    holder.storeNameView.setText(card.title);
                    // Version 0 marks a custom card with no status line. Version 1 shows the
                    // server label (auto for the premium group) plus a status. Other values set
                    // neither.
                    if(card.version == 0) {
                        holder.cardTypeView.setText(R.string.custom);
                        holder.statusView.setVisibility(View.GONE);
                        StringUtils.setTextColorRes(LoyaltyCardsFragment.this, R.color.green_dark, holder.cardTypeView);
                    }
                    else if(card.version == 1) {
                        holder.cardTypeView.setText(VariantChecks.isPremiumGroup() ? R.string.auto : R.string.server);
                        StringUtils.setTextColorRes(LoyaltyCardsFragment.this, R.color.green_dark, holder.cardTypeView);
                        holder.statusView.setVisibility(View.VISIBLE);
                        // Cleared first because the row may be recycled from another card.
                        holder.statusView.setText("");
                        // Matches four status values ignoring case; any other value leaves the
                        // status text empty. getDescription() must not be null.
                        if(card.getDescription().equalsIgnoreCase("Pending")){
                            holder.statusView.setText(R.string.waiting_for_approval);
                            holder.statusView.setTextColor(Color.RED);
                        }
                        else if(card.getDescription().equalsIgnoreCase("Rejected")) {
                            holder.statusView.setText(R.string.rejected);
                            holder.statusView.setTextColor(Color.RED);
                        }
                        else if(card.getDescription().equalsIgnoreCase("Approved")){
                            holder.statusView.setText(R.string.approved);
                            StringUtils.setTextColorRes(LoyaltyCardsFragment.this, R.color.green_dark, holder.statusView);
                        }
                        else if(card.getDescription().equalsIgnoreCase("Unavailable")) {
                            holder.statusView.setText(R.string.unavailable);
                            holder.statusView.setTextColor(Color.RED);
                        }
                    }

                    // The thumbnail URL comes from card.text. A cached file named from the URL's
                    // hashCode is tried first, then the image loader. A blank URL or any load
                    // error shows the default icon.
                    String imageUrl = card.text;
                    if (imageUrl != null && imageUrl.trim().length() > 0) {
                        try {
                            Bitmap thumbnail = BitmapUtils.loadBitmapFromFile(activity, String.valueOf(imageUrl.hashCode()) + "$#$id.img.thumb",
                                    2, StorageHelper.getThumbsDir(activity));
                            if (thumbnail != null)
                                holder.thumbnailView.setImageBitmap(thumbnail);
                            else
                                imageLoader.display(imageUrl, holder.thumbnailView);
                        } catch (Exception e) {
                            holder.thumbnailView.setImageResource(R.drawable.lc_default_icon);
                        }
                    }
                    else
                        holder.thumbnailView.setImageResource(R.drawable.lc_default_icon);

                    // A new listener is attached on every bind, so a click always refers to the
                    // card currently shown.
                    holder.layoutView.setOnClickListener(new LoyaltyCardDetailClickListener(this, card));
                }
            }
            return convertView;
        }

        /**
         * Matches cards whose name contains the search text, ignoring case in the default locale.
         * For example, "gold" matches "Gold Club". An empty string restores every card.
         */
        public void filterCards(String arg) {
            arg = arg.toLowerCase(Locale.getDefault());
            try
            {
                filteredCards.adUnits.clear();
                if (arg.length() == 0)
                    filteredCards.adUnits.addAll(allCards.adUnits);
                else {
                    for (AdUnit card : allCards.adUnits) {
                        if (card.name.toLowerCase(Locale.getDefault()).contains(arg))
                            filteredCards.adUnits.add(card);
                    }
                }
            }
            catch (Exception e)
            {
                // A failure, such as a null card name, stops filtering at that card and keeps the
                // cards matched so far.
                Logger.logToMainFile(LoyaltyCardsFragment.this.tag, e.getMessage());
            }
            notifyDataSetChanged();

            // The empty view follows the filtered count, so a search with no match shows it.
            setContentVisible(adapter.filteredCards != null && adapter.filteredCards.adUnits != null && adapter.filteredCards.adUnits.size() > 0);
        }
    }

    /**
     * Called by SearchTextWatcher whenever the search text changes.
     */
    @Override
    public void onSearchTextChanged(String text) {
        adapter.filterCards(text);
    }
}
