/*
 * Lists repair orders in a pull-to-refresh list with a search box, an empty-state view and
 * per-variant fonts and layout changes. onCreateView builds the views, registers a receiver for
 * the list and single-order broadcasts, requests the list from the API client and draws at once
 * whatever the data store already holds. A successful list broadcast makes onOrdersLoaded reload
 * every order from the store into the adapter, and a single-order broadcast swaps that one order
 * in through refreshOrder. The adapter keeps a full copy and a filtered list, and the search box
 * re-filters the full copy through onSearchTextChanged.
 */
package app.ui.listeners2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Collections;
import java.util.Locale;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;

import loyaltycommunication.lingerie.R;

import app.model.ConnectionError;
import app.model.Group2;
import app.model.GroupInfo;
import app.model.Request;
import app.model.StatusCode;
import app.database.DataStore;
import app.log.Logger;
import app.analytics.ItemAnalytics;
import image.cache.DiskCache;
import image.cache.MemoryCache;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.DialogUtils;
import app.util2.FontLoader;
import app.util2.VariantChecks;
import core.text.StringUtils;

public class RepairOrderListFragment extends BaseFragment implements SearchTextWatcher.SearchHost {

	public View           rootView          = null;
	public EditText       searchEditText    = null;
	public TextView       emptyTextView     = null;
	public PullToRefreshListView listView   = null;
	public RelativeLayout emptyView         = null;
	public View           loadingView       = null;
	/**
	 * Set to the hosting activity in onCreateView; inflation, the store and the API calls use it.
	 */
	public Context        context           = null;
	public RepairOrderAdapter repairOrderAdapter = null;
	public String tag = RepairOrderListFragment.class.getSimpleName();

	/**
	 * Created only while null, registered in onCreateView, and unregistered and cleared in
	 * onDestroy.
	 */
	public OrdersReceiver ordersReceiver = null;

	public static String getTag(RepairOrderListFragment repairOrderListFragment) {
		return repairOrderListFragment.tag;
	}

	/**
	 * allOrders holds every loaded order; filteredOrders holds the rows actually shown, and
	 * getCount, getItem and getView read only that list.
	 */
	class RepairOrderAdapter extends BaseAdapter {
		public final RepairOrderListFragment fragment = RepairOrderListFragment.this;

		public Group2 allOrders = new Group2();
		public Group2 filteredOrders = null;

		public RepairOrderAdapter() { }

		/**
		 * filteredOrders becomes the passed group itself, while allOrders receives a copy of its
		 * members, so filtering can clear and refill the shown list without losing the full set. A
		 * null group is replaced by an empty one. When the search box already holds text, the
		 * filter runs again at once so fresh data keeps the current query.
		 */
		public void setOrders(Group2 orders) {
			if(orders == null) {
				orders = new Group2();
			}
			filteredOrders = orders;

			allOrders.members.clear();
			allOrders.members.addAll(orders.members);
			if(StringUtils.textLength(searchEditText) > 0) {
				filterOrders(searchEditText.getText().toString());
			}
		}

		@Override
		public int getCount() {
			// With no data yet the list shows zero rows rather than failing.
			if(filteredOrders == null || filteredOrders.members == null) return 0;
			return filteredOrders.members.size();
		}

		@Override
		public Object getItem(int position) {
			if(filteredOrders == null || filteredOrders.members == null) return null;
			return filteredOrders.members.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the row position, so it changes whenever filtering reorders or removes
			// rows.
			return position;
		}

