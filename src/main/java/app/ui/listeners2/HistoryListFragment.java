/*
 * Shows a pull-to-refresh list of visit history grouped by month or, when the "HistoryDetails"
 * argument is true, the visits of one month picked by MonthId and YearId. onCreateView reads the
 * arguments, registers a receiver for the action of the current mode, builds the views and
 * adapter, then calls fetchHistory, which starts a server request. The answer arrives later as a
 * broadcast whose Request reaches processHistoryResult, and on success showResults loads its
 * payload into the adapter. The adapter keeps an unfiltered copy in allItems and the searched
 * subset in filteredItems, and showList switches between the list and the empty view.
 */
package app.ui.listeners2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Collections;
import java.util.Locale;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;

import loyaltycommunication.lingerie.R;

import app.analytics.ItemAnalytics;
import app.log.Logger;
import app.model.ItemBundle;
import app.model.Category2;
import app.model.LabelledItem;
import app.model.Request;
import app.model.PathNode;
import app.model.StatusCode;
import app.model.ConnectionError;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;
import app.util2.FontLoader;
import app.util2.VariantChecks;
import image.cache.MemoryCache;
import image.cache.DiskCache;
import core.text.StringUtils;

/**
 * Fragment listing the history or the history of a single month
 *
 */
public class HistoryListFragment extends BaseFragment implements SearchTextWatcher.SearchHost {

	public View rootView = null;
	public EditText searchEditText = null;
	public TextView emptyTextView = null; // this is for empty list

	public PullToRefreshListView listView = null;
	public RelativeLayout emptyView = null;

	public Context context = null;
	public HistoryAdapter adapter = null;

	// month details
	public int monthId = -1;
	public String yearId = "";
	public Boolean historyDetails = false;

	// For Logging purposes
	public String logTag = HistoryListFragment.class.getSimpleName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Stored so the same context serves receiver registration, dialogs, API calls and row
		// inflation, and so onDestroy unregisters with the context used to register.
		this.context = this.getActivity();
		// image loading setup; the created objects are not kept
		new MemoryCache();
		new Handler();
		Collections.synchronizedMap(new WeakHashMap<>());
		new DiskCache(context);
		Executors.newFixedThreadPool(5);

		// A Bundle argument is required here; getBoolean yields false when the key is absent,
		// which selects full-history mode.
		Bundle args = getArguments();
		historyDetails = args.getBoolean("HistoryDetails");
		if (historyDetails) {
			monthId = args.getInt("MonthId");
			yearId = args.getString("YearId");
		}

		setHasOptionsMenu(false);

		rootView = inflater.inflate(R.layout.history_list, null);
		// The null check keeps the receiver registered at most once while it is held; onDestroy
		// clears it after unregistering.
		if (receiver == null) {
			receiver = new HistoryReceiver();
			IntentFilter filter = new IntentFilter();

			// Only the action of the current mode is registered, so in month mode the receiver
			// hears the "filter.teogetmonthdetails" action that fetchHistory passes to
			// postRequest.
			if (historyDetails)
				filter.addAction("filter.teogetmonthdetails");
			else
				filter.addAction("filter.teogethistory");

			AppUtils.registerReceiver(context, receiver, filter);
		}

		// item analytics
		if (historyDetails)
			ItemAnalytics.logViewItem("Month List");
		else
			ItemAnalytics.logViewItem("History List");

		// dark themed variants show the empty text in white
		if (VariantChecks.isDarkTheme()) {
			((TextView) rootView.findViewById(R.id.empty_textbox))
					.setTextColor(Color.WHITE);
		}

		// These views must be assigned before fetchHistory runs at the end of this method, because
		// it and showList use emptyView and listView directly.
		searchEditText = (EditText) rootView.findViewById(R.id.search_textview);

		emptyTextView = (TextView) rootView.findViewById(R.id.empty_textbox);

		listView = (PullToRefreshListView) rootView.findViewById(R.id.list);
		listView.getRefreshableView().setDivider(null);
		emptyView = (RelativeLayout) rootView.findViewById(R.id.empty_view);

		// change text font
		if (VariantChecks.matchesGroupPa()) {
			// Custom fonts apply only to GroupPa variants, and each typeface is set only when both
			// the view and the loaded typeface are non-null.
			ILoadingLayout loadingLayout = listView.getLoadingLayoutProxy();
			loadingLayout.setTextTypeface(FontLoader.regularTypeface);

			TextView tv2Set = searchEditText;
			Typeface tf2Set = FontLoader.regularTypeface;
			if (tf2Set != null && tv2Set != null) {
				tv2Set.setTypeface(tf2Set, Typeface.NORMAL);
			}

			tv2Set = emptyTextView;
			tf2Set = FontLoader.boldTypeface;
			if (tf2Set != null && tv2Set != null) {
				tv2Set.setTypeface(tf2Set, Typeface.NORMAL);
			}

			tv2Set = (TextView) rootView.findViewById(R.id.history_title);
			tf2Set = FontLoader.boldTypeface;
			if (tf2Set != null && tv2Set != null) {
				tv2Set.setTypeface(tf2Set, Typeface.NORMAL);
			}

		}

