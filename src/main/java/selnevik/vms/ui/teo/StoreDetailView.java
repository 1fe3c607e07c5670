/*
 * A custom RelativeLayout that shows one store record (a Record3) as a detail page with contact
 * rows, opening hours, social links, an image gallery and a map marker. The layout's look and
 * sections change with the VariantChecks flags. The constructors call initView, which inflates the
 * layout and hides its scroll view and header. The caller then sets the record with setsItem and
 * runs populateViews, which finds the subviews, styles them, asks for the map and wires clicks,
 * and then bindStoreData, which fills them from the record. onMapReady and bindStoreData both call
 * showMapIfReady, so the marker appears whichever of the two runs last; onClick sends each tapped
 * view to an intent, a follow request or a favourite update.
 */
package selnevik.vms.ui.teo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

import image.cache.ImageLoader;

import app.model.Episode;
import app.model.Group;
import app.model.PathNode;
import app.model.Record3;

import app.ui.listeners2.LaunchAppClickListener;
import app.ui.listeners2.StampCardFragment;
import app.ui.listeners2.StoreDetailClickListener;
import app.ui.listeners2.StoreDetailClickListener2;
import app.ui.listeners2.StoreDetailCloseListener;
import app.ui.listeners2.StoreDetailSearchListener;

import app.database.DataStore;
import app.log.Logger;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.BitmapUtils;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;
import app.util2.FontLoader;
import app.util2.StorageHelper;
import app.util2.VariantChecks;

import selnevik.vms.customviews.AspectImageView;
import selnevik.vms.customviews.TwoWayView;

import loyaltycommunication.lingerie.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Acts as the single click handler for every subview that populateViews wires, and as the map
 * callback for the SupportMapFragment it looks up. All fields are public and are filled in stages:
 * some in initView, most in populateViews, and storeItem through setsItem.
 */
public class StoreDetailView extends RelativeLayout implements View.OnClickListener, OnMapReadyCallback {
    /**
     * Passed to pageNavigator.selectOtherPage when the left page arrow is tapped; it stays empty
     * unless a caller assigns it.
     */
    public String pageToken = "";
    /**
     * Used for inflating, reading resources, reading preferences and starting activities.
     * setContext can replace it after construction, but StoreImageAdapter keeps the context it was
     * built with.
     */
    public Context context;
	public View contentLayout;
	/**
	 * Created in initView and used as the fallback when no cached thumbnail file is found for an
	 * image URL, both here and inside StoreImageAdapter.
	 */
	public ImageLoader imageLoader;
	/**
	 * Created in populateViews and refilled in bindStoreData with the comma-separated image URLs
	 * from storeItem.tag.
	 */
	public StoreImageAdapter imageAdapter = null;
	public TwoWayView thumbList = null;
	public RelativeLayout headerView = null;

	public Button campaignButton;
	public Button stampsButton;
	public Button cardsButton;
	public TextView descText;
	public View addressView;
	public TextView titleText;
	public View phoneView;
	public View contactPhoneView;
	public View emailView;
	public View nameView;
	public TextView nameTextAlt;
	public View webView;
	public View weekdaysView;
	public View mondayView;
	public View tuesdayView;
	public View wednesdayView;
	public View thursdayView;
	public View fridayView;
	public View saturdayView;
	public View sundayView;
	public View weekendsView;
	public View specialHoursView;
    public TextView headerTitle;
    public AspectImageView storeThumb;
	public View facebookView;
	public View twitterView;
	public View linkedinView;
	public View youtubeView;
	public View instagramView;
	public View campaignView;
	public View stampsView;
	public View loyaltyView;
	public Button followButton;
	public CheckBox starImage;
	public CheckBox starImage1;
	public Button mapButton;
	public LinearLayout personInfoLayout;
	public LinearLayout mapLayout;
	public LinearLayout openingHoursLayout;
	public LinearLayout socialShareLayout;
	public RelativeLayout galleryView;
	public LinearLayout buttonLayout;
	public LinearLayout followLayout;
	public RelativeLayout favLayout,favLayout1;
	public Button followUnfollowButton;
	public ImageView rightArrow;
	public ImageView leftArrow;
	public LinearLayout externalStoreLayout;
	public LinearLayout appLinksLayout = null;
	public Button pageArrowLeft;
	public LinearLayout spDaysLayout;
	public LinearLayout spHoursLayout;
	public LinearLayout spOpeningLayout;
	public LinearLayout socialShareHorizontal;
	public LinearLayout socialShareVertical;
	/**
	 * Set only by the constructor that takes a host fragment, and only when that host is a
	 * StampCardFragment; while it is null, tapping the left page arrow does nothing.
	 */
	public StampCardFragment pageNavigator = null;
	/**
	 * Null until onMapReady delivers the map, so showStoreMarker can run before then, add no
	 * marker and still report success.
	 */
	public GoogleMap mapHandle;
	/**
	 * Stays -1 unless the service-request variant loads the profile's store id in initView;
	 * bindStoreData hides the follow controls when it is positive and equals storeItem.key.
	 */
	public int localStoreId = -1;
	/**
	 * Starts at -1 and is returned by getExternalStoreId.
	 */
	public int externalStoreId = -1;
	public String logTag;
	/**
	 * The record this view shows. setsItem must set it before bindStoreData runs and before any
	 * click is handled, because those paths dereference it directly; bindStoreData also writes
	 * default texts back into it.
	 */
	public Record3 storeItem = null;
	/**
	 * When true, bindStoreData hides both follow controls, whatever the record says.
	 */
	public boolean subStoreList = false;
	/**
	 * Holds the result of inflate with attachToRoot set to true, which returns the parent passed
	 * in, so this is this view itself and lookups through it search the whole inflated tree.
	 */
	public View rootView = null;
	
    /**
     * Builds the view in code for a fragment host. initView runs before pageNavigator is set, so
     * nothing in initView may rely on the host.
     */
    public StoreDetailView(Context context, Fragment host) {
        super(context);
        // The simple class name, used as the tag for Logger entries and returned by logTagOf.
        this.logTag = StoreDetailView.class.getSimpleName();
        this.context = context;
        // Inflates the layout and hides its main sections; populateViews must run later to show
        // them.
        initView();
        if(host instanceof StampCardFragment){
        	pageNavigator = (StampCardFragment)host;
        }
    }

