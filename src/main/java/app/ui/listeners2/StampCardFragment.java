/*
 * Fragment that shows a stamp card, and in editable mode also its store, as pages of a
 * slow-scrolling ViewPager. onCreateView builds the list of page keys: the stamp card key always
 * comes first, and the store key is added second only when not read-only and not
 * VariantChecks.isLingerie(). It also registers one broadcast receiver for store, reset, scan,
 * barcode and follow results, and attaches the inner pager adapter, which creates one detail view
 * per key. The receiver sends each result either to the current stamp card view or into storeItem,
 * which refreshes the store page.
 */
package app.ui.listeners2;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.analytics.ItemAnalytics;
import app.log.Logger;
import app.model.AdPack;
import app.model.ConnectionError;
import app.model.Record3;
import app.model.Report;
import app.model.Request;
import app.model.StatusCode;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;
import app.util2.PermissionHelper;
import app.util2.VariantChecks;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import selnevik.vms.customviews.SlowCustomPager;
import selnevik.vms.ui.teo.StoreDetailView;

import java.util.ArrayList;

import loyaltycommunication.lingerie.R;

/**
 * The Class StampCardFragment.
 */
public class StampCardFragment extends BaseFragment
{

	/** The root view. */
	public View 						rootView 			= null;

	/** The activity. */
	public Context 					activity 			= null;

	
	
	/** The is read only. */
	public boolean					isReadOnly			= false;
	
	/** The sim magic item. */
	public Report stampCardItem = null;
	
	/** The store item. */
	public Record3 storeItem = null;	

	/** The view pager. */
	public SlowCustomPager				stampPager			= null;

	/** The pager adapter. */
	public StampCardPagerAdapter		pagerAdapter		= null;

	/** The page keys. */
	public ArrayList<String>			pageKeys			= null;

	/** The store detail view. */
	public StoreDetailView 					storeDetailView 		= null;
	
	/** The stamp card view. */
	public StampCardDetailView 		stampCardView 			= null;
	
	/** The stamp card key. */
	public String						stampCardKey			= "StampCard";
	
	/** The store key. */
	public String						storeKey				= "Store";
	
	/** The log tag. */
	public String						logTag					= StampCardFragment.class.getSimpleName();
	
	/** The stamp receiver. */
	public StampCardReceiver 			stampReceiver 			= null;
	
	/**
	 * The pager adapter for the stamp card and store pages.
	 */
	class StampCardPagerAdapter extends PagerAdapter implements View.OnClickListener
	{

		/** Returns the number of pages. */
		@Override
		public int getCount()
		{
			// The page count follows pageKeys, which onCreateView fills with one or two keys, so
			// pageKeys must be set before the pager asks for a count.
			return pageKeys.size();
		}

		/** Creates the page for the given position and adds it to the container. */
		@Override
		public Object instantiateItem(View container, int position)
		{
			View viewToReturn 		= null;
			Logger.logToMainFile(logTag, "PAGER ITEM : instantiateItem() - position : " + position);
			// Keys are matched case-insensitively, and a key that matches neither page leaves
			// viewToReturn null with nothing added.
			if (pageKeys.get(position).equalsIgnoreCase(stampCardKey))
			{
				// Each call builds a fresh view and overwrites stampCardView, so the field refers
				// to the most recently created stamp page. The fragment found by tag
				// "STAMP_VIEW_FRAG" is passed along, and that lookup gives null when no such
				// fragment exists.
				stampCardView = new StampCardDetailView(activity,  getFragmentManager().findFragmentByTag("STAMP_VIEW_FRAG"));
				stampCardView.setsItem(stampCardItem);
				// The arrow is hidden under the exact complement of the condition that adds the
				// store page, so it shows only when a second page exists.
				stampCardView.hidePageArrow(isReadOnly || VariantChecks.isLingerie());
				stampCardView.populateView();
				
				// The key is stored both as pageToken and as the view tag. selectOtherPage takes a
				// token of this same form.
				stampCardView.pageToken = pageKeys.get(position);
				stampCardView.setTag(pageKeys.get(position));
				((ViewPager) container).addView(stampCardView);
				viewToReturn 		= stampCardView;
			}
			else if (pageKeys.get(position).equalsIgnoreCase(storeKey))
			{
				storeDetailView = new StoreDetailView(activity, getFragmentManager().findFragmentByTag("STAMP_VIEW_FRAG"));
				storeDetailView.populateViews();
				// Store details are requested only when a stamp card item is set, keyed by its
				// state field; store results are applied in the receiver's "filter.getstore"
				// branch.
				if(stampCardItem != null)
				{
					storeDetailView.requestStoreDetails(stampCardItem.state, false, true);
				}
				storeDetailView.resetViews();
				
				storeDetailView.pageToken = pageKeys.get(position);
				storeDetailView.setTag(pageKeys.get(position));
				
				((ViewPager) container).addView(storeDetailView);
				viewToReturn 		= storeDetailView;
			}

			return viewToReturn;
		}

		/** Tells whether the page view belongs to the given object. */
		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			// Each page object is its own view, so a reference comparison is enough.
			return (view == (View) object);
		}

