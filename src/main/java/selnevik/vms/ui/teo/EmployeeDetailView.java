/*
 * Shows one employee contact as a custom RelativeLayout. It inflates its layout, styles it by app
 * variant and theme, fills rows and images from a Contact, and turns row taps into dial, mail or
 * map intents. Construction runs initViews, which looks up child views, labels the rows, applies
 * fonts and theme colors, and registers click listeners. A caller then sets the contact with
 * setsItem, may refresh it from DataStore with loadEmployee or request it with fetchEmployeeData,
 * and calls bindData to fill the views. The employee field is shared by bindData and onClick, so
 * it must be set before either runs.
 */
package selnevik.vms.ui.teo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import app.database.DataStore;
import image.cache.ImageLoader;
import app.log.Logger;
import app.model.Contact;
import app.model.PathNode;
import app.ui.listeners2.EmployeeDetailCloseListener;
import app.util2.ApiClient;
import app.util2.FontLoader;
import app.util2.AppUtils;
import app.util2.BitmapUtils;
import app.util2.DialogUtils;
import app.util2.StorageHelper;
import app.util2.VariantChecks;

import selnevik.vms.customviews.AspectImageView;
import selnevik.vms.customviews.TwoWayView;

import java.util.ArrayList;

import loyaltycommunication.lingerie.R;

public class EmployeeDetailView extends RelativeLayout implements View.OnClickListener {

    /**
     * Used for inflation, resources, intents and dialogs; it can be replaced later through
     * setContext.
     */
    public Context context;
    public AspectImageView employeeThumb;
    public View name;
    public View phone, email;
    public TextView titleText, descText;
    /**
     * Created at the end of initViews, outside its try block, so it exists even if view setup
     * throws; both the single thumbnail and the adapter fall back to it.
     */
    public ImageLoader imageLoader;
    public RelativeLayout galleryView;
    /**
     * Created in initViews; bindData creates a new one only if this is still null.
     */
    public ThumbnailAdapter thumbnailAdapter = null;
    public TwoWayView thumbnailList = null;
    public View personInfo = null;
    /**
     * Log tag passed to Logger by every catch block here, including those in the inner adapter.
     */
    public String tag = EmployeeDetailView.class.getSimpleName();
    public View storeNameView, deptView, contactPhone;
    /**
     * Stays null until setsItem; while it is null, bindData does nothing, and fetchEmployeeData,
     * loadEmployee and onClick dereference it.
     */
    public Contact employee = null;

    /**
     * Both constructors store the context before calling initViews, because initViews reads the
     * field rather than the parameter.
     */
    public EmployeeDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public EmployeeDetailView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Paints any view with the grey background drawable; the TextView overload further down takes
     * different arguments and picks color or drawable by theme.
     */
    private void setBackgroundResource(View view) {
        view.setBackgroundResource(R.drawable.background_grey);
    }

