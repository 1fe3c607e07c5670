/*
 * Shows a searchable pull-to-refresh list of loyalty cards. The list covers either one store, when
 * opened from store details, or all stores filtered by the saved categories. onCreateView reads
 * the store arguments, registers one broadcast receiver, starts a server fetch and at once shows
 * the cards already in storage. LoyaltyCardsReceiver turns fetch, follow-status and sign-up
 * responses into a reload from DataStore, a follow status update or a card marked Pending.
 * LoyaltyCardAdapter keeps every loaded card in cards and the search-matching, displayed ones in
 * filteredCards, and the search box reaches it through onSearchTextChanged.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Locale;

import loyaltycommunication.lingerie.R;

import app.analytics.ItemAnalytics;
import app.database.DataStore;
import image.cache.ImageLoader;
import app.log.Logger;
import app.model.AdGroupList;
import app.model.AdUnit;
import app.model.ConnectionError;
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

import core.text.StringUtils;

public class LoyaltyCardsFragment2 extends BaseFragment implements SearchTextWatcher.SearchHost {
    public View rootView = null;
    /**
     * Read from the arguments in onCreateView. When true, the screen is scoped to storeId: there
     * is no options menu, header or filter button, and stored cards are deleted on destroy if the
     * store is not followed.
     */
    public boolean fromStoreDetails = false;
    public int storeId = -1;
    /**
     * Follow status of storeId. In onDestroy, 0 counts as not followed, and the receiver
     * overwrites it when a follow response names this same store.
     */
    public int followStatus = 0;
    public EditText searchEditText = null;
    public TextView emptyTextView = null;
    public ImageView optionsMenuButton = null;
    public PullToRefreshListView listView = null;
    public RelativeLayout emptyView = null;
    /**
     * Created only for the Iqey variant and null otherwise, which is why setContentVisible checks
     * it.
     */
    public View footerView = null;
    public ImageLoader imageLoader;
    public Context context = null;
    public LoyaltyCardAdapter cardAdapter = null;
    public String logTag = LoyaltyCardsFragment2.class.getSimpleName();
    /**
     * Registered in onCreateView only while null and cleared in onDestroy, so a view recreated
     * during the fragment's life does not register a second receiver.
     */
    public LoyaltyCardsReceiver cardsReceiver = null;
    public int selectedId = 0;

    /**
     * Lets the inner receiver reach the outer tag, since onReceive declares a local named logTag
     * that hides the field.
     */
    public static String getLogTag(LoyaltyCardsFragment2 fragment) {
        return fragment.logTag;
    }

    /**
     * Stops the pull-to-refresh spinner only when AppUtils.containsReferenceAfterHead finds
     * "calledfrompulltorefresh" in the response's sender. A null response, or a fetch not started
     * by a pull, leaves the list's refresh state alone.
     */
    public void completeRefreshIfNeeded(Request response) {
        if (response != null) {
            if (AppUtils.containsReferenceAfterHead(response.sender, "calledfrompulltorefresh")) {
                listView.onRefreshComplete();
            }
        }
    }

    /**
     * Shows either the list or the empty view, never both. The footer becomes INVISIBLE rather
     * than GONE when hidden, so it keeps its layout space.
     */
    public void setContentVisible(boolean visible) {
        listView.setVisibility(visible ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(visible ? View.GONE : View.VISIBLE);
        if(footerView != null) {
            footerView.setVisibility(visible? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        imageLoader = new ImageLoader(context);

        Bundle b = getArguments();
        // getArguments must not be null; the fragment has to be created with a Bundle, even an
        // empty one, or this line throws.
        fromStoreDetails = b.getBoolean("fromstoredetails", false);
        followStatus = b.getInt("isStoreFollowing", 0);
        storeId = b.getInt("storeid", -1);
        setHasOptionsMenu(!fromStoreDetails);

        rootView = inflater.inflate(R.layout.campaigns_list, null);
        if (cardsReceiver == null) {
            cardsReceiver = new LoyaltyCardsReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("filter.campaigncategoriesselectionupdated");
            filter.addAction("filter.teogetloyaltymorecards");
            filter.addAction("filter.getfollowunfollowstore");
            filter.addAction("filter.loyaltycardssignup");
            // All four actions share this one receiver, which tells them apart by action name.
            AppUtils.registerReceiver(context, cardsReceiver, filter);
        }

        ItemAnalytics.logViewItem("All Cards List");

        if (!fromStoreDetails) {
            RelativeLayout layoutHeader = (RelativeLayout) rootView.findViewById(R.id.activity_header_view);
            layoutHeader.setVisibility(View.VISIBLE);
            TextView headerTitle = (TextView) rootView.findViewById(R.id.list_header_title);
            headerTitle.setText(R.string.more_cards);
            if (VariantChecks.matchesGroupB()) {
                rootView.findViewById(R.id.line_view).setVisibility(View.VISIBLE);
            }
        }
        searchEditText = (EditText) rootView.findViewById(R.id.search_textview);
        emptyTextView = (TextView) rootView.findViewById(R.id.empty_textbox);
        optionsMenuButton = (ImageView) rootView.findViewById(R.id.options_menu);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.list);
        // Iqey gets a footer under the list that stays hidden until content is shown. Every other
        // variant except RwRacing drops the list dividers.
        if (VariantChecks.isIqey()) {
            footerView = ApiClient.createFooterView(context, listView.getRefreshableView());
            footerView.setVisibility(View.INVISIBLE);
        } else if(!VariantChecks.isRwRacing()){
            listView.getRefreshableView().setDivider(null);
        }
        emptyView = (RelativeLayout) rootView.findViewById(R.id.empty_view);
        if (VariantChecks.matchesGroupPa()) {
            listView.getLoadingLayoutProxy().setTextTypeface(FontLoader.regularTypeface);
            if(FontLoader.regularTypeface != null && searchEditText != null) {
                searchEditText.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
            }
            if(FontLoader.boldTypeface != null && emptyTextView != null) {
                emptyTextView.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
            }
            TextView headerView = (TextView) rootView.findViewById(R.id.list_header_title);
            if(FontLoader.boldTypeface != null && headerView != null) {
                headerView.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
            }
        }

        rootView.findViewById(R.id.search_layout).setVisibility(VariantChecks.matchesGroupU() ? View.VISIBLE : View.GONE);

        listView.setScrollingWhileRefreshingEnabled(true);
        cardAdapter = new LoyaltyCardAdapter();
        listView.setAdapter(cardAdapter);
        // The filter button takes the place of a placeholder only in the stand-alone list, and
        // only while the "showcategorylistting" preference is false or unset.
        if (!fromStoreDetails && !CommonFunctions.getBooleanPrefOrFalse(context, "showcategorylistting")) {
            optionsMenuButton.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.options_menu_temp).setVisibility(View.INVISIBLE);
        }

        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        emptyTextView.setText(R.string.lc_not_available);

        listView.setOnRefreshListener(new PullRefreshListener3(this));
        listView.setOnLastItemVisibleListener(new ListEndListener2(this));
        emptyView.setOnClickListener(new ActionClickListener4(this));
        optionsMenuButton.setOnClickListener(new FilterMenuClickListener(this));

        // The fetch's result is handled by the receiver. showCards(null) meanwhile fills the list
        // from storage, and with null it calls setContentVisible(true), so the empty view is not
        // shown before any response arrives.
        loadCards(true, false);
        showCards(null);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.unregisterReceiver(context, cardsReceiver);
        cardsReceiver = null;
        // When the screen was scoped to a store that is still not followed, that store's stored
        // cards are deleted as the fragment goes away.
        if (fromStoreDetails && followStatus == 0) {
            DataStore.deleteLoyaltyCards(context, true, "" + storeId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding rows on resume picks up any change made to the card objects in filteredCards
        // while the screen was paused.
        if (cardAdapter != null)
            cardAdapter.notifyDataSetChanged();
    }

    public void loadCards(boolean showProgress, boolean pullToRefresh) {
        // The empty view stays hidden while a fetch is pending. showCards brings it back through
        // setContentVisible if a response leaves no rows.
        emptyView.setVisibility(View.GONE);
        ApiClient.fetchCards(context, showProgress, pullToRefresh, -1, fromStoreDetails, storeId, 5);
    }

    public void showCards(Request response) {
        AdGroupList cards;
        // When scoped to a store, only that store's cards are read and no category filter applies.
        if (fromStoreDetails) {
            cards = DataStore.getMoreLoyaltyCards(context, null, storeId);
        } else {
            // Get the categories from storage
            String genreString = DataStore.getSelectedCategoryIds(context, true);
            cards = DataStore.getMoreLoyaltyCards(context, null, -1);
            // With no saved categories, every stored card is kept.
            if (genreString != null && genreString.length() > 0) {
                String[] ids = genreString.split(",");
                // A first id of 0 turns the category filter off. Otherwise a card stays only when
                // matchesTargets accepts the id list. A non-numeric first id throws
                // NumberFormatException out of showCards.
                if (ids != null && ids.length > 0 && Integer.parseInt(ids[0]) != 0) {
                    for (int i = 0; i < cards.adUnits.size(); i++) {
                        AdUnit card = cards.adUnits.get(i);
                        if (card != null) {
                            try {
                                if (!card.matchesTargets(ids)) {
                                    cards.adUnits.remove(i);
                                    // Removing a card shifts the later cards down by one, so i
                                    // steps back to test the card that moved into this slot. For
                                    // example, removing index 2 of 5 moves the old index 3 to 2,
                                    // and the next pass checks it.
                                    --i;
                                }
                            } catch (Exception e) {
                                // A card whose check throws is logged and kept in the list.
                                Logger.logToMainFile(logTag, e.getMessage());
                            }
                        }
                    }
                }
            }
        }

        // The refresh spinner stops before the new data is bound, whether or not the result is
        // empty.
        completeRefreshIfNeeded(response);
        cardAdapter.setCards(cards);
        cardAdapter.notifyDataSetChanged();

        // Only a real response may reveal the empty view. With null, from the first local load or
        // a category change, the list stays shown even when it has no rows.
        if (response != null) {
            setContentVisible(cardAdapter.getCount() > 0);
        } else {
            setContentVisible(true);
        }
    }

    /**
     * Marks the card with this id as Pending, both in the adapter's lists and in storage, after a
     * successful sign-up. Cards are found through indexOfAdUnit using a probe AdUnit that carries
     * only the id. A non-numeric id throws at parseInt and is logged, and then nothing is changed.
     */
    public void markCardPending(String cardId) {
        try {
            int id = Integer.parseInt(cardId);
            //Update in adapter
            {
                AdUnit card = new AdUnit();
                card.id = id;
                int index = -1;
                if (cardAdapter.cards == null) {
                    cardAdapter.cards = new AdGroupList();
                }
                index = cardAdapter.cards.indexOfAdUnit(card);
                if (index != -1) {
                    if (cardAdapter.cards == null) {
                        cardAdapter.cards = new AdGroupList();
                    }
                    cardAdapter.cards.adUnits.get(index).description = "Pending";
                }
                if (cardAdapter.filteredCards == null) {
                    cardAdapter.filteredCards = new AdGroupList();
                }
                // After setCards or filterCards, both lists hold the same AdUnit objects, so the
                // earlier update already reaches the shown row. Only a match in filteredCards
                // triggers a redraw, since only those rows are on screen.
                index = cardAdapter.filteredCards.indexOfAdUnit(card);
                if (index != -1) {
                    if (cardAdapter.filteredCards == null) {
                        cardAdapter.filteredCards = new AdGroupList();
                    }
                    cardAdapter.filteredCards.adUnits.get(index).description = "Pending";
                    cardAdapter.notifyDataSetChanged();
                    setContentVisible(cardAdapter.getCount() > 0);
                }
            }
            //Update in Database
            {
                // Storage is updated even when no row in either list matched.
                DataStore.setMoreLoyaltyCardStatus(context, id, "Pending");
            }
        } catch (Exception e) {
            Logger.logToMainFile(logTag, e.getMessage());
        }
    }

    /**
     * Receives the four registered actions. A category change just re-reads the stored cards. The
     * other three actions need a "resultMetaData" Request in the extras and are ignored without
     * one. Any exception, such as a non-numeric id reference, is caught and logged rather than
     * thrown out of onReceive.
     */
    class LoyaltyCardsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            String logTag = getLogTag(LoyaltyCardsFragment2.this);
            StringUtils.logDebug(intent, StringUtils.buildLogMessage("onReceive()  action: "), logTag);
            try {
                String action = intent.getAction();
                if (action.equalsIgnoreCase("filter.campaigncategoriesselectionupdated")) {
                    showCards(null);
                } else {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        Request response = bundle.getParcelable("resultMetaData");
                        if (response != null) {
                            if (action.equalsIgnoreCase("filter.teogetloyaltymorecards")) {
                                // The progress dialog is dismissed only for responses that
                                // isFromProvider accepts.
                                if (ApiClient.isFromProvider(response)) {
                                    DialogUtils.dismissProgressDialog();
                                    // SUCCESS and SUCCESS_WITH_NO_RECORD both count as success, as
                                    // long as there is no connection error. An empty result then
                                    // reaches showCards, which shows the empty view. Any other
                                    // result only ends the spinner and hands the error to
                                    // ApiClient.
                                    if ((StatusCode.SUCCESS == response.kind
                                            || StatusCode.SUCCESS_WITH_NO_RECORD == response.kind)
                                            && ConnectionError.NO_ERROR == response.state) {
                                        showCards(response);
                                    } else {
                                        completeRefreshIfNeeded(response);
                                        ApiClient.handleResponseError(LoyaltyCardsFragment2.this.context, response);
                                    }
                                }
                            } else if (action.equalsIgnoreCase("filter.getfollowunfollowstore")) {
                                // Only a store-scoped list tracks follow status, and it is taken
                                // only when the response's store id matches this screen's, so
                                // following another store changes nothing here. The value decides
                                // in onDestroy whether this store's cards are deleted.
                                if (fromStoreDetails) {
                                    int followStatus = Integer.parseInt(AppUtils.findReferenceValue(response.sender, "storefollowstatus"));
                                    int storeId = Integer.parseInt(AppUtils.findReferenceValue(response.sender, "storeidmetadata"));
                                    // Get the follow status
                                    if (LoyaltyCardsFragment2.this.storeId == storeId) {
                                        LoyaltyCardsFragment2.this.followStatus = followStatus;
                                    }
                                }
                            } else if (action.equalsIgnoreCase("filter.loyaltycardssignup")) {
                                // Unlike the fetch, sign-up accepts only SUCCESS. The sender's
                                // card id reference picks the card to mark.
                                if (StatusCode.SUCCESS == response.kind && ConnectionError.NO_ERROR == response.state) {
                                    markCardPending(AppUtils.findReferenceValue(response.sender, "lccardidmetadata"));
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                StringUtils.logException(e, logTag);
            }
        }
    }

    /**
     * Backs the list with two AdGroupLists. cards holds every loaded card, and filteredCards holds
     * the ones matching the search text. getCount, getItem and getView read only filteredCards, so
     * those are the rows shown.
     */
    class LoyaltyCardAdapter extends BaseAdapter {
        public AdGroupList cards = new AdGroupList();
        public AdGroupList filteredCards = null;
        // Outer fragment, read by the row click listener
        final LoyaltyCardsFragment2 fragment = LoyaltyCardsFragment2.this;

        /**
         * A null data becomes an empty list. filteredCards becomes data itself, while cards gets
         * its own copy of the entries. Later filtering therefore refills data's list in place from
         * cards. If search text is present, the filter is applied at once.
         */
        public void setCards(AdGroupList data) {
            if (data == null) {
                data = new AdGroupList();
            }
            this.filteredCards = data;
            this.cards.adUnits.clear();
            this.cards.adUnits.addAll(data.adUnits);
            if (StringUtils.getTextLength(searchEditText) > 0) {
                filterCards(searchEditText.getText().toString());
            }
        }

        @Override
        public int getCount() {
            if (filteredCards != null && filteredCards.adUnits != null)
                return filteredCards.adUnits.size();
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (filteredCards != null && filteredCards.adUnits != null)
                return filteredCards.adUnits.get(position);
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LoyaltyCardViewHolder holder = null;

            // A new row inflates its layout once and keeps its views in a holder set as the tag.
            // Recycled rows reuse that holder, so fonts are set only when a row is created.
            if (convertView == null) {
                convertView = (LayoutInflater.from(context)).inflate(R.layout.loyalty_cards_list_row_item, null);
                holder = new LoyaltyCardViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.descView = (TextView) convertView.findViewById(R.id.desc);
                holder.storeNameView = (TextView) convertView.findViewById(R.id.storename);
                holder.statusView = (TextView) convertView.findViewById(R.id.status);
                holder.thumbnailView = (RoundedImageView) convertView.findViewById(R.id.thumbnail);
                holder.addIcon = (ImageView) convertView.findViewById(R.id.add);
                holder.loyaltyLayout = (LinearLayout) convertView.findViewById(R.id.loyalty_card_layout);
                holder.cardTypeView = (TextView) convertView.findViewById(R.id.card_type);

                if (VariantChecks.matchesGroupPa()) {
                    if(FontLoader.boldTypeface != null && holder.titleView != null) {
                        holder.titleView.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                    }
                    if(FontLoader.boldTypeface != null && holder.descView != null) {
                        holder.descView.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                    }
                    if(FontLoader.regularTypeface != null && holder.storeNameView != null) {
                        holder.storeNameView.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                    }
                    if(FontLoader.boldTypeface != null && holder.statusView != null) {
                        holder.statusView.setTypeface(FontLoader.boldTypeface, Typeface.BOLD_ITALIC);
                    }
                    if(FontLoader.boldTypeface != null && holder.cardTypeView != null) {
                        holder.cardTypeView.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                    }
                }
                convertView.setTag(holder);
            } else {
                holder = (LoyaltyCardViewHolder) convertView.getTag();
            }

            if (holder != null) {
                // position indexes filteredCards, the same list getCount sizes, so it stays in
                // range.
                AdUnit card = filteredCards.adUnits.get(position);
                if (card != null) {
                    String value = card.name;
                    holder.titleView.setText(value);

                    value = card.imageUrl;
                    holder.descView.setText(value);
                    value = card.title;
                    holder.storeNameView.setText(value);

                    // Version 0 is labelled custom and shows no status. Version 1 shows a status
                    // taken from the description. Rows are recycled, so the add icon and status
                    // text are reset before the branches set them.
                    holder.addIcon.setVisibility(View.GONE);
                    if (card.version == 0) {
                        holder.cardTypeView.setText(R.string.custom);
                        holder.statusView.setVisibility(View.GONE);
                        StringUtils.applyTextColor(LoyaltyCardsFragment2.this, R.color.green_dark, holder.cardTypeView);
                    } else if (card.version == 1) {
                        holder.cardTypeView.setText(VariantChecks.isPremiumGroup() ? R.string.auto : R.string.server);
                        StringUtils.applyTextColor(LoyaltyCardsFragment2.this, R.color.green_dark, holder.cardTypeView);
                        holder.statusView.setVisibility(View.VISIBLE);
                        holder.statusView.setText("");
                        // Status text follows the card's description. Pending and Approved hide
                        // the add icon, while Rejected, Ready and Unavailable show it. Any other
                        // description leaves the status blank and the icon hidden, from the resets
                        // above.
                        if (card.getDescription().equalsIgnoreCase("Pending")) {
                            holder.statusView.setText(R.string.waiting_for_approval);
                            holder.statusView.setTextColor(Color.RED);
                            holder.addIcon.setVisibility(View.GONE);
                        } else if (card.getDescription().equalsIgnoreCase("Rejected")) {
                            holder.statusView.setText(R.string.rejected);
                            holder.statusView.setTextColor(Color.RED);
                            holder.addIcon.setVisibility(View.VISIBLE);
                        } else if (card.getDescription().equalsIgnoreCase("Approved")) {
                            holder.statusView.setText(R.string.approved);
                            StringUtils.applyTextColor(LoyaltyCardsFragment2.this, R.color.green_dark, holder.statusView);
                            holder.addIcon.setVisibility(View.GONE);
                        } else if (card.getDescription().equalsIgnoreCase("Ready")) {
                            holder.statusView.setText(R.string.available);
                            holder.statusView.setTextColor(Color.BLUE);
                            holder.addIcon.setVisibility(View.VISIBLE);
                        } else if (card.getDescription().equalsIgnoreCase("Unavailable")) {
                            holder.statusView.setText(R.string.unavailable);
                            holder.statusView.setTextColor(Color.RED);
                            holder.addIcon.setVisibility(View.VISIBLE);
                        }
                    }

                    // The thumbnail url is read from card.text. A blank or null url, or any
                    // exception while loading, falls back to the default icon.
                    String thumbnailUrl = card.text;
                    if (thumbnailUrl != null && thumbnailUrl.trim().length() > 0) {
                        try {
                            // cached thumbnails are keyed by the url's hash
                            String key = String.valueOf(thumbnailUrl.hashCode()) + "$#$id.img.thumb";
                            // A thumbnail already cached on disk is shown directly; otherwise the
                            // url is handed to imageLoader.display.
                            Bitmap itemLogo = BitmapUtils.loadBitmapFromFile(context, key, 2, StorageHelper.getThumbsDir(context));
                            if (itemLogo != null) {
                                holder.thumbnailView.setImageBitmap(itemLogo);
                            } else {
                                imageLoader.display(thumbnailUrl, holder.thumbnailView);
                            }
                        } catch (Exception e) {
                            holder.thumbnailView.setImageResource(R.drawable.lc_default_icon);
                        }
                    } else {
                        holder.thumbnailView.setImageResource(R.drawable.lc_default_icon);
                    }

                    // A new listener is set on every bind, so a recycled row opens the card it now
                    // shows, not the one it showed before.
                    holder.loyaltyLayout.setOnClickListener(new LoyaltyCardClickListener(this, card));
                }
            }

            return convertView;
        }

        /**
         * Case-insensitive substring match on card names in the default locale. With "gold" typed,
         * a card named "Gold Club" stays and "Silver" goes, and empty text restores every card. If
         * an exception occurs, such as a card with a null name, it is logged and filteredCards
         * keeps what was added so far. The list is still redrawn and the empty view updated.
         */
        public void filterCards(String text) {
            String filter = text.toLowerCase(Locale.getDefault());
            try {
                filteredCards.adUnits.clear();
                if (filter.length() == 0) {
                    filteredCards.adUnits.addAll(cards.adUnits);
                } else {
                    for (AdUnit card : cards.adUnits) {
                        if (card.name.toLowerCase(Locale.getDefault()).contains(filter)) {
                            filteredCards.adUnits.add(card);
                        }
                    }
                }
            } catch (Exception e) {
                Logger.logToMainFile(getLogTag(LoyaltyCardsFragment2.this), e.getMessage());
            }
            notifyDataSetChanged();
            setContentVisible(cardAdapter.getCount() > 0);
        }

        class LoyaltyCardViewHolder {
            public TextView titleView;
            public TextView descView;
            public TextView storeNameView;
            public TextView statusView;
            public RoundedImageView thumbnailView;
            public ImageView addIcon;
            public LinearLayout loyaltyLayout;
            public TextView cardTypeView;
        }
    }

    @Override
    public void onSearchTextChanged(String text) {
        cardAdapter.filterCards(text);
    }
}
