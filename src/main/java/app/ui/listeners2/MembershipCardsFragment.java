/*
 * Shows the user's membership cards in a pull-to-refresh list with an optional search by first
 * name. onCreateView builds the views, registers a MembershipCardReceiver for the
 * filter.getmembershipcard broadcast and shows progress. Results arrive only through that
 * receiver, which on success calls onMembershipCardsLoaded to fill MembershipCardAdapter and
 * switch between the list and the empty view. The adapter keeps the full loaded set in
 * originalCards beside the displayed list in cards, so each search rebuilds the display from the
 * full set. When exactly one card ends up displayed, its detail activity opens at once.
 */
package app.ui.listeners2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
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

import app.analytics.ItemAnalytics;
import image.cache.ImageLoader;
import app.log.Logger;
import app.model.Album2;
import app.model.ConnectionError;
import app.model.MembershipCard;
import app.model.Request;
import app.model.StatusCode;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.BitmapUtils;
import app.util2.FontLoader;
import app.util2.DialogUtils;
import app.util2.StorageHelper;
import app.util2.VariantChecks;

import core.text.StringUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import selnevik.vms.ui.teo.MembershipCardDetailActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import loyaltycommunication.lingerie.R;

/**
 * Acts as the SearchHost for its own search box, so typed text reaches the adapter's filter
 * through onSearchTextChanged.
 */
public class MembershipCardsFragment extends BaseFragment implements SearchTextWatcher.SearchHost
{
    public int                   initialCount         = 0;
    public View          rootView             = null;
    public boolean       fromStoreDetails     = false;
    /**
     * Stays -1 unless the arguments carry storeid; it is only forwarded to the detail activity.
     */
    public int           storeId              = -1;
    public EditText      searchEditText       = null;
    public TextView      emptyTextView        = null;
    public PullToRefreshListView listView     = null;
    public RelativeLayout emptyView           = null;
    /**
     * Stays null except in the iqey variant, so every use of it checks for null.
     */
    public View          loadingView          = null;
    public Context       context              = null;
    public MembershipCardAdapter cardAdapter  = null;
    public ImageLoader   imageLoader;
    public String        logTag               = MembershipCardsFragment.class.getSimpleName();
    /**
     * Non-null exactly while a registration is live: set in onCreateView and cleared in onDestroy
     * after unregistering.
     */
    public MembershipCardReceiver cardReceiver = null;