    private void initViews() {
        // Hardware acceleration is switched on for the window only when this view is hosted by
        // EmployeeDetailActivity; any other context keeps its window flags.
        if (context instanceof EmployeeDetailActivity)
            ((Activity) context).getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, inflate returns this layout itself, so v and this refer
        // to the same view.
        final View v = layoutInflater.inflate(R.layout.employee_detail_view, this, true);
       
        // Any exception during setup is printed and logged, and the rest of the setup is skipped;
        // the view is still returned, possibly only partly styled.
        try {
  
            employeeThumb = (AspectImageView) v.findViewById(R.id.employee_thumb);
            descText = (TextView) v.findViewById(R.id.desc);
            titleText = (TextView) v.findViewById(R.id.title);
            contactPhone = (View) v.findViewById(R.id.contact_phone_view);
            phone = (View) v.findViewById(R.id.phone_view);
            email = (View) v.findViewById(R.id.email_view);
            name = (View) v.findViewById(R.id.name_view);
            storeNameView = (View) v.findViewById(R.id.store_name_view);
            deptView = (View) v.findViewById(R.id.dept_view);
            galleryView = (RelativeLayout) v.findViewById(R.id.gallery_view);
            TableLayout profileLayout = (TableLayout) v.findViewById(R.id.profile_view_layout);
            personInfo = v.findViewById(R.id.person_info);
            thumbnailList = (TwoWayView) v.findViewById(R.id.horizontallistview);
            thumbnailAdapter = new ThumbnailAdapter(context);

            // The adapter is attached before any data exists, so the list starts empty until
            // bindData calls setItems.
            thumbnailList.setAdapter(thumbnailAdapter);

           

            // Each row layout holds child views with the IDs icon, btn and title; these calls set
            // placeholder titles, which bindData replaces with contact values under the framed
            // theme.
            bindRow(phone, R.string.phone_text, R.string.call_text, R.drawable.icon_phone);
            bindRow(email, R.string.email_text, R.string.mail, R.drawable.icon_email_red);
            bindRow(name, R.string.number_text, R.string.call_text, R.drawable.to_profile_icon);
            bindRow(contactPhone, R.string.phone_text, R.string.call_text, R.drawable.icon_phone);
            bindRow(storeNameView, R.string.store_name, R.string.call_text, R.drawable.icon_phone);
            bindRow(deptView, R.string.department, R.string.call_text, R.drawable.icon_phone);
            // Fonts are applied only for this variant group, and each typeface is null-checked, so
            // a font that failed to load leaves the default typeface in place.
            if (VariantChecks.matchesGroupPa()) {
                
                  TextView headerTitle = (TextView) v.findViewById(R.id.header_title);
                if (FontLoader.boldTypeface != null && headerTitle != null) {
                    headerTitle.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                }
                if (FontLoader.boldTypeface != null && titleText != null) {
                    titleText.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                }
                TextView infoTitleText = (TextView) v.findViewById(R.id.info_title);
                if (FontLoader.boldTypeface != null && infoTitleText != null) {
                    infoTitleText.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                }
                TextView descTitleText = (TextView) v.findViewById(R.id.desc_title);
                if (FontLoader.boldTypeface != null && descTitleText != null) {
                    descTitleText.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                }
                // Alias for the description body, which gets the regular typeface rather than the
                // bold one used for headers.
                TextView detailsAddressText = descText;
                if (FontLoader.regularTypeface != null && detailsAddressText != null) {
                    detailsAddressText.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                }
            }
            // Under the framed themes the helper treats the second argument as a background
            // resource; otherwise it resolves it as a color. So the same call can give a different
            // result per theme.
            setBackgroundResource((TextView) v.findViewById(R.id.desc_title),
                    R.color.store_textview_bg, R.color.store_textview_color);
            setBackgroundResource((TextView) v.findViewById(R.id.info_title),
                    R.color.store_textview_bg, R.color.store_textview_color);
            // Grey theme hides the title bar and recolors the description header and the panels to
            // the grey background.
            if (VariantChecks.isGreyTheme()) {
                ((RelativeLayout) v.findViewById(R.id.titlelayout)).setVisibility(View.GONE);
                ((RelativeLayout) v.findViewById(R.id.titlelayout))
                        .setBackgroundColor(getResources().getColor(R.color.dark_grey));
                titleText.setTextColor(Color.BLACK);
                setBackgroundResource((TextView) v.findViewById(R.id.desc_title),
                        R.color.textview_bg, R.color.store_textview_color);
                ((TextView) v.findViewById(R.id.desc_title)).setTextColor(Color.BLACK);
                ((LinearLayout) v.findViewById(R.id.desc_view))
                        .setBackgroundResource(R.drawable.background_grey);
                ((TableLayout) v.findViewById(R.id.profile_view_layout))
                        .setBackgroundResource(R.drawable.background_grey);
            } else if (VariantChecks.isFramedTheme()) {
                // A resource ID of 0 clears the background of both panels, so the stroked header
                // drawables set next stand out alone.
                v.findViewById(R.id.desc_view).setBackgroundResource(0);
                v.findViewById(R.id.person_info).setBackgroundResource(0);

                setBackgroundResource((TextView) v.findViewById(R.id.info_title),
                        R.drawable.rectangle_stroke_blue, R.color.store_textview_color);
                setBackgroundResource((TextView) v.findViewById(R.id.desc_title),
                        R.drawable.rectangle_stroke_blue, R.color.store_textview_color);
                ((TextView) v.findViewById(R.id.desc)).setTextColor(Color.BLACK);
                // Under the framed theme the gallery also forwards clicks to onClick, which has no
                // case for its ID and ignores them.
                galleryView.setOnClickListener(this);

                v.findViewById(R.id.store_detailed_view).setBackgroundColor(
                        getResources().getColor(R.color.list_item_bg));
                v.findViewById(R.id.store_detailed_view).setPadding(0, 0, 0, 0);

                RelativeLayout.LayoutParams scrollViewParams = (RelativeLayout.LayoutParams) ((ScrollView) v
                        .findViewById(R.id.storescrollview)).getLayoutParams();
                // setMargins takes raw pixels, so the 10, 15 and 10 pixel insets look smaller on
                // dense screens.
                scrollViewParams.setMargins(10, 15, 10, 0); // left, top, right,
                // bottom
                ((ScrollView) v.findViewById(R.id.storescrollview))
                        .setLayoutParams(scrollViewParams);
                v.findViewById(R.id.includeBackButtonLyt).setVisibility(View.VISIBLE);
                // INVISIBLE keeps the button's space in the layout, while GONE on the row buttons
                // below removes it.
                v.findViewById(R.id.random_adjust_button).setVisibility(View.INVISIBLE);
                name.findViewById(R.id.btn).setVisibility(View.GONE);
                storeNameView.findViewById(R.id.btn).setVisibility(View.GONE);
                deptView.findViewById(R.id.btn).setVisibility(View.GONE);
                // The store and department icons become invisible but still take space, so their
                // titles stay aligned with rows that still show an icon.
                storeNameView.findViewById(R.id.icon).setVisibility(View.INVISIBLE);
                deptView.findViewById(R.id.icon).setVisibility(View.INVISIBLE);

            }
            // Runs for every theme, even where the back-button layout is not made visible.
            v.findViewById(R.id.includeBackButtonLyt).setOnClickListener(
                    new EmployeeDetailCloseListener(this));

            // Only the phone, contact phone and email rows get this listener here, so only their
            // IDs can reach onClick from this setup.
            phone.setOnClickListener(this);
            contactPhone.setOnClickListener(this);
            email.setOnClickListener(this);
            

        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.logToMainFile(tag, ex.getMessage());
        }
        imageLoader = new ImageLoader(context);

    }

   

   

