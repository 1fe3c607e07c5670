/*
 * Inflates a checkable category list with a select-all box, done and refresh controls and an
 * empty-state panel. Data enters through setListData: when fromWithinApp it comes from DataStore,
 * otherwise from the "/GetCategoryList" reply that the hosting activity passes on after
 * loadCategories sends the request. The ListView tracks which rows are checked. selectionMode
 * chooses whether per-category flags, stored selections and broadcasts apply to campaigns (1) or
 * stores (2). saveSelection joins the checked ids into a comma list and either sends it through
 * followCategories or stores it at once with persistSelection. The context is cast to
 * CategorySelectionActivity in saveSelection.
 */
package selnevik.vms.ui.teo;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.database.DataStore;
import app.log.Logger;
import app.model.Category;
import app.model.PathNode;
import app.model.Queue;
import app.ui.listeners2.CategoryCheckClickListener;
import app.ui.listeners2.CategoryClickListener;
import app.ui.listeners2.CategoryItemClickListener;
import app.ui.listeners2.CategorySelectionClickListener;
import app.ui.listeners2.CategoryViewClickListener;
import app.ui.listeners2.EmptyTextClickListener;
import app.util2.ApiClient;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;
import app.util2.FontLoader;
import app.util2.NumberUtil;
import app.util2.VariantChecks;

import core.text.StringUtils;

import java.util.ArrayList;

import loyaltycommunication.lingerie.R;

public class CategorySelectionView extends RelativeLayout {

    public Context context;
    public boolean fromWithinApp = false;
    /**
     * 1 selects campaign flags and the server follow path, 2 selects store flags and an immediate
     * save; other values skip the flag updates and the saving.
     */
    public int selectionMode = 1;

    public ListView categoryList = null;
    public CheckedTextView selectAllCheckBox = null;
    public Button doneButton = null;
    public ImageView refreshButton = null;
    /**
     * Reference sent with the list request; the activity sets it before calling loadCategories.
     */
    public PathNode refId = null;
    public CategoryAdapter adapter = null;
    public LinearLayout emptyListView = null;
    public TextView emptyText = null;
    public TextView refreshText = null;
    public RelativeLayout selectionLayout = null;

    /**
     * Derived from the app language in initViews; getView uses it to pick which title field a row
     * shows.
     */
    public int languageIndex = 1;

    public String logTag = CategorySelectionView.class.getSimpleName();

    public CategorySelectionView(Context cntxt) {
        super(cntxt);
        context = cntxt;

        initViews();
    }

    public CategorySelectionView(Context cntxt, AttributeSet attrs) {
        super(cntxt, attrs);
        context = cntxt;

        initViews();
    }

    /**
     * Static accessor used by the adapter's logging.
     */
    public static String getLogTag(CategorySelectionView view) {
        return view.logTag;
    }