		/** Removes the page at the given position from the container. */
		@Override
		public void destroyItem(View container, int position, Object object)
		{
			// Only the view is removed; stampCardView and storeDetailView keep referring to it
			// until the next instantiateItem replaces them.
			Logger.logToMainFile(logTag, "PAGER ITEM :  destroyItem() - position : " + position );
			((ViewPager) container).removeView((View) object);
		}

		/** No state is saved. */
		@Override
		public Parcelable saveState()
		{
			// Returning null means the pager saves no adapter state, and restoreState below
			// ignores whatever it is handed.
			return null;
		}

		@Override
		public void finishUpdate(View v)
		{
			
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1)
		{
		}

		@Override
		public void startUpdate(View v)
		{
		}
		
		@Override
		public void onClick(View view)
		{
			Logger.logToMainFile(logTag, "onClick()  clicked ");
		}
		
	}
	

	
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The host activity is cached as the context for every view, receiver, dialog and toast
		// this fragment creates.
		activity = getActivity();
		// inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.stamp_card_detail, null);
		ItemAnalytics.logViewItem("Stamp Card Detail Page");

		// The receiver is registered only while the field is null; onDestroy unregisters it and
		// clears the field, so a later onCreateView registers it again.
		if(stampReceiver == null)
		{	
			stampReceiver = new StampCardReceiver();
			IntentFilter filter = new IntentFilter("filter.killYourselfNow");
			filter.addAction("filter.getstore");
			filter.addAction("filter.resetstamps");
			filter.addAction("filter.sendscanstamps");
			filter.addAction("filter.barcodesanned");
			filter.addAction("filter.getfollowunfollowstore");
			AppUtils.registerReceiver(activity, stampReceiver, filter);
		}
		
		// pageKeys is rebuilt on every onCreateView, so isReadOnly must be set before the view is
		// created for the page set to reflect it.
		pageKeys = new ArrayList<String>();
		pageKeys.add(stampCardKey);
		if(!isReadOnly && !VariantChecks.isLingerie())
		{
			// The progress dialog is shown only when the store page will exist; the getstore,
			// resetstamps and sendscanstamps branches of the receiver dismiss it.
			DialogUtils.showProgressDialog2(activity, "", "", true, null);
			pageKeys.add(storeKey);
		}
		
		stampPager 			= (SlowCustomPager) rootView.findViewById(R.id.stamp_pager);
		stampPager.setScrollDurationFactor(3);
		
		// A kept adapter is notified first so that it rereads the rebuilt pageKeys before being
		// attached to the new pager.
		if(pagerAdapter != null)
		{

			pagerAdapter.notifyDataSetChanged();
			stampPager.setAdapter(pagerAdapter);

		}else{
			
			pagerAdapter			= new StampCardPagerAdapter();
			stampPager.setAdapter(pagerAdapter);
		}
		// The offscreen limit equals the page count, so both pages stay instantiated and the store
		// view is not destroyed while the stamp page is shown.
		stampPager.setOffscreenPageLimit(pageKeys.size());
		
		// The help popup is anchored on the pager; the cast needs the context to be an Activity.
		DialogUtils.showHelpPopup(activity, "drawerhelpstampcarddetail", ((Activity)activity).getLayoutInflater(), stampPager);
		
		return rootView;
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only request code 11034 is handled, and for it the locale is reapplied with an empty
		// argument.
		if(requestCode == 11034)
		{
			CommonFunctions.applyLocale(activity, "");
		}
	}


	/**
	 * Refresh store view.
	 */
	public void refreshStoreView()
	{
		// When no store page has been created, storeItem is still kept but nothing is redrawn;
		// this is always the case in read-only or isLingerie mode.
		if(storeDetailView != null)
		{
			storeDetailView.setsItem(storeItem);
			storeDetailView.bindStoreData();
		}
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		AppUtils.unregisterReceiver(activity, stampReceiver);
		stampReceiver = null;
	}

	
	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	/**
	 * The Class StampCardReceiver.
	 */
	class StampCardReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			Bundle bundle = null;
			Request r = null;
			Logger.logToMainFile(logTag, "onReceive()  action: " + intent.getAction());
			try
			{	
				// Barcode results carry the card id as a string extra. A parse failure or any
				// other exception in this branch shows the wrong-code toast and is logged, and
				// does not reach the outer handler.
				if (intent.getAction().equalsIgnoreCase("filter.barcodesanned"))
				{
					try
					{
						String cardId = intent.getStringExtra("stampcardidmetadata");
						// A missing or blank id is ignored without notice; for example, "42" is
						// parsed to 42 and handed to the stamp card view's onCodeScanned.
						if(cardId != null && cardId.trim().length() > 0)
						{
							int cardIdValue = Integer.parseInt(cardId);
							if(cardIdValue != -1 || cardIdValue != 0)
							{
								stampCardView.onCodeScanned(cardIdValue);
							}
						}
					} catch (Exception e)
					{
						DialogUtils.showToastResource(activity, R.string.wrong_code, Toast.LENGTH_LONG);
						Logger.logToMainFile(logTag, e.getMessage());
					}
					
				}
				else
				{
					// Every other action is expected to carry a Request parcelable under
					// "resultMetaData". A missing bundle or request drops the broadcast without
					// dismissing the progress dialog.
					bundle = intent.getExtras();
					if (bundle != null)
					{
						r = bundle.getParcelable("resultMetaData");
						if (r != null)
						{
							if (intent.getAction().equalsIgnoreCase("filter.getstore"))
							{
								DialogUtils.dismissProgressDialog();
								// A result counts as success when it is SUCCESS or
								// SUCCESS_WITH_NO_RECORD together with NO_ERROR. Only the first
								// item of a non-empty list becomes storeItem, and an empty or null
								// list leaves the previous storeItem in place.
								if ((StatusCode.SUCCESS == r.kind || StatusCode.SUCCESS_WITH_NO_RECORD == r.kind) && ConnectionError.NO_ERROR == r.state )
								{
									AdPack adStore = (AdPack) r.payload;
									if (adStore != null )
									{
										if(adStore.items != null && adStore.items.size() > 0)
										{
											storeItem = adStore.items.get(0);
											refreshStoreView();
										}
									}
								}
								else
								{
									ApiClient.showErrorMessage(activity, r);
								}
							}
							else if (intent.getAction().equalsIgnoreCase("filter.resetstamps"))
							{
								DialogUtils.dismissProgressDialog();
								// Reset results are handled only when ApiClient.isFromProvider
								// accepts the request. Any non-success shows an error message, and
								// the stamp card view is notified in both the error and the
								// success case.
								if (ApiClient.isFromProvider(r))
								{
									if ((StatusCode.SUCCESS != r.kind)
											|| (ConnectionError.NO_ERROR != r.state))
									{
										ApiClient.showErrorMessage(activity, r);
									}
									
									stampCardView.onResetDone(r);
								}
							}
							else if (intent.getAction().equalsIgnoreCase("filter.sendscanstamps"))
							{
								DialogUtils.dismissProgressDialog();
								// Scan results follow the same rule as resets, and the request's
								// sender is passed to onScanDone together with the result.
								if (ApiClient.isFromProvider(r))
								{
									if ((StatusCode.SUCCESS != r.kind)
											|| (ConnectionError.NO_ERROR != r.state))
									{
										ApiClient.showErrorMessage(activity, r);
									}
									
									stampCardView.onScanDone(r, r.sender);
								}
							}
							else if (intent.getAction().equalsIgnoreCase("filter.getfollowunfollowstore"))
							{
								// Follow changes are applied only in read-only mode, and only when
								// the store id in the request's sender equals storeItem's key. A
								// null storeItem or a value that cannot be parsed ends in the
								// outer catch, which only logs.
								if(isReadOnly)
								{
									int followStatus = Integer.parseInt(AppUtils.findReferenceValue(r.sender, "storefollowstatus"));
									int storeId = Integer.parseInt(AppUtils.findReferenceValue(r.sender, "storeidmetadata"));
									if(storeItem.key == storeId)
									{
										storeItem.level = followStatus;
									}
								}
							}
						}
					}
					
				}
	
			}
			catch (Exception e)
			{
				// Exceptions are logged and dropped instead of being thrown out of onReceive.
				Logger.logToMainFile(logTag, e.getMessage());
			}
		}
		
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults)
	{
		// Only request code 10001 is handled, which is the same code that requestCameraPermission
		// passes when it builds the permission dialog.
		switch (requestCode)
		{
		case 10001:
			// When checkPermission reports success, requestCameraPermission runs again; that call
			// starts the scan only if createPermissionDialog then returns null.
			if (PermissionHelper.checkPermission(activity, stampCardView, Manifest.permission.CAMERA, 10001))
			{
				if(stampCardView != null)
				{
					requestCameraPermission();
				}
			}
			break;
		}
	}

	/**
	 * Requests the camera permission, or starts scanning when it is already granted.
	 */
	public void requestCameraPermission()
	{
		Dialog permissionDialog = PermissionHelper.createPermissionDialog(activity, Manifest.permission.CAMERA, stampCardView, 10001);
		// A returned dialog is shown in place of scanning; only a null result leads to
		// requestScan, and only when a stamp page exists.
		if(permissionDialog != null)
		{
			permissionDialog.show();
		}else{
			if(stampCardView != null)
			{
				stampCardView.requestScan();
			}
		}
	}
	
	/**
	 * Select other page.
	 *
	 * @param pageToken the page token
	 */
	public void selectOtherPage(String pageToken)
	{
		if(stampPager != null)
		{
			// Selects the first page whose key differs from pageToken, ignoring case. With keys
			// [StampCard, Store], "StampCard" selects page 1 and "Store" selects page 0. With a
			// single page and a matching token, nothing changes.
			for(int i=0; i<pageKeys.size(); i++)
			{
				if( ! pageKeys.get(i).equalsIgnoreCase(pageToken))
				{
					stampPager.setCurrentItem(i);
					break;
				}
			}
		}
	}
	
	
}