    /**
     * Resolves both arguments as color resources and applies them as background color and text
     * color.
     */
    private void setBackgroundColor(TextView desc_title, int store_textview_bg,
            int store_textview_color) {
        desc_title.setBackgroundColor(getResources().getColor(store_textview_bg));
        desc_title.setTextColor(getResources().getColor(store_textview_color));
    }

    /**
     * @param v row view
     * @param t title text resource
     * @param ph button text resource
     * @param img icon resource, or -1 for none
     */
    private void bindRow(View v, int t, int ph, int img) {
        // Each call in this file passes a drawable, so the icon is always set there; -1 is the
        // only value that skips it.
        if (img != -1) {
            ((ImageView) v.findViewById(R.id.icon)).setImageResource(img);
        }
        ((Button) v.findViewById(R.id.btn)).setText(ph);
        ((TextView) v.findViewById(R.id.title)).setText(t);

        // This variant group gets the regular typeface on the row title and button, skipped when
        // the font did not load.
        if (VariantChecks.matchesGroupPa()) {
            TextView tv = (TextView) v.findViewById(R.id.title);
            Button btn = (Button) v.findViewById(R.id.btn);
            if (FontLoader.regularTypeface != null) {
                if (tv != null)
                    tv.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                if (btn != null)
                    btn.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
            }
        }

        // setting Text color of Bind Row
        if (VariantChecks.isFramedTheme() || VariantChecks.isFramedTitleTheme())
            ((TextView) v.findViewById(R.id.title)).setTextColor(Color.BLACK);
    }

    /**
     * Shows a progress dialog that this method does not dismiss, then queues a request to the
     * contact-details endpoint. The request path is a PathNode chain of the request name, the
     * employee ID as a string and the key empid, so employee must be non-null.
     */
    public void fetchEmployeeData() {
        DialogUtils.showProgressDialog2(context, "", "", true, null);
        PathNode message =
                new PathNode("id.getemployeedata", new PathNode(
                        employee.id + "", new PathNode("empid", null)));
        ApiClient.enqueueServiceRequest(context, message, "/GetContactDetailsByContactId",
                "filter.getemployeedata", null, null);
    }

    /**
     * Replaces employee with the stored contact that has the same ID; if DataStore has no such
     * contact, the current object is kept.
     */
    public void loadEmployee() {
        if (DataStore.hasContact(context, employee.id)) {
            employee = DataStore.getContact(context, employee.id);
        }
    }