    /**
     * Inflates the layout, applies variant styling and wires the listeners.
     */
    public final void initViews() {

        LayoutInflater li = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = li.inflate(R.layout.category_selection_view, this, true);

        categoryList = (ListView) view.findViewById(R.id.category_listview);

        selectAllCheckBox = (CheckedTextView) view
                .findViewById(R.id.selectall_checkbox);

        doneButton = (Button) view.findViewById(R.id.done_button);
        refreshButton = (ImageView) view.findViewById(R.id.refresh);
        // The refresh image starts hidden, and emptyListView stays hidden until setListData finds
        // no rows.
        refreshButton.setVisibility(View.GONE);
        selectionLayout = (RelativeLayout) view.findViewById(R.id.selectionview);
        emptyListView = (LinearLayout) view.findViewById(R.id.empty_list_view);
        emptyListView.setVisibility(View.GONE);

        emptyText = (TextView) view.findViewById(R.id.emptytext);

        refreshText = (TextView) view.findViewById(R.id.emptytext1);

        String lang = CommonFunctions.getAppLocalLanguage(context);
        languageIndex = CommonFunctions.getLanguageIndex(lang);

        // Bold fonts are applied only when FontLoader.boldTypeface is loaded, and each view is
        // null-checked, so a layout lacking one of them is tolerated.
        if (VariantChecks.matchesGroupPa()) {

            TextView heading = (TextView) view.findViewById(R.id.header_text);
            Button done = doneButton;

            Typeface font = FontLoader.boldTypeface;
            if (font != null) {
                if (heading != null) {
                    heading.setTypeface(font, Typeface.NORMAL);
                }
                if (done != null)
                    done.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
            }

            CheckedTextView allChk = ((CheckedTextView) view.findViewById(
                    R.id.selectall_checkbox));
            Typeface font1 = FontLoader.boldTypeface;
            if (font1 != null) {
                if (allChk != null) {
                    allChk.setTypeface(font1, Typeface.NORMAL);
                }
            }

            TextView emtx = ((TextView) view.findViewById(R.id.emptytext));
            Typeface font2 = FontLoader.boldTypeface;
            if (font2 != null) {
                if (emtx != null) {
                    emtx.setTypeface(font2, Typeface.NORMAL);
                }
            }

        }


        if (VariantChecks.isTb() || VariantChecks.isTbMobility() || VariantChecks.isTbTrucks()) {
            ((ImageView) view.findViewById(R.id.logo1)).setVisibility(View.GONE);
            ((ImageView) view.findViewById(R.id.logo)).setVisibility(View.VISIBLE);
        }

        if (VariantChecks.matchesGroupB()) {
            view.findViewById(R.id.line_view).setVisibility(View.VISIBLE);
        }


        // The adapter starts with an empty Queue, so getCount is 0 until data arrives.
        adapter = new CategoryAdapter(context);
        categoryList.setAdapter(adapter);

        selectAllCheckBox.setOnClickListener(new CategoryCheckClickListener(this));

        categoryList
                .setOnItemClickListener(new CategoryItemClickListener(this));
        doneButton.setOnClickListener(new CategoryViewClickListener(this));
        refreshButton.setOnClickListener(new CategoryClickListener(this));
    }

    /**
     * Search for the categories. Either grab it from local copy or else request server
     */
    public void loadCategories()
    {

        // Switches back to the list layout before loading, so an empty state left from an earlier
        // load is hidden.
        selectionLayout.setVisibility(View.VISIBLE);
        emptyListView.setVisibility(View.GONE);
        // The in-app path sets the stored copy directly. Otherwise a progress dialog is shown, and
        // the reply returns as a "filter.teocategories" broadcast that the activity passes to
        // setListData.
        if (fromWithinApp) {
            setListData(DataStore.getCategories(context));
        } else {

            DialogUtils.showProgressDialog2(context,
                    "",
                    context.getString(R.string.list_loading), true, null);

            ApiClient.sendRequest(this.context, refId, "/GetCategoryList",
                    "filter.teocategories", null, null);
        }
    }