		// search if applicable
		View ll2Set = rootView
				.findViewById(R.id.search_layout);
		// The search bar is shown only for GroupU variants; the text watcher is still attached,
		// and setItems filters only when the field holds text.
		ll2Set.setVisibility(VariantChecks.matchesGroupU() ? View.VISIBLE
				: View.GONE);

		listView.setScrollingWhileRefreshingEnabled(true);

		adapter = new HistoryAdapter();
		listView.setAdapter(adapter);

		searchEditText.addTextChangedListener(new SearchTextWatcher(this));

		// Handle history Title
		((TextView) rootView.findViewById(R.id.history_title))
				.setText(historyDetails ? R.string.month_history_title
						: R.string.history_title);

		// Handle empty view
		emptyTextView
				.setText(historyDetails ? R.string.monthhistory_not_available
						: R.string.history_not_available);

		// Pull-to-refresh requests carry a marker that completeRefreshIfPullRequest later looks
		// for to stop the refresh animation.
		listView.setOnRefreshListener(new ListRefreshListener(this));

		// list view scroll related
		listView.setOnLastItemVisibleListener(new ListEndListener3(this));

		emptyView.setOnClickListener(new RefreshClickListener3(this));

		// initially always go to the server
		fetchHistory(true, false);

		return rootView;
	}

	// call this to refetch history again
	public void fetchHistory(boolean progress, boolean pullToRefresh) {
		// reset display
		emptyView.setVisibility(View.GONE);

		// Prepare parameters and fetch history
		if (historyDetails) {
			// The progress dialog opened here is closed by processHistoryResult when the answer
			// broadcast arrives.
			if (progress) {
				DialogUtils
						.showProgressDialog2(context, "", "", true, null);
			}

			String uniqueId = CommonFunctions.getPrefString(context,
					"prefuniqueauthid");

			// pull to refresh
			String fromPullToRefresh = null;
			// The marker rides in the request path so the returned Request's sender shows it was a
			// pull, letting completeRefreshIfPullRequest end only that kind of refresh.
			if (pullToRefresh)
				fromPullToRefresh = "calledfrompulltorefresh";

			// Each new PathNode points at the one built before it, so read from the head the chain
			// is "id.teogetmonthdetails", yearId, "YearId", monthId as text, "MonthId", uniqueId,
			// "uniqueRegisteredId", then the marker or null; for monthId 3 the month value is "3",
			// and each value sits before its key name.
			PathNode idx = new PathNode(fromPullToRefresh, null);
			PathNode uniqueReg = new PathNode("uniqueRegisteredId", idx);
			uniqueReg = new PathNode(uniqueId, uniqueReg);
			PathNode monthIdParam = new PathNode("MonthId", uniqueReg);
			monthIdParam = new PathNode(monthId + "", monthIdParam);
			PathNode yearIdParam = new PathNode("YearId", monthIdParam);
			yearIdParam = new PathNode(yearId, yearIdParam);

			idx = new PathNode("id.teogetmonthdetails", yearIdParam);

			ApiClient
					.postRequest(
							context,
							idx,
							"/FetchGymHistoryByMonthIdAndYearName",
							"filter.teogetmonthdetails", null, null);
		} else {
			// Full-history mode delegates the whole request to ApiClient.fetchList with fixed
			// arguments.
			ApiClient.fetchList(context, progress, pullToRefresh, -1,
					false, -1, 18);
		}
	}

	public void showResults(Request request) {
		// A null payload becomes an empty bundle in setItems, so the empty view shows instead of
		// failing.
		ItemBundle items = (ItemBundle) request.payload;
		completeRefreshIfPullRequest(request);

		// show history
		listView.setAdapter(null);
		listView.setAdapter(adapter);

		// reset data and refresh
		adapter.setItems(items);
		adapter.notifyDataSetChanged();

		// The size counts filteredItems after any search filter, so a search with no match shows
		// the empty view even when the server returned rows.
		int size = 0;
		if (adapter.filteredItems != null) {
			if (adapter.filteredItems.items != null)
				size = adapter.filteredItems.items.size();
		}
		showList(size > 0);
	}

	public void completeRefreshIfPullRequest(Request request) {
		// A null request or one without the pull marker after the head of its sender path leaves
		// the pull indicator untouched.
		if (request != null
				&& AppUtils.containsReferenceAfterHead(request.sender,
						"calledfrompulltorefresh"))
			listView.onRefreshComplete();
	}

	// decides whether to show list or empty content
	public void showList(boolean show) {
		// Exactly one of the list and the empty view is visible after each call.
		listView.setVisibility(show ? View.VISIBLE : View.GONE);
		emptyView.setVisibility(show ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The receiver is unregistered with the stored context and cleared so the null check in
		// onCreateView registers a fresh one.
		AppUtils.unregisterReceiver(context, receiver);
		receiver = null;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Rows are redrawn on resume from whatever the adapter already holds; no new request is
		// made here.
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	// broadcast receivers
	public HistoryReceiver receiver = null;

	class HistoryReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent broadcast) {

			// The log tag comes from the outer fragment because this inner class has none of its
			// own.
			String tag = getLogTag(HistoryListFragment.this);
			StringUtils.logAction(broadcast,
					StringUtils.newBuilder("onReceive()  action: "), tag);

			try {
				Bundle bundle = broadcast.getExtras();

				if (bundle != null) {
					Request request = bundle.getParcelable("resultMetaData");

					// A result counts only when a Request is present under "resultMetaData" and
					// the action matches either history action, compared without case.
					boolean receivedBroadcast = request != null
							&& (broadcast
							.getAction()
							.equalsIgnoreCase(
									"filter.teogethistory") ||
							broadcast
									.getAction()
									.equalsIgnoreCase(
											"filter.teogetmonthdetails"));

					if (receivedBroadcast)
						processHistoryResult(request);
				}

			} catch (Exception e) {
				// Any exception, including a broadcast without an action, is logged and dropped so
				// a bad broadcast cannot crash the fragment.
				StringUtils.logException(e, getLogTag(HistoryListFragment.this));
			}
		}

		void processHistoryResult(Request request) {
			// Close the progress dialog
			DialogUtils.dismissProgressDialog();

			// Both checks must pass: a SUCCESS kind with a connection error still takes the
			// failure branch, while SUCCESS_WITH_NO_RECORD with NO_ERROR succeeds and shows the
			// empty view.
			boolean success = (StatusCode.SUCCESS == request.kind || StatusCode.SUCCESS_WITH_NO_RECORD == request.kind)
					&& ConnectionError.NO_ERROR == request.state;

			if (success)
				showResults(request);
			else {
				// On failure the previously loaded rows stay, the list remains visible only if
				// they exist, and the request's error is shown.
				completeRefreshIfPullRequest(request);
				showList(adapter.filteredItems != null && adapter.filteredItems.items != null && adapter.filteredItems.items.size() > 0);
				ApiClient.showRequestError(context, request);
			}
		}
	};

	public static String getLogTag(HistoryListFragment instance) {
		return instance.logTag;
	}

	// custom adapter
	class HistoryAdapter extends BaseAdapter {
		public final HistoryListFragment fragment = HistoryListFragment.this;
		// data
		public ItemBundle allItems = new ItemBundle();
		public ItemBundle filteredItems = null;

		public HistoryAdapter() {
		}

		public void setItems(ItemBundle filteredItems) {
			// sanitization
			if (filteredItems == null)
				filteredItems = new ItemBundle();

			// The copy into allItems must happen before filterItems, which clears
			// filteredItems.items and refills it from allItems.
			this.filteredItems = filteredItems;
			this.allItems.items.clear();

			this.allItems.items.addAll(filteredItems.items);


			// apply filter if applicable
			if (StringUtils.textLength(searchEditText) > 0) {
				filterItems(searchEditText.getText()
						.toString());
			}
		}

		/**
		 * Returns 0 until a result arrives, keeping the list empty rather than failing.
		 */
		public int getCount() {
			int c = 0;
			if (filteredItems != null) {
				if (filteredItems.items != null)
					c = filteredItems.items.size();
			}

			return c;
		}

		public Object getItem(int position) {
			Object item = null;
			if (filteredItems != null) {
				if (filteredItems.items != null)
					item = filteredItems.items.get(position);
			}

			return item;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Fonts, caps filters and totalVisits visibility are set only when a row is inflated,
			// since a recycled row keeps them and historyDetails does not change once set.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.history_row_item, null);

				holder = new ViewHolder();
				holder.monthInfo = (TextView) convertView
						.findViewById(R.id.monthInfo);
				holder.totalVisits = (TextView) convertView
						.findViewById(R.id.totalVisits);

				LinearLayout monthLayout = (LinearLayout) convertView
						.findViewById(R.id.month_layout);
				holder.dateLayout = (LinearLayout) convertView
						.findViewById(R.id.date_layout);

				// customize fonts
				if (VariantChecks.matchesGroupPa()) {
					TextView tv2Set = holder.monthInfo;
					Typeface tf2Set = FontLoader.boldTypeface;
					if (tf2Set != null && tv2Set != null) {
						tv2Set.setTypeface(tf2Set, Typeface.NORMAL);
					}

					tv2Set = holder.totalVisits;
					tf2Set = FontLoader.boldTypeface;
					if (tf2Set != null && tv2Set != null) {
						tv2Set.setTypeface(tf2Set, Typeface.NORMAL);
					}
				}

				holder.monthInfo
						.setFilters(new InputFilter[] { new InputFilter.AllCaps() });

				holder.totalVisits
						.setFilters(new InputFilter[] { new InputFilter.AllCaps() });

				if (historyDetails) {
					holder.totalVisits.setVisibility(View.GONE);
					holder.totalVisits.setOnClickListener(null);
				} else
					holder.totalVisits.setVisibility(View.VISIBLE);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (holder != null) {
				// The month line joins the month name for item.id with item.description, and for
				// sortOrder 4 the visits label is the visits string followed by "(4)".
				Category2 item = filteredItems.items.get(position);
				if (item != null) {
					holder.monthInfo.setText(AppUtils
							.getMonthName(context, item.id) + " "
							+ item.description);
					holder.totalVisits.setText(getString(R.string.visits) + "("
							+ item.sortOrder + ")");

					// Recycled rows still hold the previous item's date rows, so they are removed
					// before new ones are added.
					holder.dateLayout.removeAllViews();

					for (LabelledItem dateInfo : item.labels) {
						LayoutInflater layInflFactory = LayoutInflater.from(context);
						View dateRow = layInflFactory
								.inflate(R.layout.history_item, null);

						TextView dateInfoView = (TextView) dateRow
								.findViewById(R.id.dateInfo);
						TextView timeInfoView = (TextView) dateRow
								.findViewById(R.id.timeInfo);

						// customize fonts
						if (VariantChecks.matchesGroupPa()) {
							TextView tv2Set = dateInfoView;
							Typeface tf2Set = FontLoader.boldTypeface;
							if (tf2Set != null && tv2Set != null) {
								tv2Set.setTypeface(tf2Set, Typeface.NORMAL);
							}

							tv2Set = timeInfoView;
							tf2Set = FontLoader.boldTypeface;
							if (tf2Set != null && tv2Set != null) {
								tv2Set.setTypeface(tf2Set, Typeface.NORMAL);
							}
						}

						dateInfoView
								.setFilters(new InputFilter[] { new InputFilter.AllCaps() });

						timeInfoView
								.setFilters(new InputFilter[] { new InputFilter.AllCaps() });

						// A null note becomes "" so split works; a note "X Y" puts X in the date
						// view and Y in the time view, fewer than two tokens leave both views
						// unset, and extra tokens are ignored.
						if (dateInfo.note == null)
							dateInfo.note = "";

						String info[] = dateInfo.note.split(" ");

						if (info != null && info.length >= 2) {
							dateInfoView.setText(info[0]);
							timeInfoView.setText(info[1]);
						}

						holder.dateLayout.addView(dateRow);
					}

					// In month mode the click listener was cleared at inflation and none is added,
					// so tapping the visits label does nothing.
					if (!historyDetails)
						holder.totalVisits
								.setOnClickListener(new StoreDetailClickListener4(
										this, item));
				}
			}

			return convertView;
		}

		class ViewHolder {
			public TextView monthInfo;
			public TextView totalVisits;

			public LinearLayout dateLayout;
		}

		public void filterItems(String searchText) {
			// Matching is a case-insensitive substring test on item.name in the default locale;
			// empty text restores every item from allItems.
			String sought = new String(searchText)
					.toLowerCase(Locale.getDefault());
			int l = sought.length();

			try {
				// search
				filteredItems.items.clear();
				if (l == 0) {
					// add everything
					filteredItems.items.addAll(allItems.items);
				} else {
					for (Category2 item : allItems.items) {
						String candidate = item.name.toLowerCase(Locale
								.getDefault());

						if (candidate.contains(sought))
							filteredItems.items.add(item);
					}
				}
			} catch (Exception e) {
				// Any exception is logged, and the method still refreshes the adapter and the list
				// visibility below.
				Logger.logToMainFile(getLogTag(HistoryListFragment.this), e.getMessage());
			}

			notifyDataSetChanged();

			int size = 0;
			if (adapter.filteredItems != null) {
				if (adapter.filteredItems.items != null)
					size = adapter.filteredItems.items.size();
			}
			showList(size > 0);
		}
	}

	@Override
	public void onSearchTextChanged(String text) {
		adapter.filterItems(text);
	}
}