		/**
		 * A row is inflated and set up only when no recycled view is offered. A recycled row takes
		 * its holder back from the tag, and every field below is set again for the new order so
		 * nothing from the old row stays.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			OrderViewHolder holder;
			if(convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.repair_orders_list_row_item,null);
				holder = new OrderViewHolder();
				holder.nameText         = (TextView)convertView.findViewById(R.id.name);
				holder.orderTypeText    = (TextView)convertView.findViewById(R.id.order_type);
				holder.licensePlateText = (TextView)convertView.findViewById(R.id.license_plate);
				holder.statusText       = (TextView)convertView.findViewById(R.id.status_value);
				holder.orderIdText      = (TextView)convertView.findViewById(R.id.orderid);
				holder.listLayout       = (LinearLayout)convertView.findViewById(R.id.repair_list_layout);
				holder.thumbnail        = (RoundedImageView)convertView.findViewById(R.id.thumbnail);
				holder.statusLayout     = 	(RelativeLayout)convertView.findViewById(R.id.status_layout);
				if (VariantChecks.matchesGroupPa()) {
					if (FontLoader.boldTypeface != null && holder.nameText != null) {
						holder.nameText.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
					}
					if (FontLoader.boldTypeface != null && holder.statusText != null) {
						holder.statusText.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
					}
					if (FontLoader.regularTypeface != null && holder.orderTypeText != null) {
						holder.orderTypeText.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
					}
					if (FontLoader.regularTypeface != null && holder.licensePlateText != null) {
						holder.licensePlateText.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
					}
					if (FontLoader.regularTypeface != null && holder.orderIdText != null) {
						holder.orderIdText.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
					}
				}
				// The thumbnail is hidden when a row is created and is never shown again by this
				// adapter.
				holder.thumbnail.setVisibility(View.GONE);
				convertView.setTag(holder);
			} else {
				holder = (OrderViewHolder)convertView.getTag();
			}

			if(holder != null) {
				GroupInfo order = filteredOrders.members.get(position);
				if(order != null) {
					holder.nameText.setText(order.name);
					holder.orderIdText.setText(getString(R.string.orderid) + " : " + order.orderId);

					// Types 1 and 3 both show the normal label, 2 and 5 the damage label, and 4
					// the repair label. Any other value clears the text so a recycled row shows
					// no old label.
					if(order.serviceType == 1) {
						holder.orderTypeText.setText(getString(R.string.service_type)+ getString(R.string.repair_type_normal));
					}else if(order.serviceType == 2) {
						holder.orderTypeText.setText(getString(R.string.service_type)+getString(R.string.repair_type_damage));
					}else if(order.serviceType == 3) {
						holder.orderTypeText.setText(getString(R.string.service_type)+getString(R.string.repair_type_normal));
					}else if(order.serviceType == 4) {
						holder.orderTypeText.setText(getString(R.string.service_type)+getString(R.string.repair_type_repair));
					}else if(order.serviceType == 5) {
						holder.orderTypeText.setText(getString(R.string.service_type)+getString(R.string.repair_type_damage));
					}else {
						holder.orderTypeText.setText("");
					}

					holder.licensePlateText.setText(getString(R.string.licenseplate)+order.licensePlate);
					// The status row appears only for non-blank text: " " hides it, and "Ready"
					// shows it.
					if(order.status != null && order.status.trim().length() > 0){
						holder.statusLayout.setVisibility(View.VISIBLE);
						holder.statusText.setText(order.status);
					}else{
						holder.statusLayout.setVisibility(View.GONE);
						holder.statusText.setText("");
					}

					// A new listener is attached on each bind, so a recycled row opens the order
					// it now shows.
					holder.listLayout.setOnClickListener(new RepairOrderClickListener(this,order));
				}
			}

			return convertView;
		}

		class OrderViewHolder {
			public TextView nameText;
			public TextView orderTypeText;
			public TextView licensePlateText;
			public TextView statusText;
			public TextView orderIdText;
			public LinearLayout listLayout;
			public RelativeLayout statusLayout;
			public RoundedImageView thumbnail;
		}

		/**
		 * Rebuilds filteredOrders from allOrders for the query lowercased in the default locale.
		 * An empty query copies every order back.
		 */
		public void filterOrders(String searchQuery){
			String text = searchQuery.toLowerCase(Locale.getDefault());

			try{
				filteredOrders.members.clear();
				if (text.length() == 0) {
					filteredOrders.members.addAll(allOrders.members);
				}else{
					for (GroupInfo gInfo : allOrders.members){
						// these variants search by the numeric order id instead of the name
						if (VariantChecks.searchesByNumber() || VariantChecks.searchesByOrderId()) {
							// Integer.parseInt throws on text such as "12a" or on a number beyond
							// int range. It throws for the first order, before anything is added,
							// so the catch logs it and the list stays empty. A match keeps only
							// that first order, because the loop breaks.
							if (gInfo.orderId == Integer.parseInt(text)) {
								filteredOrders.members.add(gInfo);
								break;
							}
						} else {
							if (gInfo.name.toLowerCase(Locale.getDefault())
									.contains(text)) {
								// The match is a substring test: "ford" matches "Blue Ford Focus".
								filteredOrders.members.add(gInfo);
							}
						}
					}
				}
			}catch(Exception ex){
				Logger.logToMainFile(RepairOrderListFragment.getTag(RepairOrderListFragment.this),ex.getMessage());
			}

			// Runs even after a caught exception, so the list always redraws with whatever
			// filteredOrders holds.
			notifyDataSetChanged();
			// True when rows remain, which shows the list; with no rows the empty view shows
			// instead.
			setEmptyViewVisible(repairOrderAdapter.getCount() > 0);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {

		context = getActivity();

		new MemoryCache();
		new Handler();
		Collections.synchronizedMap(new WeakHashMap<>());
		new DiskCache(context);
		Executors.newFixedThreadPool(5);

		Bundle bundle = getArguments();
		setHasOptionsMenu(true);

		rootView = inflater.inflate(R.layout.campaigns_list, null);
		if(ordersReceiver == null){
			ordersReceiver = new OrdersReceiver();
			IntentFilter intentFilter = StringUtils.createIntentFilter(
					"filter.getrepairorderlist",
					"filter.getrepairorderbyid");
			AppUtils.registerReceiver( context, ordersReceiver, intentFilter );
		}

		ItemAnalytics.logViewItem("Repair Order List");
		searchEditText = (EditText)rootView.findViewById(R.id.search_textview);
		emptyTextView  = (TextView)rootView.findViewById(R.id.empty_textbox);
		listView       = (PullToRefreshListView)rootView.findViewById(R.id.list);
		// One variant adds a loading view under the list, hidden at first. The others drop the
		// list divider, except when isRwRacing holds.
		if (VariantChecks.isIqey()) {
			loadingView = ApiClient.createLoadingView(context, listView.getRefreshableView());
			loadingView.setVisibility(View.INVISIBLE);
		} else if (!VariantChecks.isRwRacing()) {
			listView.getRefreshableView().setDivider(null);
		}
		emptyView      = (RelativeLayout)rootView.findViewById(R.id.empty_view);

		if(VariantChecks.matchesGroupPa()) {
			listView.getLoadingLayoutProxy().setTextTypeface(FontLoader.regularTypeface);
			if(FontLoader.regularTypeface != null && searchEditText != null) {
				searchEditText.setTypeface(FontLoader.regularTypeface,
						Typeface.NORMAL);
			}
			if(FontLoader.boldTypeface != null && emptyTextView != null) {
				emptyTextView.setTypeface(FontLoader.boldTypeface,
						Typeface.NORMAL);
			}
		}

		View masterSearch = rootView.findViewById(R.id.search_layout);
		// The search bar shows only when VariantChecks.matchesGroupU() holds.
		masterSearch.setVisibility(
				VariantChecks.matchesGroupU() ? View.VISIBLE : View.GONE);

		listView.setScrollingWhileRefreshingEnabled(true);

		repairOrderAdapter = new RepairOrderAdapter();
		listView.setAdapter(repairOrderAdapter);

		// A numeric keyboard for the variants whose filter parses the query as an order id.
		if(VariantChecks.searchesByOrderId() || VariantChecks.searchesByNumber()){
			searchEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));

		emptyTextView.setText(R.string.orders_not_available);

		// The refresh, last-item and empty-view listeners all receive the fragment to call back
		// into.
		listView.setOnRefreshListener(new ListRefreshListener22(this));
		listView.setOnLastItemVisibleListener(new ListEndListener22(this));

		emptyView.setOnClickListener(new SearchClickListener2	(this));

		// First asks for a fresh list, then draws from the store at once. onOrdersLoaded(null)
		// always shows the list, even with zero rows, because the empty view is chosen only when a
		// request result is present.
		loadOrders(true, false);
		onOrdersLoaded(null);

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		AppUtils.unregisterReceiver( context, ordersReceiver );
		ordersReceiver = null;
	}