    /**
     * Static accessor that the inner adapter and receiver use to reach the log tag.
     */
    public static String getLogTag(MembershipCardsFragment fragment)
    {
        return fragment.logTag;
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup,
            Bundle paramBundle)
    {
        context = getActivity();
        imageLoader = new ImageLoader( context);
        Bundle localBundle = getArguments();
        // Requires an arguments bundle, since a null bundle would throw here. fromstoredetails and
        // storeid are only passed on when a single card opens its detail screen.
        fromStoreDetails = localBundle.getBoolean("fromstoredetails", false);
        localBundle.getInt("isStoreFollowing", 0);
        storeId = localBundle.getInt("storeid", -1);
        setHasOptionsMenu(false);
        rootView = paramLayoutInflater.inflate(R.layout.campaigns_list, null);

        // Registration happens only while no receiver exists, so a second onCreateView during the
        // fragment's life does not register a duplicate.
        if (cardReceiver == null)
        {
            cardReceiver = new MembershipCardReceiver();
            IntentFilter localIntentFilter = StringUtils.newIntentFilter("filter.getmembershipcard");
            AppUtils.registerReceiver( context, cardReceiver, localIntentFilter);
        }
        Context localContext = context;
        ItemAnalytics.logViewItem( "Memebership Cards List");
        searchEditText = (EditText) rootView.findViewById( R.id.search_textview);
        emptyTextView = (TextView) rootView.findViewById( R.id.empty_textbox);
        listView = (PullToRefreshListView) rootView.findViewById( R.id.list);
        // Only the iqey variant gets a footer loading view, which starts invisible. Other variants
        // drop the list dividers unless the RwRacing alias applies.
        if (VariantChecks.isIqeyFlag() )
        {
            loadingView = ApiClient.addFooterView( context, listView.getRefreshableView());
            loadingView.setVisibility( View.INVISIBLE);
        }
        else if (!VariantChecks.isRwRacingAlias())
            listView.getRefreshableView().setDivider(null);

        emptyView = ((RelativeLayout) rootView.findViewById( R.id.empty_view));
        if (VariantChecks.matchesGroupPa())
        {
            listView.getLoadingLayoutProxy().setTextTypeface( FontLoader.regularTypeface);
            if (FontLoader.regularTypeface != null && searchEditText != null)
                searchEditText.setTypeface( FontLoader.regularTypeface, Typeface.NORMAL);
            if (FontLoader.boldTypeface != null && emptyTextView != null)
                emptyTextView.setTypeface( FontLoader.boldTypeface, Typeface.NORMAL);
        }
        // The search bar shows only for group U variants, but the text watcher is attached below
        // in every variant.
        rootView.findViewById( R.id.search_layout).setVisibility( VariantChecks.matchesGroupU() ? View.VISIBLE : View.GONE);
        listView.setScrollingWhileRefreshingEnabled( true);
        cardAdapter = new MembershipCardAdapter();
        listView.setAdapter( cardAdapter);
        // The watcher gets this fragment as its SearchHost, and onSearchTextChanged forwards the
        // text to filterByName.
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        emptyTextView.setText(R.string.membershipcards_not_available1);

        listView.setOnRefreshListener(new PullRefreshListener2(this));
        listView.setOnLastItemVisibleListener( new LastItemReachedListener4( this));
        emptyView.setOnClickListener(new DialogActionClickListener2( this));
        // Hides the empty view and shows progress until a result arrives; the receiver dismisses
        // the progress dialog for every matching result.
        showLoading( true, false);
        return rootView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration in onCreateView; nulling the field keeps it consistent with
        // the null check there.
        AppUtils.unregisterReceiver( context, cardReceiver);
        cardReceiver = null;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Rebinds the visible rows on return to the screen, for example after the detail activity
        // closes.
        if (cardAdapter != null)
            cardAdapter.notifyDataSetChanged();
    }

    /**
     * Ends the pull-to-refresh spinner only when the request's sender carries the
     * calledfrompulltorefresh marker, so loads started any other way leave the refresh state
     * alone.
     */
    public void finishRefreshIfNeeded(Request paramRequest)
    {
        if ((paramRequest != null) && (AppUtils.containsReferenceAfterHead(paramRequest.sender, "calledfrompulltorefresh")))
            listView.onRefreshComplete();
    }