    /**
     * Fills the views from employee; the call is ignored while employee is null.
     */
    public void bindData() {
       
        if (employee != null) {
           
            // Text rows are filled only under the framed theme and not the grey one; images below
            // are handled for every theme.
            if (!VariantChecks.isGreyTheme() && VariantChecks.isFramedTheme()) {
                
                personInfo.setVisibility(View.VISIBLE);
                
                    // A blank or whitespace-only description falls back to the stock employee_desc
                    // text; descText is made visible only in the non-blank branch.
                    if (employee.getDescription() != null
                        && employee.getDescription().trim().length() > 0) {
                    descText.setVisibility(View.VISIBLE);
                    descText.setText(employee.getDescription().trim());
                } else {
                    descText.setText(R.string.employee_desc);
                }
                // The getters read here and below must return non-null strings, since trim is
                // called on each result. First name "Ann " and last name "" give "Ann ", which is
                // still shown because its trimmed length is nonzero.
                String name = employee.getFirstName().trim() + " " + employee.getLastName().trim();
                // The prefix is prepended untrimmed. Prefix "+47" with number " 555 " gives
                // "+47555".
                String phoneNo = employee.getPhonePrefix() + employee.getContactNumber().trim();

                // When both names are blank the joined string is a single space, so pData is
                // false, the name row is hidden and the title shows the unknown string.
                final boolean pData = name.trim().length() > 0;
                this.name.setVisibility(pData ? View.VISIBLE : View.GONE);
                // Each row is shown only when its trimmed value is non-empty, so blank fields take
                // no space.
                phone.setVisibility(employee.getPhone().trim().length() > 0 ? View.VISIBLE : View.GONE);
                email.setVisibility(employee.getEmail().trim().length() > 0 ? View.VISIBLE : View.GONE);
                contactPhone.setVisibility((phoneNo.trim().length() > 0) ? View.VISIBLE : View.GONE);
                storeNameView.setVisibility(employee.getStoreName().trim().length() > 0 ? View.VISIBLE
                        : View.GONE);
                deptView
                        .setVisibility(employee.getDepartment().trim().length() > 0 ? View.VISIBLE : View.GONE);

                titleText.setText(pData ? name : context.getString(R.string.unknown));
                ((TextView) this.name.findViewById(R.id.title)).setText(name.trim());
                ((TextView) phone.findViewById(R.id.title)).setText(employee.getPhone().trim());
                ((TextView) email.findViewById(R.id.title)).setText(employee.getEmail().trim());
                ((TextView) contactPhone.findViewById(R.id.title)).setText(phoneNo.trim());
                ((TextView) storeNameView.findViewById(R.id.title)).setText(employee.getStoreName().trim());
                ((TextView) deptView.findViewById(R.id.title)).setText(employee.getDepartment().trim());

                ((Button) phone.findViewById(R.id.btn)).setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.call_icon, 0, 0, 0);

                ((Button) contactPhone.findViewById(R.id.btn))
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.call_icon, 0, 0, 0);

            }

