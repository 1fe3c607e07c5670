/*
 * Shows a list of contacts in one of two modes, picked by the "whichEmployeeView" argument: mode 1
 * pages contacts out of the local DataStore and asks the server for more, and mode 2 shows the
 * results of a server search. Requests go out through ApiClient.sendRequest, and their replies
 * come back as broadcasts to EmployeeResultReceiver, which is registered in onCreateView and
 * unregistered in onDestroy. The receiver routes each reply by action to handleEmployeeListResult,
 * applyListUpdates or onEmployeeDataResult. The inner EmployeeAdapter holds a fullList and a
 * filteredList: updateList replaces both, filterEmployees rebuilds filteredList from fullList, and
 * removeEmployee and updateEmployee edit both lists in place.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.makeramen.roundedimageview.RoundedImageView;

import java.text.Normalizer;
import java.util.Locale;

import loyaltycommunication.lingerie.R;

import app.analytics.ItemAnalytics;
import app.database.DataStore;
import app.holder.ContactFetcher;
import app.log.Logger;
import app.model.Contact;
import app.model.ConnectionError;
import app.model.ItemGroup;
import app.model.PathNode;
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
import image.cache.ImageLoader;

public class EmployeeListFragment extends BaseFragment implements SearchTextWatcher.SearchHost {

    public View rootView = null;
    public EditText searchEditText = null;
    public TextView emptyTextView = null;
    public PullToRefreshListView listView = null;
    public RelativeLayout emptyView = null;
    public ImageLoader imageLoader = null;
    public Context context = null;
    public EmployeeAdapter adapter = null;
    /**
     * 1 selects the paged full list with pull-to-refresh, 2 selects search results; set from the
     * fragment arguments in onCreateView, defaulting to 1.
     */
    public int viewType = 1;
    /**
     * Last request chain built by loadEmployees; it is overwritten on every call.
     */
    public PathNode request = null;
    public TextView loadingTextView = null;
    public LinearLayout loadingLayout = null;
    public ContactFetcher helper = null;
    public String tag = EmployeeListFragment.class.getSimpleName();

    /**
     * Non-null only between registration in onCreateView and onDestroy; the null check in
     * onCreateView keeps a recreated view from registering a second receiver.
     */
    public EmployeeResultReceiver receiver = null;
    public int offset = 0;

    public Runnable loadTask = new SearchUpdateTask(this);
    public Runnable retryTask = new EmployeeRetryTask(this);
    public Runnable refreshTask = new EmployeeRefreshTask(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        imageLoader = new ImageLoader(context);
        Bundle bundle = getArguments();
        // The fragment must be created with arguments; a null bundle throws here before anything
        // is set up.
        viewType = bundle.getInt("whichEmployeeView", 1);

        setHasOptionsMenu(true);

        rootView = inflater.inflate(R.layout.employees_list, null);

        // The actions listened for depend on the mode: search replies in mode 2, and list,
        // change-list and local-update broadcasts in mode 1; any other viewType registers an empty
        // filter.
        if (receiver == null) {
            receiver = new EmployeeResultReceiver();
            IntentFilter filter = new IntentFilter();
            if (viewType == 2) {
                filter.addAction("filter.getsearchemployeelist");
            } else if (viewType == 1) {
                StringUtils.addFilterActions(filter, "filter.getemployeelist", "filter.getemployeeactionlist",
                        "filter.updateonfulllist", "filter.updateonactionlist");
            }
            AppUtils.registerReceiver(context, receiver, filter);
        }
        if (viewType == 1) {
            ItemAnalytics.logViewItem("Employee List");
        } else {
            ItemAnalytics.logViewItem("Employee Search");
        }
        helper = new ContactFetcher();

        searchEditText = (EditText) rootView.findViewById(R.id.search_textview);
        emptyTextView = (TextView) rootView.findViewById(R.id.empty_textbox);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.list);
        rootView.findViewById(R.id.messageList).setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // Row dividers are removed unless one of the two variant checks holds.
        if (!VariantChecks.isIqey() && !VariantChecks.isRwRacing()) {
            listView.getRefreshableView().setDivider(null);
        }

        emptyView = (RelativeLayout) rootView.findViewById(R.id.empty_view);

        loadingTextView = (TextView) rootView.findViewById(R.id.loading_textview);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.loading_layout);

        // Custom fonts are applied only when both the check passes and the typeface was loaded, so
        // a null typeface leaves the default font.
        if (VariantChecks.matchesGroupPa()) {
            ((PullToRefreshListView) listView).getLoadingLayoutProxy().setTextTypeface(FontLoader.regularTypeface);
            if (FontLoader.regularTypeface != null && searchEditText != null) {
                searchEditText.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
            }
            if (FontLoader.boldTypeface != null && emptyTextView != null) {
                emptyTextView.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
            }
        }

        // The search bar is shown only for one variant group, yet the text watcher is attached for
        // all of them.
        rootView.findViewById(R.id.search_layout).setVisibility(
                VariantChecks.matchesGroupU() ? View.VISIBLE : View.GONE);

        listView.setScrollingWhileRefreshingEnabled(true);

        adapter = new EmployeeAdapter();
        listView.setAdapter(adapter);

        // Each text change reaches onSearchTextChanged, which refilters the adapter.
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        // Search mode has no pull-to-refresh, and its empty message depends on whether anything
        // has been typed yet.
        if (viewType == 2) {
            listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
            if (StringUtils.getTextLength(searchEditText) <= 0) {
                emptyTextView.setText(R.string.validstring);
            } else {
                emptyTextView.setText(R.string.no_searched_employees);
            }
        } else if (viewType == 1) {
            emptyTextView.setText(R.string.no_employees);
            listView.setOnRefreshListener(new EmployeeRefreshListener(this));
        }

        emptyView.setOnClickListener(new ApplyFilterClickListener(this));

        // Mode 1 startup: with no stored active contacts it asks the server for the first page and
        // shows the loading layout; otherwise it asks only for changes since the last sync. In
        // both cases the first local page is drawn at once by handleEmployeeListResult(null).
        if (viewType == 1) {
            if (!DataStore.hasActiveContacts(context)) {
                loadEmployees(true, false, false);
            } else {
                fetchUpdatedContacts();
            }
            handleEmployeeListResult(null);
        }
        return rootView;
    }

    /**
     * Sends the stored last-fetched date to the server so it can return only contacts changed
     * since then; the reply arrives as a "filter.getemployeeactionlist" broadcast.
     */
    public void fetchUpdatedContacts() {
        String strSyncedDate = CommonFunctions.getStringPref(context,
                "employeeslastfetcheddate");

        PathNode request = new PathNode("id.getemployeeactionlist", new PathNode(strSyncedDate, new PathNode(
                "lastfetcheddatemetadata", null)));
        ApiClient.sendRequest(context, request, "/GetUpdatedContactList",
                "filter.getemployeeactionlist", null, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is cleared after unregistering so that a later onCreateView registers a
        // fresh one.
        AppUtils.unregisterReceiver(context, receiver);
        receiver = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the visible rows so that changes made while the fragment was paused show up.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests one page from the server: showLoading shows the loading layout, pullToRefresh asks
     * from the newest loaded contact and marks the request, and checkForMore skips the call when
     * nothing has been loaded yet.
     */
    public void loadEmployees(boolean showLoading, boolean pullToRefresh, boolean checkForMore) {
        // The empty view is hidden while a request is in flight.
        emptyView.setVisibility(View.GONE);
        String uniqueAuthId = CommonFunctions.getPrefString(context,
                "prefuniqueauthid");
        String nextId = "";

        // The anchor id comes from fullList: its first item for pull-to-refresh, its last item for
        // paging. For example, with loaded ids 50 to 31, a refresh sends "50" and a page request
        // sends "31".
        if (adapter != null && adapter.getFullList() != null
                && adapter.getFullList().items != null && adapter.getFullList().items.size() > 0) {
            nextId = adapter.getFullList()
                    .items
                    .get(pullToRefresh
                            ? 0
                            : adapter.getFullList().items.size() - 1).id
                    + "";
        }

        // When fullList is empty, nextId stays "", so a scroll-triggered call (checkForMore) stops
        // here instead of asking for a page with no anchor.
        if (checkForMore && (nextId == null || nextId.length() <= 0)) {
            return;
        }

        // request chain: call id, auth id, then key/value pairs and the pull-to-refresh marker
        request = new PathNode("id.getemployeelist",
                new PathNode(uniqueAuthId, new PathNode("uniqueRegisteredId", new PathNode(nextId,
                        new PathNode("employeeId",
                                new PathNode(pullToRefresh
                                        ? "calledfrompulltorefresh"
                                        : null, null))))));

        // The pull-to-refresh marker comes back in the reply's sender chain, which is how
        // finishRefresh, handleEmployeeListResult and the receiver tell a refresh reply from a
        // paging reply.
        if (showLoading && request != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        ApiClient.sendRequest(context, request, "/GetContactList",
                "filter.getemployeelist", null, null);
    }

    /**
     * Rows are drawn from filteredList only; fullList holds every contact loaded so far and is the
     * source that filterEmployees searches.
     */
    class EmployeeAdapter extends BaseAdapter {
        public final EmployeeListFragment fragment = EmployeeListFragment.this;

        public String lastSearch = "";
        public ItemGroup fullList = new ItemGroup();
        /**
         * Stays null until updateList or getFilteredList creates it, so getCount returns 0 before
         * the first data arrives.
         */
        public ItemGroup filteredList = null;

        /**
         * Lazily creates the filtered list so that callers such as removeEmployee and
         * updateEmployee never see null.
         */
        public ItemGroup getFilteredList() {
            if (filteredList == null) {
                filteredList = new ItemGroup();
            }
            Logger.logToMainFile(tag, "InsertStores Data Adapter - GETDATA - : "
                    + filteredList.items.size());
            return filteredList;
        }

        public ItemGroup getFullList() {
            if (fullList == null) {
                fullList = new ItemGroup();
            }
            return fullList;
        }

        @Override
        public int getCount() {
            if (filteredList != null && filteredList.items != null) {
                Logger.logToMainFile(tag, "InsertStores Data Adapter - TOTAL - : "
                        + filteredList.items.size());
                return filteredList.items.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (filteredList != null && filteredList.items != null) {
                return filteredList.items.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Standard view-holder reuse: fonts and backgrounds are set only when a row is inflated,
         * since recycled rows keep them, while all contact data is rebound on every call.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.employee_row_item1, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.storeNameView = (TextView) convertView.findViewById(R.id.store_name);
                holder.deptView = (TextView) convertView.findViewById(R.id.dept_textview);
                holder.descView = (TextView) convertView.findViewById(R.id.desc_details);
                holder.thumbnailView = (RoundedImageView) convertView.findViewById(R.id.thumbnail);
                LinearLayout mainLayout = (LinearLayout) convertView.findViewById(R.id.main_layout);

                holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.content_layout);
                holder.callButton = (Button) convertView.findViewById(R.id.call_button);

                if (VariantChecks.matchesGroupPa()) {
                    Button callButton = (Button) convertView.findViewById(R.id.call_button);
                    if (FontLoader.boldTypeface != null) {
                        if (holder.nameView != null) {
                            holder.nameView.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                        }
                        if (callButton != null) {
                            callButton.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                        }
                    }
                    if (FontLoader.regularTypeface != null && holder.descView != null) {
                        holder.descView.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                    }
                    if (FontLoader.regularTypeface != null && holder.storeNameView != null) {
                        holder.storeNameView.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                    }
                    if (FontLoader.regularTypeface != null && holder.deptView != null) {
                        holder.deptView.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                    }
                }

                // For these variants the content background is cleared once, at inflation time.
                if (VariantChecks.isSentwanInge() || VariantChecks.isSwBranded()) {
                    holder.contentLayout.setBackgroundResource(0);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (holder != null) {
                // Reads filteredList directly, which matches the list that getCount sizes.
                Contact contact = filteredList.items.get(position);

                if (contact != null) {
                    holder.contentLayout.setVisibility(View.VISIBLE);

                    // A blank name, after trimming, shows the "unknown" string instead.
                    if (contact.getName().trim().length() > 0) {
                        holder.nameView.setText(contact.getName());
                    } else {
                        holder.nameView.setText(R.string.unknown);
                    }
                    holder.descView.setText("");
                    if (contact.getStoreName().length() > 0) {
                        holder.storeNameView.setVisibility(View.VISIBLE);
                    } else {
                        holder.storeNameView.setVisibility(View.GONE);
                    }
                    holder.storeNameView.setText(contact.getStoreName());

                    if (contact.getDepartment().length() > 0) {
                        holder.deptView.setVisibility(View.VISIBLE);
                    } else {
                        holder.deptView.setVisibility(View.GONE);
                    }
                    holder.deptView.setText(contact.getDepartment());

                    // The call button is shown when first name plus trimmed last name has any
                    // characters.
                    if ((contact.getFirstName() + contact.getLastName().trim()).length() > 0) {
                        holder.callButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.callButton.setVisibility(View.GONE);
                    }

                    // thumbnailUrl may hold several comma-separated URLs, and only the first is
                    // used; for example "a.jpg, b.jpg" becomes "a.jpg".
                    String imagesUrlList = contact.thumbnailUrl;

                    if (imagesUrlList != null && imagesUrlList.trim().length() > 0) {
                        try {
                            imagesUrlList = imagesUrlList.split(",")[0].trim();

                            // A thumbnail cached on disk, keyed by the URL's hash, is shown first;
                            // the image loader fetches it only when no cached file decodes. Any
                            // exception falls back to the default icon.
                            Bitmap bitmap = BitmapUtils.loadBitmapFromFile(context,
                                    imagesUrlList.hashCode() + "$#$id.img.thumb", 2,
                                    StorageHelper.getThumbsDir(context));

                            if (bitmap != null) {
                                holder.thumbnailView.setImageBitmap(bitmap);
                            } else {
                                imageLoader.display(imagesUrlList, holder.thumbnailView);
                            }
                        } catch (Exception ex) {
                            holder.thumbnailView.setImageResource(R.drawable.default_icon);
                        }
                    } else {
                        holder.thumbnailView.setImageResource(R.drawable.default_icon);
                    }

                    // Listeners are replaced on every bind because a recycled row may now show a
                    // different contact.
                    holder.contentLayout.setOnClickListener(new EmployeeDetailClickListener(this,
                            contact));

                    holder.callButton.setOnClickListener(new DialClickListener(this, contact));

                    // Alternating backgrounds: odd positions get one drawable and even positions
                    // the other.
                    if (VariantChecks.isSentwanOrRw()) {
                        if (position % 2 == 1) {
                            holder.contentLayout.setBackgroundResource(R.drawable.style_round_button7);
                        } else {
                            holder.contentLayout.setBackgroundResource(R.drawable.style_round_button6);
                        }
                    }

                    // last row shown without a search: ask for the next page
                    if (viewType == 1) {
                        // Fires only in mode 1, on the last row, with a blank search box after
                        // trimming, a non-empty fullList and the "firenextbundlecall" preference
                        // set; filtered results therefore never trigger paging.
                        if (getCount() - 1 <= position) {
                            if (StringUtils.getTrimmedLength(searchEditText) <= 0) {
                                if (fullList != null && fullList.items != null
                                        && fullList.items.size() > 0) {
                                    if (CommonFunctions.getBooleanPrefOrFalse(context,
                                            "firenextbundlecall")) {
                                        loadEmployees(true, false, true);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return convertView;
        }

        /**
         * Caches a row's child views in its tag so that recycled rows skip findViewById.
         */
        class ViewHolder {
            public TextView nameView, descView, storeNameView, deptView;
            public RoundedImageView thumbnailView;
            public RelativeLayout contentLayout;
            public Button callButton;
        }

        /**
         * A null renderList counts as empty. Both lists get the same items in separate list
         * objects, and any search text still in the box is applied again so the filter survives
         * new data.
         */
        public void updateList(ItemGroup renderList) {

            ItemGroup list = renderList != null ? renderList : new ItemGroup();

            if (filteredList == null || filteredList.items == null) {
                filteredList = new ItemGroup();
            }

            // Callers pass a list separate from fullList.items; if they were the same list, the
            // clear below would empty it before the copy.
            filteredList.items.clear();
            filteredList.items.addAll(list.items);

            fullList.items.clear();
            fullList.items.addAll(list.items);
            Logger.logToMainFile(tag, "InsertStores Data Adapter - SEARCH - : "
                    + searchEditText.getText().toString());
            if (StringUtils.getTrimmedLength(searchEditText) > 0) {
                filterEmployees(searchEditText.getText().toString());
            }
        }

        /**
         * Does nothing in mode 2, so server search results are left as they came. In mode 1 it
         * rebuilds filteredList from fullList with a case-insensitive substring match on names.
         */
        public void filterEmployees(String searchString) {
            if (viewType == 1) {
                String searchWord = searchString.toLowerCase(Locale.getDefault());

                try {
                    filteredList.items.clear();
                    // Detaching and reattaching the adapter makes the list view rebuild its rows
                    // from scratch for the new result set.
                    listView.setAdapter(null);
                    listView.setAdapter(adapter);
                    if (searchWord.length() == 0) {
                        filteredList.items.addAll(fullList.items);
                    } else {
                        // compare names without accents
                        String newString = Normalizer.normalize(searchWord, Normalizer.Form.NFD);
                        // NFD splits accented letters into a base letter and combining marks, and
                        // the regex strips the marks, so "José" becomes "Jose" and a search for
                        // "jose" matches "José" or "JOSÉ".
                        newString = newString.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");

                        for (Contact item : fullList.items) {
                            // Each contact is tried on its own, so a name that cannot be
                            // normalized, such as a null one, is logged and skipped without
                            // stopping the search.
                            try {
                                String myName = Normalizer.normalize(item.getName(),
                                        Normalizer.Form.NFD);
                                myName = myName.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");

                                String myString = myName.toLowerCase(Locale.getDefault());
                                if (myString.contains(newString)) {
                                    filteredList.items.add(item);
                                }
                            } catch (Exception e) {
                                Logger.logToMainFile(tag, e.getMessage());
                            }
                        }
                    }
                } catch (Exception ex) {
                    Logger.logToMainFile(tag, ex.getMessage());
                }
                // Redraws and shows the empty view when nothing matched.
                notifyDataSetChanged();
                updateEmptyState(adapter.getCount() > 0);
            }
        }
    }

    /**
     * Handles every reply broadcast for this fragment, dispatching on the intent action; any
     * exception, including a null action, is logged rather than thrown.
     */
    class EmployeeResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            StringUtils.logIntentAction(intent, StringUtils.newBuilder("onReceive()  action: "), tag);

            try {
                // Local change lists arrive as comma-separated ids to remove and to update.
                if (intent.getAction().equalsIgnoreCase("filter.updateonactionlist")) {
                    String strDeleteIds = intent
                            .getStringExtra("empidlistdelete");
                    String strUpdateIds = intent
                            .getStringExtra("empidlistupdate");
                    applyListUpdates(strDeleteIds, strUpdateIds);
                } else if (intent.getAction().equalsIgnoreCase("filter.updateonfulllist")) {
                    // The local store changed as a whole, so the first page is redrawn from
                    // DataStore.
                    handleEmployeeListResult(null);
                } else {
                    Bundle extras = intent.getExtras();

                    if (extras != null) {

                        // Server replies carry a Request under this key; broadcasts without one
                        // are ignored.
                        Request result = extras.getParcelable("resultMetaData");
                        if (result != null) {
                            if (intent.getAction().equalsIgnoreCase("filter.getemployeelist")) {
                                // The loading layout is hidden before the provider check, so it
                                // goes away even for replies that are then ignored.
                                loadingLayout.setVisibility(View.GONE);
                                if (!ApiClient.isFromProvider(result)) {
                                    return;
                                }
                                DialogUtils.dismissProgressDialog();
                                // Success, or success with no records, counts as good only when
                                // there was also no connection error; anything else stops the
                                // refresh spinner and hands the error to ApiClient.
                                if ((StatusCode.SUCCESS == result.kind || StatusCode.SUCCESS_WITH_NO_RECORD == result.kind)
                                        && ConnectionError.NO_ERROR == result.state) {
                                    handleEmployeeListResult(result);
                                } else {
                                    finishRefresh(result);
                                    ApiClient.handleResponseError(EmployeeListFragment.this.context, result);
                                }
                                try {
                                    // After a pull-to-refresh reply, a request for the changes
                                    // since the last sync follows as well.
                                    if (AppUtils.containsReferenceAfterHead(result.sender,
                                            "calledfrompulltorefresh")) {
                                        fetchUpdatedContacts();
                                    }
                                } catch (Exception e) {
                                    Logger.logToMainFile(tag, e.getMessage());
                                }
                            } else if (intent.getAction().equalsIgnoreCase("filter.getemployeeactionlist")) {
                            } else if (intent.getAction().equalsIgnoreCase("filter.getemployeedata")) {
                                if (!ApiClient.isFromProvider(result)) {
                                    return;
                                }
                                if (StatusCode.SUCCESS == result.kind
                                        && ConnectionError.NO_ERROR == result.state) {
                                    onEmployeeDataResult(result);
                                }
                            } else if (intent.getAction().equalsIgnoreCase("filter.getsearchemployeelist")) {
                                // Search replies echo their search text, and a reply is applied
                                // only when that text equals the current trimmed box text,
                                // ignoring case. If "an" and then "ann" were typed, a late reply
                                // for "an" is dropped.
                                String response = AppUtils.findReferenceValue(result.sender,
                                        "searchtext");

                                if (response.equalsIgnoreCase(searchEditText.getText().toString().trim())) {
                                    loadingTextView.setVisibility(View.GONE);
                                    DialogUtils.dismissProgressDialog();
                                    if ((StatusCode.SUCCESS == result.kind || StatusCode.SUCCESS_WITH_NO_RECORD == result.kind)
                                            && ConnectionError.NO_ERROR == result.state) {
                                        handleEmployeeListResult(result);
                                    } else {
                                        finishRefresh(result);
                                        ApiClient.handleResponseError(EmployeeListFragment.this.context, result);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                StringUtils.logError(e, tag);
            }
        }
    }

    /**
     * Stops the pull-to-refresh spinner only for replies that carry the refresh marker; paging
     * replies and a null result leave it alone.
     */
    public void finishRefresh(Request result) {
        if (result != null) {
            if (AppUtils.containsReferenceAfterHead(result.sender, "calledfrompulltorefresh")) {
                listView.onRefreshComplete();
            }
        }
    }

    /**
     * Mode 2 takes the first contact in the payload; mode 1 reads the "empid" value from the
     * sender chain and reloads that contact from DataStore. An empty payload or an id that does
     * not parse is logged and ignored.
     */
    public void onEmployeeDataResult(Request result) {
        try {
            if (viewType == 2) {
                ItemGroup data = (ItemGroup) result.payload;
                updateEmployee(data.items.get(0), 0, true);
            } else if (viewType == 1) {
                String contactId = AppUtils.findReferenceValue(result.sender,
                        "empid");
                updateEmployee(null, Integer.parseInt(contactId), true);
            }
        } catch (Exception e) {
            Logger.logToMainFile(tag, e.getMessage());
        }
    }

    /**
     * Shows either the list or the empty view, never both; in search mode it also picks the
     * message based on whether the box has text.
     */
    public void updateEmptyState(boolean hasItems) {

        listView.setVisibility(hasItems ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(hasItems ? View.GONE : View.VISIBLE);

        if (viewType == 2) {
            if (StringUtils.getTextLength(searchEditText) <= 0) {
                emptyTextView.setText(R.string.validstring);
            } else {
                emptyTextView.setText(R.string.no_searched_employees);
            }
        }
    }

    /**
     * Builds the list to show, then hands it to updateList, which replaces both adapter lists.
     * Mode 2 copies the server payload; mode 1 reads pages from DataStore, using the reply only to
     * decide which page.
     */
    public void handleEmployeeListResult(Request result) {
        try {
            ItemGroup renderList = new ItemGroup();

            if (viewType == 2) {
                if (result != null && result.payload != null) {
                    renderList.items.addAll(((ItemGroup) result.payload).items);
                }
            } else if (viewType == 1) {
                if (result != null) {
                    // A refresh reply with contacts already loaded puts the page read from
                    // DataStore for the first id in front of the loaded contacts.
                    if (AppUtils.containsReferenceAfterHead(result.sender,
                            "calledfrompulltorefresh")
                            && adapter.getFullList().items.size() > 0) {
                        try {
                            int firstItemId = adapter.getFullList().items.get(0).id;
                            if (firstItemId > 0) {
                                ItemGroup list = DataStore.getContactsPage(context,
                                        firstItemId, true);
                                adapter.getFullList().items.addAll(0, list.items);
                                // renderList is a copy of fullList's items, which updateList needs
                                // because it clears fullList.items before adding.
                                renderList.items.addAll(adapter.getFullList().items);
                            }
                        } catch (Exception e) {
                            Logger.logToMainFile(tag, e.getMessage());
                        }
                    } else {
                        // A paging reply appends the page read for the last loaded id; with
                        // nothing loaded yet, the first page (anchor 0) is read instead.
                        if (adapter.getFullList().items.size() > 0) {
                            try {
                                int lastItemId = adapter.getFullList().items.get(adapter
                                        .getFullList().items.size() - 1).id;
                                if (lastItemId > 0) {
                                    ItemGroup list = DataStore.getContactsPage(context,
                                            lastItemId, false);
                                    adapter.getFullList().items.addAll(list.items);
                                    renderList.items.addAll(adapter.getFullList().items);
                                }
                            } catch (Exception e) {
                                Logger.logToMainFile(tag, e.getMessage());
                            }

                        } else {
                            renderList.items = DataStore.getContactsPage(context, 0, false).items;
                        }
                    }
                } else {
                    // A null result means a local redraw (startup or a full-list broadcast), which
                    // always shows the first stored page.
                    renderList.items = DataStore.getContactsPage(context, 0, false).items;
                }
            }

            finishRefresh(result);
            adapter.updateList(renderList);
            adapter.notifyDataSetChanged();

            // For a local redraw the list stays visible even when empty, so the empty view does
            // not flash up before the server replies.
            if (result != null) {
                updateEmptyState(adapter.getCount() > 0);
            } else {
                updateEmptyState(true);
            }
        } catch (Exception ex) {
            Logger.logToMainFile(tag, ex.getMessage());
        }
    }

    /**
     * Non-positive ids are ignored. A probe Contact that carries only the id is looked up with
     * indexOf in both lists, and the view is redrawn only when the contact was in the filtered
     * list and updateUI is true.
     */
    public void removeEmployee(int employeeId, boolean updateUI) {

        if (employeeId > 0) {
            try {
                Contact temp = new Contact();
                temp.id = employeeId;

                int existingIndex = adapter.getFullList().indexOf(temp);

                if (existingIndex != -1) {
                    adapter.getFullList().items.remove(existingIndex);
                }
                existingIndex = adapter.getFilteredList().indexOf(temp);
                if (existingIndex != -1) {
                    adapter.getFilteredList().items.remove(existingIndex);
                    if (updateUI) {
                        adapter.notifyDataSetChanged();
                        updateEmptyState(adapter.getCount() > 0);
                    }
                }
            } catch (Exception e) {
                Logger.logToMainFile(tag, e.getMessage());
            }
        }
    }

    /**
     * Uses the given contact, or loads it from DataStore when none is given and the id is
     * positive. A status of 0 removes the contact, with a UI update even when updateUI is false.
     * Otherwise the contact replaces its matching entry in each list; contacts not already shown
     * are not added.
     */
    public void updateEmployee(Contact employee, int employeeId, boolean updateUI) {

        try {
            Contact data = employee;

            if (data == null) {
                if (employeeId > 0) {
                    data = DataStore.getContact(context, employeeId);
                }
            }

            if (data != null) {
                if (data.id > 0) {
                    if (data.status == 0) {
                        removeEmployee(data.id, true);
                        return;
                    }

                    int existingIndex = adapter.getFullList().indexOf(data);
                    if (existingIndex != -1) {
                        adapter.getFullList().items.set(existingIndex, data);
                    }

                    existingIndex = adapter.getFilteredList().indexOf(data);
                    if (existingIndex != -1) {
                        adapter.getFilteredList().items.set(existingIndex, data);
                        if (updateUI) {
                            adapter.notifyDataSetChanged();
                            updateEmptyState(adapter.getCount() > 0);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.logToMainFile(tag, e.getMessage());
        }
    }

    /**
     * Removals run before updates. Each piece of a list goes to Integer.parseInt as it is, and a
     * piece that does not parse is logged and skipped, so "12,x,15" handles 12 and 15.
     */
    public void applyListUpdates(String removedIds, String updatedIds) {
        try {
            if (removedIds != null && removedIds.trim().length() > 0) {
                String ids[] = removedIds.split(",");
                for (String id : ids) {
                    try {
                        removeEmployee(Integer.parseInt(id), false);
                    } catch (Exception e) {
                        Logger.logToMainFile(tag, e.getMessage());
                    }
                }
            }
        } catch (Exception ex) {
            Logger.logToMainFile(tag, ex.getMessage());
        } finally {
            // Individual removals run without redrawing, so the list is redrawn once here for the
            // whole batch, even when a parse failed.
            if (removedIds != null && removedIds.trim().length() > 0) {
                adapter.notifyDataSetChanged();
                updateEmptyState(adapter.getCount() > 0);
            }
        }

        try {
            if (updatedIds != null && updatedIds.trim().length() > 0) {
                String ids[] = updatedIds.split(",");
                for (String id : ids) {
                    try {
                        updateEmployee(null, Integer.parseInt(id), false);
                    } catch (Exception e) {
                        Logger.logToMainFile(tag, e.getMessage());
                    }
                }
            }
        } catch (Exception ex) {
            Logger.logToMainFile(tag, ex.getMessage());
        } finally {
            // Same single redraw after the batch of updates.
            if (updatedIds != null && updatedIds.trim().length() > 0) {
                adapter.notifyDataSetChanged();
                updateEmptyState(adapter.getCount() > 0);
            }
        }
    }

    @Override
    public void onSearchTextChanged(String text) {
        adapter.filterEmployees(text);
    }
}