    /**
     * true shows the list and hides the empty view, false the reverse. The footer becomes
     * INVISIBLE rather than GONE, so it keeps its layout space.
     */
    public void setContentVisible(boolean paramBoolean)
    {
        listView.setVisibility(paramBoolean ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(paramBoolean ? View.GONE : View.VISIBLE);
        View localView = loadingView;
        if (localView != null)
            localView.setVisibility(paramBoolean ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The empty view is hidden first so it cannot show behind the progress indicator.
     */
    public void showLoading(boolean paramBoolean1, boolean paramBoolean2)
    {
        emptyView.setVisibility(View.GONE);
        ApiClient.showProgress(context, paramBoolean1, paramBoolean2, 8);
    }


    /**
     * Binds cards to rows; it reads the fragment's context, search box and image loader directly.
     */
    class MembershipCardAdapter extends BaseAdapter
    {
        public final MembershipCardsFragment fragment = MembershipCardsFragment.this;
        /**
         * The full last-loaded set, kept so a search can narrow and then widen the displayed list.
         * cards is what the rows show and stays null until setData runs, so getCount returns 0
         * until then.
         */
        public Album2 originalCards  = new Album2();
        public Album2 cards          = null;

        /**
         * Matches the lowercased text against each card's firstName only, in the default locale.
         * For example, "an" keeps firstName "Anna" but drops a card whose match is only in
         * lastName, and empty text restores every card.
         */
        public void filterByName(String text)
        {
            String stringtoSearch = text.toLowerCase( Locale.getDefault() );
            try
            {
                // cards.songs is emptied and refilled in place, which is why setData copies the
                // loaded entries into originalCards beforehand.
                cards.songs.clear();
                if (stringtoSearch.length() == 0)
                    cards.songs.addAll(originalCards.songs);
                else
                {
                    Iterator localIterator = originalCards.songs.iterator();
                    while (localIterator.hasNext())
                    {
                        MembershipCard localMembershipCard = (MembershipCard)localIterator.next();
                        String localObject = localMembershipCard.firstName;
                        if (localObject.toLowerCase(Locale.getDefault()).contains(stringtoSearch))
                            cards.songs.add(localMembershipCard);
                    }
                }
            }
            catch (Exception localException)
            {
                // Covers cards still being null or a null firstName; the adapter is then refreshed
                // with whatever was added before the failure.
                Logger.logToMainFile(getLogTag( MembershipCardsFragment.this), localException.getMessage());
            }
            notifyDataSetChanged();
            // An empty result swaps the list for the empty view.
            setContentVisible( 0 < cardAdapter.getCount());
        }

        /**
         * Returns 0 while no data or no list is present, so the list renders empty before the
         * first load.
         */
        public int getCount()
        {
            Album2 localAlbum = cards;
            int i = 0;
            if (localAlbum != null)
            {
                ArrayList localArrayList = cards.songs;
                i = 0;
                if (localArrayList != null)
                    i = cards.songs.size();
            }
            return i;
        }

        /**
         * Returns null without data; otherwise the position must be within the displayed list.
         */
        public Object getItem( int paramInt)
        {
            Album2 localAlbum = cards;
            Object localObject = null;
            if (localAlbum != null)
            {
                ArrayList localArrayList = cards.songs;
                localObject = null;
                if (localArrayList != null)
                    localObject = cards.songs.get(paramInt);
            }
            return localObject;
        }

        /**
         * Ids follow the row position, so they change as filtering reorders the rows.
         */
        public long getItemId( int paramInt)
        {
            return paramInt;
        }

        /**
         * A null album becomes an empty one, which produces the empty state rather than a crash.
         * It does not notify the list itself unless a filter runs; onMembershipCardsLoaded
         * notifies afterward.
         */
        public void setData( Album2 paramAlbum2)
        {
            if (paramAlbum2 == null)
                paramAlbum2 = new Album2();
            (this).cards = paramAlbum2;
            originalCards.songs.clear();
            originalCards.songs.addAll( paramAlbum2.songs);
            // Reapplies the current search after a reload. With "jo" typed, a refresh returning
            // five cards displays only those whose firstName contains "jo".
            if (StringUtils.textLength( searchEditText) > 0)
                filterByName( searchEditText.getText().toString());
        }

        @Override
        public View getView( int paramInt, View paramView, ViewGroup paramViewGroup)
        {
            ViewHolder localViewHolder;
            // New rows inflate and look up their views once and store the holder as the row tag.
            // Recycled rows reuse that holder, so fonts are applied only at creation.
            if (paramView == null)
            {
                paramView = LayoutInflater.from(context).inflate(R.layout.membership_cards_list_row_item, null);
                localViewHolder = new ViewHolder();
                localViewHolder.title = (TextView) paramView.findViewById(R.id.title);
                localViewHolder.memberId =  (TextView) paramView.findViewById(R.id.memberid);
                localViewHolder.date = (TextView) paramView.findViewById(R.id.datetext);
                localViewHolder.status = ((TextView) paramView.findViewById(R.id.status));

                localViewHolder.thumbnail = (RoundedImageView) paramView.findViewById(R.id.thumbnail);
                localViewHolder.loyaltyCardLayout = (LinearLayout) paramView.findViewById(R.id.loyalty_card_layout);
                if (VariantChecks.matchesGroupPa())
                {
                    if (FontLoader.boldTypeface != null && localViewHolder.title != null)
                        localViewHolder.title.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                    if (FontLoader.regularTypeface != null && localViewHolder.memberId != null)
                        localViewHolder.memberId.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                    if (FontLoader.regularTypeface != null && localViewHolder.date != null)
                        localViewHolder.date.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                    if (FontLoader.boldTypeface != null && localViewHolder.status != null)
                        localViewHolder.status.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                }
                // The member id row is always hidden, though its text is still filled in below.
                localViewHolder.memberId.setVisibility(View.GONE);
                paramView.setTag(localViewHolder);
            }
            else
                localViewHolder = (ViewHolder)paramView.getTag();
            if (localViewHolder != null)
            {
                MembershipCard localMembershipCard = cards.songs.get(paramInt);
                if (localMembershipCard != null)
                {
                    // Both names empty give " ", which trims to nothing, so the check below shows
                    // the unnamed string instead.
                    localViewHolder.title.setText(localMembershipCard.firstName + " " + localMembershipCard.lastName);
                    localViewHolder.memberId.setText(getString(R.string.cardnumber) + " - " + localMembershipCard.cardNumber);
                    // A range is shown when either end is non-blank; fromDate "A" with an empty
                    // toDate displays "A - ".
                    if ((localMembershipCard.fromDate.trim().length() > 0) || (localMembershipCard.toDate.trim().length() > 0))
                        localViewHolder.date.setText(localMembershipCard.fromDate + " - " + localMembershipCard.toDate);
                    else
                        localViewHolder.date.setText("");
                    if (localViewHolder.title.getText().toString().trim().length() <= 0)
                        localViewHolder.title.setText(R.string.unnamed);
                    // Status 1 shows active, 2 and 3 both show inactive, and any other value
                    // blanks the status.
                    switch (localMembershipCard.status)
                    {
                        default:
                            localViewHolder.status.setText("");
                            break;
                        case 1:
                            localViewHolder.status.setText(R.string.membership_card_status_active);
                            break;
                        case 2:
                            localViewHolder.status.setText(R.string.membership_card_status_inactive);
                            break;
                        case 3:
                            localViewHolder.status.setText(R.string.membership_card_status_inactive);
                            break;
                    }
                    String str = localMembershipCard.imageUrl;
                    if ((str != null) && (str.trim().length() > 0))
                    {
                        // Use the cached thumbnail when present, otherwise download it
                        try
                        {
                            // The cache file name is the URL's hashCode followed by a fixed suffix
                            // in the thumbs directory, so equal URLs share one file. Any exception
                            // falls back to the default icon.
                            Bitmap localBitmap = BitmapUtils.loadBitmapFromFile( context, String.valueOf(str.hashCode()) + "$#$id.img.thumb", 2, StorageHelper.getThumbsDir(context));
                            if (localBitmap != null)
                                localViewHolder.thumbnail.setImageBitmap(localBitmap);
                            else
                                imageLoader.display(str, localViewHolder.thumbnail);
                        }
                        catch (Exception localException)
                        {
                            localViewHolder.thumbnail.setImageResource(R.drawable.default_icon);
                        }
                    }
                    else
                        localViewHolder.thumbnail.setImageResource(R.drawable.default_icon);
                    // A fresh listener is bound on every bind, so a recycled row always opens the
                    // card it currently shows.
                    localViewHolder.loyaltyCardLayout.setOnClickListener(new MembershipCardClickListener(this, localMembershipCard));
                }
            }
            return paramView;
        }

        /**
         * Holds one row's views and is stored as that row's tag.
         */
        class ViewHolder
        {
            public TextView title;
            public TextView memberId;
            public TextView date;
            public TextView status;
            public RoundedImageView thumbnail;
            public LinearLayout loyaltyCardLayout;
            ViewHolder()
            {
            }
        }
    }

    class MembershipCardReceiver extends BroadcastReceiver
    {
        MembershipCardReceiver()
        {
        }

        @Override
        public void onReceive(Context paramContext, Intent paramIntent)
        {
            String localTag = getLogTag( MembershipCardsFragment.this);
            StringUtils.logAction( paramIntent, StringUtils.newBuilder("onReceive()  action: "), localTag);
            try
            {
                Bundle localBundle = paramIntent.getExtras();
                // Acts only on broadcasts with extras, a resultMetaData Request and the
                // filter.getmembershipcard action; anything else is ignored.
                if (localBundle != null)
                {
                    Request localRequest = ( Request ) localBundle.getParcelable("resultMetaData");
                    if ((null != localRequest) && paramIntent.getAction().equalsIgnoreCase("filter.getmembershipcard"))
                    {
                        Context localContext = context;
                        DialogUtils.dismissProgressDialog();
                        // Success needs kind SUCCESS or SUCCESS_WITH_NO_RECORD and state NO_ERROR.
                        // So kind SUCCESS with a connection error still takes the error path,
                        // which also ends any pull-to-refresh.
                        if (((StatusCode.SUCCESS != localRequest.kind) && (StatusCode.SUCCESS_WITH_NO_RECORD != localRequest.kind))
                                || (ConnectionError.NO_ERROR != localRequest.state))
                        {
                            finishRefreshIfNeeded(localRequest);
                            ApiClient.handleError(context, localRequest);
                        }
                        else
                            onMembershipCardsLoaded(localRequest);
                    }
                }
            }
            catch (Exception localException)
            {
                // Exceptions are logged and not rethrown, so a malformed result leaves the screen
                // as it was.
                StringUtils.logException( localException, getLogTag( MembershipCardsFragment.this));
            }
        }
    }
    /**
     * Runs in this order: end any refresh, load the data (null payload gives an empty list),
     * possibly open the detail screen, then refresh the rows and the visibility.
     */
    public void onMembershipCardsLoaded( Request resultMetaData2)
    {
        Album2 localAlbum = ( Album2 ) resultMetaData2.payload;
        finishRefreshIfNeeded( resultMetaData2);
        cardAdapter.setData(localAlbum);
        try
        {
            // A single card opens its detail screen directly
            if ((cardAdapter != null) && (cardAdapter.getCount() == 1))
            {
                // getCount here reflects the search reapplied in setData, so a search matching one
                // card also opens its detail. The detail receives the store context and the card
                // under membershipcardlistItem.
                Intent localIntent1 = new Intent( context, MembershipCardDetailActivity.class);
                localIntent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                localIntent1.putExtra("fromstoredetails", fromStoreDetails);
                localIntent1.putExtra("storeid", storeId);
                if (cardAdapter.cards == null)
                    cardAdapter.cards = new Album2();
                localIntent1.putExtra("membershipcardlistItem",  cardAdapter.cards.songs.get(0));
                startActivity( localIntent1, null);
            }
        }
        catch (Exception localException2)
        {
            Logger.logToMainFile( logTag, localException2.getMessage());
        }
        // The list is filled even when the detail screen opened, so going back shows the
        // single-card list.
        cardAdapter.notifyDataSetChanged();
        boolean bool = false;
        if (cardAdapter.getCount() > 0)
            bool = true;
        setContentVisible(bool);
    }

    @Override
    public void onSearchTextChanged(String text)
    {
        // Receives each search-text change and narrows the displayed cards.
        cardAdapter.filterByName(text);
    }
}