	@Override
	public void onResume(){
		super.onResume();
		// Redraws the rows on return, because the data may have changed while the fragment was
		// paused.
		if(repairOrderAdapter != null)
			repairOrderAdapter.notifyDataSetChanged();
	}

	/**
	 * Hides the empty view until results arrive, then passes both flags on to the list request.
	 */
	public void loadOrders(boolean forceRefresh, boolean showLoading) {
		emptyView.setVisibility(View.GONE);
		ApiClient.requestList(context, forceRefresh, showLoading, 7);
	}

	/**
	 * Reads every stored repair order, passing -1 as the id, whereas refreshOrder passes a real
	 * id. handleResult first stops a running pull-to-refresh. With a request present and zero
	 * rows, the empty view is shown.
	 */
	public void onOrdersLoaded(Request request) {
		Group2 group = DataStore.getRepairOrders(context, -1);
		handleResult(request);
		repairOrderAdapter.setOrders(group);
		repairOrderAdapter.notifyDataSetChanged();

		if(request != null) {
			setEmptyViewVisible(repairOrderAdapter.getCount() > 0);
		} else {
			setEmptyViewVisible(true);
		}
	}

	/**
	 * Acts only when the extras carry a Request under "resultMetaData" and
	 * ApiClient.isFromProvider accepts it. For the list action it dismisses the progress dialog.
	 * SUCCESS or SUCCESS_WITH_NO_RECORD with NO_ERROR reloads the list, and any other result stops
	 * the refresh and shows the error. For the by-id action, only SUCCESS with NO_ERROR refreshes
	 * that one order.
	 */
	class OrdersReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String logTag = RepairOrderListFragment.getTag(RepairOrderListFragment.this);
			StringUtils.logAction(intent, StringUtils.newBuilder("onReceive()  action: "), logTag);
			try {
				if(!intent.getAction().equalsIgnoreCase("filter.campaigncategoriesselectionupdated")) {
					Bundle extras = intent.getExtras();
					if (extras != null) {
						Request request = (Request) extras.getParcelable( "resultMetaData" );
						if (request != null) {
							if (intent.getAction().equalsIgnoreCase("filter.getrepairorderlist")) {
								if (ApiClient.isFromProvider(request)) {
									DialogUtils.dismissProgressDialog();
									if (StatusCode.SUCCESS == request.kind || StatusCode.SUCCESS_WITH_NO_RECORD == request.kind) {
										if (ConnectionError.NO_ERROR == request.state) {
											onOrdersLoaded( request );
										} else {
											handleResult( request );
											ApiClient.showError(RepairOrderListFragment.this.context, request);
										}
									} else {
										handleResult( request );
										ApiClient.showError(RepairOrderListFragment.this.context, request);
									}
								}
							} else if (intent.getAction().equalsIgnoreCase( "filter.getrepairorderbyid" )) {
								if (ApiClient.isFromProvider(request)) {
									if (StatusCode.SUCCESS == request.kind) {
										if (ConnectionError.NO_ERROR == request.state) {
											// The id comes from the sender's "repairorderid"
											// reference. A missing or non-numeric value throws and
											// is logged below, and ids of 0 or less are ignored.
											int repairOrderId = Integer.parseInt( AppUtils.findReferenceValue( request.sender, "repairorderid" ) );
											if (repairOrderId > 0) {
												refreshOrder(repairOrderId);
											}
										}
									}
								}
							}
						}
					}
				}
			} catch (Exception e) {
				StringUtils.logException(e, RepairOrderListFragment.getTag(RepairOrderListFragment.this));
			}
		}
	}

	/**
	 * Replaces the order with this id in both lists. It takes the first store result and finds its
	 * place with indexOfMember, using a probe GroupInfo that carries only the id. An order present
	 * in allOrders but filtered out is updated there only, and the rows are redrawn only when the
	 * order was in filteredOrders.
	 */
	public void refreshOrder(int orderId) {
		try {
			GroupInfo gInfo = new GroupInfo();
			gInfo.orderId = orderId;
			Group2 group = DataStore.getRepairOrders(context,orderId);
			if (group.members != null && group.members.size() > 0) {
				GroupInfo updatedInfo = group.members.get( 0 );
				if (updatedInfo != null) {
					if (repairOrderAdapter.allOrders == null)
						repairOrderAdapter.allOrders = new Group2();
					int indexInAllOrders = repairOrderAdapter.allOrders.indexOfMember( gInfo );
					if (indexInAllOrders != -1) {
						if (repairOrderAdapter.allOrders == null)
							repairOrderAdapter.allOrders = new Group2();
						repairOrderAdapter.allOrders.members.set(indexInAllOrders, updatedInfo);
					}

					if (repairOrderAdapter.filteredOrders == null)
						repairOrderAdapter.filteredOrders = new Group2();
					int indexInFilteredOrders = repairOrderAdapter.filteredOrders.indexOfMember( gInfo );
					if (indexInFilteredOrders != -1) {
						if (repairOrderAdapter.filteredOrders == null)
							repairOrderAdapter.filteredOrders = new Group2();
						repairOrderAdapter.filteredOrders.members.set(indexInFilteredOrders, updatedInfo);
						repairOrderAdapter.notifyDataSetChanged();

						if (repairOrderAdapter.getCount() <= 0) {
							setEmptyViewVisible( repairOrderAdapter.getCount() > 0 );
						}
					}
				}
			}
		} catch (Exception e) {
			Logger.logToMainFile(tag, e.getMessage());
		}
	}

	/**
	 * Stops the pull-to-refresh animation only when the request's sender contains the
	 * "calledfrompulltorefresh" reference; a null request does nothing.
	 */
	public void handleResult(Request request){
		if(request != null) {
			if (AppUtils.containsReferenceAfterHead(request.sender, "calledfrompulltorefresh")) {
				listView.onRefreshComplete();
			}
		}
	}

	/**
	 * True shows the list and the loading view and hides the empty view. False does the reverse,
	 * and the loading view turns INVISIBLE, so it keeps its space.
	 */
	public void setEmptyViewVisible(boolean visible) {
		listView.setVisibility(visible  ? View.VISIBLE : View.GONE);
		emptyView.setVisibility(visible ? View.GONE    : View.VISIBLE);
		if (loadingView != null) {
			loadingView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * Called by SearchTextWatcher on each edit of the search box; re-filters the full copy with
	 * the new text.
	 */
	@Override
	public void onSearchTextChanged(String text) {
		repairOrderAdapter.filterOrders(text);
	}
}
