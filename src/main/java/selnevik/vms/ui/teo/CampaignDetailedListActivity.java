/*
 * Shows a searchable list of campaigns, each row with a title, a name, a formatted start date, a
 * web view and a thumbnail. onCreate reads the view type from the intent, builds the views and
 * calls loadCampaigns, which fills the adapter from the intent's parcelable list or, for view type
 * 2 when asked, from DataStore's saved campaigns. The adapter keeps two lists: allCampaigns holds
 * every loaded campaign, and visibleCampaigns holds those whose subtitle contains the search text.
 * filterCampaigns rebuilds the visible list from the full one. A broadcast receiver is registered
 * in onCreate and unregistered in onDestroy; it removes deleted campaigns, reloads after saves,
 * and finishes the activity on request.
 */
package selnevik.vms.ui.teo;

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
import android.view.WindowManager.LayoutParams;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.model.Campaign;
import app.model.Library2;
import app.model.Request;
import app.ui.listeners2.LaunchActivity;
import app.core.ui.screens.SearchTextWatcher;
import app.ui.listeners2.CampaignEndListener;
import app.ui.listeners2.ListRefreshClickListener;
import app.core.ui.screens.CampaignWebViewClient;
import app.core.ui.screens.CampaignWebChromeClient;
import app.core.ui.screens.CampaignRowClickListener;
import app.core.ui.screens.SaveCampaignClickListener;
import app.ui.listeners2.DeleteConfirmClickListener;
import app.ui.listeners2.ShareCampaignClickListener;
import app.ui.listeners2.SeeMoreClickListener;
import app.analytics.ItemAnalytics;
import app.database.DataStore;
import app.log.Logger;
import app.util2.AppUtils;
import app.util2.BitmapUtils;
import app.util2.ApiClient;
import app.util2.FontLoader;
import app.util2.StorageHelper;
import app.util2.VariantChecks;
import core.text.StringUtils;
import image.cache.ImageLoader;

import com.makeramen.roundedimageview.RoundedImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import loyaltycommunication.lingerie.R;

public class CampaignDetailedListActivity extends LaunchActivity
{
	public ImageLoader helper;
	public EditText searchField = null;
	public TextView emptyText = null;	
	public PullToRefreshListView listView = null;
	public RelativeLayout emptyView = null;
	public CampaignAdapter adapter = null;
	
	/**
	 * Replaced in onCreate by the "whichCampaignView" extra, which reads as 0 when that key is
	 * absent. Value 1 hides the delete area in each row. Value 2 hides the save area and is the
	 * only value for which loadCampaigns reads from DataStore.
	 */
	public int viewType = 3;
	
	public String tag = CampaignDetailedListActivity.class.getSimpleName();
	
	public ActionReceiver receiver = null;

	/**
	 * Registers only while receiver is null, so repeated calls add no second receiver; onDestroy
	 * sets it back to null after unregistering.
	 */
	public void registerActionReceiver()
	{
		if (receiver == null)
		{
			receiver = new ActionReceiver();

			IntentFilter iff = StringUtils.createIntentFilter("filter.camapignsdeleted", "filter.teogetcampaigns", "filter.teogetcampaignsserversaved", "filter.camapignssaved", "filter.killYourselfNow");

			AppUtils.registerReceiver(this, receiver, iff);
		}
	}

	@Override public void onCreate(Bundle savedInstanceState)
	{
		// The soft input mode is set before super.onCreate and setContentView so the window starts
		// in pan mode.
		if (VariantChecks.isLargeGroup())
		{
			getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_PAN);
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.campaigns_list);
		
		ItemAnalytics.logViewItem("Campaign Detailed List");
		
		helper = new ImageLoader(this);

		this.registerActionReceiver();
		ApiClient.registerActivity(this);
		// getExtras() must be non-null here, as it also must be in loadCampaigns.
		viewType = getIntent().getExtras().getInt("whichCampaignView");

