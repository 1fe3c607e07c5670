/*
 * Shows one loyalty card in detail: store, card name, type, holder names, membership id, start and
 * expiry dates, a thumbnail and a barcode page in a WebView. onCreateView finds and labels the
 * field views, registers CardReceiver for three actions, wires the edit and delete buttons, then
 * calls updateViews, which copies the values of card into the views. parseDate fills the day,
 * month and year fields that updateViews formats. CardReceiver redraws after a modification
 * broadcast and finishes the activity once a delete response arrives and the card is gone from
 * DataStore; onDestroy unregisters it.
 */
package app.ui.listeners2;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Collections;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;

import app.analytics.ItemAnalytics;
import app.database.DataStore;
import app.log.Logger;
import app.model.AdUnit;
import app.model.ConnectionError;
import app.model.PathNode;
import app.model.Request;
import app.model.StatusCode;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.BitmapUtils;
import app.util2.DialogUtils;
import app.util2.FontLoader;
import app.util2.StorageHelper;
import app.util2.VariantChecks;
import image.cache.MemoryCache;
import image.cache.DiskCache;

import loyaltycommunication.lingerie.R;

public class CustomCardFragment extends BaseFragment
{
    public View rootView = null;
    public Context context = null;
    /**
     * Must be set before onCreateView runs: updateViews skips a null card, but onCreateView then
     * reads card.version and CardReceiver reads card.id.
     */
    public AdUnit card = null;
    public View cardNameView,cardTypeView,storeNameView;
    public Button editButton,deleteButton;
    public View firstNameView,lastNameView,membershipIdView,startDateView,expiryDateView;
    public ImageView thumbnailImage,barcodeImage;
    public WebView barcodeWebView;
    /**
     * Written by parseDate and read by updateViews; a 0 in any of a date's three fields makes
     * updateViews show that date as empty text.
     */
    public int startDay,startMonth,startYear,expiryDay,expiryMonth,expiryYear;
    /**
     * Indexed by month number 1 to 12, so month 3 prints as Mar; entry 0 only fills the slot and
     * is never shown, since updateViews requires a month above 0 and below 13.
     */
    public String[] monthNames = { "temp", "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
    public String logTag = CustomCardFragment.class.getSimpleName();
    /**
     * Registered in onCreateView only while null, and unregistered and cleared in onDestroy, so a
     * fragment holds at most one registration at a time.
     */
    public CardReceiver receiver = null;
    public Dialog dialog;


    public static Dialog dialogOf(CustomCardFragment fragment)
    {
        return fragment.dialog;
    }

    @Override
    public void onDestroy() 
    {
        super.onDestroy();
        AppUtils.unregisterReceiver(context, receiver);
        // Clearing the field lets a later onCreateView on this instance register a fresh receiver.
        receiver = null;
        
        DialogUtils.dismissAllDialogs(context);
        dialog = DialogUtils.dismissDialog(dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        context = getActivity();     
        rootView = inflater.inflate(R.layout.loyaltycard_detailview, null);
        Context context = CustomCardFragment.this.context;
        new MemoryCache();
        new Handler();
        Collections.synchronizedMap(new WeakHashMap<>());
        new DiskCache(context);
        Executors.newFixedThreadPool(5);
        if(receiver == null)
        {
        	receiver = new CardReceiver();

	        IntentFilter filter = new IntentFilter();
	        // CardReceiver acts only on the modification and delete actions; a broadcast with this
	        // first action reaches its else branch and, not being the delete action, does nothing
	        // there.
	        filter.addAction("filter.killYourselfNow");
	        filter.addAction("filter.customcardmodified");
	        filter.addAction("filter.loyaltycardsdelete");

	        AppUtils.registerReceiver(CustomCardFragment.this.context, receiver, filter);
        }
	        ItemAnalytics.logViewItem("My Cards Details Page");
               
        storeNameView = rootView.findViewById(R.id.storename);
        cardNameView = rootView.findViewById(R.id.cardname);
        cardTypeView = rootView.findViewById(R.id.carttype);
        firstNameView = rootView.findViewById(R.id.firstname);
        lastNameView = rootView.findViewById(R.id.lastname);
        membershipIdView = rootView.findViewById(R.id.membershipid);
        startDateView = rootView.findViewById(R.id.startdate);
        expiryDateView = rootView.findViewById(R.id.expirydate);
        editButton = (Button)rootView.findViewById(R.id.editbutton);
        deleteButton = (Button)rootView.findViewById(R.id.deletebutton);
        thumbnailImage = (ImageView)rootView.findViewById(R.id.thumbnail);
        barcodeImage = (ImageView)rootView.findViewById(R.id.barcode);
        barcodeWebView = (WebView)rootView.findViewById(R.id.barcode1);
	        barcodeWebView.setVerticalScrollBarEnabled(false);
	        barcodeWebView.setHorizontalScrollBarEnabled(false);
	        barcodeWebView.setScrollbarFadingEnabled(false);
	        WebSettings ww = barcodeWebView.getSettings();
	        ww.setJavaScriptEnabled(true);
	        ww.setJavaScriptCanOpenWindowsAutomatically(true);
	        if(Build.VERSION.SDK_INT >= 11) barcodeWebView.setLayerType(1, null);
	         WebSettings websettings = barcodeWebView.getSettings();
	         websettings.setLoadWithOverviewMode(true);
	         websettings.setUseWideViewPort(true);
	         websettings.setBuiltInZoomControls(false);
	         websettings.setSupportZoom(false);
	         barcodeWebView.setWebViewClient(new PageWebViewClient(this));
	         barcodeWebView.setWebChromeClient(new QuietWebChromeClient(this));
        // The thumbnail is made square and 80 pixels smaller than the display dimension returned
        // for true; a dimension of 720 gives 640 by 640.
        int iDisplayWidth = AppUtils.getDisplayDimension(context, true);
        int n = 80;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iDisplayWidth - n, iDisplayWidth - n);
        thumbnailImage.setLayoutParams(params);
	        // Each field starts with its label and empty text; updateViews fills in the values
	        // afterwards.
	        setLabelAndText(storeNameView,R.string.store_name,"");
	        setLabelAndText(cardNameView,R.string.card_name,"");
	        setLabelAndText(cardTypeView,R.string.cardtype1,"");
	        setLabelAndText(firstNameView,R.string.firstname,"");
	        setLabelAndText(lastNameView,R.string.lastname,"");
	        setLabelAndText(membershipIdView,R.string.membershipid_1,"");
	        setLabelAndText(startDateView,R.string.startdate,"");
	        setLabelAndText(expiryDateView,R.string.expirydate,"");
	        
	        if(VariantChecks.matchesGroupPa())
			{
        		TextView titleView = (TextView)rootView.findViewById(R.id.header_title);
				Typeface heavyTypeface = FontLoader.boldTypeface;
				if(heavyTypeface != null)
				{
					if(titleView != null)
					{
						titleView.setTypeface(heavyTypeface,Typeface.NORMAL);
					}
					if(editButton != null)
					{
						editButton.setTypeface(FontLoader.boldTypeface,Typeface.NORMAL);
					}
					if(heavyTypeface != null && deleteButton != null)
					{
						deleteButton.setTypeface(FontLoader.boldTypeface,Typeface.NORMAL);
					}
				}
			}
			   
				if(VariantChecks.matchesGroupB())
				{
					View line_view = (View)rootView.findViewById(R.id.line_view);
					line_view.setVisibility(View.VISIBLE);
				}
	        editButton.setOnClickListener(new EditCardClickListener(this));

	        deleteButton.setOnClickListener(new CustomCardDeleteClickListener(this));

        // Runs only after every view and listener above is set up, since it writes to each field
        // and toggles both buttons.
        updateViews();
        // Only version 0 cards, the ones updateViews marks as user defined, get the help popup
        // keyed drawerhelpcustomcarddetail, anchored at the store name field.
        if(card.version == 0)
    	{
    		DialogUtils.showHelpPopup(context, "drawerhelpcustomcarddetail", ((Activity)context).getLayoutInflater(), storeNameView);
    	}
        return rootView;
    }
    
    class CardReceiver extends BroadcastReceiver
    {
        /**
         * Dispatches by action: filter.customcardmodified reloads the card; any other action needs
         * extras carrying a resultMetaData Request, and only filter.loyaltycardsdelete is then
         * acted on.
         */
        public void onReceive(Context ctx, Intent intent)
        {
            if (intent != null )
            {
            	if(intent.getAction().equalsIgnoreCase("filter.customcardmodified"))
            	{
            		// The card is read again from DataStore by its current id and redrawn, so the
            		// screen shows the stored version.
            		card = DataStore.getLoyaltyCard(context, card.id);
            		updateViews();
            	}
            	else
            	{
	                Bundle extras = intent.getExtras();
	                if(extras != null)		                	
	                {
	                	Request resultMetaData = extras.getParcelable("resultMetaData");
	                	if(resultMetaData != null)		                	
	                	{
	    	                
	                		if(intent.getAction().equalsIgnoreCase("filter.loyaltycardsdelete"))
	                		{
	                			// The progress dialog is dismissed for every delete response with
	                			// metadata, whether or not it passes isFromProvider.
	                			DialogUtils.dismissProgressDialog();

	                				if(ApiClient.isFromProvider(resultMetaData))
	                				{
	                					// A response can pass isFromProvider yet still carry
	                					// a non-success kind or an error state. That error is
	                					// shown, but the deletion check below still runs.
	                					if((resultMetaData.kind != StatusCode.SUCCESS) || (resultMetaData.state != ConnectionError.NO_ERROR))
	                					{
	                						ApiClient.showResponseError(CustomCardFragment.this.context, resultMetaData);
	                					}
	                					// Deletion counts as done only when DataStore no longer
	                					// holds the card id; then a toast shows and the activity
	                					// finishes, with overridePendingTransition(0, 0) so no
	                					// transition animation plays.
	                					if(!DataStore.hasLoyaltyCard(CustomCardFragment.this.context, card.id))
	                					{
	                						DialogUtils.showToastResourceShort(CustomCardFragment.this.context, R.string.card_deleted_successfully);
	                						((Activity) CustomCardFragment.this.context).finish();
	                						((Activity) CustomCardFragment.this.context).overridePendingTransition(0, 0);
	                					}
	                				}
	                		}
	                	}
	                }
            	}
            }
        }
    };
    
    
    /**
     * Sets a field's label from a string resource and its value text, turns off single-line mode
     * and makes the value exactly two lines tall. In the Pa variant group, label and value also
     * take the bold typeface when it is loaded.
     */
    public final void setLabelAndText(View v,int labelId,String text)
    {
    	((TextView)v.findViewById(R.id.label)).setText(labelId);
    	((TextView)v.findViewById(R.id.text)).setText(text);	
        ((TextView)v.findViewById(R.id.text)).setSingleLine(false);
    	((TextView)v.findViewById(R.id.text)).setLines(2);
    	if(VariantChecks.matchesGroupPa())
		{
			TextView lblView = (TextView)v.findViewById(R.id.label);
			Typeface heavyTypeface = FontLoader.boldTypeface;
			if(heavyTypeface != null && lblView != null)
			{
				lblView.setTypeface(heavyTypeface,Typeface.NORMAL);
			}
			TextView txtView = (TextView)v.findViewById(R.id.text);
			Typeface heavyTypeface1 = FontLoader.boldTypeface;
			if(heavyTypeface1 != null && txtView != null)
			{
				txtView.setTypeface(heavyTypeface1,Typeface.NORMAL);
			}
		}
    }
    
    public void setFieldValue(View v,int flag,String text,int labelId)
    {
    	//a flag of 0 hides the field, otherwise the label is set from text or labelId
    	if(flag == 0)
    	{
    		//hide whole layout
    		v.setVisibility(View.GONE);
    	}
    	else
    	{
    		v.setVisibility(View.VISIBLE);
    		// Blank text counts as absent: null, empty or whitespace-only text falls back to
    		// labelId, and other text is trimmed, so "  Member No " shows as "Member No".
    		if(text != null && text.trim().length() > 0) 
        	{
        		((TextView)v.findViewById(R.id.label)).setText(text.trim());
        	}
    		else
    		{
    			((TextView)v.findViewById(R.id.label)).setText(labelId);
    		}
    	}
    }
    
    /**
     * Copies card into the views; a null card leaves them unchanged. Each label's key becomes the
     * field's value text, while its text and colorIndex go through setFieldValue, where colorIndex
     * 0 hides the whole field. It runs from onCreateView and again after each modification
     * broadcast.
     */
    public void updateViews()
    {
    	if(card != null)
        {
    		((TextView)storeNameView.findViewById(R.id.text)).setText(card.title);
        	((TextView)cardNameView.findViewById(R.id.text)).setText(card.name);
        	
        	((TextView)firstNameView.findViewById(R.id.text)).setText(card.headerLabel.key);
        	((TextView)lastNameView.findViewById(R.id.text)).setText(card.bodyLabel.key);
        	((TextView)membershipIdView.findViewById(R.id.text)).setText(card.footerLabel.key);
        	((TextView)cardTypeView.findViewById(R.id.text)).setText(card.topLabel.key);
        	
        	// A blank key gives an empty date without calling parseDate, and the key is passed
        	// trimmed, so parseDate's today's-date branch for an empty string is never reached
        	// from here.
        	if(card.leftLabel.key.trim().length() > 0)
        	{
	        	parseDate(card.leftLabel.key.trim(),true);
	        	
	        	// Any zero field, from a parse failure or a written 0, or a month of 13 or more,
	        	// shows an empty date; otherwise day 7 and month 3 print as 7/Mar/ followed by the
	        	// year and a trailing space.
	        	if(startDay > 0 && startYear > 0 && startMonth > 0 && startMonth < monthNames.length)
				{
					((TextView)startDateView.findViewById(R.id.text)).setText(startDay+"/"+monthNames[startMonth]+"/"+startYear+" ");
				}
				else
				{
					((TextView)startDateView.findViewById(R.id.text)).setText("");
				}
        	}
        	else
        	{
        		((TextView)startDateView.findViewById(R.id.text)).setText("");
        	}
        	
        	// Same rules as the start date, using and filling the expiry fields.
        	if(card.rightLabel.key.trim().length() > 0)
        	{
	        	parseDate(card.rightLabel.key.trim(),false);
	        	
	        	if(expiryDay > 0 && expiryYear > 0 && expiryMonth > 0 && expiryMonth < monthNames.length)
				{
					((TextView)expiryDateView.findViewById(R.id.text)).setText(expiryDay+"/"+monthNames[expiryMonth]+"/"+expiryYear+" ");
				}
				else
				{
					((TextView)expiryDateView.findViewById(R.id.text)).setText("");
				}
        	}
        	else
        	{
        		((TextView)expiryDateView.findViewById(R.id.text)).setText("");
        	}
        	
        	//user defined cards 
	        if(card.version == 0)
	        {
	        	editButton.setVisibility(View.VISIBLE);
	        	deleteButton.setVisibility(View.VISIBLE);
	        }
	        else
	        {
	        	// Other cards can be deleted only when their description equals Unavailable, in
	        	// any letter case, and are never editable.
	        	if(card.getDescription().equalsIgnoreCase("Unavailable"))
	        	{
	        		deleteButton.setVisibility(View.VISIBLE);
	        	}
	        	else
	        	{
	        		deleteButton.setVisibility(View.GONE);
	        	}
	        	editButton.setVisibility(View.GONE);
	        }
	        
	        // Null or blank text shows the default card icon; otherwise text is the thumbnail URL.
	        if(card.text != null && card.text.trim().length() > 0) 
        	{
	        	String campaignImageUrl = card.text;
	        	

        		boolean downloadFlag = true;
        		Bitmap imageBitmap = null;
        		
        		// A saved thumbnail file is looked up under the URL plus the same suffix
        		// BrandsAdapter uses; on a hit it shows at once and no download is requested.
        		String imageKey = core.text.StringUtils.appendSuffix(card.text, new StringBuilder(), "$#$id.img.thumb");
        		imageBitmap = BitmapUtils.loadBitmapFromFile(CustomCardFragment.this.context, imageKey, 2, StorageHelper.getThumbsDir(CustomCardFragment.this.context));
        		
        		if(imageBitmap != null)
        		{
        			thumbnailImage.setImageBitmap(imageBitmap);
        			downloadFlag = false;
        		}
        		else
        		{
	    			// On a miss Picasso loads the URL directly, with loading120 shown meanwhile
	    			// and the default icon on error, and downloadFlag stays true so a separate
	    			// thumbnail download is requested below.
	    			com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.with(CustomCardFragment.this.context).load(campaignImageUrl);
	    			request.placeholder(R.drawable.loading120);
	    			request.error(R.drawable.lc_default_icon);
	    			request.into(thumbnailImage, null);
	    			
        		}
        		
        		if(downloadFlag)
        		{
	        		// The download id is the text of the URL's String.hashCode followed by
	        		// id.VmsId, so two URLs with equal hash codes share an id; the last argument
	        		// names an action CardReceiver's filter does not include.
	        		PathNode nodeId = new PathNode(String.valueOf(campaignImageUrl.hashCode()), new PathNode("id.VmsId", null));
	        		
	        		ApiClient.downloadThumbnail(CustomCardFragment.this.context, nodeId, campaignImageUrl, "filter.campaignthumdownload");
        		
        		}
	        }
        	else
        	{
        		thumbnailImage.setImageResource(R.drawable.lc_default_icon);
        	}
        	
            //headerLabel
            setFieldValue(firstNameView,card.headerLabel.colorIndex,card.headerLabel.text,R.string.firstname);
            	
            //bodyLabel
            setFieldValue(lastNameView,card.bodyLabel.colorIndex,card.bodyLabel.text,R.string.lastname);
            	
            //footerLabel
            setFieldValue(membershipIdView,card.footerLabel.colorIndex,card.footerLabel.text,R.string.membershipid_1);
            
            //topLabel
            setFieldValue(cardTypeView,card.topLabel.colorIndex,card.topLabel.text,R.string.cardtype1);
            
            //leftLabel
            setFieldValue(startDateView,card.leftLabel.colorIndex,card.leftLabel.text,R.string.startdate);
            
            //rightLabel
            setFieldValue(expiryDateView,card.rightLabel.colorIndex,card.rightLabel.text,R.string.expirydate);
            
            // A colorIndex of 0 hides the barcode; barcodeImage stays hidden in every branch, and
            // only the WebView is ever made visible.
            if(card.bottomLabel.colorIndex == 0)
            {
            	barcodeImage.setVisibility(View.GONE);
            	barcodeWebView.setVisibility(View.GONE);
            }
            else
            {
            	// A blank key also hides both views; otherwise the key is the barcode page URL.
            	if(card.bottomLabel.key != null && card.bottomLabel.key.trim().length() > 0) 
            	{	
		           String url = card.bottomLabel.key;
	             
	                barcodeImage.setVisibility(View.GONE);
	                barcodeWebView.setVisibility(View.VISIBLE);
	        		try
	        		{
	        			//drop every width parameter from the barcode URL
	        			if(url.contains("width"))
						{
							// For example b?width=2&code=9 splits into b?width=2 and code=9; the
							// first part keeps only b?, and code=9 is appended without & because
							// the result ends in ?, giving b?code=9.
							String [] param = url.split("&");
							String urlvalue ="";
							for(int j=0;j<param.length;j++)
							{
								if(!param[j].contains("width"))
								{
									if(urlvalue.length()==0)
									{
										urlvalue = param[j];
									}
									else
									{
										urlvalue = urlvalue.endsWith("?") ? urlvalue+param[j] : urlvalue+"&"+param[j];
									}
								}
								else if(j == 0 && param[j].indexOf('?') >= 0)
								{
									urlvalue = param[j].substring(0, param[j].indexOf('?') + 1);
								}
							}
							url = urlvalue;
						}
	        			Logger.logToMainFile(logTag, "Barcode value : " + url);
	        			barcodeWebView.loadUrl(url);
	        		}catch(Exception e)
	        		{
	        			Logger.logToMainFile(logTag, e.getMessage());
	        			// If the rewrite throws, the unmodified key is loaded instead.
	        			barcodeWebView.loadUrl(card.bottomLabel.key);
	        		}
	        	}
            	else
            	{
            		barcodeImage.setVisibility(View.GONE);
            		barcodeWebView.setVisibility(View.GONE);
            	}
            }
		}
    }
    
	
	/**
	 * Reads "day/month/year" into the start or expiry fields, or today's date for an empty string.
	 * Year is parsed first, then month, then day. On any error the exception is logged and the
	 * fields of that date are reset to 0.
	 */
	public void parseDate(String dateValue,boolean startFlag)
	{
		// Fewer than three parts or a non-number throws and lands in the catch, so a value with a
		// single slash resets that date to zeros; values are not range-checked here, which leaves
		// the month limits to updateViews.
		try
		{
			if(startFlag)
			{
				if(dateValue.equalsIgnoreCase(""))
				{
					//current date
					Calendar c = Calendar.getInstance();
					startYear = c.get(Calendar.YEAR);
					// Calendar months count from 0, so 1 is added to match the 1 to 12 numbering
					// monthNames expects.
					startMonth = c.get(Calendar.MONTH)+1;
					startDay = c.get(Calendar.DATE);
				}
				else
				{
					//numeric day/month/year
					String[] date = dateValue.split("/");
					startYear = Integer.parseInt(date[2].trim());
					startMonth = Integer.parseInt(date[1].trim());
					startDay = Integer.parseInt(date[0].trim());
				}
			}
			else
			{
				if(dateValue.equalsIgnoreCase(""))
				{
					//current date
					Calendar c = Calendar.getInstance();
					expiryYear = c.get(Calendar.YEAR);
					expiryMonth = c.get(Calendar.MONTH)+1;
					expiryDay = c.get(Calendar.DATE);
				}
				else
				{
					//numeric day/month/year
					String[] date = dateValue.split("/");
					expiryYear = Integer.parseInt(date[2].trim());
					expiryMonth = Integer.parseInt(date[1].trim());
					expiryDay = Integer.parseInt(date[0].trim());
				}
			}
		}
		catch(Exception ex)
		{
			Logger.logToMainFile(logTag, ex.getMessage());
			if(startFlag)
			{
				// Only the date being parsed is cleared; the other date's fields keep their
				// values.
				startDay = 0; startMonth = 0; startYear = 0;
			}
			else
			{
				expiryDay = 0; expiryMonth = 0; expiryYear = 0;
			}
		}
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
}