    /**
     * Category list view item check confirmation
     */
    public boolean hasCheckedItem()
    {
        // Scans positions 0 to count-1 and returns at the first checked one.
        SparseBooleanArray cbs = categoryList.getCheckedItemPositions();
        for (int i = 0; i < categoryList.getCount(); i++) {
            if (cbs.get(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adapter holding the category list.
     */
    public class CategoryAdapter extends BaseAdapter {

        public Queue data = new Queue();
        public Context context;

        public int lastCount = 0;


        public CategoryAdapter(Context context) {
            this.context = context;

        }

        class ViewHolder {
            public CheckedTextView checkBox;

            public ViewHolder() {}
        }


        /**
         * A null queue, or a queue with null entries, is replaced by an empty Queue, so getCount
         * returns 0 instead of throwing.
         */
        public void setData(Queue datain) {

            if (null == datain) {
                lastCount = 0;
                datain = new Queue();
            }
            if (null == datain.entries) {
                lastCount = 0;
                datain = new Queue();
            }
            data = datain;

        }

        /**
         * Applies the same normalisation as setData, so callers can index entries without a null
         * check.
         */
        public Queue getData() {

            if (null == data) {
                lastCount = 0;
                data = new Queue();
            }
            if (null == data.entries) {
                lastCount = 0;
                data = new Queue();
            }
            return data;

        }

        @Override
        public int getCount() {
            if ((this.data != null) && (null != this.data.entries)
                    && (this.data.entries.size() > 0)) {
                return this.data.entries.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * New rows are inflated once and keep their CheckedTextView in a ViewHolder tag; recycled
         * rows reuse it.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;

            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.category_item_view,
                        null);

                viewHolder = new ViewHolder();
                viewHolder.checkBox = (CheckedTextView) convertView
                        .findViewById(R.id.checkedview);

                if (VariantChecks.matchesGroupPa()) {
                    CheckedTextView a = viewHolder.checkBox;

                    Typeface typeface = FontLoader.boldTypeface;
                    if (typeface != null && a != null) {
                        a.setTypeface(typeface, Typeface.NORMAL);
                    }
                }
                convertView.setTag(viewHolder);
            }

            else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Any exception while binding is logged, and the row is returned with whatever text it
            // already had.
            try {
                if (null != data.entries.get(position)) {
                    Category selItem = this.data.entries.get(position);
                    if (null != selItem) {
                        String catName;

						// languageIndex 2 to 6 selects the Nb, Sv, Nl, De and Es titles; 1 or any
						// other value selects titleEn.
						switch (languageIndex) {

                            case 1:
                            default:
                                catName = selItem.titleEn;
                                break;

                            case 2:
                                catName = selItem.titleNb;
                                break;

                            case 3:
                                catName = selItem.titleSv;
                                break;

                            case 4:
                                catName = selItem.titleNl;
                                break;

                            case 5:
                                catName = selItem.titleDe;
                                break;
                            case 6:
                                catName = selItem.titleEs;
                                break;
                        }
                        // Falls back from the localised title to name, then to R.string.unnamed.
                        // For example, index 3 with an empty titleSv and a name of "Shoes" shows
                        // "Shoes".
                        if (null != catName && catName.length() > 0) {
                            viewHolder.checkBox.setText(catName);
                        } else {
                            if ((null != selItem.name) && selItem.name.length() > 0) {
                                viewHolder.checkBox.setText(selItem.name);
                            } else {
                                viewHolder.checkBox.setText(R.string.unnamed);
                            }
                        }

                        /* Last item reached; nothing more is loaded here */
                        if (getCount() - 1 <= position) {
                            if ((getCount() != lastCount) && (null != this.data)) {
                                ArrayList<Category> entries = this.data.entries;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.logToMainFile(CategorySelectionView.getLogTag(CategorySelectionView.this), e.getMessage());
            }

            return convertView;
        }

    }

    /**
     * Sets the empty-panel message from R.string.no_stores_available1 with a fixed string
     * appended, and wires both texts to listeners. Visibility is left to setListData.
     */
    public void showEmptyState() {

        emptyText.setText(context.getString(R.string.no_stores_available1) + "support@vendor.example");
        emptyText.setOnClickListener(new EmptyTextClickListener(this));
        refreshText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.refresh_icon_to, 0, 0);
        refreshText.setOnClickListener(new CategorySelectionClickListener(this));
    }

    /**
     * Each branch calls its DataStore update twice, first with an empty list and true, then with
     * catList and false, in that order. An external launch uses the all-category update. An in-app
     * launch passes selectionMode == 1 as the campaign-or-store flag and then broadcasts the
     * matching update action; other modes broadcast nothing.
     */
    public void persistSelection(String catList) {

        if (!fromWithinApp) {
            DataStore.updateAllCategorySelection(this.context, "", true);

            DataStore.updateAllCategorySelection(this.context, catList, false);
        }
        else {
            DataStore.updateCategorySelection(this.context, "", true,
                    (selectionMode == 1));

            DataStore.updateCategorySelection(this.context, catList, false,
                    (selectionMode == 1));
            // sending broadcast.

            if (selectionMode == 1) {
                StringUtils.sendBroadcast("filter.campaigncategoriesselectionupdated", context);
            }
            else if (selectionMode == 2) {
                StringUtils.sendBroadcast("filter.storecategoriesselectionupdated", context);
            }
        }
    }

    /**
     * For example, checked rows 0 and 2 with ids 5 and 9 build "5,9,", which substringBeforeLast
     * trims to "5,9". Mode 1 sends the list to the server and waits for the reply broadcast. Mode
     * 2 stores it and closes the activity immediately. Exceptions, including a failed cast of the
     * context, are logged.
     */
    public void saveSelection()
    {
        if (hasCheckedItem())
        {
            try {
                SparseBooleanArray cbs = categoryList.getCheckedItemPositions();
                String resultList = "";
                for (int i = 0; i < categoryList.getCount(); i++) {
                    if (cbs.get(i)) {

                        // Relies on the list position equalling the index in the adapter's
                        // entries.
                        resultList += adapter.getData().entries.get(i).categoryId + ",";
                    }
                }

                resultList = NumberUtil.substringBeforeLast(resultList, ",");

                if (selectionMode == 1) {
                    followCategories(resultList);
                } else if (selectionMode == 2) {
                    persistSelection(resultList);
                    ((CategorySelectionActivity) context).finishSelection();
                }
            } catch (Exception e) {
                StringUtils.logException(e, logTag);
            }
        }
        else
        {
            DialogUtils.showToastResourceShort(context,
                    R.string.selectcategoryerror);
        }
    }


    /**
     * Checks the select-all box when every item is checked
     */
    public void updateSelectAllState() {

        int count = 0;
        SparseBooleanArray cbs = categoryList.getCheckedItemPositions();
        for (int i = 0; i < categoryList.getCount(); i++) {
            if (cbs.get(i)) {
                count++;
            }
        }

        if (categoryList.getCount() == count) {
            selectAllCheckBox.setChecked(true);
        } else {
            selectAllCheckBox.setChecked(false);
        }
    }


    /**
     *  Mark or clear all the checkboxes
     * @param fill
     */
    public void setAllChecked(boolean fill)
    {

        if ((null != adapter) && (adapter.getCount() > 0)) {

            for (int i = 0; i < adapter.getCount(); i++) {
                if (selectionMode == 1) {
                    adapter.getData().entries.get(i).selectedForCampaign = fill;
                } else if (selectionMode == 2) {
                    adapter.getData().entries.get(i).selectedForStore = fill;
                }
                categoryList.setItemChecked(i, fill);
            }
        }
    }

    /**
     *  Restore checked state for the list view
     */
    public void restoreCheckedState()
    {
        // Copies the stored flags for the current mode into the ListView, then brings the
        // select-all box in line with them.
        if (null != adapter && adapter.getCount() > 0) {

            for (int i = 0; i < adapter.getCount(); i++) {
                if (selectionMode == 1) {
                    categoryList.setItemChecked(i, adapter.getData().entries.get(i).selectedForCampaign);
                }
                else if (selectionMode == 2) {
                    categoryList.setItemChecked(i, adapter.getData().entries.get(i).selectedForStore);
                }
            }
            updateSelectAllState();
        }
    }


    public CategoryAdapter getCatAdapter() {
        return adapter;
    }

    public void setCatAdapter(CategoryAdapter catadapter) {
        this.adapter = catadapter;
    }


    public void setContext(Context context1) {
        context = context1;
    }
    public PathNode getRefId() {
        return refId;
    }

    public void setRefId(PathNode refIdin) {
        refId = refIdin;
    }

    /**
     * Zero rows hide the selection layout and show the empty panel. An in-app launch restores the
     * saved ticks. An external launch clears the select-all box and then calls performClick, which
     * runs its listener from an unchecked start.
     */
    public void setListData(Queue list) {
        adapter.setData(list);
        adapter.notifyDataSetChanged();

        if(adapter.getCount() <= 0){
            selectionLayout.setVisibility(View.GONE);
            emptyListView.setVisibility(View.VISIBLE);
        } else {
            if (fromWithinApp) {
                restoreCheckedState();
            }
            else {
                selectAllCheckBox.setChecked(false);
                selectAllCheckBox.performClick();
            }
        }
    }

    /**
     * Builds the chain "id.teofollowcategories", catlist, "selectedcategoresdata", uniqueId,
     * "uniqueRegisteredId". The reply comes back as a "filter.teofollowcategories" broadcast,
     * where the activity looks up catlist by its key and calls persistSelection.
     */
    public void followCategories(String catlist) {

        DialogUtils.showProgressDialog2(context,
                "",
                "", true, null);

        // The registered id is read from the "prefuniqueauthid" preference.
        String uniqueId = CommonFunctions.getPrefString(context, "prefuniqueauthid");


        PathNode ref = new PathNode("id.teofollowcategories",
                new PathNode(catlist, new PathNode("selectedcategoresdata",
                new PathNode(uniqueId, new PathNode("uniqueRegisteredId", null)))));

        ApiClient.sendRequest(context, ref, "/FollowCategories",
                "filter.teofollowcategories", null, null);

    }

}