		// initViews must run first, because loadCampaigns uses the adapter and search field that
		// it creates.
		initViews();
		loadCampaigns(false);
	}
	
	@Override public void onDestroy()
	{
		super.onDestroy();
		AppUtils.unregisterReceiver(this, receiver);
		this.receiver = null;
	}
		
	public void initViews()
	{
		searchField = (EditText) this.findViewById(R.id.search_textview);		
		emptyText = (TextView) this.findViewById(R.id.empty_textbox);
		listView = (PullToRefreshListView) this.findViewById(R.id.list);
		listView.getRefreshableView().setDivider(null);
		emptyView = (RelativeLayout) this.findViewById(R.id.empty_view);
		
		if (VariantChecks.matchesGroupPa())
		{
			Typeface type = FontLoader.regularTypeface;
			if (type != null && searchField != null) 
			{
				searchField.setTypeface(type, Typeface.NORMAL);
			}
			
			type = null;
			type = FontLoader.boldTypeface;
			if (type != null && emptyText != null) 
			{
				emptyText.setTypeface(type, Typeface.NORMAL);
			}
		}
		
		// The search bar is shown only for the group U variant; elsewhere searchField is still
		// filled and still filters, but it is hidden.
		findViewById(R.id.search_layout).setVisibility(VariantChecks.matchesGroupU() ? View.VISIBLE : View.GONE);
		
		adapter = new CampaignAdapter();
		listView.setAdapter(adapter);

		final RelativeLayout listLayout = (RelativeLayout) this.findViewById(R.id.list_layout);
		// Only the bottom edge gets padding: 5 dp converted to pixels for this display.
		int pLeft = 0, pTop = 0, pRight = 0, pBottom = 0;
		pLeft = pTop = pRight = 0;
		pBottom = AppUtils.dpToPx(5, this);
		listLayout.setPadding(pLeft, pTop, pRight, pBottom);

		searchField.addTextChangedListener(new SearchTextWatcher(this));
		// Pull-to-refresh is turned off. Reaching the last row and tapping the empty view are
		// handed to the listener objects instead.
		listView.setMode(Mode.DISABLED);
		listView.setOnLastItemVisibleListener(new CampaignEndListener(this));
		emptyView.setOnClickListener(new ListRefreshClickListener(this));
	}
	
	/**
	 * The list and the empty view are shown in turn, never both, so an empty result shows the
	 * tappable empty view.
	 */
	public void setResultsVisible(boolean visible)
	{
		listView.setVisibility(visible ? View.VISIBLE : View.GONE);
		emptyView.setVisibility(visible ? View.GONE : View.VISIBLE);
	}
	
	/**
	 * When fromStore is true and the view type is 2, the saved campaigns come from DataStore. In
	 * every other case, the list parceled into the intent under "campaingslist" is used again.
	 */
	public void loadCampaigns(boolean fromStore)
	{
		if (fromStore && viewType == 2)
		{
			final Library2 camplistfromstore = DataStore.getSavedCampaigns(this);
			adapter.setCampaigns(camplistfromstore);
		} else
		{
			// setCampaigns filters with whatever text the search field holds now. On the first
			// call, that is before the extra below is put in.
			adapter.setCampaigns((Library2) getIntent().getExtras().getParcelable("campaingslist"));
		}
		
		searchField.setText(getIntent().getExtras().getString("tag_searchtext"));
		// Places the cursor after the restored search text.
		searchField.setSelection(searchField.getText().toString().length());
		
		adapter.notifyDataSetChanged();
		setResultsVisible(adapter.getCount() > 0);
	}

	/**
	 * Ids of 0 or below are ignored, which covers the -1 the receiver passes when the broadcast
	 * has no campaign id. Matching goes through indexOfItem with a Campaign that carries only the
	 * id. The campaign is removed from both lists. The list is redrawn only when it was in the
	 * visible list, so removing a campaign hidden by the filter changes allCampaigns alone.
	 */
	public void removeCampaign(int campid)
	{
		if (campid > 0)
		{
			final Campaign c = new Campaign();
			c.id = campid;

			if (adapter.allCampaigns == null)
			{
				adapter.allCampaigns = new Library2();
			}
				
			int index = adapter.allCampaigns.indexOfItem(c);
			if (index != -1)
			{
				if (adapter.allCampaigns == null)
				{
					adapter.allCampaigns = new Library2();
				}

				adapter.allCampaigns.items.remove(index);
			}

			if (adapter.visibleCampaigns == null)
			{
				adapter.visibleCampaigns = new Library2();
			}

			index = adapter.visibleCampaigns.indexOfItem(c);
			if (index != -1)
			{
				if (adapter.visibleCampaigns == null)
				{
					adapter.visibleCampaigns = new Library2();
				}
				adapter.visibleCampaigns.items.remove(index);

				adapter.notifyDataSetChanged();

				setResultsVisible(adapter.getCount() > 0);
			}
		}
	}
	
	/**
	 * Backs the list with two Library2 instances. getCount, getItem and getView read only
	 * visibleCampaigns; the search filter refills it from allCampaigns.
	 */
	public class CampaignAdapter extends BaseAdapter
	{
		public final CampaignDetailedListActivity activity = CampaignDetailedListActivity.this;
		public Library2 allCampaigns = new Library2();
		/**
		 * Stays null until setCampaigns runs. Until then getCount returns 0 and getItem returns
		 * null.
		 */
		public Library2 visibleCampaigns = null;
		
		@Override public int getCount()
		{
			return visibleCampaigns == null || visibleCampaigns.items == null ? 0 : visibleCampaigns.items.size();
		}

		@Override public Object getItem(int position)
		{
			return visibleCampaigns == null || visibleCampaigns.items == null ? null : visibleCampaigns.items.get(position);
		}

		@Override public long getItemId(int position)
		{
			return position;
		}

		/**
		 * A new row is inflated and set up once: fonts, web view settings, and which buttons show
		 * for the app variant and view type. Its ViewHolder is kept in the row's tag. A recycled
		 * row reuses that holder, and only the campaign data and click listeners are bound again
		 * on each call.
		 */
		@Override public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;
			if (convertView == null)
			{
				convertView = LayoutInflater.from(CampaignDetailedListActivity.this).inflate(R.layout.campaign_detail_row_item, null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.desc = (TextView) convertView.findViewById(R.id.desc);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.thumbnail = (RoundedImageView) convertView.findViewById(R.id.thumbnail);
				holder.campaignLayout = (RelativeLayout) convertView.findViewById(R.id.campaign_layout);
				holder.saveButtonLayout = (RelativeLayout) convertView.findViewById(R.id.savebuttonlayout);
				holder.webviewLayout = (RelativeLayout) convertView.findViewById(R.id.webview_layout);
				holder.shareLayout = (RelativeLayout) convertView.findViewById(R.id.sharelayout);
				holder.deleteLayout = (RelativeLayout) convertView.findViewById(R.id.deletelayout);
				holder.saveButton = (Button) convertView.findViewById(R.id.savebutton);
				holder.shareButton = (Button) convertView.findViewById(R.id.sharebutton);
				holder.deleteButton = (Button) convertView.findViewById(R.id.deletebutton);
				holder.moreButton = (Button) convertView.findViewById(R.id.morebutton);
				holder.webView = (WebView) convertView.findViewById(R.id.webview);
				ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar);

				// In the group Pa variant, title, save, share and delete use the bold font, while
				// name, "more" and date use the regular one. Each is applied only when the font
				// was loaded and the view exists in the layout.
				if (VariantChecks.matchesGroupPa())
				{
					Typeface type = null;

					type = FontLoader.boldTypeface;
					if (type != null)
					{
						TextView textView = holder.title;
						if (textView != null)
						{
							textView.setTypeface(type, Typeface.NORMAL);
						}
						textView = holder.saveButton;
						if (textView != null)
						{
							textView.setTypeface(type, Typeface.NORMAL);
						}
					}
					
					type = null;
					type = FontLoader.boldTypeface;
					if (type != null)
					{
						Button button = holder.shareButton;
						if (button != null)
						{
							button.setTypeface(type, Typeface.NORMAL);
						}
					}
					
					type = null;
					type = FontLoader.boldTypeface;
					if (type != null)
					{
						Button button = holder.deleteButton;
						if (button != null)
						{
							button.setTypeface(type, Typeface.NORMAL);
						}
					}
					
					type = null;
					type = FontLoader.regularTypeface;
					if (type != null)
					{
						TextView textView = holder.desc;
						if (textView != null)
						{
							textView.setTypeface(type, Typeface.NORMAL);
						}
						
						Button button = holder.moreButton;
						if (button != null)
						{
							button.setTypeface(type, Typeface.NORMAL);
						}
					}
								
					type = null;
					type = FontLoader.regularTypeface;
					if (type != null)
					{
						TextView textView = holder.date;
						if (textView != null)
						{
							textView.setTypeface(type, Typeface.NORMAL);
						}
					}
				}

				holder.webView.setVerticalScrollBarEnabled(true);
				holder.webView.setHorizontalScrollBarEnabled(true);
				holder.webView.setScrollbarFadingEnabled(true);
				holder.webView.setVisibility(View.VISIBLE);
				holder.webView.getSettings().setJavaScriptEnabled(true);
				holder.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

				// Software layer rendering is set per row web view.
				holder.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

				holder.webView.getSettings().setLoadWithOverviewMode(true);
				holder.webView.getSettings().setUseWideViewPort(true);
				holder.webView.getSettings().setBuiltInZoomControls(false);
				holder.webView.getSettings().setSupportZoom(false);
				
				holder.webView.setWebViewClient(new CampaignWebViewClient(this));
				holder.webView.setWebChromeClient(new CampaignWebChromeClient(this));
				holder.webView.setTag(Integer.valueOf(position));

				// First sets visibility from the app variant. The switch below then overrides it
				// by view type, and types other than 1 and 2 keep the variant defaults.
				holder.deleteButton.setVisibility(VariantChecks.showsDeleteButton() ? View.VISIBLE : View.GONE);
				holder.saveButton.setVisibility(VariantChecks.matchesNotIqeyNudgeBlueLingerie() ? View.VISIBLE : View.GONE);
				holder.date.setVisibility(VariantChecks.matchesNotIqeyGroupK() ? View.VISIBLE : View.GONE);
				holder.shareLayout.setVisibility(VariantChecks.showsShareOption() ? View.VISIBLE : View.GONE);
				
				switch (viewType)
				{
					case 1:
					{
						holder.deleteLayout.setVisibility(View.GONE);
						break;
					}

					case 2:
					{
						// In saved view type 2, the delete button is forced visible for this
						// variant even if showsDeleteButton turned it off above.
						if (VariantChecks.matchesNotIqeyNudgeBlueLingerie())
						{
							holder.deleteButton.setVisibility(View.VISIBLE);
						}
						holder.saveButtonLayout.setVisibility(View.GONE);
						break;
					}
				}

				// The three variant checks are tried in order and only the first that holds
				// applies. Each clears the row background, and only the first also hides the
				// arrow.
				if (VariantChecks.hidesRowDecorations())
				{
					convertView.findViewById(R.id.substore_arrow).setVisibility(View.GONE);
					holder.campaignLayout.setBackgroundResource(0);
				}
				else if (VariantChecks.clearsRowBackground())
				{
					holder.campaignLayout.setBackgroundResource(0);
				}
				else if (VariantChecks.usesFlatRows())
				{
					holder.campaignLayout.setBackgroundResource(0);
				}
				
				convertView.setTag(holder);
			} else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			if (holder != null)
			{
				// visibleCampaigns is non-null here, because the list asks for rows only while
				// getCount is above 0.
				final Campaign c = visibleCampaigns.items.get(position);
				if (c != null)
				{
					holder.title.setText(c.subtitle);
					holder.desc.setText(c.name);
					
					if (VariantChecks.usesPerCampaignSharing())
					{
						// With per-campaign sharing, the share area shows only when shareFlag is
						// 1, overriding the variant default set at inflation.
						holder.shareLayout.setVisibility(c.shareFlag == 1 ? View.VISIBLE : View.GONE);
					}
					
					// The start date is parsed as "yyyy-MM-dd HH:mm:ss" and rebuilt as day, month
					// name, year, "at" and a 12-hour time in the default locale. For example,
					// month "03", day "05" and time 14:07 become "05 March <year> at 2:07 PM".
					// Every variant branch below builds this same layout.
					String startdate = c.startDate;
					if (startdate != null && startdate.length() > 0)
					{
						SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						SimpleDateFormat sdf = new SimpleDateFormat("dd");
						SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy");
						SimpleDateFormat sdf3 = new SimpleDateFormat("MM");
						SimpleDateFormat sdf4 = new SimpleDateFormat("h:mm aaa");

						Date convertedDate = null;

						try
						{
							convertedDate = formatter.parse(startdate);
						} catch (ParseException e)
						{
							e.printStackTrace();
						}
						// If parsing failed, convertedDate is null and formatting throws. This
						// catch then leaves startdate as the raw text, which is shown unchanged.
						try
						{
							String month = sdf3.format(convertedDate);
							String dayNumberSuffix = sdf.format(convertedDate);
							String year = sdf2.format(convertedDate);
							String time = sdf4.format(convertedDate);

							final String[] monthsInWordArray =
							{ "", "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December" };

							try
							{
								int monthInInt = Integer.parseInt(month);
								month = monthsInWordArray[monthInInt];
							} catch (Exception e)
							{
								e.printStackTrace();
							}

							if (VariantChecks.isPremiumGroup())
							{
								startdate = dayNumberSuffix + " " + month + " " + year + " at " + time;
							} 
							else if (VariantChecks.isTb() || VariantChecks.isTbMobility() || VariantChecks.isTbTrucks())
							{
								startdate = dayNumberSuffix + " " + month + " " + year + " at " + time;
							} else if (VariantChecks.usesPerCampaignSharing())
							{
								startdate = dayNumberSuffix + " " + month + " " + year + " at " + time;
							} else
							{
								startdate = dayNumberSuffix + " " + month + " " + year + " at " + time;
							}
						} catch (Exception e)
						{
							e.printStackTrace();
						}
					}

					// A null or empty start date shows an empty date label, so a recycled row
					// never keeps the previous campaign's date.
					if (startdate != null && startdate.length() > 0)
					{
						holder.date.setText(startdate);
					} else
					{
						holder.date.setText("");
					}

					// The image URL takes precedence over the page URL. If both are empty, the
					// web view is cleared to a blank page.
					if (c.getImageUrlOrEmpty().length() > 0)
					{
						holder.webView.loadUrl(c.getImageUrlOrEmpty());
					} 
					else if (c.getUrlOrEmpty().length() > 0)
					{
						holder.webView.loadUrl(c.getUrlOrEmpty());
					}
					else
					{
						holder.webView.loadUrl("about:blank");
					}

					// extraUrl supplies the thumbnail. A bitmap stored under the thumbs directory
					// with this key is used when it loads. Otherwise the ImageLoader fetches the
					// image, and a blank or null value shows the default icon.
					String img = c.extraUrl;

					if (img != null && img.trim().length() > 0)
					{
						// a cached thumbnail is used when present, otherwise the image is fetched
						String filename = StringUtils.appendString(img, new StringBuilder(), "$#$id.img.thumb");
						Bitmap b = BitmapUtils.loadBitmapFromFile(CampaignDetailedListActivity.this, filename, 2, StorageHelper.getThumbsDir(CampaignDetailedListActivity.this));

						if (b != null)
						{
							holder.thumbnail.setImageBitmap(b);
						} else
						{
							helper.display(img, holder.thumbnail);
						}
					} else
					{
						holder.thumbnail.setImageResource(R.drawable.default_icon);
					}
					
					// The listeners are made again on every bind so they carry this row's current
					// position, replacing the ones a recycled row had.
					holder.campaignLayout.setOnClickListener(new CampaignRowClickListener(this));
					holder.saveButton.setOnClickListener(new SaveCampaignClickListener(this, position));
					holder.deleteButton.setOnClickListener(new DeleteConfirmClickListener(this, position));
					holder.shareButton.setOnClickListener(new ShareCampaignClickListener(this, position));
					
					if (VariantChecks.isPremiumGroup())
					{
						// Premium variants clear the "more" button's text.
						holder.moreButton.setText("");
					}
					
					holder.moreButton.setOnClickListener(new SeeMoreClickListener(this, holder));
				}
			}

			return convertView;
		}		
		
		public class ViewHolder
		{
			public TextView title;
			public TextView desc;
			public TextView date;
			public RoundedImageView thumbnail;
			public RelativeLayout campaignLayout;
			public RelativeLayout webviewLayout;
			public RelativeLayout saveButtonLayout;
			public RelativeLayout shareLayout;
			public RelativeLayout deleteLayout;
			public Button saveButton;
			public Button shareButton;
			public Button deleteButton;
			public Button moreButton;
			public WebView webView;
		}
		
		/**
		 * A null argument becomes an empty Library2. The given Library2 becomes visibleCampaigns
		 * itself, so later filtering clears and refills that same items list, while allCampaigns
		 * gets its own copy of the items. The filter is applied again only when the search field
		 * has text.
		 */
		public void setCampaigns(Library2 visibleCamps)
		{
			if (visibleCamps == null)
			{
				visibleCamps = new Library2();
			}

			this.visibleCampaigns = visibleCamps;

			allCampaigns.items.clear();
			allCampaigns.items.addAll(visibleCampaigns.items);

			if (StringUtils.textLength(searchField) > 0)
			{
				final String text = searchField.getText().toString();
				filterCampaigns(text);
			}
		}

		/**
		 * Matches when the lower-cased subtitle contains the lower-cased filter, both in the
		 * default locale. For example, "sale" matches "Summer SALE". A null subtitle counts as ""
		 * and so matches no non-empty filter. An empty filter copies all campaigns back.
		 */
		public void filterCampaigns(String filter)
		{
			filter = filter.toLowerCase(Locale.getDefault());

			try
			{
				visibleCampaigns.items.clear();
				if (filter.length() == 0)
				{
					visibleCampaigns.items.addAll(allCampaigns.items);
				} else
				{
					for (Campaign option : allCampaigns.items)
					{
						final String title = option.subtitle == null ? "" : option.subtitle.toLowerCase(Locale.getDefault());

						if (title.contains(filter))
						{
							visibleCampaigns.items.add(option);
						}
					}
				}
			} catch (Exception e)
			{
				// If an exception occurs, it is logged and the list keeps the matches added
				// before it.
				Logger.logToMainFile(tag, e.getMessage());
			}

			notifyDataSetChanged();
			// adapter is this same adapter instance. The empty view appears when no campaign
			// matched.
			setResultsVisible(adapter.getCount() > 0);
		}		
	}

	/**
	 * Handles the actions registered in registerActionReceiver. Any exception inside, such as a
	 * missing action or missing extras, is logged and the broadcast is dropped.
	 */
	class ActionReceiver extends BroadcastReceiver
	{
		@Override public void onReceive(Context context, Intent intent)
		{
			final String tag = CampaignDetailedListActivity.this.tag;
			StringUtils.logIntent(intent, StringUtils.startBuilder("onReceive()  action: "), tag);

			try
			{
				if (intent.getAction().equalsIgnoreCase("filter.killYourselfNow"))
				{
					finish();
				}
				else if (intent.getAction().equalsIgnoreCase("filter.camapignsdeleted"))
				{
				    // A deletion applies only when the broadcast's view type equals this screen's.
				    // A broadcast without "campaignid" yields -1, which removeCampaign ignores.
				    final int viewType = intent.getExtras().getInt("whichCampaignView");
				    
				    if (viewType == CampaignDetailedListActivity.this.viewType)
				    {
	                    final int campid = intent.getExtras().getInt("campaignid", -1);
	                    removeCampaign(campid);
				    }
				}
				else if (intent.getAction().equalsIgnoreCase("filter.camapignssaved"))
				{
					// Saves reload from DataStore only on the saved view, type 2. Other types keep
					// the intent's list.
					if (viewType == 2)
					{
				       loadCampaigns(true);
					}
				}
				else
				{
					// For "filter.teogetcampaigns", a Request found under "resultMetaData" is
					// passed to ApiClient.handleResponse. Broadcasts without extras or without
					// that Request do nothing.
					Bundle bd = intent.getExtras();
					if (bd != null)
					{
						Request r = bd.getParcelable("resultMetaData");

						if (r != null)
						{
							if (intent.getAction().equalsIgnoreCase("filter.teogetcampaigns"))
							{
								ApiClient.handleResponse(r);
							} 
						}
					}
				}
			} catch (Exception e)
			{
				StringUtils.logException(e, CampaignDetailedListActivity.this.tag);
			}
		}
	}
}
