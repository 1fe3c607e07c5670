/*
 * Shows the user's stamp cards in a pull-to-refresh list, either all cards narrowed by the
 * selected categories or only one store's cards when opened from store details. onCreateView wires
 * the views and a broadcast receiver, requests fresh cards through ApiClient and at once draws
 * whatever DataStore already holds. A 'filter.teogetstampcards' result reaching the receiver then
 * feeds applyResult, which filters the cards, hands them to the adapter and switches between the
 * list and the empty view. The adapter keeps an unfiltered copy for the search box beside the list
 * it renders. Barcode broadcasts drive scanStampCard, which records the scan locally and on the
 * server and patches the affected rows through updateCardsFromIds.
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

import app.analytics.ItemAnalytics;
import app.database.DataStore;
import image.cache.ImageLoader;
import app.log.Logger;
import app.model.ConnectionError;
import app.model.ItemList2;
import app.model.PathNode;
import app.model.Record2;
import app.model.Report;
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

import selnevik.vms.ui.teo.CategorySelectionActivity;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Locale;

import loyaltycommunication.lingerie.R;

public class StampCardsListFragment extends BaseFragment implements SearchTextWatcher.SearchHost {

	public View rootView = null;

	// from store details screen
	public boolean fromStoreDetails = false;
	/**
	 * Store whose cards are shown when opened from store details; -1 when not given, and also
	 * passed to the DataStore deletion in onDestroy.
	 */
	public int storeId = -1;

	// follow status of the store
	public int storeFollowing = 0;

	public EditText searchField = null;

	public TextView emptyText = null;
	public PullToRefreshListView listView = null;
	public RelativeLayout emptyView = null;
	public View headerView = null;
	public Context context = null;

	public StampCardsAdapter adapter = null;
	public ImageLoader imageLoader;
	/**
	 * Pixel size of each gift icon; 0 means not yet computed, in which case getView computes it
	 * lazily.
	 */
	public int iconSize = 0;
	public String tag = StampCardsListFragment.class.getSimpleName();
	/**
	 * Non-null once registered in onCreateView; onDestroy unregisters it and resets it to null so
	 * a later onCreateView registers a fresh one.
	 */
	public StampCardsReceiver receiver = null;
	public int scrollPosition = 0;

	public static String getTag(StampCardsListFragment fragment) {
		return fragment.tag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The hosting activity serves as context for DataStore, dialogs and broadcasts for the
		// rest of the fragment's life.
		context = getActivity();

		imageLoader = new ImageLoader(context);

		Bundle bundle = getArguments();
		// Arguments must be supplied by whoever creates the fragment; absent keys fall back to
		// listing all cards (-1) and to not following (0).
		fromStoreDetails = bundle.getBoolean("fromstoredetails", false);
		storeId = bundle.getInt("storeid", -1);
		storeFollowing = bundle.getInt("isStoreFollowing", 0);

		rootView = inflater.inflate(R.layout.campaigns_list, null);

		// Registering only when no receiver exists keeps a recreated view from adding a second
		// receiver while the first is still live; the filter covers data, category, scan, reset,
		// follow and menu broadcasts.
		if (receiver == null) {
			receiver = new StampCardsReceiver();
			IntentFilter intentFilter = StringUtils.createIntentFilter("filter.campaigncategoriesselectionupdated",
													  "filter.teogetstampcards",
													  "filter.updatescantolist",
													  "filter.updateresettolist",
													  "filter.getfollowunfollowstore");
			intentFilter.addAction("filter.barcodesannedhome");
			intentFilter.addAction("filter.sendscanstampsfromlist");
			intentFilter.addAction("filter.showmenuwindow");

			AppUtils.registerReceiver(context, receiver, intentFilter);
		}

		ItemAnalytics.logViewItem("Stamp Cards List");

		searchField = (EditText) rootView.findViewById(R.id.search_textview);

		emptyText = (TextView) rootView.findViewById(R.id.empty_textbox);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.list);
		// Add Header view for iqey
		if (VariantChecks.isIqeyFlag()) {
			// This variant gets an extra list header that stays invisible until setListVisible
			// shows the list, so it does not sit above the empty view.
			headerView = ApiClient.addListHeader(context, listView.getRefreshableView());
			headerView.setVisibility(View.INVISIBLE);
		} else if (!VariantChecks.isRwRacingAlias()) {
			listView.getRefreshableView().setDivider(null);
		}

		emptyView = (RelativeLayout) rootView.findViewById(R.id.empty_view);

		if(VariantChecks.matchesGroupPa()){
			listView.getLoadingLayoutProxy().setTextTypeface(FontLoader.regularTypeface);
			Typeface regular = FontLoader.regularTypeface;
			if (regular != null && searchField != null) {
				searchField.setTypeface(regular, Typeface.NORMAL);
			}
			Typeface bold = FontLoader.boldTypeface;
			if (bold != null && emptyText != null) {
				emptyText.setTypeface(bold, Typeface.NORMAL);
			}
		}

		// The search box is shown only for group U variants; elsewhere its layout is gone.
		if(VariantChecks.matchesGroupU()) {
			rootView.findViewById(R.id.search_layout).setVisibility(View.VISIBLE);
		}else{
			rootView.findViewById(R.id.search_layout).setVisibility(View.GONE);
		}

		listView.setScrollingWhileRefreshingEnabled(true);
		adapter = new StampCardsAdapter();

		listView.setAdapter(adapter);

		// Unless opened from store details or the category listing preference is set, the host is
		// asked by local broadcast to show its options icon.
		if (!fromStoreDetails
				&& !CommonFunctions.getBooleanPrefOrFalse(context,
						"showcategorylistting")) {
			Intent intent = new Intent("filter.showmenuoptions");
			intent.putExtra("showoptionsicon", true);
			AppUtils.sendLocalBroadcast(context, intent);
		}

		searchField.addTextChangedListener(new SearchTextWatcher(this));
		String emptyListText = "";
		if (fromStoreDetails) {
			emptyListText = getString(R.string.stampcards_not_available);
		} else {
			emptyListText = getString(R.string.stampcards_not_available);
		}

		emptyText.setText(emptyListText);

		// Pull-to-refresh, reaching the last row and tapping the empty view are delegated to
		// listener classes that receive this fragment.
		listView.setOnRefreshListener(new PullToRefreshListener2(this));

		listView.setOnLastItemVisibleListener(new LastItemReachedListener2(this));

		emptyView.setOnClickListener(new RefreshClickListener2(this));

		// A base size of 16 is scaled for the device by ApiClient and used as both width and
		// height of every gift icon.
		iconSize = ApiClient.scaleSize(context, 16);

		// The network request is started first, then cached cards are drawn at once with a null
		// request, which forces the list visible even when empty until the real result arrives.
		loadCards(true, false);

		applyResult(null);

		return rootView;
	}

	/**
	 * Stops the pull-to-refresh spinner only for requests whose sender carries the
	 * 'calledfrompulltorefresh' reference; a null request or any other request leaves the refresh
	 * state as it is.
	 */
	public void finishRefresh(Request request) {
		if (request != null
				&& AppUtils.hasReference(request.sender,
						"calledfrompulltorefresh"))
			listView.onRefreshComplete();
	}

	/**
	 * Handles a scanned card id: looks the card up among all cached cards, reports a wrong code if
	 * it is absent, reports a completed card if no open stamp is left, and otherwise shows the
	 * stamp dialog, records the scan and sends it to the server. The progress dialog stays up for
	 * the whole run and is dismissed on every path.
	 */
	public void scanStampCard(int cardIdentifier) {

		String message = "";

		DialogUtils.showProgressDialog2(context, "", "", true, null);

		ItemList2 cardData = DataStore.getStampCards(context, null, -1);

		if (cardData.items != null && cardData.items.size() > 0) {

			// A probe Report carrying only the id is passed to indexOf, so the card is found only
			// if Report equality matches on kind.
			Report tempCard = new Report();
			tempCard.kind = cardIdentifier;
			int cardIndex = cardData.items.indexOf(tempCard);
			if (cardIndex != -1) {
				Report scannedCard = cardData.items.get(cardIndex);

				String scannedStampText = "";
				// The tag of the first stamp with index 0 (getView draws index 1 as scanned)
				// decides the outcome; it stays empty when no such stamp exists.
				for (Record2 tempStamp : scannedCard.entries) {
					if (tempStamp.index == 0) {
						scannedStampText = tempStamp.tag;
						break;
					}
				}

				// card already completed
				if (scannedStampText == null || scannedStampText.length() <= 0) {
					message = getString(R.string.all_scanned1) + "'"
							+ scannedCard.location + "'";
					DialogUtils.showToast(context, message, Toast.LENGTH_LONG);
				} else {// process should be of the dialog box of scan stamps

					// all stamps are scanned already
					if (DataStore.hasNoUnscannedStamps(context, scannedCard.kind)) {
						message = getString(R.string.all_scanned1) + "'"
								+ scannedCard.location + "'";
						DialogUtils.showToast(context, message, Toast.LENGTH_LONG);
					} else { // stamps need to be scanned
						String stampText = "";
						// The dialog text depends on whether DataStore knows the stamp's text: a
						// claim-gift message or a stamped-at message, each naming the store in
						// quotes.
						if(DataStore.hasStampText(context, scannedStampText)){
							stampText = context.getString(R.string.claim_gift1)
									+'\'' + scannedCard.make + '\'' + getString(R.string.store);
						}else{
							stampText = context.getString(R.string.stamped_at_done)
									+ '\'' + scannedCard.make + '\'' + getString(R.string.store);
						}
						showStampCardDialog(stampText, scannedCard.location);

						// Scanned card ids accumulate in the 'stampsscandata' preference as a
						// comma-separated list, e.g. '12' becomes '12,15' after scanning card 15,
						// and the whole list is sent each time.
						String cards = CommonFunctions.getStringPref(context, "stampsscandata");
						if (cards != null && cards.length() > 0) {
							cards = StringUtils.concatBuilder(cards, ",").append(scannedCard.kind).toString();
						} else {
							cards = StringUtils.appendAndBuild(new StringBuilder(), scannedCard.kind, "");
						}

						CommonFunctions.putStringPref(context, "stampsscandata", cards);

						if (cards != null && cards.trim().length() > 0) {
							String authID = CommonFunctions.getPrefString(context, "prefuniqueauthid");
							// The request is a chain of path nodes holding the action id, the
							// accumulated ids, the metadata key, the stored auth id and the
							// registered-id key, in that order.
							PathNode request = new PathNode("id.sendscanstamps",
									new PathNode(cards,
											new PathNode("stampcardsscanmetadata",
													new PathNode(authID,
															new PathNode("uniqueRegisteredId", null)))));
							ApiClient.sendRequest(context, request, "/ScanStamps",
									"filter.sendscanstampsfromlist", null, null);

							// The local stamp record is updated through DataStore right after
							// sending, without waiting for the server's reply, and every id in the
							// accumulated list is then re-read into the adapter.
							DataStore.setStampsScanned(context, 1, null, scannedStampText);
							updateCardsFromIds(cards);
						}

					}
				}

			} else {
				DialogUtils.showToastResource(context, R.string.wrong_code, Toast.LENGTH_LONG);
			}

		} else {
			DialogUtils.showToastResource(context, R.string.wrong_code, Toast.LENGTH_LONG);
		}

		DialogUtils.dismissProgressDialog();

	}

	/**
	 * The list and the empty view always take opposite states; the header is made INVISIBLE rather
	 * than GONE so it keeps its space while hidden.
	 */
	public void setListVisible(boolean isVisible) {
		listView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		emptyView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
		if (headerView != null)
			headerView.setVisibility(isVisible ? View.VISIBLE
					: View.INVISIBLE);
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// Pairs with the single registration in onCreateView.
		AppUtils.unregisterReceiver(context, receiver);
		receiver = null;

		// If it's from store details screen then the stamp cards
		// of this store get deleted if store is not following
		if (fromStoreDetails && storeFollowing == 0) {
			// storeFollowing may have been changed by a follow/unfollow broadcast while the screen
			// was open, so the decision uses the latest status.
			DataStore.deleteStoreStampCards(context, storeId, true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Rebinds the rows from the adapter's current lists; no data is reloaded.
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	/**
	 * Hides the empty view while the request is outstanding; results are handled when a
	 * 'filter.teogetstampcards' broadcast reaches the receiver, not returned here.
	 */
	public void loadCards(boolean fetchAgain, boolean isPullRefresh) {

		emptyView.setVisibility(View.GONE);

		ApiClient.requestItems(context, fetchAgain, isPullRefresh, -1,
				fromStoreDetails, storeId, 2);
	}

	/**
	 * Rebuilds the card list from DataStore and applies it: for a store, cards without stamps are
	 * dropped; otherwise cards outside the selected categories or without stamps are dropped. A
	 * null request marks a local refresh and always shows the list; a real result shows the empty
	 * view when nothing is left.
	 */
	public void applyResult(final Request request) {

		ItemList2 list = null;

		if (fromStoreDetails) {
			list = DataStore.getStampCards(context, null, storeId);
			for (int i = 0; i < list.items.size(); i++) {
				Report card = (Report) list.items.get(i);
				if (card != null && (card.entries == null || card.entries.size() <= 0)) {
					// After a removal the next card shifts into slot i, so i is stepped back to
					// check it; e.g. with [empty A, B], A is removed at 0, i becomes -1, the loop
					// raises it to 0 and B is checked.
					list.items.remove(i);
					i--;
				}
			}
		} else {

			String selectedCategories = DataStore.getSelectedCategoryIds(context, true);
			list = DataStore.getStampCards(context, null, -1);

			if (selectedCategories != null && selectedCategories.length() > 0) {

				String[] selectedIds = selectedCategories.split(",");
				// Filtering applies only when the first selected id is non-zero; a leading 0
				// leaves every card in the list.
				if (selectedIds != null && selectedIds.length > 0 && Integer.parseInt(selectedIds[0]) != 0) {

					for (int i = 0; i < list.items.size(); i++) {
						Report card = (Report) list.items.get(i);

						if (card != null) {

							try {

								boolean validCategory = card.matchesCodes(selectedIds);

								if (card.entries == null || card.entries.size() <= 0) {

									validCategory = false;
								}

								if (!validCategory) {
									list.items.remove(i);
									i--;
								}

							} catch (Exception e) {
								// A card that throws while being checked is logged and kept.
								Logger.logToMainFile(tag, e.getMessage());
							}
						}

					}

				}

			}

		}

		// For the null request of a local refresh this does nothing.
		finishRefresh(request);

		adapter.setCards(list);

		adapter.notifyDataSetChanged();

		if (request != null) {

			boolean data = false;
			if (adapter.getCount() > 0) {
				data = true;
			}

			setListVisible(data);
		} else {
			setListVisible(true);
		}

	}

	/**
	 * Re-reads stamps from DataStore for each comma-separated card id and swaps them into the
	 * matching card of both adapter lists, so only the affected rows change and nothing is
	 * reloaded. An id that can't be parsed is logged while the rest still run; an id with no
	 * stored stamps is skipped.
	 */
	public void updateCardsFromIds(String ids) {
		String[] idList = ids.split(",");

		for (int i = 0; i < idList.length; i++) {
			try {
				int id = Integer.parseInt(idList[i]);
				Report tempCard = new Report();
				tempCard.kind = Integer.parseInt(idList[i]);
				ArrayList<Record2> stamps = DataStore.getCardStamps(context, id, -1);

				if (stamps != null && stamps.size() > 0) {
					if (adapter.allCards == null)
						adapter.allCards = new ItemList2();

					// After setCards or filterCards both lists hold the same Report objects, so
					// the second assignment repeats the first; the visible lookup also decides
					// whether the list is redrawn.
					int cardIndex = adapter.allCards.indexOfItem(tempCard);
					if (cardIndex != -1) {
						if (adapter.allCards == null)
							adapter.allCards = new ItemList2();

						adapter.allCards.items.get(cardIndex).entries = stamps;
					}

					if (adapter.visibleCards == null)
						adapter.visibleCards = new ItemList2();

					cardIndex = adapter.visibleCards.indexOfItem(tempCard);
					if (cardIndex != -1) {

						if (adapter.visibleCards == null)
							adapter.visibleCards = new ItemList2();

						adapter.visibleCards.items.get(cardIndex).entries = stamps;
						adapter.notifyDataSetChanged();

						// Reached only with an empty visible list, so this always switches to the
						// empty view.
						if (adapter.getCount() <= 0)
							setListVisible((adapter.getCount() > 0) ? true : false);

					}

				}

			} catch (Exception e) {
				Logger.logToMainFile(tag, e.getMessage());
			}
		}
	}

	/**
	 * Adapter over two lists: allCards keeps the full unfiltered set for search, and visibleCards
	 * is what the list renders by position.
	 */
	class StampCardsAdapter extends BaseAdapter {
		public final StampCardsListFragment fragment = StampCardsListFragment.this;

		// this is filterable object
		public ItemList2 allCards = new ItemList2();

		// this is visible object
		public ItemList2 visibleCards = null;

		/**
		 * visibleCards becomes the passed list itself, so the copy into allCards must happen
		 * first; filterCards later clears visibleCards.items, which would otherwise empty the only
		 * full copy. Any search text already typed is applied again, e.g. after a refresh.
		 */
		public void setCards(ItemList2 cards) {

			if (cards == null) {
				cards = new ItemList2();
			}

			visibleCards = cards;

			// now copy all cards into the filterable object
			allCards.items.clear();
			allCards.items.addAll(cards.items);

			if (StringUtils.textLength(searchField) > 0) {
				this.filterCards(searchField.getText().toString());
			}

		}

		@Override
		public int getCount() {
			// Zero while no list has been set, which the visibility checks read as empty.
			return (visibleCards != null && visibleCards.items != null) ? visibleCards.items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return (visibleCards != null && visibleCards.items != null) ? visibleCards.items.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids change when filtering reorders rows.
			return position;
		}

		/**
		 * Row views are inflated once and cached in a StampCardViewHolder tag; variant fonts and
		 * backgrounds are applied only at inflation, while text, thumbnail, gift icons and click
		 * handling are bound again on every call because rows are recycled.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			StampCardViewHolder holder;

			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.stamp_cards_list_row_item, null);

				holder = new StampCardViewHolder();
				holder.titleView = (TextView) convertView
						.findViewById(R.id.title);
				holder.descView = (TextView) convertView
						.findViewById(R.id.desc);
				holder.thumbnailView = (ImageView) convertView
						.findViewById(R.id.thumbnail);
				holder.mainLayout = (LinearLayout) convertView
						.findViewById(R.id.main_layout);
				holder.stampLayout = (RelativeLayout) convertView
						.findViewById(R.id.stamp_layout);
				holder.giftListLayout = (LinearLayout) convertView
						.findViewById(R.id.gift_list);
				holder.storeNameView = (TextView) convertView.findViewById(R.id.store_name);

				if (VariantChecks.matchesGroupPa()) {
					Typeface storeNameFont = FontLoader.boldTypeface;
					if (storeNameFont != null && holder.storeNameView != null) {
						holder.storeNameView.setTypeface(storeNameFont, Typeface.NORMAL);
					}
					Typeface titleFont = FontLoader.boldTypeface;
					if (titleFont != null && holder.titleView != null) {
						holder.titleView.setTypeface(titleFont, Typeface.NORMAL);
					}
					Typeface descFont = FontLoader.regularTypeface;
					if (descFont != null && holder.descView != null) {
						holder.descView.setTypeface(descFont, Typeface.NORMAL);
					}
				}

				if (VariantChecks.isRwRacing()) {
					holder.stampLayout.setBackgroundResource(0);
					holder.mainLayout.setBackgroundColor(getResources()
							.getColor(R.color.list_item_bg));
				} else if (VariantChecks.isSentwanInge() || VariantChecks.isSwBranded()) {
					holder.stampLayout.setBackgroundResource(0);
				} else if (VariantChecks.isLingerie()) {
					holder.stampLayout
							.setBackgroundColor(getResources().getColor(
									R.color.campaign_list_item_bg));
				}
				convertView.setTag(holder);
			} else {
				holder = (StampCardViewHolder) convertView.getTag();
			}

			if (holder != null) {
				Report mCard = (Report) visibleCards.items.get(position);

				if (mCard != null) {

					holder.titleView.setText(mCard.location);
					holder.descView.setText(mCard.vehicle);
					holder.storeNameView.setText(mCard.make);

					// The thumbnail is first looked up as a cached file named from the URL's hash;
					// only on a miss does the image loader fetch it, and any exception falls back
					// to the default icon.
					String imageUrl = mCard.contact;

					if (imageUrl != null && imageUrl.trim().length() > 0) {
						try {
							Bitmap drawable = BitmapUtils.loadBitmapFromFile(context,
									String.valueOf(imageUrl.hashCode())
											+ "$#$id.img.thumb", 2, StorageHelper.getThumbsDir(context));
							if (drawable != null) {
								holder.thumbnailView.setImageBitmap(drawable);
							} else {
								imageLoader.display(imageUrl, holder.thumbnailView);
							}

						} catch (Exception e) {
							holder.thumbnailView
									.setImageResource(R.drawable.default_icon);
						}

					} else {
						holder.thumbnailView
								.setImageResource(R.drawable.default_icon);
					}

					// A new listener bound to this row's card replaces the one left by a recycled
					// row.
					holder.mainLayout
							.setOnClickListener(new StampCardDetailClickListener(this, mCard));

					// show a gift icon for each stamp of the card
					LinearLayout giftListLayout = holder.giftListLayout;
					ArrayList<Record2> stamps = mCard.entries;

					if (stamps != null && stamps.size() > 0) {

						try {
							giftListLayout.setVisibility(View.VISIBLE);
							// Old icons are removed because a recycled row still holds the
							// previous card's icons.
							giftListLayout.removeAllViews();

							if (iconSize == 0)
								iconSize = ApiClient.scaleSize(context, 16);

							Logger.logToMainFile(getTag(StampCardsListFragment.this),
									"width of screen : From list : " + iconSize);

							// One params object is shared by every icon of the row.
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									iconSize,
									iconSize);

							for (Record2 stamp : mCard.entries) {
								ImageView iconView = new ImageView(context);

								iconView.setLayoutParams(params);
								iconView.setPadding(0, 0, 0, 0);
								// Four icon states: named and scanned (index 1) gives
								// scanned_gift, named and unscanned gift_box, unnamed and scanned
								// gift_after_scanned, unnamed and unscanned blank_gift.
								boolean hasTag = stamp.getName().length() > 0;
								boolean isScanned = (stamp.index == 1);

								if (hasTag) {
									iconView.setImageResource(isScanned ? R.drawable.scanned_gift
											: R.drawable.gift_box);
								} else {
									iconView.setImageResource(isScanned ? R.drawable.gift_after_scanned
											: R.drawable.blank_gift);

								}

								giftListLayout.addView(iconView);
							}

						} catch (Exception e) {
							Logger.logToMainFile(getTag(StampCardsListFragment.this),
									e.getMessage());
						}
					} else {
						giftListLayout.setVisibility(View.GONE);
					}

					if (VariantChecks.isSentwanOrRw()) {

						holder.stampLayout.setBackgroundResource(0);

						// Backgrounds alternate by position parity, e.g. row 3 gets
						// style_round_button7 and row 4 style_round_button6; the reset to 0 first
						// clears any background set at inflation.
						if (position % 2 == 1) {
							holder.stampLayout
									.setBackgroundResource(R.drawable.style_round_button7);
						} else {
							holder.stampLayout
									.setBackgroundResource(R.drawable.style_round_button6);
						}
					}

				}
			}

			return convertView;
		}

		/**
		 * Rebuilds visibleCards from allCards by title: query and title are both lowercased in the
		 * default locale and stripped of combining accents after NFD, so the query 'Café' matches
		 * the title 'CAFE CLUB' because both reduce to 'cafe'. An empty query restores every card.
		 * Failures are logged, and the list is always redrawn, with the empty view shown when
		 * nothing matches.
		 */
		public void filterCards(String charString) {

			charString = charString.toLowerCase(Locale.getDefault());

			try {

				visibleCards.items.clear();

				if (charString.length() == 0) {
					visibleCards.items.addAll(allCards.items);
				} else {

					charString = Normalizer
							.normalize(charString, Normalizer.Form.NFD)
							.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");

					for (Report card : allCards.items) {

						try {

							String offerTitle = Normalizer
									.normalize(card.location,
											Normalizer.Form.NFD)
									.replaceAll(
											"\\p{InCombiningDiacriticalMarks}+",
											"");

							offerTitle = offerTitle.toLowerCase(Locale
									.getDefault());
							if (offerTitle.contains(charString)) {
								visibleCards.items.add(card);
							}

						} catch (Exception e) {
							// A card whose title can't be normalized, such as a null title, is
							// logged and left out.
							Logger.logToMainFile(getTag(StampCardsListFragment.this),
									e.getMessage());
						}

					}
				}
			} catch (Exception e) {
				Logger.logToMainFile(getTag(StampCardsListFragment.this),
						e.getMessage());
			}

			notifyDataSetChanged();
			setListVisible((adapter.getCount() > 0) ? true : false);
		}

		/**
		 * Caches a row's child views so findViewById runs only when the row is first inflated.
		 */
		class StampCardViewHolder {
			public TextView titleView;
			public TextView descView;
			public TextView storeNameView;
			public ImageView thumbnailView;
			public LinearLayout mainLayout;
			public RelativeLayout stampLayout;
			public LinearLayout giftListLayout;
		}

	}

	/**
	 * Builds the scan result dialog from the DialogUtils layout: a transparent window background,
	 * the card name in quotes as first title, the details below it, and a single OK button that
	 * dismisses it, with the no and cancel buttons hidden.
	 */
	public void showStampCardDialog(String stampDetails, String stampcardName) {

		Dialog dialog = DialogUtils.createTeoAlertDialog(context);

		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);

		((TextView) dialog.findViewById(R.id.alert_title1))
				.setVisibility(View.VISIBLE);
		((TextView) dialog.findViewById(R.id.alert_title1))
				.setText(getString(R.string.stamp_card) + "'" + stampcardName
						+ "'");
		((TextView) dialog.findViewById(R.id.alert_title))
				.setText(stampDetails);
		((Button) dialog.findViewById(R.id.btn_yes))
				.setText(R.string.buttonOK);
		((Button) dialog.findViewById(R.id.btn_no)).setVisibility(View.GONE);
		((Button) dialog.findViewById(R.id.btn_cancel))
				.setVisibility(View.GONE);

		((Button) dialog.findViewById(R.id.btn_yes))
				.setOnClickListener(new DialogDismissListener4(this, dialog));

		dialog.show();

	}

	/**
	 * Dispatches each broadcast by its action, compared case-insensitively. Result broadcasts
	 * carry a Request under 'resultMetaData'; any exception while handling is logged and the
	 * broadcast is dropped.
	 */
	class StampCardsReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			String tag = getTag(StampCardsListFragment.this);

			StringUtils.logAction(intent, StringUtils.newBuilder("onReceive()  action: "), tag);

			try {

				if (intent.getAction().equalsIgnoreCase(
						"filter.campaigncategoriesselectionupdated")) {

					// The category selection changed, so the cached cards are filtered again
					// without a network call.
					applyResult(null);

				} else if (intent.getAction().equalsIgnoreCase("filter.showmenuwindow")) {

					int menuId = intent.getIntExtra("menuclickedid", -1);

					// Only the filter menu item opens category selection; other menu ids are
					// ignored.
					if (menuId != -1 && menuId == R.id.action_filter) {
						Intent intentCatSelection = new Intent(StampCardsListFragment.this.context,
								CategorySelectionActivity.class);
						intentCatSelection.putExtra(
								"catselectionfromwithiapp",
								true);

						intentCatSelection.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

						startActivity(intentCatSelection, null);
					}

				} else if (intent.getAction().equalsIgnoreCase("filter.updateresettolist")) {

					String cards = intent.getStringExtra("stampscardsresetofflinemetadata");
					if (cards != null && cards.length() > 0) {
						updateCardsFromIds(cards);
					}

				} else if (intent.getAction().equalsIgnoreCase("filter.updatescantolist")) {
					String cards = intent.getStringExtra("stampcardsscanmetadata");
					if (cards != null && cards.length() > 0) {
						updateCardsFromIds(cards);
					}

				} else if (intent.getAction().equalsIgnoreCase(
						"filter.barcodesannedhome")) {

					try {
						// The barcode text must be a card id; -1 and 0 are ignored, and a
						// non-numeric value shows the wrong-code toast.
						String barcodeValue = intent.getStringExtra("stampcardidmetadata");
						if (barcodeValue != null && barcodeValue.trim().length() > 0) {
							int cardId = Integer.parseInt(barcodeValue);

							if (cardId != -1
									&& cardId != 0) {
								scanStampCard(cardId);
							}
						}
					} catch (Exception ex) {
						DialogUtils.showToastResource(StampCardsListFragment.this.context, R.string.wrong_code, Toast.LENGTH_LONG);
						Logger.logToMainFile(getTag(StampCardsListFragment.this),
								ex.getMessage());
					}

				} else {

					Bundle bundle = intent.getExtras();
					if (bundle != null) {
						Request request = bundle
								.getParcelable("resultMetaData");

						if (request != null) {

							if (intent.getAction()
									.equalsIgnoreCase(
											"filter.teogetstampcards")) {

								// Only results whose request ApiClient reports as coming from the
								// provider are handled here.
								if (ApiClient.isFromProvider(request)) {

									DialogUtils.dismissProgressDialog();

									// Success and success-with-no-record both count when there was
									// no connection error; anything else stops the refresh and
									// lets ApiClient report the error.
									if ((StatusCode.SUCCESS == request.kind || StatusCode.SUCCESS_WITH_NO_RECORD == request.kind)
											&& ConnectionError.NO_ERROR == request.state) {

										applyResult(request);

									} else {
										finishRefresh(request);
										ApiClient.handleResponseError(StampCardsListFragment.this.context, request);
									}

								}
							} else if (intent.getAction().equalsIgnoreCase(
									"filter.getfollowunfollowstore")) {

								// Follow status matters only when the list shows one store: it is
								// copied when the broadcast names this store, and onDestroy reads
								// it to decide deletion.
								if (fromStoreDetails) {
									int storeFollowStatus = Integer.parseInt(AppUtils
											.findReferenceValue(
													request.sender,
													"storefollowstatus"));
									int storeIdMetaData = Integer.parseInt(AppUtils
											.findReferenceValue(
													request.sender,
													"storeidmetadata"));

									if (storeId == storeIdMetaData) {
										storeFollowing = storeFollowStatus;
									}

								}

							} else if (intent.getAction()
									.equalsIgnoreCase(
											"filter.sendscanstampsfromlist")) {

							}

						}
					}
				}
			} catch (Exception ex) {
				StringUtils.logException(ex, getTag(StampCardsListFragment.this));
			}

		}

	}

	/**
	 * Called by SearchTextWatcher on each text change; it relies on onCreateView having created
	 * the adapter.
	 */
	@Override
	public void onSearchTextChanged(String text) {
		adapter.filterCards(text);
	}
}