    /**
     * Constructor used when the view is inflated from XML. No host fragment is available, so
     * pageNavigator stays null and the page arrow has no effect.
     */
    public StoreDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.logTag = StoreDetailView.class.getSimpleName();
        this.context = context;
        initView();
    }

	/**
	 * Static bridge that lets code holding a StoreDetailView read its log tag; StoreImageAdapter
	 * uses it when logging failures.
	 */
	public static String logTagOf(StoreDetailView view) {
		return view.logTag;
	}

	/**
	 * Static bridge that returns the given view's current store record, which may be null before
	 * setsItem runs.
	 */
	public static Record3 storeItemOf(StoreDetailView view) {
		return view.storeItem;
	}

	/**
	 * Static bridge that calls openWebsite on the given view, so the https prefix and the error
	 * toast apply in the same way.
	 */
	public static void openWebsiteFor(StoreDetailView view, String url) {
		view.openWebsite(url);
	}

	/**
	 * Marked final, so a subclass cannot override it while it runs from the constructors, where
	 * subclass fields are not yet set.
	 */
	public final void initView(){
		// Requests hardware acceleration for the whole window, but only when the view sits in a
		// StoreDetailActivity on API 11 or later; in other hosts the window flags are left alone.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (context instanceof StoreDetailActivity) {
				((Activity) context)
						.getWindow()
						.setFlags(
								WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
								WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			}
		}

		// Inflates store_detail_view straight into this layout.
		rootView = LayoutInflater.from(context).inflate(R.layout.store_detail_view, this, true);
		// Hides the scroll area and the header until populateViews makes them visible again, so an
		// empty page is not shown before the data is bound.
		rootView.findViewById(R.id.storescrollview).setVisibility(View.GONE);
		rootView.findViewById(R.id.header_view).setVisibility(View.GONE);
		imageLoader = new ImageLoader(context);
		if(VariantChecks.isServiceRequestVariant())
		{
			// Only the service-request variant loads the profile's own store id; bindStoreData
			// compares it with the record's key.
			localStoreId = DataStore.getProfileStoreId(context);
		}
		// Shows the extra button that exists only in the Iqey variant.
		if(VariantChecks.isIqey())
			findViewById(R.id.i_qey_button).setVisibility(View.VISIBLE);
	}

	/**
	 * Finds every subview, applies labels, fonts and colours for the active variant, requests the
	 * map and wires click listeners. The whole body sits in one try block, so a missing view or a
	 * failed cast is logged and every step after it is skipped, including the listener wiring at
	 * the end.
	 */
	public void populateViews()
	{
		try
		{
			// Undoes the hiding done in initView now that the subviews are being filled.
			rootView.findViewById(R.id.storescrollview).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.header_view).setVisibility(View.VISIBLE);
			rightArrow = (ImageView)rootView.findViewById(R.id.right_arrow);
			leftArrow = (ImageView)rootView.findViewById(R.id.left_arrow);
			headerTitle = (TextView) rootView.findViewById(R.id.header_title);
			storeThumb = (AspectImageView) rootView.findViewById(R.id.store_thumb);
			campaignButton = (Button) rootView.findViewById(R.id.campaign_button);
			stampsButton = (Button) rootView.findViewById(R.id.stamps_button);
			cardsButton = (Button) rootView.findViewById(R.id.cards_button);
			followUnfollowButton = (Button)rootView.findViewById(R.id.btnFollowUnfollow);
			followButton = (Button) rootView.findViewById(R.id.follow_button);
			mapButton = (Button) rootView.findViewById(R.id.map_button);
			starImage = (CheckBox)rootView.findViewById(R.id.star_image);
			starImage1 = (CheckBox)rootView.findViewById(R.id.star_image_1);
			appLinksLayout = (LinearLayout)rootView.findViewById(R.id.app_links);
			favLayout = (RelativeLayout)rootView.findViewById(R.id.fav_layout);
			favLayout1 = (RelativeLayout)rootView.findViewById(R.id.fav_layout_1);
			
			campaignView = rootView.findViewById(R.id.campaign_view);
			stampsView = rootView.findViewById(R.id.stamps_view);
			loyaltyView = rootView.findViewById(R.id.loyalty_view);
			headerView = (RelativeLayout) rootView.findViewById(R.id.header_view);
			pageArrowLeft = (Button) rootView.findViewById(R.id.page_arrow_left);

			descText = (TextView) rootView.findViewById(R.id.desc);
			titleText = (TextView) rootView.findViewById(R.id.title);
			addressView = rootView.findViewById(R.id.address_view);
			phoneView = rootView.findViewById(R.id.phone_view);
			contactPhoneView = rootView.findViewById(R.id.contact_phone_view);
			emailView = rootView.findViewById(R.id.email_view);
			nameView = rootView.findViewById(R.id.name_view);
			nameTextAlt = (TextView) rootView.findViewById(R.id.name_view_1);
			webView = rootView.findViewById(R.id.web_view);

			weekdaysView = rootView.findViewById(R.id.weekdays);
			mondayView = rootView.findViewById(R.id.monday);
			tuesdayView = rootView.findViewById(R.id.tuesday);
			wednesdayView = rootView.findViewById(R.id.wednesday);
			thursdayView = rootView.findViewById(R.id.thursday);
			fridayView = rootView.findViewById(R.id.friday);
			saturdayView = rootView.findViewById(R.id.saturday);
			sundayView = rootView.findViewById(R.id.sunday);
			weekendsView = rootView.findViewById(R.id.weekends);
			specialHoursView = rootView.findViewById(R.id.special_hrs);

			// Picks whether the social fields point at compact icons or full rows. setInfoRow, the
			// click wiring and bindStoreData all act on whichever set is chosen here.
			if (VariantChecks.usesSocialIcons()) {
				facebookView = rootView.findViewById(R.id.fb_icon);
				twitterView = rootView.findViewById(R.id.tw_icon);
				linkedinView = rootView.findViewById(R.id.lnk_icon);
				youtubeView = rootView.findViewById(R.id.youtube_icon);
				instagramView = rootView.findViewById(R.id.instagram_icon);
			} else {
				facebookView = rootView.findViewById(R.id.fb_view);
				twitterView = rootView.findViewById(R.id.tw_view);
				linkedinView = rootView.findViewById(R.id.linkdn_view);
				youtubeView = rootView.findViewById(R.id.youtube_view);
				instagramView = rootView.findViewById(R.id.instagram_view);
			}

			personInfoLayout = (LinearLayout)rootView.findViewById(R.id.person_info);
			mapLayout = (LinearLayout)rootView.findViewById(R.id.map_view);
			openingHoursLayout = (LinearLayout)rootView.findViewById(R.id.opening_hours);
			socialShareLayout = (LinearLayout)rootView.findViewById(R.id.social_share);
			galleryView = (RelativeLayout)rootView.findViewById(R.id.gallery_view);
			buttonLayout = (LinearLayout)rootView.findViewById(R.id.button_view);
			followLayout = (LinearLayout)rootView.findViewById(R.id.follow_view);
			externalStoreLayout = (LinearLayout)rootView.findViewById(R.id.external_store_view);
			spDaysLayout = (LinearLayout)rootView.findViewById(R.id.sp_opening_hrs_days_view);
			spHoursLayout = (LinearLayout)rootView.findViewById(R.id.sp_opening_hrs_hours_view);
			socialShareHorizontal = (LinearLayout)rootView.findViewById(R.id.social_share_horizontal);
			socialShareVertical = (LinearLayout)rootView.findViewById(R.id.social_share_vertical);
			spOpeningLayout = (LinearLayout)rootView.findViewById(R.id.sp_opening_hrs_view);
			contentLayout = rootView.findViewById(R.id.layout_view3);

			// Gives each contact row its label, button text and icon. The name row reuses
			// call_text although the name row's button is hidden later in bindStoreData.
			setInfoRow(addressView, R.string.address, R.string.map_text,R.drawable.mark_red);
			setInfoRow(phoneView, R.string.phone_text, R.string.call_text,R.drawable.icon_phone);
			setInfoRow(emailView, R.string.email_text, R.string.mail,R.drawable.icon_email_red);
			setInfoRow(nameView, R.string.number_text, R.string.call_text,R.drawable.to_profile_icon);
			setInfoRow(webView, R.string.web_text, R.string.web_visit,R.drawable.website);
			setInfoRow(contactPhoneView, R.string.phone_text, R.string.call_text,R.drawable.icon_phone);
			// Only the full social rows get a label and a visit button; the icon views are not
			// given row labels.
			if (!VariantChecks.usesSocialIcons()) {
				setInfoRow(facebookView, R.string.fb_text, R.string.visit,R.drawable.facebook);
				setInfoRow(twitterView, R.string.tw_text,R.string.visit, R.drawable.twitter);
				setInfoRow(linkedinView, R.string.lkdn_text, R.string.visit,R.drawable.linkedin);
				setInfoRow(youtubeView, R.string.youtube_text, R.string.visit,R.drawable.youtube);
				setInfoRow(instagramView, R.string.insta_text, R.string.visit,R.drawable.instagram);
			}

			// Each hours row starts with the list_loading text as its value until bindStoreData
			// writes the real hours or hides the row.
			setHoursRow(weekdaysView, R.string.week_days,R.string.list_loading);
			setHoursRow(mondayView, R.string.monday,R.string.list_loading);
			setHoursRow(tuesdayView, R.string.tuesday,R.string.list_loading);
			setHoursRow(wednesdayView, R.string.wednesday,R.string.list_loading);
			setHoursRow(thursdayView, R.string.thursday,R.string.list_loading);
			setHoursRow(fridayView, R.string.friday,R.string.list_loading);
			setHoursRow(saturdayView, R.string.saturday,R.string.list_loading);
			setHoursRow(sundayView, R.string.sunday, R.string.list_loading);
			setHoursRow(weekendsView, R.string.week_ends,R.string.list_loading);
			setHoursRow(specialHoursView, R.string.special_opening_hours,R.string.list_loading);
			// The three title rows are given their label and two images.
			setTitleRow(campaignView, R.string.view_campaigns, R.drawable.button_click,R.drawable.inbox_teo_black);
			setTitleRow(stampsView, R.string.view_stamp_cards, R.drawable.button_click,R.drawable.stampcard_teo_black);
			setTitleRow(loyaltyView, R.string.view_loyality_cards, R.drawable.button_click,R.drawable.loyaltycard_teo_black);
									
			// The map is requested unless a record is already set and its config().flagOne is
			// false; with no record yet, the map is still requested.
			boolean showMapView = true;
			AppUtils.isModernDevice();
			if(storeItem != null && !storeItem.config().flagOne){
				showMapView = false;
			}
			if (showMapView) {
				// Requires the context to be a FragmentActivity whose layout holds a fragment with
				// id map. Otherwise the cast or the null fragment throws, the outer catch logs it,
				// and the rest of this method, including the thumbnail list and the listeners, is
				// skipped.
				SupportMapFragment supportMapFragment = (SupportMapFragment) ((FragmentActivity) context).getSupportFragmentManager().findFragmentById(R.id.map);
				supportMapFragment.getMapAsync((OnMapReadyCallback) this);
			}
			// Gives the horizontal gallery a fresh adapter, so bindStoreData finds a non-null
			// imageAdapter in the normal case.
			thumbList = (TwoWayView) rootView.findViewById(R.id.horizontallistview);
			imageAdapter = new StoreImageAdapter(context);
			thumbList.setAdapter(imageAdapter);

			// Font setup for the Pa group. The system-font variants keep the default typeface and
			// only switch styles to bold. The other branch uses the FontLoader typefaces and skips
			// any view whose typeface has not been loaded.
			if (VariantChecks.matchesGroupPa()) {
				if(VariantChecks.isSystemFontVariant() || VariantChecks.isSecondSystemFontVariant()){

					TextView headerTitle = (TextView) rootView.findViewById(R.id.header_title);
					if(headerTitle != null)
						headerTitle.setTypeface(null, Typeface.BOLD);

					if(titleText != null)
						titleText.setTypeface(null,Typeface.BOLD);


					TextView followTitle = (TextView) rootView.findViewById(R.id.follow_title);
					if(followTitle != null)
						followTitle.setTypeface(null, Typeface.BOLD);

					TextView infoTitle = (TextView) rootView.findViewById(R.id.info_title);
					if(infoTitle != null)
						infoTitle.setTypeface(null, Typeface.BOLD);

					TextView mapTitle = (TextView) rootView.findViewById(R.id.map_title);
					if(mapTitle != null)
						mapTitle.setTypeface(null, Typeface.BOLD);
					if(followUnfollowButton != null)
						followUnfollowButton.setTypeface(null, Typeface.BOLD);

					TextView hoursTitle = (TextView) rootView.findViewById(R.id.hours_title);
					if(hoursTitle != null)
						hoursTitle.setTypeface(null, Typeface.BOLD);
					if(mapButton != null)
						mapButton.setTypeface(null, Typeface.BOLD);

					TextView socialTitle = (TextView) rootView.findViewById(R.id.social_title);
					if(socialTitle != null)
						socialTitle.setTypeface(null, Typeface.BOLD);
					if(followButton != null)
						followButton.setTypeface(null, Typeface.BOLD);

					TextView descTitle = (TextView) rootView.findViewById(R.id.desc_title);
					if(descTitle != null)
						descTitle.setTypeface(null, Typeface.BOLD);

					TextView campaignTitle = (TextView) rootView.findViewById(R.id.button_title);
					if(campaignTitle != null)
						campaignTitle.setTypeface(null, Typeface.BOLD);

					if(nameTextAlt != null)
						nameTextAlt.setTypeface(null,Typeface.BOLD);

					TextView sub4title = (TextView) rootView.findViewById(R.id.external_title);
					// Even in the system-font branch, the external-links title uses the FontLoader
					// bold typeface when it is loaded.
					if(sub4title != null && FontLoader.boldTypeface != null)
						sub4title.setTypeface(FontLoader.boldTypeface,Typeface.NORMAL);

					if(campaignButton != null)
						campaignButton.setTypeface(null, Typeface.BOLD);
					if(stampsButton != null)
						stampsButton.setTypeface(null, Typeface.BOLD);
					if(cardsButton != null)
						cardsButton.setTypeface(null, Typeface.BOLD);
					if(descText != null)
						descText.setTypeface(null, Typeface.NORMAL);
				}
				else
				{
					// A TextView named headerTitle is declared locally here, so the field
					// headerTitle is not changed.
					TextView headerTitle = (TextView) rootView.findViewById(R.id.header_title);
					if(headerTitle != null && FontLoader.boldTypeface != null)
						headerTitle.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);

					if(titleText != null && FontLoader.boldTypeface != null)
						titleText.setTypeface(FontLoader.boldTypeface,Typeface.NORMAL);


					TextView followTitle = (TextView) rootView.findViewById(R.id.follow_title);
					if(followTitle != null && FontLoader.boldTypeface != null)
						followTitle.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);

					TextView infoTitle = (TextView) rootView.findViewById(R.id.info_title);
					if(infoTitle != null && FontLoader.boldTypeface != null)
						infoTitle.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);

					TextView mapTitle = (TextView) rootView.findViewById(R.id.map_title);
					if(FontLoader.boldTypeface != null)
					{
						if(mapTitle != null)
							mapTitle.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
						if(followUnfollowButton != null)
							followUnfollowButton.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
					}

					TextView hoursTitle = (TextView) rootView.findViewById(R.id.hours_title);
					if(FontLoader.boldTypeface != null)
					{
						if(hoursTitle != null)
							hoursTitle.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
						if(mapButton != null)
							mapButton.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
					}

					TextView socialTitle = (TextView) rootView.findViewById(R.id.social_title);
					if(FontLoader.boldTypeface != null)
					{
						if(socialTitle != null)
							socialTitle.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
						if(followButton != null)
							followButton.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
					}

					TextView descTitle = (TextView) rootView.findViewById(R.id.desc_title);
					if(descTitle != null && FontLoader.boldTypeface != null)
						descTitle.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);

					TextView campaignTitle = (TextView) rootView.findViewById(R.id.button_title);
					if(campaignTitle != null && FontLoader.boldTypeface != null)
						campaignTitle.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);

					TextView subHeaderTitle = (TextView) rootView.findViewById(R.id.header_title_1);
					if(subHeaderTitle != null && FontLoader.boldTypeface != null)
						subHeaderTitle.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
					TextView pageArrowTitle = (TextView) rootView.findViewById(R.id.next_button);
					if(pageArrowTitle != null && FontLoader.boldTypeface != null)
						pageArrowTitle.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);

					if(nameTextAlt != null && FontLoader.boldTypeface != null)
						nameTextAlt.setTypeface(FontLoader.boldTypeface,Typeface.NORMAL);

					TextView sub4title = (TextView) rootView.findViewById(R.id.external_title);
					if(sub4title != null && FontLoader.boldTypeface != null)
						sub4title.setTypeface(FontLoader.boldTypeface,Typeface.NORMAL);

					TextView subspday = (TextView) rootView.findViewById(R.id.sp_opening_hrs_days_view_title);
					if(subspday != null && FontLoader.boldTypeface != null)
						subspday.setTypeface(FontLoader.boldTypeface,Typeface.NORMAL);

					TextView subsphour = (TextView) rootView.findViewById(R.id.sp_opening_hrs_hours_view_title);
					if(subsphour != null && FontLoader.boldTypeface != null)
						subsphour.setTypeface(FontLoader.boldTypeface,Typeface.NORMAL);	

					TextView subspopen = (TextView) rootView.findViewById(R.id.sp_opening_hrs_view_title);
					if(subspopen != null && FontLoader.boldTypeface != null)
						subspopen.setTypeface(FontLoader.boldTypeface,Typeface.NORMAL);	

					// The action buttons use the regular typeface with the bold style added, while
					// the titles above use the bold typeface with the normal style.
					if(campaignButton != null && FontLoader.regularTypeface != null)
						campaignButton.setTypeface(FontLoader.regularTypeface, Typeface.BOLD);
					if(stampsButton != null && FontLoader.regularTypeface != null)
						stampsButton.setTypeface(FontLoader.regularTypeface, Typeface.BOLD);
					if(cardsButton != null && FontLoader.regularTypeface != null)
						cardsButton.setTypeface(FontLoader.regularTypeface, Typeface.BOLD);
					if(descText != null && FontLoader.regularTypeface != null)
						descText.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
				} // else
			}

			// Sets the follow section and the follow button to match the follow flag and variant
			// before the variant blocks below change them further.
			updateFollowVisibility();
			// Default title colours for all variants; the dark, light and large variants restyle
			// the same views again further down with a drawable background.
			applyTextStyle(nameTextAlt, R.color.store_textview_bg, R.color.store_textview_color);
			applyTextStyle((TextView) rootView.findViewById(R.id.follow_title), R.color.store_textview_bg, R.color.store_textview_color);
			applyTextStyle((TextView) rootView.findViewById(R.id.info_title), R.color.store_textview_bg, R.color.store_textview_color);
			applyTextStyle((TextView) rootView.findViewById(R.id.map_title), R.color.store_textview_bg, R.color.store_textview_color);
			applyTextStyle((TextView) rootView.findViewById(R.id.hours_title), R.color.store_textview_bg, R.color.store_textview_color);
			applyTextStyle((TextView) rootView.findViewById(R.id.social_title), R.color.store_textview_bg, R.color.store_textview_color);
			applyTextStyle((TextView) rootView.findViewById(R.id.desc_title), R.color.store_textview_bg, R.color.store_textview_color);
			applyTextStyle((TextView) rootView.findViewById(R.id.button_title), R.color.store_textview_bg, R.color.store_textview_color);
			applyTextStyle((TextView) rootView.findViewById(R.id.external_title), R.color.store_textview_bg, R.color.store_textview_color);
			// Paints the title strip with the same background colour used for the section titles.
			rootView.findViewById(R.id.titlelayout).setBackgroundColor(getResources().getColor(R.color.store_textview_bg));

			// The alternate name text and the name row are shown as opposites, so exactly one of
			// them is visible after this step.
			nameTextAlt.setVisibility(VariantChecks.showsContactNameText() ? View.VISIBLE : View.GONE);
			nameView.setVisibility(VariantChecks.showsContactNameText() ? View.GONE : View.VISIBLE);

			// Matches the social section to the views picked earlier: the horizontal strip for
			// icons, the vertical list for full rows.
			if(VariantChecks.usesSocialIcons())
			{
				socialShareHorizontal.setVisibility(View.VISIBLE);
				socialShareVertical.setVisibility(View.GONE);
			}
			else
			{
				socialShareHorizontal.setVisibility(View.GONE);
				socialShareVertical.setVisibility(View.VISIBLE);
			}

			// Layout variants, checked in order with the first match winning: the premium group,
			// then the two system-font variants, then the chain of other variants below.
			if(VariantChecks.isPremiumGroup()) {
				headerView.setVisibility(View.GONE);
				cardsButton.setVisibility(View.GONE);
				rootView.findViewById(R.id.button_view1).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.button_view2).setVisibility(View.GONE);
				titleText.setTextColor(Color.BLACK);
				loyaltyView.setVisibility(View.GONE);
				// Premium variants without the all-links flag hide twitter, linkedin and youtube
				// here; bindStoreData hides instagram as well when the full rows are used.
				if(!VariantChecks.showsAllSocialLinks())
				{
					twitterView.setVisibility(View.GONE);
					linkedinView.setVisibility(View.GONE);
					youtubeView.setVisibility(View.GONE);
				}
			} else if (VariantChecks.isSystemFontVariant() || VariantChecks.isSecondSystemFontVariant()){
				headerView.setVisibility(View.GONE);
				cardsButton.setVisibility(View.GONE);
				rootView.findViewById(R.id.button_view1).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.button_view2).setVisibility(View.GONE);
				rootView.findViewById(R.id.line_view).setVisibility(View.VISIBLE);
			}
			else
			{
				// Compact info variant: hides the cards, the title strip and the right-hand
				// layout, and changes the description and button titles to their alternate texts.
				if(VariantChecks.isCompactInfoVariant())
				{
					cardsButton.setVisibility(View.GONE);
					loyaltyView.setVisibility(View.GONE);
					rootView.findViewById(R.id.button_view1).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.button_view2).setVisibility(View.GONE);
					rootView.findViewById(R.id.titlelayout).setVisibility(View.GONE);
					((TextView) rootView.findViewById(R.id.desc_title)).setText(R.string.store_desc1);
					((TextView) rootView.findViewById(R.id.button_title)).setText(R.string.store_info);
					rootView.findViewById(R.id.righthandlayout).setVisibility(View.GONE);
				}
				else if(VariantChecks.isInfoOnlyVariant())
				{
					cardsButton.setVisibility(View.GONE);
					loyaltyView.setVisibility(View.GONE);
					rootView.findViewById(R.id.button_view1).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.button_view2).setVisibility(View.GONE);
					rootView.findViewById(R.id.titlelayout).setVisibility(View.GONE);
					((TextView) rootView.findViewById(R.id.desc_title)).setText(R.string.store_desc1);
					((TextView) rootView.findViewById(R.id.button_title)).setText(R.string.store_info);
				}
				else if(VariantChecks.isServiceRequestVariant())
				{
					cardsButton.setVisibility(View.GONE);
					loyaltyView.setVisibility(View.GONE);
					rootView.findViewById(R.id.button_view1).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.button_view2).setVisibility(View.GONE);
					rootView.findViewById(R.id.titlelayout).setVisibility(View.GONE);
					((TextView) rootView.findViewById(R.id.desc_title)).setText(R.string.store_desc1);
					((TextView) rootView.findViewById(R.id.button_title)).setText(R.string.store_info);

					// Shows the back-button area and makes the adjust button INVISIBLE, not GONE,
					// so it still takes up its space in the header.
					rootView.findViewById(R.id.includeBackButtonLyt).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.random_adjust_button).setVisibility(View.INVISIBLE);

					rootView.findViewById(R.id.line_view).setVisibility(View.VISIBLE);

					rootView.findViewById(R.id.btnServiceRequest).setVisibility(View.VISIBLE);
					// Only this variant shows and wires the service-request button; the matching
					// case in onClick opens the maintenance screen.
					rootView.findViewById(R.id.btnServiceRequest).setOnClickListener(this);
				}
				else if(VariantChecks.isIqey())
				{
					cardsButton.setVisibility(View.GONE);
					loyaltyView.setVisibility(View.GONE);
					rootView.findViewById(R.id.button_view1).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.button_view2).setVisibility(View.GONE);
					rootView.findViewById(R.id.titlelayout).setVisibility(View.GONE);
					stampsView.setVisibility(View.GONE); 					
					buttonLayout.setVisibility(View.GONE);

					TextView headerTitle = (TextView) rootView.findViewById(R.id.header_title_1);
					// Header text in this variant is shown in upper case through an input filter,
					// without changing the stored title.
					headerTitle.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
					rootView.findViewById(R.id.headeroption2).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.desc_view).setBackgroundResource(0);
					rootView.findViewById(R.id.person_info).setBackgroundResource(0);
					rootView.findViewById(R.id.map_view).setBackgroundResource(0);
					rootView.findViewById(R.id.opening_hours).setBackgroundResource(0);  
					rootView.findViewById(R.id.social_share).setBackgroundResource(0); 
					rootView.findViewById(R.id.follow_view).setBackgroundResource(0); 
					rootView.findViewById(R.id.button_view).setBackgroundResource(0);   
					rootView.findViewById(R.id.external_store_view).setBackgroundResource(0);

					rootView.findViewById(R.id.desc_view).findViewById(R.id.divider).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.person_info).findViewById(R.id.divider).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.map_view).findViewById(R.id.divider).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.opening_hours).findViewById(R.id.divider).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.social_share).findViewById(R.id.divider).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.follow_view).findViewById(R.id.divider).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.external_store_view).findViewById(R.id.divider).setVisibility(View.VISIBLE);

					externalStoreLayout.setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.desc_title).setVisibility(View.GONE);
					rootView.findViewById(R.id.info_title).setVisibility(View.GONE);
					// In this variant, tapping the gallery area opens the store's website through
					// the gallery_view case in onClick.
					galleryView.setOnClickListener(this);
					favLayout.setVisibility(View.VISIBLE);
					favLayout1.setVisibility(View.GONE);
					weekdaysView.setVisibility(View.GONE);
					mondayView.setVisibility(View.GONE);
					tuesdayView.setVisibility(View.GONE);
					wednesdayView.setVisibility(View.GONE);
					thursdayView.setVisibility(View.GONE);
					fridayView.setVisibility(View.GONE);
					saturdayView.setVisibility(View.GONE);
					sundayView.setVisibility(View.GONE);
					weekendsView.setVisibility(View.GONE);
					specialHoursView.setVisibility(View.GONE);
				}
				else if(VariantChecks.isDarkThemeVariant())
				{
					cardsButton.setVisibility(View.GONE);
					loyaltyView.setVisibility(View.GONE);
					rootView.findViewById(R.id.button_view1).setVisibility(View.GONE);
					rootView.findViewById(R.id.button_view2).setVisibility(View.GONE);
					rootView.findViewById(R.id.titlelayout).setVisibility(View.GONE);
					stampsView.setVisibility(View.GONE); 					
					buttonLayout.setVisibility(View.GONE);

					TextView headerTitle = (TextView) rootView.findViewById(R.id.header_title_1);
					headerTitle.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
					rootView.findViewById(R.id.headeroption2).setVisibility(View.GONE);
					rootView.findViewById(R.id.desc_view).setBackgroundResource(0);
					rootView.findViewById(R.id.person_info).setBackgroundResource(0);
					rootView.findViewById(R.id.map_view).setBackgroundResource(0);
					rootView.findViewById(R.id.opening_hours).setBackgroundResource(0);  
					rootView.findViewById(R.id.social_share).setBackgroundResource(0); 
					rootView.findViewById(R.id.follow_view).setBackgroundResource(0); 
					rootView.findViewById(R.id.button_view).setBackgroundResource(0);   
					rootView.findViewById(R.id.external_store_view).setBackgroundResource(0);

					// applyTextStyle treats the first resource as a drawable in this variant, so a
					// stroked rectangle can be passed where the default path expects a colour.
					applyTextStyle(nameTextAlt, R.drawable.rectangle_stroke_blue, R.color.store_textview_color);
					applyTextStyle((TextView) rootView.findViewById(R.id.follow_title), R.drawable.rectangle_stroke_blue, R.color.store_textview_color);
					applyTextStyle((TextView) rootView.findViewById(R.id.info_title), R.drawable.rectangle_stroke_blue, R.color.store_textview_color);
					applyTextStyle((TextView) rootView.findViewById(R.id.map_title), R.drawable.rectangle_stroke_blue, R.color.store_textview_color);
					applyTextStyle((TextView) rootView.findViewById(R.id.hours_title), R.drawable.rectangle_stroke_blue, R.color.store_textview_color);
					applyTextStyle((TextView) rootView.findViewById(R.id.social_title), R.drawable.rectangle_stroke_blue, R.color.store_textview_color);
					applyTextStyle((TextView) rootView.findViewById(R.id.desc_title), R.drawable.rectangle_stroke_blue, R.color.store_textview_color);
					applyTextStyle((TextView) rootView.findViewById(R.id.button_title), R.drawable.rectangle_stroke_blue, R.color.store_textview_color);
					applyTextStyle((TextView) rootView.findViewById(R.id.external_title), R.drawable.rectangle_stroke_blue, R.color.store_textview_color);
					((TextView) rootView.findViewById(R.id.desc)).setTextColor(Color.WHITE);

					galleryView.setOnClickListener(this);
					favLayout.setVisibility(View.VISIBLE);
					favLayout1.setVisibility(View.GONE);
					followLayout.setVisibility(View.GONE);
					weekdaysView.setVisibility(View.GONE);
					mondayView.setVisibility(View.GONE);
					tuesdayView.setVisibility(View.GONE);
					wednesdayView.setVisibility(View.GONE);
					thursdayView.setVisibility(View.GONE);
					fridayView.setVisibility(View.GONE);
					saturdayView.setVisibility(View.GONE);
					sundayView.setVisibility(View.GONE);
					weekendsView.setVisibility(View.GONE);
					specialHoursView.setVisibility(View.GONE);

					rootView.findViewById(R.id.store_detailed_view).setBackgroundColor(getResources().getColor(R.color.list_item_bg));
					rootView.findViewById(R.id.storescrollview).setBackgroundColor(getResources().getColor(R.color.list_item_bg));
					rootView.findViewById(R.id.store_detailed_view).setPadding(0,0,0,0);
					RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)rootView.findViewById(R.id.storescrollview).getLayoutParams();
					// setMargins takes raw pixels, so these 10/15/10 margins do not scale with
					// screen density.
					layoutParams1.setMargins(10, 15, 10, 0);
					rootView.findViewById(R.id.storescrollview).setLayoutParams(layoutParams1);
					rootView.findViewById(R.id.includeBackButtonLyt).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.random_adjust_button).setVisibility(View.INVISIBLE);
					rootView.setBackgroundColor(getResources().getColor(R.color.screen_background_color1));
				}
				else if(VariantChecks.isLightThemeVariant())
				{
					cardsButton.setVisibility(View.GONE);
					loyaltyView.setVisibility(View.GONE);
					rootView.findViewById(R.id.button_view1).setVisibility(View.GONE);
					rootView.findViewById(R.id.button_view2).setVisibility(View.GONE);
					rootView.findViewById(R.id.titlelayout).setVisibility(View.GONE);
					stampsView.setVisibility(View.GONE); 					
					buttonLayout.setVisibility(View.GONE);

					TextView headerTitle = (TextView) rootView.findViewById(R.id.header_title_1);
					headerTitle.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
					rootView.findViewById(R.id.headeroption2).setVisibility(View.GONE);
					rootView.findViewById(R.id.desc_view).setBackgroundResource(0);
					rootView.findViewById(R.id.person_info).setBackgroundResource(0);
					rootView.findViewById(R.id.map_view).setBackgroundResource(0);
					rootView.findViewById(R.id.opening_hours).setBackgroundResource(0);  
					rootView.findViewById(R.id.social_share).setBackgroundResource(0); 
					rootView.findViewById(R.id.follow_view).setBackgroundResource(0); 
					rootView.findViewById(R.id.button_view).setBackgroundResource(0);   
					rootView.findViewById(R.id.external_store_view).setBackgroundResource(0);

					applyTextStyle(nameTextAlt, R.drawable.rectangle_stroke_blue, R.color.store_textview_color);
					applyTextStyle((TextView) rootView.findViewById(R.id.follow_title), R.drawable.rectangle_stroke_blue, R.color.store_textview_color);
					applyTextStyle((TextView) rootView.findViewById(R.id.info_title), R.drawable.rectangle_stroke_blue, R.color.store_textview_color);
					applyTextStyle((TextView) rootView.findViewById(R.id.map_title), R.drawable.rectangle_stroke_blue, R.color.store_textview_color);
					applyTextStyle((TextView) rootView.findViewById(R.id.hours_title), R.drawable.rectangle_stroke_blue, R.color.store_textview_color);
					applyTextStyle((TextView) rootView.findViewById(R.id.social_title), R.drawable.rectangle_stroke_blue, R.color.store_textview_color);
					applyTextStyle((TextView) rootView.findViewById(R.id.desc_title), R.drawable.rectangle_stroke_blue, R.color.store_textview_color);
					applyTextStyle((TextView) rootView.findViewById(R.id.button_title), R.drawable.rectangle_stroke_blue, R.color.store_textview_color);
					applyTextStyle((TextView) rootView.findViewById(R.id.external_title), R.drawable.rectangle_stroke_blue, R.color.store_textview_color);
					((TextView) rootView.findViewById(R.id.desc)).setTextColor(Color.BLACK);

					galleryView.setOnClickListener(this);
					favLayout.setVisibility(View.VISIBLE);
					favLayout1.setVisibility(View.GONE);
					followLayout.setVisibility(View.GONE);

					rootView.findViewById(R.id.store_detailed_view).setBackgroundColor(getResources().getColor(R.color.list_item_bg));
					rootView.findViewById(R.id.store_detailed_view).setPadding(0, 0, 0, 0);

					RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)rootView.findViewById(R.id.storescrollview).getLayoutParams();
					layoutParams1.setMargins(10, 15, 10, 0);

					rootView.findViewById(R.id.storescrollview).setLayoutParams(layoutParams1);
					rootView.findViewById(R.id.includeBackButtonLyt).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.random_adjust_button).setVisibility(View.INVISIBLE);
				}
				else if(VariantChecks.isLargeGroup())
				{
					cardsButton.setVisibility(View.GONE);
					loyaltyView.setVisibility(View.GONE);
					rootView.findViewById(R.id.button_view1).setVisibility(View.GONE);
					rootView.findViewById(R.id.button_view2).setVisibility(View.GONE);
					rootView.findViewById(R.id.titlelayout).setVisibility(View.GONE);
					stampsView.setVisibility(View.GONE); 					
					buttonLayout.setVisibility(View.GONE);
					followLayout.setVisibility(View.GONE);

					TextView headerTitle = (TextView) rootView.findViewById(R.id.header_title_1);
					headerTitle.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
					rootView.findViewById(R.id.headeroption2).setVisibility(View.GONE);
					rootView.findViewById(R.id.desc_view).setBackgroundResource(0);
					rootView.findViewById(R.id.person_info).setBackgroundResource(0);
					rootView.findViewById(R.id.map_view).setBackgroundResource(0);
					rootView.findViewById(R.id.opening_hours).setBackgroundResource(0);  
					rootView.findViewById(R.id.social_share).setBackgroundResource(0); 
					rootView.findViewById(R.id.follow_view).setBackgroundResource(0); 
					rootView.findViewById(R.id.button_view).setBackgroundResource(0);   
					rootView.findViewById(R.id.external_store_view).setBackgroundResource(0);

					applyTextStyle(nameTextAlt, R.drawable.rectangle_stroke_blue, R.color.store_textview_color);
					applyTextStyle((TextView) rootView.findViewById(R.id.follow_title), R.drawable.rectangle_stroke_blue, R.color.store_textview_color);
					applyTextStyle((TextView) rootView.findViewById(R.id.info_title), R.drawable.rectangle_stroke_blue, R.color.store_textview_color);
					applyTextStyle((TextView) rootView.findViewById(R.id.map_title), R.drawable.rectangle_stroke_blue, R.color.store_textview_color);
					applyTextStyle((TextView) rootView.findViewById(R.id.hours_title), R.drawable.rectangle_stroke_blue, R.color.store_textview_color);
					applyTextStyle((TextView) rootView.findViewById(R.id.social_title), R.drawable.rectangle_stroke_blue, R.color.store_textview_color);
					applyTextStyle((TextView) rootView.findViewById(R.id.desc_title), R.drawable.rectangle_stroke_blue, R.color.store_textview_color);
					applyTextStyle((TextView) rootView.findViewById(R.id.button_title), R.drawable.rectangle_stroke_blue, R.color.store_textview_color);
					applyTextStyle((TextView) rootView.findViewById(R.id.external_title), R.drawable.rectangle_stroke_blue, R.color.store_textview_color);
					((TextView) rootView.findViewById(R.id.desc)).setTextColor(Color.BLACK);

					galleryView.setOnClickListener(this);
					favLayout.setVisibility(View.VISIBLE);
					favLayout1.setVisibility(View.GONE);

					rootView.findViewById(R.id.store_detailed_view).setBackgroundColor(getResources().getColor(R.color.list_item_bg));
					rootView.findViewById(R.id.store_detailed_view).setPadding(0, 0, 0, 0);

					RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)rootView.findViewById(R.id.storescrollview).getLayoutParams();
					layoutParams1.setMargins(10, 15, 10, 0);

					rootView.findViewById(R.id.storescrollview).setLayoutParams(layoutParams1);
					rootView.findViewById(R.id.includeBackButtonLyt).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.random_adjust_button).setVisibility(View.INVISIBLE);

				}
			}

			// Both star checkboxes and both favourite layouts share the favourite toggle in
			// onClick.
			starImage.setOnClickListener(this);
			starImage1.setOnClickListener(this);
			favLayout.setOnClickListener(this);
			favLayout1.setOnClickListener(this);
			VariantChecks.isExperimentOff();
			// Both stars are hidden in every variant, so favourites can only be toggled through
			// the favourite layouts where those are shown.
			starImage.setVisibility(View.GONE);
			VariantChecks.isExperimentOff();
			starImage1.setVisibility(View.GONE);
			// Runs after every variant branch, so button_view1 ends up visible and button_view2
			// hidden, even for the variants that set button_view1 to GONE above.
			rootView.findViewById(R.id.button_view1).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.button_view2).setVisibility(View.GONE);

			// Sends taps on the action buttons, contact rows, social views and title rows to
			// onClick.
			campaignButton.setOnClickListener(this);
			stampsButton.setOnClickListener(this);
			cardsButton.setOnClickListener(this);
			mapButton.setOnClickListener(this);
			followUnfollowButton.setOnClickListener(this);
			phoneView.setOnClickListener(this);
			contactPhoneView.setOnClickListener(this);
			emailView.setOnClickListener(this);
			webView.setOnClickListener(this);
			addressView.setOnClickListener(this);
			facebookView.setOnClickListener(this);
			twitterView.setOnClickListener(this);
			linkedinView.setOnClickListener(this);
			youtubeView.setOnClickListener(this);
			instagramView.setOnClickListener(this);
			pageArrowLeft.setOnClickListener(this);
			campaignView.setOnClickListener(this);
			stampsView.setOnClickListener(this);
			loyaltyView.setOnClickListener(this);
			followButton.setOnClickListener(this);
			// The back-button area uses its own close listener instead of onClick.
			rootView.findViewById(R.id.includeBackButtonLyt).setOnClickListener(new StoreDetailCloseListener(this));
		} catch (Exception e) {
			// Only the exception message is logged; the views found before the failure keep
			// whatever state they were given.
			Logger.logToMainFile(logTag, e.getMessage());
		}
	}

	/**
	 * Applies a background and text colour to a section title, reading the two ids in three ways.
	 * Iqey swaps them, so the first becomes the text colour and the second the background colour.
	 * The dark, light and large variants use the first as a background resource, which accepts a
	 * drawable. Every other variant uses both as colours, so both must be colour resources there.
	 */
	public final void applyTextStyle(TextView textView, int backgroundRes, int textColorRes) {
		if (VariantChecks.isIqey()) {
			textView.setTextColor(getResources().getColor(backgroundRes));
			textView.setBackgroundColor(getResources().getColor(textColorRes));
			return;
		}
		if (VariantChecks.isDarkThemeVariant() || VariantChecks.isLightThemeVariant() || VariantChecks.isLargeGroup()) {
			textView.setBackgroundResource(backgroundRes);
			textView.setTextColor(getResources().getColor(textColorRes));
			return;
		}
		textView.setBackgroundColor(getResources().getColor(backgroundRes));
		textView.setTextColor(getResources().getColor(textColorRes));
	}

	@Override
	public void onMapReady(GoogleMap mapHandle) {
		this.mapHandle = mapHandle;
		showMapIfReady();
	}

	/**
	 * Places the marker only when a record is set and its config enables the map; otherwise it
	 * waits for bindStoreData to call again.
	 */
	public void showMapIfReady() {
		if (storeItem != null && storeItem.config.flagOne)
			showStoreMarker();
	}

	/**
	 * Matches both follow controls to storeItem.level: level 1 shows the on/following state, and
	 * any other value shows the off/follow-us state. storeItem must be non-null.
	 */
	public void updateFollowButtons() {
		if (followButton != null) {
			followButton.setBackgroundResource(storeItem.level == 1 ? R.drawable.toggal_on_blue : R.drawable.toggal_off_blue);
			followButton.setText("");
		}
		if (followUnfollowButton != null) {
			if (VariantChecks.isIqey()) {
				// Iqey uses rounded blue and gray backgrounds in place of the follow and unfollow
				// images.
				followUnfollowButton.setBackgroundResource(storeItem.level == 1 ? R.drawable.roundedcorners_for_blue : R.drawable.roundedcorners_for_gray);
			} else {
				followUnfollowButton.setBackgroundResource(storeItem.level == 1 ? R.drawable.followus : R.drawable.unfollowus);
			}
			followUnfollowButton.setText(storeItem.level == 1 ? R.string.vmsMenuFollowing : R.string.followus);
		}
	}

	/**
	 * With following enabled, premium and system-font variants use the single toggle button, and
	 * the rest use the follow section; with it disabled, both are hidden.
	 */
	public void updateFollowVisibility() {
		if (VariantChecks.isFollowEnabled()) {
			if (VariantChecks.isPremiumGroup() || VariantChecks.isSystemFontVariant() || VariantChecks.isSecondSystemFontVariant()) {
				followLayout.setVisibility(View.GONE);
				followButton.setVisibility(View.VISIBLE);
			} else {
				followLayout.setVisibility(View.VISIBLE);
				followButton.setVisibility(View.GONE);
			}
		} else {
			followLayout.setVisibility(View.GONE);
			followButton.setVisibility(View.GONE);
		}
	}


	/**
	 * Fills the views found by populateViews from storeItem, so populateViews must run first. The
	 * Iqey branch adds rows to appLinksLayout and the special-hours layouts without removing
	 * earlier ones, so each call appends another set. The image section at the end reads
	 * storeItem.tag outside the null check.
	 */
	public void bindStoreData() {
		if (storeItem != null) {
			// Iqey builds its external-links section from the record: an app link, a store link
			// and one row per entry in groups.
			if (VariantChecks.isIqey()) {
				TextView subMoreTitle = (TextView) rootView.findViewById(R.id.external_title);
				// An empty or blank slug is replaced with the external_store text and written back
				// into the record, so later reads see the default.
				String title = storeItem.slug;
				if (title == null || title.trim().length() <= 0) {
					storeItem.slug = context.getString(R.string.external_store);
					title = storeItem.slug;
				}
				subMoreTitle.setText(title);
				// The content layout is hidden and made unclickable; externalStoreLayout is shown
				// again only if at least one link row is added below.
				contentLayout.setVisibility(View.GONE);
				contentLayout.setOnClickListener(null);
				externalStoreLayout.setVisibility(View.GONE);
				// A non-blank notes() adds an app-launch row whose title falls back to
				// open_app_def when memo is blank; notes() must not return null.
				if (storeItem.notes().trim().length() > 0) {
					View view = LayoutInflater.from(context).inflate(R.layout.app_link_view, null);
					String appTitle = storeItem.memo;
					String tagetText = context.getString(R.string.open_app_def);
					if (appTitle == null || appTitle.trim().length() <= 0) {
						storeItem.memo = tagetText;
						appTitle = storeItem.memo;
					}
					setLabelText(view, appTitle.trim(), context.getString(R.string.open_app));
					view.setOnClickListener(new LaunchAppClickListener(this));
					appLinksLayout.addView(view);
					externalStoreLayout.setVisibility(View.VISIBLE);
				}

				// A null comment becomes empty so the length check below cannot throw; a non-blank
				// comment adds a store-link row whose title falls back to open_store_def.
				if (storeItem.comment == null) {
					storeItem.comment = "";
				}
				if (storeItem.comment.trim().length() > 0)  {
					View view = LayoutInflater.from(context).inflate(R.layout.app_link_view, null);
					String appTitle = storeItem.remark;
					String tagetText = context.getString(R.string.open_store_def);
					if (appTitle == null || appTitle.trim().length() <= 0) {
						storeItem.remark = tagetText;
						appTitle = storeItem.remark;
					}
					setLabelText(view, appTitle.trim(), context.getString(R.string.open_store));
					view.setOnClickListener(new StoreDetailClickListener(this));
					appLinksLayout.addView(view);
					externalStoreLayout.setVisibility(View.VISIBLE);
				}
				// Each non-null entry in groups gets a row, even when its link is blank. For a
				// blank link, the row's text is hidden and its click listener removed, but the row
				// still counts toward showing the section.
				boolean shouldShow = false;
				ArrayList<Episode> extStores = storeItem.groups;
				if (extStores != null && extStores.size() > 0) {
					Episode store;
					for (int idx = 0; idx < storeItem.groups.size(); idx++) {
						store = storeItem.groups.get(idx);
						if (store != null ) {
							View view = LayoutInflater.from(context).inflate(R.layout.app_link_view, null);
							String appTitle = store.name;
							String tagetText = context.getString(R.string.open_url_def);
							if (appTitle == null || appTitle.trim().length() <= 0) {
								store.name = tagetText;
								appTitle = store.name;
							}
							setLabelText(view, appTitle.trim(), context.getString(R.string.open_url));
							view.setOnClickListener(new StoreDetailClickListener2(this, store));
							if (store.link == null) {
								store.link = "";
							}
							if (store.link.trim().length() <= 0) {
								view.findViewById(R.id.text).setVisibility(View.GONE);
								view.setOnClickListener(null);
							}
							shouldShow = true;
							appLinksLayout.addView(view);
						}
					}
					if (shouldShow) {
						externalStoreLayout.setVisibility(View.VISIBLE);
					}
				}

			}
			// update the storefavorite
			starImage.setChecked(storeItem.mk_l == 1);
			// Both stars mirror mk_l, checked only when it equals 1.
			starImage1.setChecked(storeItem.mk_l == 1);
			// A record with start set to 1, or a view shown inside a sub-store list, gets no
			// follow controls.
			if (storeItem.start == 1 || subStoreList) {
				followLayout.setVisibility(View.GONE);
				followButton.setVisibility(View.GONE);
			}
			// No follow controls for the profile's own store
			if (localStoreId > 0  && localStoreId == storeItem.key) {
				// Clears the follow controls even if the follow flag would show them.
				followLayout.setVisibility(View.GONE);
				followButton.setVisibility(View.GONE);
			}
			// Only called when following is enabled; the controls are styled from storeItem.level
			// even if they were just hidden above.
			if (VariantChecks.isFollowEnabled()) {
				updateFollowButtons();
			}

			// The title must be non-null, since it is trimmed with no check.
			titleText.setText(storeItem.title.trim());	
			// The header title mirrors the store title only for the header-title and
			// service-request variants.
			if(VariantChecks.showsHeaderTitle() || VariantChecks.isServiceRequestVariant())
				headerTitle.setText(storeItem.title.trim());
			else if(VariantChecks.isIqey())
			{
				// Iqey writes the title to the second header and clears the first, so only one
				// header shows text.
				TextView headerTitle = (TextView) rootView.findViewById(R.id.header_title_1);
				headerTitle.setText(storeItem.title.trim());
				headerTitle = (TextView) rootView.findViewById(R.id.header_title);
				headerTitle.setText("");
			}

			// description
			String storeDesc = storeItem.path;
			// A blank path hides both the description text and its whole section.
			if (storeDesc != null && storeDesc.trim().length() > 0) {
				rootView.findViewById(R.id.desc_view).setVisibility(View.VISIBLE);
				descText.setVisibility(View.VISIBLE);
				descText.setText(storeItem.path.trim());
			} else { 
				descText.setVisibility(View.GONE);
				rootView.findViewById(R.id.desc_view).setVisibility(View.GONE);
			}

			// person information.
			if (storeItem.locked) {
				// The locked flag gates the whole contact section. Inside it, every row is shown
				// only when its field is non-blank, so extra, summary, category, author and
				// caption must be non-null.
				personInfoLayout.setVisibility(View.VISIBLE);
				// The address row needs both the editable config flag and a non-empty address from
				// getAddressText(true), which prefers address over mapAddress.
				if (storeItem.config.editable) {
					addressView.setVisibility((getAddressText(true).length() > 0) ? View.VISIBLE : View.GONE);
				} else {
					addressView.setVisibility(View.GONE);
				}
				phoneView.setVisibility(storeItem.extra.trim().length() > 0 ? View.VISIBLE
						: View.GONE);
				emailView.setVisibility(storeItem.summary.trim().length() > 0 ? View.VISIBLE
						: View.GONE);
				nameView.setVisibility(storeItem.category.trim().length() > 0 ? View.VISIBLE
						: View.GONE);
				webView.setVisibility(storeItem.author.trim().length() > 0 ? View.VISIBLE
						: View.GONE);
				
				contactPhoneView.setVisibility(storeItem.caption.trim().length() > 0 ? View.VISIBLE
						: View.GONE);

				((TextView) addressView.findViewById(R.id.title)).setText(getAddressText(true));
				((TextView) phoneView.findViewById(R.id.title)).setText(storeItem.extra.trim());
				((TextView) emailView.findViewById(R.id.title)).setText(storeItem.summary.trim());
				
				((TextView) contactPhoneView.findViewById(R.id.title)).setText(storeItem.caption.trim());
				
				((Button) phoneView.findViewById(R.id.btn)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.call_icon, 0,0, 0);
				((Button) contactPhoneView.findViewById(R.id.btn)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.call_icon, 0,0, 0);


				// Holds the trimmed category, or an empty string when the category is null or
				// blank.
				String username = storeItem.category != null && storeItem.category.trim().length() > 0 ? storeItem.category.trim() : "";
				// With contact-name text on, the name row is hidden and the name shows as
				// "contact_name" text plus the name, or is hidden when blank. Otherwise the row
				// shows the bare name with its button hidden.
				if (VariantChecks.showsContactNameText()) {
					if(username.trim().length() > 0)
					{
						nameTextAlt.setText(context.getString(R.string.contact_name) + username);
					}
					else
					{
						nameTextAlt.setVisibility(View.GONE);
					}
					nameView.setVisibility(View.GONE);
				} else {
					nameTextAlt.setVisibility(View.GONE);
					((TextView) nameView.findViewById(R.id.title)).setText(username);
					nameView.findViewById(R.id.btn).setVisibility(View.GONE);
				}
				if(storeItem.author.trim().length() > 0)
				{
					try
					{
						String website = storeItem.author.trim().replaceAll("http://", "").replaceAll("https://","").replaceAll("https:/", "").replaceAll("http:/", "");
						int index = website.indexOf("/");
						if(index > 0)
							website = website.substring(0,index);
						index = website.indexOf("\\");
						if(index > 0)
							website = website.substring(0,index);
						((TextView) webView.findViewById(R.id.title)).setText(website);
					}
					catch(Exception e)
					{
						// If the trimming throws, the raw trimmed author text is shown instead.
						e.printStackTrace();
						((TextView) webView.findViewById(R.id.title)).setText(storeItem.author.trim());
					}
				}
			} else {
				personInfoLayout.setVisibility(View.GONE);
			}

			// social share.
			if (storeItem.featured) {
				// The featured flag gates the social section. Each link is shown only when its
				// field is non-blank, mapping code, region, suffix, banner and prefix to facebook,
				// twitter, linkedin, youtube and instagram.
				socialShareLayout.setVisibility(View.VISIBLE);
				facebookView.setVisibility(storeItem.code.trim().length() > 0 ? View.VISIBLE: View.GONE);
				twitterView.setVisibility(storeItem.region.trim().length() > 0 ? View.VISIBLE: View.GONE);
				linkedinView.setVisibility(storeItem.suffix.trim().length() > 0 ? View.VISIBLE: View.GONE);
				youtubeView.setVisibility(storeItem.banner.trim().length() > 0 ? View.VISIBLE: View.GONE);
				instagramView.setVisibility(storeItem.prefix.trim().length() > 0 ? View.VISIBLE: View.GONE);
					// Full social rows get their titles reset; premium variants without the
					// all-links flag keep only the facebook row.
					if (!VariantChecks.usesSocialIcons()) {
						((TextView) facebookView.findViewById(R.id.title)).setText(R.string.fb_text);
						((TextView) twitterView.findViewById(R.id.title)).setText(R.string.tw_text);
						((TextView) linkedinView.findViewById(R.id.title)).setText(R.string.lkdn_text);
						((TextView) youtubeView.findViewById(R.id.title)).setText(R.string.youtube_text);
						((TextView) instagramView.findViewById(R.id.title)).setText(R.string.insta_text);

						if(VariantChecks.isPremiumGroup() && !VariantChecks.showsAllSocialLinks()) {
							twitterView.setVisibility(View.GONE);
							linkedinView.setVisibility(View.GONE);
							youtubeView.setVisibility(View.GONE);
							instagramView.setVisibility(View.GONE);
						}
					}
				// If the checks above leave no social link visible, the whole section is hidden
				// rather than shown empty.
				if (facebookView.getVisibility() != View.VISIBLE && twitterView.getVisibility() != View.VISIBLE
						&& linkedinView.getVisibility() != View.VISIBLE && youtubeView.getVisibility() != View.VISIBLE
						&& instagramView.getVisibility() != View.VISIBLE) {
					socialShareLayout.setVisibility(View.GONE);
				}
			} else {
				socialShareLayout.setVisibility(View.GONE);
			}

			// opening hours. 
			if (storeItem.visible) {
				// The visible flag gates the opening hours. Iqey builds rows from items and
				// specialHours, while other variants fill the fixed day rows.
				openingHoursLayout.setVisibility((View.VISIBLE));
				if(VariantChecks.isIqey())
				{
					// Iqey shows the section only when there is at least one item or non-blank
					// special hours; otherwise it is hidden.
					if((storeItem.items != null && storeItem.items.size() > 0) || storeItem.details().specialHours().trim().length() > 0)
					{
						// A blank alias hides the days title, and a non-blank one is shown
						// trimmed.
						if(storeItem.alias == null)
							storeItem.alias = "";
						if(storeItem.alias.trim().length() > 0)
						{
							this.findViewById(R.id.sp_opening_hrs_days_view_title).setVisibility(View.VISIBLE);
							((TextView) this.findViewById(R.id.sp_opening_hrs_days_view_title)).setText(storeItem.alias.trim());
						}
						else
						{
							((TextView) this.findViewById(R.id.sp_opening_hrs_days_view_title)).setText("");
							this.findViewById(R.id.sp_opening_hrs_days_view_title).setVisibility(View.GONE);
						}
						// Unlike alias, the nickname is checked and shown untrimmed, so a nickname
						// made only of spaces still shows its title.
						if(storeItem.nickname == null)
							storeItem.nickname = "";
						
						if(storeItem.nickname.length() > 0)
						 {
							this.findViewById(R.id.sp_opening_hrs_hours_view_title).setVisibility(View.VISIBLE);
							((TextView) this.findViewById(R.id.sp_opening_hrs_hours_view_title)).setText(storeItem.nickname);
						}
						else
						{
							((TextView) this.findViewById(R.id.sp_opening_hrs_hours_view_title)).setText("");
							this.findViewById(R.id.sp_opening_hrs_hours_view_title).setVisibility(View.GONE);
						}
						
						// Each item becomes a row labelled with its label and valued "from ~ to",
						// such as "09:00 ~ 17:00". Kind 1 goes to the days layout and kind 2 to
						// the hours layout; rows of any other kind are inflated but not added.
						if(storeItem.items != null)
						for(Group group : storeItem.items)
						{
							View view = LayoutInflater.from(context).inflate(R.layout.opening_hr_view, null);
							setLabelText(view,group.label,group.from + " ~ " + group.to);
							if(group.kind == 1)
							{
								this.spDaysLayout.addView(view);
								this.spDaysLayout.setVisibility(View.VISIBLE);
							}
							else if(group.kind == 2)
							{
								this.spHoursLayout.addView(view);
								this.spHoursLayout.setVisibility(View.VISIBLE);
							}
						}
						// Special hours get one row with no label and no delimiter. The text gets
						// weight 2 so it can take the width the hidden label leaves, and the title
						// is shown only when specialTitle is non-blank.
						if(storeItem.details().specialHours().trim().length() > 0)
						{
							if(storeItem.details().specialTitle == null)
								storeItem.details().specialTitle = "";
							if(storeItem.details().specialTitle.trim().length() > 0)
							 {
								this.findViewById(R.id.sp_opening_hrs_view_title).setVisibility(View.VISIBLE);
								((TextView) this.findViewById(R.id.sp_opening_hrs_view_title)).setText(storeItem.details().specialTitle.trim());
							}
							else
							{
								((TextView) this.findViewById(R.id.sp_opening_hrs_view_title)).setText("");
								this.findViewById(R.id.sp_opening_hrs_view_title).setVisibility(View.GONE);
							}
							
							View view = LayoutInflater.from(context).inflate(R.layout.opening_hr_view, null);
							setLabelText(view, "", storeItem.details().specialHours().trim());
							view.findViewById(R.id.label).setVisibility(View.GONE);
							view.findViewById(R.id.divider_delimiter).setVisibility(View.GONE);
							LinearLayout.LayoutParams params =(LinearLayout.LayoutParams) (view.findViewById(R.id.text)).getLayoutParams();
							params.weight = 2;
							(view.findViewById(R.id.text)).setLayoutParams(params);							
							this.spOpeningLayout.addView(view);
							this.spOpeningLayout.setVisibility(View.VISIBLE);
						}
					}
					else
					{
						// Iqey with no items and no special hours hides the section that was just
						// shown.
						openingHoursLayout.setVisibility((View.GONE));
					}
				}
				else
				{
					// The fixed day rows are shown only for non-blank fields, so every field of
					// details() read here must be non-null.
					weekdaysView.setVisibility(storeItem.details().weekdays.trim().length() > 0 ? View.VISIBLE: View.GONE);
					mondayView.setVisibility(storeItem.details().monday.trim().length() > 0 ? View.VISIBLE: View.GONE);
					tuesdayView.setVisibility(storeItem.details().tuesday.trim().length() > 0 ? View.VISIBLE: View.GONE);
					wednesdayView.setVisibility(storeItem.details().wednesday.trim().length() > 0 ? View.VISIBLE: View.GONE);
					thursdayView.setVisibility(storeItem.details().thursday.trim().length() > 0 ? View.VISIBLE: View.GONE);
					fridayView.setVisibility(storeItem.details().friday.trim().length() > 0 ? View.VISIBLE: View.GONE);
					saturdayView.setVisibility(storeItem.details().saturday.trim().length() > 0 ? View.VISIBLE: View.GONE);
					sundayView.setVisibility(storeItem.details().sunday.trim().length() > 0 ? View.VISIBLE: View.GONE);
					weekendsView.setVisibility(storeItem.details().weekends.trim().length() > 0 ? View.VISIBLE: View.GONE);
					specialHoursView.setVisibility(storeItem.details().specialHours().trim().length() > 0 ? View.VISIBLE: View.GONE);

					((TextView) weekdaysView.findViewById(R.id.text)).setText(storeItem.details().weekdays.trim());
					((TextView) mondayView.findViewById(R.id.text)).setText(storeItem.details().monday.trim());
					((TextView) tuesdayView.findViewById(R.id.text)).setText(storeItem.details().tuesday.trim());
					((TextView) wednesdayView.findViewById(R.id.text)).setText(storeItem.details().wednesday.trim());
					((TextView) thursdayView.findViewById(R.id.text)).setText(storeItem.details().thursday.trim());
					((TextView) fridayView.findViewById(R.id.text)).setText(storeItem.details().friday.trim());
					((TextView) saturdayView.findViewById(R.id.text)).setText(storeItem.details().saturday.trim());
					((TextView) sundayView.findViewById(R.id.text)).setText(storeItem.details().sunday.trim());
					((TextView) weekendsView.findViewById(R.id.text)).setText(storeItem.details().weekends.trim());
					((TextView) specialHoursView.findViewById(R.id.text)).setText(storeItem.details().specialHours().trim());
				}
			} else {
				openingHoursLayout.setVisibility(View.GONE);
			}

			// The map needs the flagOne config and both coordinate strings, version and locale.
			// Without them the map section is hidden, any old marker is cleared and the map button
			// says the location is not available.
			if (storeItem.config.flagOne && storeItem.version != null
					&& storeItem.version.trim().length() > 0
					&& storeItem.locale != null
					&& storeItem.locale.trim().length() > 0) {
				showMapIfReady();
			} else {
				mapLayout.setVisibility(View.GONE);
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
					if (mapHandle != null){
						mapHandle.clear();
					}
				}
				mapButton.setText(R.string.locnot_available);
			}
		}
		
		// Both gallery arrows are hidden in every case.
		leftArrow.setVisibility(View.GONE);
		rightArrow.setVisibility(View.GONE);
		
		// Unless the variant keeps the layout's thumbnail size, the single thumbnail wraps its
		// content.
		if(!VariantChecks.keepsLayoutThumbSize()){
        	RelativeLayout.LayoutParams params  = (RelativeLayout.LayoutParams)storeThumb.getLayoutParams();
        	params.height = LayoutParams.WRAP_CONTENT;
        	params.width = LayoutParams.WRAP_CONTENT;
        	storeThumb.setLayoutParams(params);
		}

        // The tag holds comma-separated image URLs. "a.jpg" or "a.jpg," gives one entry and uses
        // the single thumbnail, because split drops trailing empty parts. "a.jpg,b.jpg" gives two
        // entries and fills the gallery list. ",,," gives no entries and reaches the default icon
        // below.
        String imageList = storeItem.tag;
		if (imageList != null && imageList.trim().length() > 0) {
			ArrayList<String> images = new ArrayList<String>();
			for (String url : storeItem.tag.split(",")) {
				images.add(url);
			} 
            	if (images.size() == 1) {
            	thumbList.setVisibility(View.GONE);
				storeThumb.setVisibility(View.VISIBLE);
					String url = images.get(0);
					if (url != null && url.trim().length() > 0) {
						// A cached copy is looked up in the thumbs directory by the URL's hashCode
						// plus a fixed suffix; if none is found, imageLoader fetches the URL.
						Bitmap bitmap = BitmapUtils.loadBitmapFromFile(context, String.valueOf(url.hashCode()) + "$#$id.img.thumb", 2, StorageHelper.getThumbsDir(context));
						if (bitmap != null) {
							storeThumb.setImageBitmap(bitmap);
						} else {
							imageLoader.display(url, storeThumb);
						}
					}
            	} else {
					thumbList.setVisibility(View.VISIBLE);
					storeThumb.setVisibility(View.GONE);
				// Recreated only if populateViews failed before building the adapter.
				if (imageAdapter == null) {
					imageAdapter = new StoreImageAdapter(context);
					thumbList.setAdapter(imageAdapter);
				}
				imageAdapter.setImages(images);
				imageAdapter.notifyDataSetChanged();
                	Log.i("image adapter size", String.valueOf(imageAdapter.getCount()));

					// A gallery with more than one image keeps its scrollbars from fading; an
					// empty result falls back to the single default icon.
					if (imageAdapter.getCount() > 0) {
                		if (imageAdapter.getCount() > 1) {
							thumbList.setScrollbarFadingEnabled(false);
                		} else {
							thumbList.setScrollbarFadingEnabled(true);
                		}
					} else {
					thumbList.setVisibility(View.GONE);
					storeThumb.setVisibility(View.VISIBLE);
					storeThumb.setImageResource(R.drawable.default_icon);
					}
				}
		} else {
			thumbList.setVisibility(View.GONE);
			storeThumb.setVisibility(View.VISIBLE);
			storeThumb.setImageResource(R.drawable.default_icon);
		}
	}

	/**
	 * Returns the external store id, -1 unless assigned.
	 */
	public int getExternalStoreId() {
		return externalStoreId;
	}

	/**
	 * Returns the bound record reference, or null before setsItem.
	 */
	public Record3 getsItem() {
		return storeItem;
	}

	/**
	 * Returns true whenever both coordinate strings are non-blank, even if the map is not ready
	 * and no marker was added. A coordinate that fails to parse as a double throws inside the try,
	 * so false is returned.
	 */
	public boolean showStoreMarker() {
		try {
			if (storeItem != null && storeItem.version != null
					&& storeItem.version.trim().length() > 0
					&& storeItem.locale != null
					&& storeItem.locale.trim().length() > 0) {
				if (mapHandle != null) {
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
						// Uses a hybrid map with traffic. Showing the user's location throws
						// SecurityException without location permission; it is caught on its own
						// so the marker is still added.
						mapHandle.setMapType(GoogleMap.MAP_TYPE_HYBRID);
						mapHandle.setTrafficEnabled(true);
						try {
							mapHandle.setMyLocationEnabled(true);
						} catch (SecurityException e) {
							e.printStackTrace();
						}
						mapHandle.getUiSettings().setZoomControlsEnabled(true);
						// version is read as latitude and locale as longitude.
						LatLng latlng = new LatLng(
								Double.parseDouble(storeItem.version),
								Double.parseDouble(storeItem.locale));
						MarkerOptions markerOptions = new MarkerOptions();
						markerOptions.position(latlng);
						markerOptions.title("");
						markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.mark_red));
						mapHandle.addMarker(markerOptions);
						// Jumps to zoom 15 on the marker, then animates out to zoom 10 over 2000
						// ms.
						mapHandle.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 15.0f));
						mapHandle.animateCamera(CameraUpdateFactory.zoomTo(10.0f), 2000,
								null);
					}
				}
				return true;
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id, so the icon and row versions of each social link, and each button
		// with its matching title row, share one case.
		switch (v.getId()) {
		case R.id.campaign_button:
		case R.id.campaign_view:
			// Opens LaunchFromStoreDetailActivity with the store key and follow level;
			// whichViewforstore is 1 here, 2 for stamps and 5 for cards.
			Intent intent = new Intent(context,
					LaunchFromStoreDetailActivity.class);
			intent.putExtra("fromstoredetails", true);
			intent.putExtra("storeid", storeItem.key);
			intent.putExtra("isStoreFollowing", storeItem.level);
			intent.putExtra("whichViewforstore", 1);
			context.startActivity(intent);
			break;
		case R.id.stamps_button:
		case R.id.stamps_view:
			Intent intent1 = new Intent(context,
					LaunchFromStoreDetailActivity.class);
			intent1.putExtra("fromstoredetails", true);
			intent1.putExtra("storeid", storeItem.key);
			intent1.putExtra("isStoreFollowing", storeItem.level);
			intent1.putExtra("whichViewforstore", 2);
			context.startActivity(intent1);
			break;
		case R.id.cards_button:
		case R.id.loyalty_view:
			Intent intent2 = new Intent(context,
					LaunchFromStoreDetailActivity.class);
			intent2.putExtra("fromstoredetails", true);
			intent2.putExtra("storeid", storeItem.key);
			intent2.putExtra("isStoreFollowing", storeItem.level);
			intent2.putExtra("whichViewforstore", 5);
			context.startActivity(intent2);
			break;
		case R.id.btnFollowUnfollow:
		case R.id.follow_button:
			// Sends the follow or unfollow request; storeItem.level is not changed here, so the
			// buttons keep their look until updateFollowButtons runs again.
			DialogUtils.showProgressDialog2(context, "", "", true, null);
			// Only a store that is not followed yet (level 0) gets followed
			boolean follow = storeItem.level == 0;
			ApiClient.followStore(context, storeItem.key, follow);
			break;
		case R.id.map_button:
			try {
				Intent intent5 = null;
				// With coordinates, the geo URI uses them both as the centre and as the query; for
				// example, version "59.9" and locale "10.7" give "geo:59.9,10.7?q=59.9,10.7".
				// Without them, the address URI from getAddressText(false) is used.
				if (storeItem.version != null
						&& storeItem.version.trim().length() > 0
						&& storeItem.locale != null
						&& storeItem.locale.trim().length() > 0) {
					String geoUri = String
							.format(Locale.ENGLISH, "geo:%s,%s?q=%s,%s",
									storeItem.version.trim(),
									storeItem.locale.trim(),
									storeItem.version.trim(),
									storeItem.locale.trim());

					intent5 = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
				} else {
					String addressText = getAddressText(false);
					// An empty address leaves the switch without starting anything; getAddressText
					// has already shown the not-available toast.
					if (addressText.trim().length() <= 0)
						break;
					intent5 = new Intent(Intent.ACTION_VIEW,
							Uri.parse(addressText));
				}
				context.startActivity(intent5);
			} catch (ActivityNotFoundException el) {
				Logger.logToMainFile(logTag, el.getMessage());
			}
			break;
		case R.id.fav_layout:
		case R.id.star_image:
		case R.id.fav_layout_1:
		case R.id.star_image_1: {
			// Flips the favourite flag: 1 becomes 2 and 2 becomes 1, while any other value, such
			// as 0, becomes -1. The new value is stored in the record and in DataStore, but the
			// star checkboxes are not updated here.
			int favMode = -1;
			if (storeItem.mk_l == 1) {
				favMode = 2;
			} else if (storeItem.mk_l == 2) {
				favMode = 1;
			}
			storeItem.mk_l = favMode;
			DataStore.setFavouriteStore(context, storeItem.key, favMode);
		}
			break;
		case R.id.name_view:
			try {
				// Dials the contact caption number, skipping a null or blank caption.
				if (storeItem.caption != null
						&& storeItem.caption.trim().length() > 0) {
					Intent intent6 = new Intent(Intent.ACTION_DIAL);
					intent6.setData(Uri.parse("tel:"
							+ storeItem.caption.trim()));
					context.startActivity(intent6);
				}
			} catch (ActivityNotFoundException el) {
				Logger.logToMainFile(logTag, el.getMessage());
				DialogUtils.showToastResourceShort(context,
						R.string.phone_open_error);
			}
			break;
		case R.id.phone_view:
			try {
				Intent intent6 = new Intent(Intent.ACTION_DIAL);
				// Dials the phone number in extra; a missing dialer shows the phone_open_error
				// toast.
				intent6.setData(Uri.parse("tel:" + storeItem.extra.trim()));
				context.startActivity(intent6);
			} catch (ActivityNotFoundException el) {
				Logger.logToMainFile(logTag, el.getMessage());
				DialogUtils.showToastResourceShort(context,
						R.string.phone_open_error);
			}
			break;
			
		case R.id.btnServiceRequest:
			// Passes the store key and title to the maintenance screen, marked as not coming from
			// home.
			HashMap<String, Object> objetAlert = new HashMap<String, Object>();
			objetAlert.put("servicerequestfromhome", false);
			objetAlert.put("servicerequeststoreid", storeItem.key);
			objetAlert.put("servicerequeststorename", storeItem.title);
			context.startActivity(MaintenanceRepairDetailsActivity.createIntent(context, objetAlert));
			break;
			
		case R.id.contact_phone_view:
			try {
				// Dials the caption number like the name row, but without the blank check.
				Intent intent6 = new Intent(Intent.ACTION_DIAL);
				intent6.setData(Uri.parse("tel:" + storeItem.caption.trim()));
				context.startActivity(intent6);
			} catch (ActivityNotFoundException el) {
				Logger.logToMainFile(logTag, el.getMessage());
				DialogUtils.showToastResourceShort(context,
						R.string.phone_open_error);
			}
			break;			
			
		case R.id.email_view:
			try {
				// The mailto URI has an empty address; the recipient goes in EXTRA_EMAIL and the
				// subject comes from inquiry_mail, shown through a chooser.
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
						Uri.fromParts("mailto", "", null));
				emailIntent
						.putExtra(Intent.EXTRA_SUBJECT,
								context.getString(R.string.inquiry_mail));
				emailIntent.putExtra(Intent.EXTRA_TEXT, "");
				emailIntent.putExtra(Intent.EXTRA_EMAIL,
						new String[] { storeItem.summary.trim() });
				context.startActivity(Intent.createChooser(emailIntent,
						context.getString(R.string.send_email)));
			} catch (android.content.ActivityNotFoundException el) {
				Logger.logToMainFile(logTag, "Call failed : " + el.getMessage());
				DialogUtils.showToastResourceShort(context,
						R.string.email_open_error);
			}
			break;
		case R.id.address_view:
			try {
				// Opens the geo URI from getAddressText(false); an empty result exits the switch
				// quietly after that method's toast.
				String addressText = getAddressText(false);
				if (addressText.trim().length() <= 0)
					break;
				Intent intent5 = new Intent(Intent.ACTION_VIEW,
						Uri.parse(addressText));
				context.startActivity(intent5);
			} catch (ActivityNotFoundException el) {
				Logger.logToMainFile(logTag, "Call failed : " + el.getMessage());
				DialogUtils.showToastResourceShort(context,
						R.string.address_open_error);
			}
			break;
		case R.id.web_view:
			openWebsite(storeItem.author.trim());
			break;
		case R.id.fb_icon:
		case R.id.fb_view:
			// Facebook opens in its app when the package named below is installed, using one of
			// two deep-link forms chosen by its version code. If the lookup fails or the launch
			// throws, installed stays false and the code is opened as a web link.
			String userName = storeItem.code.trim();
			boolean installed = false;
			try {
				PackageInfo info = context.getPackageManager()
						.getPackageInfo("com.facebook.katana", 0);
				if (info != null) {
					Uri uri;
					if (info.versionCode >= 3002850)
						uri = Uri.parse("fb://facewebmodal/f?href=" + userName);
					else
						uri = Uri.parse("fb://page/" + userName);
					Intent fbIntent = new Intent(Intent.ACTION_VIEW, uri);
					context.startActivity(fbIntent);
					installed = true;
				}
			} catch (PackageManager.NameNotFoundException e) {
				Logger.logToMainFile(logTag, e.getMessage());
			} catch (Exception e) {
				Logger.logToMainFile(logTag, e.getMessage());
			}
			if (!installed) {
				openWebsite(userName);
			}
			break;
		case R.id.tw_icon:
		case R.id.tw_view:
			// Each of the other social links is opened as a web URL from its own field.
			openWebsite(storeItem.region.trim());
			break;
		case R.id.lnk_icon:
		case R.id.linkdn_view:
			openWebsite(storeItem.suffix.trim());
			break;
		case R.id.youtube_icon:
		case R.id.youtube_view:
			openWebsite(storeItem.banner.trim());
			break;
		case R.id.instagram_icon:
		case R.id.instagram_view:
			openWebsite(storeItem.prefix.trim());
			break;
		case R.id.page_arrow_left:
			// Goes to the other page through the host fragment, passing pageToken.
			if (pageNavigator != null) {
				pageNavigator.selectOtherPage(pageToken);
			}
			break;
		case R.id.gallery_view:
			// The gallery area opens the same website as the web row.
			openWebsite(storeItem.author.trim());
			break;
		default:
			break;
		}

	}

	/**
	 * Replaces the context used by this view; an existing StoreImageAdapter keeps its own.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Must be set before bindStoreData to take effect on the follow controls.
	 */
	public void setSubStoreList(boolean subStoreList) {
		this.subStoreList = subStoreList;
	}

	/**
	 * Stores the reference as given, so the defaults bindStoreData writes (slug, memo, remark,
	 * comment, link) change the caller's object.
	 */
	public void setsItem(Record3 storeItem) {
		this.storeItem = storeItem;
	}

	/**
	 * Turns the page into its embedded, paged form: hides the action buttons, the follow controls,
	 * the favourites and the back area, and shows the left page arrow. It reads fields filled by
	 * populateViews, so it must run after it.
	 */
	public void resetViews() {
		buttonLayout.setVisibility(View.GONE);
		followLayout.setVisibility(View.GONE);
		pageArrowLeft.setVisibility(View.VISIBLE);
		followButton.setVisibility(View.GONE);
		
		// Premium and system-font variants show the header again, which populateViews had hidden
		// for them.
		if(VariantChecks.isPremiumGroup() || VariantChecks.isSystemFontVariant() || VariantChecks.isSecondSystemFontVariant()) {
			headerView.setVisibility(View.VISIBLE);
		}
		favLayout.setVisibility(View.GONE);
		favLayout1.setVisibility(View.GONE);
		rootView.findViewById(R.id.includeBackButtonLyt).setVisibility(View.GONE);
		rootView.findViewById(R.id.random_adjust_button).setVisibility(View.GONE);
	}

	// ////////////////////////////////////////////////////////////////////////////////////
	// / helper methods.
	// ////////////////////////////////////////////////////////////////////////////////////

	public final void setInfoRow(View row, int labelResource, int textResource,int iconResource) {
		// Fills a contact or social row. An icon id of -1 leaves the row's icon unchanged. Iqey
		// hides the row's button, and the dark, light and large variants recolour the title text.
		if (iconResource != -1)
			((ImageView) row.findViewById(R.id.icon)).setImageResource(iconResource);
		((Button) row.findViewById(R.id.btn)).setText(textResource);
		((TextView) row.findViewById(R.id.title)).setText(labelResource);
		// In the Pa group, the row title and button switch to the regular typeface once it is
		// loaded.
		if(VariantChecks.matchesGroupPa())
		{
			TextView title = (TextView) row.findViewById(R.id.title);
			Button btn = (Button) row.findViewById(R.id.btn);
			if(FontLoader.regularTypeface != null)
			{
				if(title != null)
					title.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
				if(btn != null)
					btn.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
			}
		}
		if(VariantChecks.isIqey())
		{
			row.findViewById(R.id.btn).setVisibility(View.GONE);
		}
		else if(VariantChecks.isDarkThemeVariant())
		{
			((TextView) row.findViewById(R.id.title)).setTextColor(Color.WHITE);
		}
		else if(VariantChecks.isLightThemeVariant() || VariantChecks.isLargeGroup())
		{
			((TextView) row.findViewById(R.id.title)).setTextColor(Color.BLACK);
		}
	}

	/**
	 * Fills an hours row with its day label and a value text, both from resources, and uses the
	 * regular typeface for the Pa group when it is loaded.
	 */
	public final void setHoursRow(View row, int labelResource, int textResource) {
		((TextView) row.findViewById(R.id.label)).setText(labelResource);
		((TextView) row.findViewById(R.id.text)).setText(textResource);
		if(VariantChecks.matchesGroupPa())
		{ 
			TextView label = (TextView) row.findViewById(R.id.label);
			if(FontLoader.regularTypeface != null && label != null)
				label.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
			TextView text = (TextView) row.findViewById(R.id.text);
			if(FontLoader.regularTypeface != null && text != null)
				text.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
		}
	}

	/**
	 * Same as setHoursRow but with plain strings, used for the link and dynamic hours rows built
	 * in bindStoreData.
	 */
	public final void setLabelText(View row, String labelText, String textText) {
		((TextView) row.findViewById(R.id.label)).setText(labelText);
		((TextView) row.findViewById(R.id.text)).setText(textText);
		if(VariantChecks.matchesGroupPa())
		{
			TextView label = (TextView) row.findViewById(R.id.label);
			if(FontLoader.regularTypeface != null && label != null)
				label.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
			TextView text = (TextView) row.findViewById(R.id.text);
			if(FontLoader.regularTypeface != null && text != null)
				text.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
		}
	}

	/**
	 * Fills a title row. The btn image is set to button_click whatever textResource holds, and an
	 * icon id of -1 leaves the icon unchanged.
	 */
	public final void setTitleRow(View row, int labelResource, int textResource,int iconResource) {
		if (iconResource != -1)
			((ImageView) row.findViewById(R.id.icon)).setImageResource(iconResource);
		((ImageView) row.findViewById(R.id.btn)).setImageResource(R.drawable.button_click);
		((TextView) row.findViewById(R.id.title)).setText(labelResource);
		if(VariantChecks.matchesGroupPa())
		{
			TextView title = (TextView) row.findViewById(R.id.title);
			if(FontLoader.boldTypeface != null && title != null)
				title.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
		}
	}

	public final void openWebsite(String url) {
		try {
			if (!url.startsWith("http") && !url.startsWith("https")) {
				url = "https://" + url;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			context.startActivity(intent);
		} catch (ActivityNotFoundException el) {
			Logger.logToMainFile(logTag, "Call failed : " + el.getMessage());
			DialogUtils.showToastResourceShort(context,
					R.string.website_open_error);
		}
	}

	/**
	 * Text mode prefers address over mapAddress, while URL mode prefers mapAddress over address
	 * and prefixes "geo:0,0?q=", so "Main St 1" becomes "geo:0,0?q=Main St 1". Only URL mode shows
	 * a toast when both are blank; both modes return "" then. storeItem must be non-null.
	 */
	public String getAddressText(boolean textFormat) {
		if (textFormat) { // text format.
			if (storeItem.address != null && storeItem.address.trim().length() > 0) {
				return storeItem.address.trim();
			} else if (storeItem.mapAddress != null
					&& storeItem.mapAddress.trim().length() > 0) {
				return storeItem.mapAddress.trim();
			}
		} else {  // url format. 
			if (storeItem.mapAddress != null
					&& storeItem.mapAddress.trim().length() > 0) {
				return "geo:0,0?q=" + storeItem.mapAddress.trim();
			} else if (storeItem.address != null  
					&& storeItem.address.trim().length() > 0) {
				return "geo:0,0?q=" + storeItem.address.trim();
			} else {
				DialogUtils.showToastResourceShort(context, R.string.locnot_available);
			}
		}
		return "";
	}

	public void requestStoreDetails(int id, boolean showProgress,
			boolean isInternal) {
		// The caller chooses whether the progress dialog call is made before the request.
		if (showProgress) {
			DialogUtils.showProgressDialog2(context, "", "", true, null);
		}
		// Reads the stored unique auth id from preferences and puts it in the request.
		String uniqueId = CommonFunctions.getPrefString(context,
				"prefuniqueauthid");
		// Builds the request as a nested PathNode chain, from "id.getstore" through the store id,
		// "storeidmetadata" and the unique id to "uniqueRegisteredId".
		PathNode root = new PathNode("id.getstore",
				new PathNode("" + id,
						new PathNode("storeidmetadata",
								new PathNode(uniqueId,
										new PathNode("uniqueRegisteredId", null)))));
		// isInternal picks the filter name; the response is not handled in this method.
		ApiClient.postRequest(context, root, "/GetStoresDetailByStoreId", isInternal ? "filter.getstore" : "filter.getExternalstore", null, null);
	}

	/**
	 * Feeds image URLs to the horizontal gallery; it is an inner class so it can reuse the outer
	 * imageLoader and log tag.
	 */
	public class StoreImageAdapter extends BaseAdapter {
		public final StoreDetailView storeDetailView = StoreDetailView.this;
		public ArrayList<String> images = new ArrayList<String>();
        public Context context;

        public StoreImageAdapter(Context context) {
            this.context = context;
        }

		public void setImages(ArrayList<String> imgList) {
			// A null list becomes an empty one, so getCount and getView never see null.
			images = (imgList != null ? imgList : new ArrayList<String>());
		}

    	@Override
		public int getCount() {
			// Returns the list size, with 0 for an empty list.
			return (images != null && images.size() > 0) ? images.size() : 0;
    	}

    	@Override
    	public Object getItem(int position) {
    		// Returns no item object; getView reads URLs from images directly.
    		return null;
    	}

    	@Override
    	public long getItemId(int position) {
    		return position;
    	}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A position beyond the list returns convertView untouched, which may be null.
			if (position < images.size()) {
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout.image1, null);
					holder = new ViewHolder();
					holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
					holder.thumbnail.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
					holder.label = (TextView) convertView.findViewById(R.id.text);
					holder.thumbLayout = (LinearLayout) convertView.findViewById(R.id.thumblayout);
					// The "n / total" label is hidden when there is a single image, but only when
					// the row is first inflated; a recycled row keeps its earlier visibility.
					if(getCount() == 1)
					{
						holder.label.setVisibility(View.GONE);
					}
					if(VariantChecks.matchesGroupPa())
					{
						TextView label = holder.label;
						if(FontLoader.boldTypeface != null && label != null)
							label.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
					}
                    // Thumbnails are square, 80 pixels less than the display dimension returned by
                    // AppUtils, unless the variant keeps the layout's size; Iqey also fixes the
                    // row height at 150 dp.
                    int currentWidth = AppUtils.getDisplayDimension(context, true);
                    if(!VariantChecks.keepsLayoutThumbSize())
					{
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(currentWidth - 80, currentWidth - 80);
                        holder.thumbnail.setLayoutParams(params);
						
					}
					
					if(VariantChecks.isIqey())
					{
						holder.thumbnail.setBackgroundResource(0);
						holder.label.setVisibility(View.GONE);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(currentWidth - 80, AppUtils.dpToPx(150,context));
						holder.thumbLayout.setLayoutParams(params); 
					}
					else if(VariantChecks.isDarkThemeVariant() || VariantChecks.isLightThemeVariant() || VariantChecks.isLargeGroup())
					{
						holder.thumbnail.setBackgroundResource(0);
					}
					
					
					// The holder is kept on the view so that recycled rows skip the lookups above.
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
            	try {
                	// A new listener is attached each time a row is bound, replacing the previous
                	// one.
                	holder.thumbnail.setOnClickListener(new StoreDetailSearchListener(this));
                	String url = images.get(position);
                	if (url != null) {
						// Shows the one-based position, such as "2 / 5" for the second of five
						// images.
						holder.label.setText((position + 1) + " / " + getCount());
                		if (url != null && url.trim().length() > 0) {
							// Uses the same hash-named cache lookup as the single thumbnail, with
							// imageLoader as the fallback.
							Bitmap bitmap = BitmapUtils.loadBitmapFromFile(context, String.valueOf(url.hashCode()) + "$#$id.img.thumb",
                							2, StorageHelper.getThumbsDir(context));
                			if (bitmap != null) {
								holder.thumbnail.setImageBitmap(bitmap);
                			} else {
								imageLoader.display(url, holder.thumbnail);
                			}
                		} else {
							// A blank URL shows the default icon.
							holder.thumbnail.setImageResource(R.drawable.default_icon);
                		}
                	}
            	} catch(Exception e) {
            		// Any binding failure is logged under the outer view's tag, and the row is
            		// returned as it stands.
            		Logger.logToMainFile(StoreDetailView.logTagOf(StoreDetailView.this), e.getMessage());
            	}
			}
			return convertView;
        }
   
        /**
         * Caches a row's thumbnail, counter label and layout so they are looked up once per
         * inflated row.
         */
        class ViewHolder {
            public ImageView thumbnail;
            public TextView label;
            public LinearLayout thumbLayout;
        }

		/**
		 * Passes straight through to BaseAdapter, so observers such as the gallery list are told
		 * when setImages has replaced the data.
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
    }

}
