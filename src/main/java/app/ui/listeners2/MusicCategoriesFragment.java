/*
 * Shows a pull-to-refresh list of music categories fetched from the server, with an optional
 * search box that filters them by name. onCreateView registers a broadcast receiver for the
 * categories result action, builds the views and calls loadCategories, which queues a request
 * whose reply comes back as a broadcast. The receiver passes successful results to
 * onCategoriesLoaded, which fills CategoryAdapter and switches between the list and the empty
 * view; failures end any refresh and report the error. CategoryAdapter keeps the full result and a
 * visible subset, and each search change rebuilds the subset from the full result.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.Normalizer;
import java.util.Locale;

import app.analytics.ItemAnalytics;
import image.cache.ImageLoader;
import app.log.Logger;
import app.model.Category;
import app.model.ConnectionError;
import app.model.PathNode;
import app.model.Queue;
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
import loyaltycommunication.lingerie.R;

public class MusicCategoriesFragment extends BaseFragment implements SearchTextWatcher.SearchHost {

	public View rootView = null;
	public EditText searchEditText = null;
	public TextView emptyTextView = null;
	public PullToRefreshListView listView = null;
	public RelativeLayout emptyView = null;
	public Context context = null;
	public CategoryAdapter adapter = null;
	/**
	 * Language slot set in onCreateView from the app language; getView uses 1 to 6 to pick a
	 * category name column, and any other value means the default name.
	 */
	public int displayMode = 1;
	public ImageLoader imageLoader = null;
	public String tag = MusicCategoriesFragment.class.getSimpleName();
	/**
	 * Registered once in onCreateView and dropped in onDestroy, so it spans the fragment's life
	 * rather than the view's.
	 */
	public CategoryRefreshReceiver receiver = null;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {

	}

	/**
	 * Ends the pull-to-refresh animation only for results whose sender chain holds the marker that
	 * loadCategories appends on a pull, so a plain load never touches the refresh state. A null
	 * result is ignored.
	 */
	public void stopRefreshIfNeeded(Request payload) {
		if (null != payload) {
			PathNode metaData = payload.sender;
			if (true == AppUtils.containsReference(metaData,
					"calledfrompulltorefresh")) {
				listView.onRefreshComplete();
			}
		}
	}

	/**
	 * Shows exactly one of the list and the empty view; callers pass true when the visible subset
	 * has at least one entry.
	 */
	public void setContentVisible(boolean isVisible) {
		listView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		emptyView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		imageLoader = new ImageLoader(context);
		Bundle bundle = this.getArguments();

		String languageCode = CommonFunctions.getAppLocalLanguage(context);
		// For example, a language index of 3 makes every row prefer nameLang3.
		displayMode = CommonFunctions.getLanguageIndex(languageCode);

		setHasOptionsMenu(true);
		rootView = inflater.inflate(R.layout.campaigns_list, null);

		// The guard keeps a single registration when the view is recreated while the fragment
		// lives on.
		if (null == receiver) {
			receiver = new CategoryRefreshReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("filter.getmusiccategories");
			AppUtils.registerReceiver(context, receiver, filter);
		}

		ItemAnalytics.logViewItem("Categories");

		if (VariantChecks.isPortalVariant()) {
			RelativeLayout main = (RelativeLayout) rootView
					.findViewById(R.id.list_layout);
			main.setBackgroundColor(Color.WHITE);
		}

		searchEditText = (EditText) rootView.findViewById(R.id.search_textview);
		emptyTextView = (TextView) rootView.findViewById(R.id.empty_textbox);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.list);
		emptyView = (RelativeLayout) rootView.findViewById(R.id.empty_view);

		// Custom fonts are applied only for this variant, and each one is skipped when the loader
		// has none.
		if (VariantChecks.matchesGroupPa()) {
			listView.getLoadingLayoutProxy().setTextTypeface(
					FontLoader.regularTypeface);
			Typeface regularTypeface = FontLoader.regularTypeface;
			if (null != regularTypeface && null != searchEditText) {
				searchEditText.setTypeface(regularTypeface, Typeface.NORMAL);
			}
			Typeface boldTypeface = FontLoader.boldTypeface;
			if (null != boldTypeface && null != emptyTextView) {
				emptyTextView.setTypeface(boldTypeface, Typeface.NORMAL);
			}
		}

		// The search box is visible only for this variant, but the text watcher is attached either
		// way.
		boolean isVisible = VariantChecks.matchesGroupU();
		View search = rootView.findViewById(R.id.search_layout);
		search.setVisibility(isVisible ? View.VISIBLE : View.GONE);

		listView.setScrollingWhileRefreshingEnabled(true);

		adapter = new CategoryAdapter();
		listView.setAdapter(adapter);

		searchEditText
				.addTextChangedListener(new SearchTextWatcher(MusicCategoriesFragment.this));
		emptyTextView.setText(R.string.no_categories_available);

		listView.setOnRefreshListener(new PullToRefreshListener3(
				MusicCategoriesFragment.this));
		listView.setOnLastItemVisibleListener(new LastItemListener(
				MusicCategoriesFragment.this));
		emptyView.setOnClickListener(new CategoriesRefreshListener(
				MusicCategoriesFragment.this));

		// The first load shows the progress dialog and carries no pull marker, so its reply does
		// not end a refresh.
		loadCategories(true, false);

		return rootView;
	}

	/**
	 * Starts an asynchronous fetch and returns nothing; the categories arrive later as a
	 * broadcast. The empty view is hidden while the request is pending, and the result handling
	 * shows it again if nothing can be listed.
	 */
	public void loadCategories(boolean showProgress, boolean isPullToRefresh) {
		if (showProgress) {
			DialogUtils.showProgressDialog2(context, "", "", true, null);
		}

		emptyView.setVisibility(View.GONE);

		SharedPreferences prefs = context.getSharedPreferences(
				"account_data", Context.MODE_PRIVATE);

		// Missing preferences come through as empty strings rather than null.
		String authId = prefs.getString("prefuniqueauthid", "");
		String msisdn = prefs.getString("prefmsisdn", "");
		String loactionId = prefs.getString("prefIsocountrycode", "");

		// The chain starts with the request id, then alternates each stored value with its label,
		// and its last node holds the pull marker or null.
		PathNode request = new PathNode("id.getmusiccategories",
				new PathNode(msisdn, new PathNode("msisdn", new PathNode(loactionId, new PathNode("isocountrycode",new PathNode(
						authId, new PathNode("uniqueRegisteredId",
								new PathNode(
										isPullToRefresh ? "calledfrompulltorefresh"
												: null, null))))))));


		// The result action passed here is the one the receiver listens for, which links the reply
		// back to onCategoriesLoaded.
		ApiClient.enqueueRequest(context, request,
				"/GetCategoryForGoCore",
				"filter.getmusiccategories", null, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppUtils.unregisterReceiver(context, receiver);
		// Clearing the field lets a later onCreateView register a fresh receiver.
		receiver = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (null != adapter) {
			// Redraws the existing rows from the current list; no new request is made.
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Success path only: the payload is cast to a Queue of categories, the refresh is ended if
	 * this was a pull, and the adapter replaces its data, reapplying any search text before the
	 * list or the empty view is chosen.
	 */
	public void onCategoriesLoaded(Request payload) {

		Queue campaigns = (Queue) payload.payload;

		stopRefreshIfNeeded(payload);
		adapter.setCategories(campaigns);
		adapter.notifyDataSetChanged();

		setContentVisible(null != adapter.visibleCategories
				&& null != adapter.visibleCategories.entries
				&& adapter.visibleCategories.entries.size() > 0);
	}

	class CategoryRefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.logToMainFile(tag, "onReceive()  action: " + intent.getAction());
			try {
				if (intent.getAction().equalsIgnoreCase(
						"filter.locationselection")) {
					// Location-selection broadcasts are ignored here.
					return;
				}

				Bundle bundle = intent.getExtras();

				// Results without extras or without result metadata are dropped silently.
				if (null != bundle) {
					Request payload = (Request) bundle
							.getParcelable("resultMetaData");

					if (null != payload) {
						if (intent
								.getAction()
								.equalsIgnoreCase(
										"filter.getmusiccategories")) {
							Context c = MusicCategoriesFragment.this.context;
							// The dialog is closed before the status check, so it also goes away
							// on failure.
							DialogUtils.dismissProgressDialog();

							// SUCCESS_WITH_NO_RECORD counts as success, so an empty reply clears
							// the list and shows the empty view. For example, kind SUCCESS with a
							// connection error takes the failure branch.
							if ((StatusCode.SUCCESS == payload.kind || StatusCode.SUCCESS_WITH_NO_RECORD == payload.kind)
									&& ConnectionError.NO_ERROR == payload.state) {
								onCategoriesLoaded(payload);
							} else {
								// On failure the current list is kept, and the empty view appears
								// only if nothing was listed before.
								stopRefreshIfNeeded(payload);
								setContentVisible(null != adapter.visibleCategories
										&& null != adapter.visibleCategories.entries
										&& adapter.visibleCategories.entries.size() > 0);
								ApiClient.handleError(
										MusicCategoriesFragment.this.context,
										payload);
							}
						}
					}
				}
			} catch (Exception e) {
				// Any exception raised while handling, such as a payload of the wrong type, is
				// logged and the broadcast is dropped.
				Logger.logToMainFile(tag, e.getMessage());
			}
		}

	}

	/**
	 * Holds two lists: allCategories is a copy of the last result's entries, and visibleCategories
	 * is what the rows show. Filtering rewrites visibleCategories.entries in place from
	 * allCategories, so the copy must stay a separate list.
	 */
	class CategoryAdapter extends BaseAdapter {
		public final MusicCategoriesFragment fragment = MusicCategoriesFragment.this;

		public Queue allCategories = new Queue();
		/**
		 * Null until the first result arrives, so getCount reports zero before then.
		 */
		public Queue visibleCategories = null;

		public CategoryAdapter() {
			visibleCategories = null;
		}

		/**
		 * visibleCategories becomes the given Queue itself, while allCategories receives a copy of
		 * its entries. For example, with "rock" typed in the search box, a refresh returning 20
		 * categories leaves only the names containing "rock" visible.
		 */
		public void setCategories(Queue categories) {
			// A null result is treated as an empty list.
			if (null == categories) {
				categories = new Queue();
			}

			visibleCategories = categories;

			allCategories.entries.clear();
			allCategories.entries.addAll(categories.entries);

			// Only non-blank search text triggers filtering; otherwise every entry stays visible.
			if (searchEditText.getText().toString().trim().length() > 0) {
				filterBy(MusicCategoriesFragment.this.searchEditText.getText()
						.toString());
			}
		}

		public int getCount() {
			return null == visibleCategories
					|| null == visibleCategories.entries ? 0 : visibleCategories.entries
					.size();
		}

		public Object getItem(int position) {
			return (null == visibleCategories || null == visibleCategories.entries) ? null
					: visibleCategories.entries.get(position);
		}

		/**
		 * Row ids are positions, so they change whenever the filter changes.
		 */
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			CategoryViewHolder holder = null;

			// A holder is built and tagged only for a fresh row; recycled rows reuse it, so fonts
			// and the arrow are set once per row view.
			if (null == convertView) {

				convertView = LayoutInflater.from(MusicCategoriesFragment.this.context).inflate(
						R.layout.music_row_item, null);
				holder = new CategoryViewHolder();

				holder.titleView = (TextView) convertView
						.findViewById(R.id.title);
				holder.descView = (TextView) convertView
						.findViewById(R.id.desc);
				holder.countView = (TextView) convertView
						.findViewById(R.id.count);
				holder.thumbnailView = (CircleImageView) convertView
						.findViewById(R.id.thumbnail);
				holder.itemLayout = (RelativeLayout) convertView
						.findViewById(R.id.item_layout);

				if (VariantChecks.matchesGroupPa()) {
					Typeface regularTypeface = FontLoader.regularTypeface;
					Typeface boldTypeface = FontLoader.boldTypeface;

					if (null != boldTypeface && null != holder.titleView) {
						holder.titleView.setTypeface(boldTypeface, Typeface.NORMAL);
					}
					if (null != regularTypeface && null != holder.descView) {
						holder.descView.setTypeface(regularTypeface, Typeface.NORMAL);
					}
					if (null != regularTypeface && null != holder.countView) {
						holder.countView.setTypeface(regularTypeface, Typeface.NORMAL);
					}
				}

				View view = convertView.findViewById(R.id.arrow);
				view.setVisibility(View.VISIBLE);

				convertView.setTag(holder);
			} else {
				holder = (CategoryViewHolder) convertView.getTag();
			}

			if (null != holder) {
				// Reads the visible subset directly, so position must be below getCount.
				Category category = visibleCategories.entries.get(position);

				if (null != category) {
					// Pick the title for the app's language, falling back to the default name
					String displayTitle = null;
					switch (displayMode) {
					case 1:
						displayTitle = category.name;
						break;
					case 2:
						displayTitle = category.nameLang2;
						break;
					case 3:
						displayTitle = category.nameLang3;
						break;
					case 4:
						displayTitle = category.nameLang4;
						break;
					case 5:
						displayTitle = category.nameLang5;
						break;
					case 6:
						displayTitle = category.nameLang6;
						break;

					default:
						displayTitle = category.name;
						break;
					}

					// Blank or missing translations fall back to the default name; for example,
					// mode 3 with nameLang3 "  " shows name.
					if (null == displayTitle
							|| displayTitle.trim().length() <= 0) {
						displayTitle = category.name;
					}

					holder.titleView.setText(displayTitle);

					// The description is always left blank for categories.
					holder.descView.setText("");

					final String url = category.imageUrl;

					// thumbnail loading
					if (null != url && url.trim().length() > 0) {
						try {
							// Looks first for a thumbnail file in the thumbs directory named from
							// the URL's hash code, and only when none is found does the image
							// loader fetch and display it. Any exception here shows the default
							// icon instead.
							Bitmap thumbnail = BitmapUtils.loadBitmapFromFile(
									MusicCategoriesFragment.this.context, String.valueOf(url.hashCode())
											+ "$#$id.img.thumb",
									2,
									StorageHelper
											.getThumbsDir(MusicCategoriesFragment.this.context));

							if (null != thumbnail) {
								holder.thumbnailView
										.setImageBitmap(thumbnail);
							} else {
								final CircleImageView imgView = holder.thumbnailView;
								imageLoader.display(url, imgView);
							}
						} catch (Exception e) {
							holder.thumbnailView
									.setImageResource(R.drawable.default_icon);
						}
					} else {
						// Categories without an image URL show the default icon, which also
						// replaces the old picture on a recycled row.
						holder.thumbnailView
								.setImageResource(R.drawable.default_icon);
					}

					// A new listener on every bind ties the row to the category now at this
					// position, not the one the recycled view showed last.
					holder.itemLayout.setOnClickListener(new StoreDetailClickListener3(
							CategoryAdapter.this, category));
				}
			}

			return convertView;
		}

		/**
		 * Rebuilds the visible subset from allCategories. Both sides are lowercased with the
		 * default locale and stripped of combining accents, and only category.name is matched,
		 * even when rows show a translated title. For example, the search "Cafe" becomes "cafe"
		 * and matches "Café Jazz", read as "cafe jazz". Empty text restores every entry.
		 */
		public void filterBy(String searchString) {
			searchString = searchString.toLowerCase(Locale.getDefault());

			try {
				// If no result has arrived yet, visibleCategories is null; the outer catch logs
				// this and the list stays empty.
				visibleCategories.entries.clear();

				if (searchString.length() == 0) {
					visibleCategories.entries.addAll(allCategories.entries);
				} else {
					String text = searchString;
					text = Normalizer.normalize(text,
							Normalizer.Form.NFD).replaceAll(
							"\\p{InCombiningDiacriticalMarks}+", "");

					for (Category category : allCategories.entries) {
						// A failing entry, for example one with a null name, is logged and skipped
						// without stopping the loop.
						try {

							String container = category.name;

							container = Normalizer.normalize(container,
									Normalizer.Form.NFD).replaceAll(
									"\\p{InCombiningDiacriticalMarks}+", "");

							container = container.toLowerCase(Locale
									.getDefault());

							if (container.contains(text)) {
								visibleCategories.entries.add(category);
							}
						} catch (Exception e) {
							Logger.logToMainFile(tag, e.getMessage());
						}
					}
				}
			} catch (Exception e) {
				Logger.logToMainFile(tag, e.getMessage());
			}

			// After any outcome the rows are redrawn, and the empty view reflects the new subset
			// size.
			this.notifyDataSetChanged();

			setContentVisible(null != adapter.visibleCategories
					&& null != adapter.visibleCategories.entries
					&& adapter.visibleCategories.entries.size() > 0);
		}

		class CategoryViewHolder {
			public TextView titleView;
			public TextView descView;
			public TextView countView;
			public CircleImageView thumbnailView;
			public RelativeLayout itemLayout;
		}
	}

	/**
	 * SearchHost callback from the text watcher; each change refilters with the raw text, and
	 * filterBy lowercases it.
	 */
	@Override
	public void onSearchTextChanged(String text) {
		adapter.filterBy(text);
	}
}