            // A null or whitespace-only images string goes to the final branch and shows the
            // default image.
            if (employee.images != null && employee.images.trim().length() > 0) {
                ArrayList<String> coverList = new ArrayList<String>();

                // split drops trailing empty tokens. "a,b" gives two URLs, "a," gives one, and ","
                // gives none, which reaches the zero-count branch below.
                final String[] imgTokens = employee.images.split(",");

                for (final String url : imgTokens) {
                    coverList.add(url);
                }

                // One URL uses the large single image view instead of the horizontal list.
                if (coverList.size() == 1) {
                    thumbnailList.setVisibility(View.GONE);
                    employeeThumb.setVisibility(View.VISIBLE);
                    String url = coverList.get(0);

                    if (url != null && url.trim().length() > 0) {
                        // The cache file name is the URL's hash code followed by a fixed suffix.
                        // The integer argument is 1 here and 2 in the adapter. When no cached
                        // bitmap is found, ImageLoader fetches the URL into the view.
                        Bitmap thumb =
                                BitmapUtils.loadBitmapFromFile(context, url.hashCode()
                                        + "$#$id.img.thumb", 1,
                                        StorageHelper.getThumbsDir(context));
                        if (thumb != null)
                            employeeThumb.setImageBitmap(thumb);
                        else
                            imageLoader.display(url, employeeThumb);

                    }

                } else {
                    thumbnailList.setVisibility(View.VISIBLE);
                    employeeThumb.setVisibility(View.GONE);
                    // The adapter is normally created in initViews; this recreates it only if it
                    // is null.
                    if (thumbnailAdapter == null) {
                        thumbnailAdapter = new ThumbnailAdapter(context);
                        thumbnailList.setAdapter(thumbnailAdapter);
                    }
                    // The adapter keeps this list object itself, so the new items are in place
                    // before notifyDataSetChanged asks the list to redraw.
                    thumbnailAdapter.setItems(coverList);
                    thumbnailAdapter.notifyDataSetChanged();

                    if (thumbnailAdapter.getCount() > 0) {
                        // With more than one thumbnail the scrollbar is kept from fading, so users
                        // can see there is more to scroll.
                        if (thumbnailAdapter.getCount() > 1)
                            thumbnailList.setScrollbarFadingEnabled(false);
                        else
                            thumbnailList.setScrollbarFadingEnabled(true);
                    } else {
                        // Reached when splitting produced no tokens, such as for ",", so the
                        // default image replaces the list.
                        thumbnailList.setVisibility(View.GONE);
                        employeeThumb.setVisibility(View.VISIBLE);
                        employeeThumb.setImageResource(R.drawable.default_img);
                    }
                }

            } else {
                thumbnailList.setVisibility(View.GONE);
                employeeThumb.setVisibility(View.VISIBLE);

                employeeThumb.setImageResource(R.drawable.default_img);

            }
            
        }

    }

    /**
     * Returns the contact currently bound, which may be a stored copy swapped in by loadEmployee.
     */
    public Contact getsItem() {
        return employee;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's ID. Each intent is caught for
        // ActivityNotFoundException, which is logged and shown as a short toast, so a missing app
        // cannot crash the tap.
        switch (v.getId()) {
            case R.id.phone_view:
                try {
                    // ACTION_DIAL opens the dialer with the number filled in without placing the
                    // call, so no call permission is needed.
                    Intent call = new Intent(Intent.ACTION_DIAL);

                    call.setData(Uri.parse("tel:" + employee.getPhone().trim()));

                    context.startActivity(call);
                } catch (ActivityNotFoundException activityException) {
                    Logger.logToMainFile(tag, activityException.getMessage());
                    DialogUtils.showToastResourceShort(context, R.string.phone_open_error);
                }
                break;
            // Dials the contact number without prefix, and only when the first name is non-blank;
            // with a blank first name the tap does nothing.
            case R.id.name_view:
                try {
                    if (employee.getFirstName() != null && employee.getFirstName().trim().length() > 0) {
                        Intent call = new Intent(Intent.ACTION_DIAL);

                        call.setData(Uri.parse("tel:" + employee.getContactNumber().trim()));

                        context.startActivity(call);
                    }
                } catch (ActivityNotFoundException activityException) {
                    Logger.logToMainFile(tag, activityException.getMessage());
                    DialogUtils.showToastResourceShort(context, R.string.phone_open_error);
                }
                break;

            case R.id.email_view:
                try {
                    // A mailto scheme with SENDTO limits handlers to email apps. The recipient
                    // goes in EXTRA_EMAIL and the chooser lets the user pick the app.
                    Intent emailIntent =
                            new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, context
                            .getString(R.string.inquiry_mail));
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {
                        employee.getEmail().trim()
                    });
                    String sendMail = context.getString(R.string.send_email);
                    context.startActivity(Intent.createChooser(emailIntent, sendMail));

                } catch (ActivityNotFoundException activityException) {
                    Logger.logToMainFile(tag, "Call failed : " + activityException.getMessage());
                    DialogUtils.showToastResourceShort(context, R.string.email_open_error);
                }
                break;
            case R.id.address_view:
                try {
                    // A geo URI at 0,0 with a q parameter asks a map app to search for the trimmed
                    // address text.
                    final String uri =
                            "geo:0,0?q=" + employee.getAddress().trim();
                    context.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri
                            .parse(uri)));
                } catch (ActivityNotFoundException activityException) {
                    Logger.logToMainFile(tag, "Call failed : " + activityException.getMessage());
                    DialogUtils.showToastResourceShort(context, R.string.address_open_error);
                }
                break;

            case R.id.contact_phone_view:

                try {
                    Intent call = new Intent(Intent.ACTION_DIAL);

                    // Uses the same prefix-plus-number string that bindData shows in this row.
                    call.setData(Uri.parse("tel:" + employee.getPhonePrefix() + employee.getContactNumber().trim()));

                    context.startActivity(call);
                } catch (ActivityNotFoundException activityException) {
                    Logger.logToMainFile(tag, activityException.getMessage());
                    DialogUtils.showToastResourceShort(context, R.string.phone_open_error);
                }

                break;
            // Any other ID, including the gallery view, is ignored.
            default:
                break;
        }

    }

    /**
     * Only the outer view switches to the new context; the adapter keeps the context it was built
     * with, and imageLoader was created with the original one.
     */
    public void setContext(Context context) {
        this.context = context;

    }

    /**
     * Only stores the contact; the views change when bindData is called.
     */
    public void setsItem(Contact contact) {
        employee = contact;
    }

    /**
     * Inner, non-static adapter that uses the outer imageLoader and tag to show one square
     * thumbnail per URL with a "current / total" caption.
     */
    public class ThumbnailAdapter extends BaseAdapter {

        public ArrayList<String> items = new ArrayList<String>();
        public Context c;

        class ViewHolder {
            public ImageView thumbnail;
            public TextView text;
        }

        public ThumbnailAdapter(Context c) {
            super();
            this.c = c;
        }

        /**
         * A null argument becomes an empty list, so getCount and getView never see null items
         * after this call.
         */
        public void setItems(ArrayList<String> items) {
            if (items == null) {
                items = new ArrayList<String>();
            }
            this.items = items;
        }

        @Override
        public int getCount() {

            // Returns 0 for a null or empty list and the list size otherwise.
            return (items == null || items.size() <= 0) ? 0 : items.size();

        }

        @Override
        public Object getItem(int position) {
            // Returns null for every position, so callers needing the URL must read items
            // directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the stable ID.
            return position;
        }

        /**
         * These overrides only delegate to BaseAdapter.
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public void notifyDataSetInvalidated() {
            super.notifyDataSetInvalidated();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {

            super.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            int wdth = 0;
            // For a position past the end of the list, the given convertView is returned
            // unchanged.
            if (position < items.size()) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(c).inflate(R.layout.image1, null);
                    holder = new ViewHolder();
                    holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
                    holder.thumbnail.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                    holder.text = (TextView) convertView.findViewById(R.id.text);
                    // The caption is hidden only when the view is first inflated and the count is
                    // 1; recycled views keep whatever visibility they had.
                    if (getCount() == 1)
                        holder.text.setVisibility(View.GONE);
                    // The thumbnail is a square whose side is the display dimension from AppUtils
                    // minus 80 pixels. A value of 1080 gives 1000 by 1000.
                    wdth = AppUtils.getDisplayDimension(c, true) - 80;
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(wdth, wdth);
                    holder.thumbnail.setLayoutParams(layoutParams);
                    if (VariantChecks.matchesGroupPa()) {
                        if (FontLoader.boldTypeface != null && holder.text != null) {
                            holder.text.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                        }
                    }
                    // Storing the holder as the tag lets recycled views skip inflation and the
                    // lookups above.
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                try {
                    String url = items.get(position);
                    if (url != null) {
                        // Integer addition runs before string concatenation, so position 0 of 3
                        // yields "1 / 3".
                        holder.text.setText(position + 1 + " / " + getCount());
                        if (url != null && url.trim().length() > 0) {
                            // Same cache lookup as the single-image path in bindData but with 2 as
                            // the integer argument; it falls back to ImageLoader when nothing is
                            // cached.
                            Bitmap thumb =
                                    BitmapUtils.loadBitmapFromFile(c, url.hashCode()
                                            + "$#$id.img.thumb", 2,
                                            StorageHelper.getThumbsDir(c));
                            if (thumb != null)
                                holder.thumbnail.setImageBitmap(thumb);
                            else
                                imageLoader.display(url, holder.thumbnail);

                        } else {

                            // A blank URL, such as a space between commas, shows the default image
                            // instead.
                            holder.thumbnail.setImageResource(R.drawable.default_img);
                        }

                    }
                } catch (Exception ex) {
                    // A failure while binding one thumbnail is logged, and the partly filled view
                    // is still returned.
                    Logger.logToMainFile(tag, ex.getMessage());
                }
            }
            return convertView;

        }

    }

    private void setBackgroundResource(TextView bracodeno, int statusviewbg,
            int statusviewday) {
        // Under either framed theme the second argument is applied as a background resource (a
        // drawable or color ID both work) and the third as a text color. Otherwise both go through
        // setBackgroundColor as color resources.
        if (VariantChecks.isFramedTheme() || VariantChecks.isFramedTitleTheme()) {
            bracodeno.setBackgroundResource(statusviewbg);
            bracodeno.setTextColor(getResources().getColor(statusviewday));
        } else {
            setBackgroundColor(bracodeno, statusviewbg, statusviewday);
        }

    }

}
