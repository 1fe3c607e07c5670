/*
 * Shows beacons grouped by suffix inside a one-page pager, and exchanges beacon requests and
 * replies with other screens through local broadcasts. onCreateView reads the mode and the initial
 * list from the arguments, registers one receiver for five actions, and builds the pager through
 * refreshView. Each build of the page walks beaconList to draw the group and row views.
 * requestBeacons checks location, resets the pager, shows progress and broadcasts a request. A
 * filter.getBeaconsList broadcast for the same mode replaces beaconList and rebuilds the page.
 * beaconList, beaconMode, refreshPending, expandedGroups and static flags on
 * BeaconLocationFragment carry the state between these steps.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import selnevik.vms.customviews.CustomPager;
import selnevik.vms.ui.teo.LaunchFromStoreDetailActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import loyaltycommunication.lingerie.R;

import app.analytics.ItemAnalytics;
import app.model.ConnectionError;
import app.model.Label;
import app.model.Request;
import app.model.Stats;
import app.model.StatusCode;
import app.model.TrackList;
import app.log.Logger;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;
import app.util2.FontLoader;
import app.util2.VariantChecks;
import location.LocationHelper;
import image.cache.MemoryCache;
import image.cache.DiskCache;
import core.text.StringUtils;

/**
 * Fields are public because the inner adapter and receiver read and write them, as do listener
 * classes that are built with this fragment.
 */
public class BeaconsFragment extends BaseFragment
{
  /**
   * Looked up again in setupPager whenever rootView holds a different pager view.
   */
  public CustomPager pager;
  /**
   * Created lazily in setupPager and reused on later calls.
   */
  public BeaconPagerAdapter pagerAdapter;

  /**
   * Inflated in onCreateView; setupPager dereferences it, so setupPager must not run before
   * onCreateView.
   */
  public View rootView = null;
  /**
   * The alert from showAlert; it is dismissed before a new one is created and again in onDestroy.
   */
  public Dialog dialog = null;

  /**
   * Set to the host activity in onCreateView and null before that.
   */
  public Context context = null;

  /**
   * Entries are drawn in list order, and each run of consecutive equal suffixes forms one group;
   * refreshes swap in a new TrackList.
   */
  public TrackList beaconList = new TrackList();
  /**
   * Suffixes whose groups are drawn expanded; lookups use indexOf, so the match is exact,
   * including case.
   */
  public ArrayList<String> expandedGroups = new ArrayList<String>();
  public TrackList pendingBeacons = new TrackList();

  public boolean  startOnFirstPage    = true;
  /**
   * True from a launch refresh until a matching filter.getBeaconsList arrives; while true, the
   * page shows only the loading view and onResume sends no request.
   */
  public boolean  refreshPending      = false;
  /**
   * Read from the arguments. Mode 1 turns on first-group expansion, the second empty view, the
   * refresh on resume and the fallback broadcast. Broadcasts are read with a default of -1, so one
   * without the extra matches only while this is still -1.
   */
  public int      beaconMode          = -1;
  public int      pageCount = 1;

  public String logTag = BeaconsFragment.class.getSimpleName();

  /**
   * Created and registered once in onCreateView and set back to null in onDestroy.
   */
  public BeaconsReceiver   beaconReceiver = null;

  /**
   * Does nothing but show the GPS dialog when the helper reports no location. Otherwise it
   * rebuilds the pager, shows progress and broadcasts a request for beacons of the current mode.
   * Building the page, or a getBeaconsList or sendbeaconinfo reply, dismisses the progress.
   */
  public void requestBeacons()
  {
    LocationHelper.updateLocation(context);

    // Read once, so the dialog branch and the request branch see the same value.
    boolean ok = LocationHelper.locationAvailable;

    if (!ok)
    {
      LocationHelper.showGpsDialog(context);
    }

    if(ok)
    {
      setupPager();

      DialogUtils.showProgressDialog2(context, "", "", true, null);

      // This action is also in this fragment's filter; a matching delivery without launchActivity
      // clears beaconList and rebuilds the pager.
      Intent i = new Intent("filter.sendBeaconsList");
      i.putExtra("nearorallbeacons", beaconMode);
      AppUtils.sendLocalBroadcast(context, i);
    }
  }

  /**
   * Clearing the adapter and setting it again makes the pager drop its page and instantiate a
   * fresh one, so every call redraws from the current beaconList. Swiping stays disabled.
   */
  public void setupPager()
  {
    if (pagerAdapter == null)
      pagerAdapter = new BeaconPagerAdapter(context);

    // The page listener is added only when a new pager view is bound, so repeated calls on the
    // same view do not stack listeners.
    if (pager == null || pager != rootView.findViewById(R.id.pager))
    {
      pager = (CustomPager)rootView.findViewById(R.id.pager);

      rootView.findViewById(R.id.pager_title_strip).setVisibility(View.GONE);

      pager.addOnPageChangeListener(new PageChangeListener(this));
    }

    // Setting the same adapter again without clearing it first would leave the existing page view
    // in place.
    pager.setAdapter(null);
    pager.setAdapter(pagerAdapter);

    pager.setCurrentItem(startOnFirstPage ? 0 : 1);
    pager.setPagingEnabled(false);
  }

  /**
   * Works only in mode 1: it keeps just the suffix of the first non-null entry, so [null, North,
   * South] gives [North]. In other modes the list is left unchanged. On failure it logs and still
   * rebuilds the pager.
   */
  public void updateExpandedGroups()
  {
    try
    {
      if ( (beaconMode  == 1))
      {
        expandedGroups.clear();

        // only the first available group is expanded
        for (int i = 0; i < beaconList.tracks.size(); i++)
        {
          Stats dur = beaconList.tracks.get(i);

          if (dur != null)
          {
            expandedGroups.add(dur.suffix);
            break;
          }
        }
      }
    }
    catch(Exception e2)
    {
      Logger.logToMainFile(logTag, e2.getMessage());
      setupPager();
    }
  }

  /**
   * Any previous dialog is dismissed first, so only one is held. The yes button is hidden and the
   * no button becomes an OK button that closes the alert through a listener holding this fragment.
   */
  public void showAlert(String str)
  {
    dialog = DialogUtils.dismissDialog(dialog);
    dialog = DialogUtils.createTeoAlertDialog(context);

    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    TextView                  txtTitle = (TextView)dialog.findViewById(R.id.alert_title);

    txtTitle.setText(str);

    ((Button)dialog.findViewById(R.id.btn_yes)).setVisibility(View.GONE);

    ((Button)dialog.findViewById(R.id.btn_no)).setText(R.string.buttonOK);
    ((Button)dialog.findViewById(R.id.btn_no)).setOnClickListener(new DismissClickListener6(this) );

    dialog.show();
  }

  /**
   * context must be set first, because everything below uses it. The arguments must exist and hold
   * a TrackList under beaconsData. The receiver is registered only when none exists yet.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    context = getActivity();

    final MemoryCache analytics = new MemoryCache();
    // Create a new Handler
    final Handler handler = new Handler();
    // Create a new synchronized map.
    final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    // Create a new disk cache
    final DiskCache diskCache = new DiskCache(context);
    // Create a new ExecutorService with five threads
    final ExecutorService executorService = Executors.newFixedThreadPool(5);


    /* Check argument bundle */
    Bundle arguments = getArguments();

    beaconMode             = arguments.getInt("nearorallbeacons");

    TrackList listBeacons = (TrackList)arguments.getParcelable("beaconsData");
    // The entries are copied into the field's own list rather than replacing the field with the
    // argument object.
    beaconList.tracks.addAll(listBeacons.tracks);

    // Set actionbar display options

    this.setHasOptionsMenu(false);


    // Inflated without a parent; the framework attaches the returned view.
    rootView = (View) inflater.inflate(R.layout.beacons_view_pager, null);

    if (beaconReceiver == null)
    {
      beaconReceiver = new BeaconsReceiver();

      // These are the actions handled in BeaconsReceiver.onReceive, covering both the requests
      // this fragment sends and the replies it reads.
      IntentFilter pushFilter = StringUtils.createIntentFilter("filter.getBeaconsList", "filter.sendbeaconinfo", "filter.sendBeaconsList", "filter.sendBeaconsListfromLaunch", "filter.locationselectionBeaconList");

      AppUtils.registerReceiver(context, beaconReceiver, pushFilter);
    }

    ItemAnalytics.logViewItem("Beacons List");

    // The expanded groups are computed before the first pager build.
    refreshView(false, true);

    return rootView;
  }

  /**
   * The receiver is set back to null after unregistering, so a later onCreateView registers a
   * fresh one.
   */
  @Override
  public void onDestroy ()
  {
    super.onDestroy();
    dialog = DialogUtils.dismissDialog(dialog);

    AppUtils.unregisterReceiver(context, beaconReceiver);
    beaconReceiver = null;
  }

  /**
   * The shared flag is set before broadcasting, so other resumes send nothing until it is cleared.
   * The receiver's launch branch then marks the refresh pending and calls requestBeacons.
   */
  @Override
  public void onResume()
  {
    super.onResume();

    if ((beaconMode == 1) &&
        !refreshPending   &&
        !BeaconLocationFragment.beaconInfoPending)
    {
      BeaconLocationFragment.beaconInfoPending = true;

      Intent i = new Intent("filter.sendBeaconsListfromLaunch");
      i.putExtra("nearorallbeacons", beaconMode);

      AppUtils.sendLocalBroadcast(context, i);
    }

    // PagerAdapter keeps existing pages by default, so this updates the count but does not rebuild
    // the list; setupPager does that.
    if (pagerAdapter != null)
      pagerAdapter.notifyDataSetChanged();
  }

  @Override
  public void onStart()
  {
    super.onStart();
  }

  /**
   * The second flag decides whether expansion is recomputed. If the build throws, setupPager is
   * tried once more outside the try block, so a second failure propagates.
   */
  public void refreshView(boolean falg, boolean shouldbeinvalidate)
  {
    try
    {
      if (shouldbeinvalidate)
        updateExpandedGroups();

      setupPager();
    }
    catch(Exception e)
    {
      Logger.logToMainFile(logTag, e.getMessage());
      setupPager();
    }
  }

  /**
   * Runs a BeaconInfoSendTask for the entry 50 ms later on the calling thread's looper.
   */
  public void selectBeacon(Stats duration, boolean toOpenDoor)
  {
    Handler h1 = new Handler();

    BeaconInfoSendTask beaconInfoSendTask = new BeaconInfoSendTask(this, duration, toOpenDoor);
    h1.postDelayed(beaconInfoSendTask,50L);
  }

  /**
   * Serves pageCount pages, and each one is built from scratch out of beaconList.
   */
  class BeaconPagerAdapter extends PagerAdapter
  {
    public final BeaconsFragment fragment = BeaconsFragment.this;
    public Context context;
    public LayoutInflater inflater;

    public BeaconPagerAdapter(Context context)
    {
      this.context  = context;
      this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
      return pageCount;
    }

    @Override
    public void notifyDataSetChanged()
    {
      super.notifyDataSetChanged();
    }

    /**
     * Builds one page. A group starts at each change of suffix, compared ignoring case, so
     * suffixes [A, a, B] give group A with two rows and group B with one. Afterwards the scroll,
     * empty and loading views are switched.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
      View groupView = null;
      Holder holder;
      String str1 = "";
      boolean newGroup = true;

        View view = inflater.inflate(R.layout.beacons_list, container, false);

        holder = new Holder();

        holder.loadingView = (RelativeLayout)view.findViewById(R.id.loading_progressview);
        holder.emptyText = (TextView)view.findViewById(R.id.empty_textbox);
        holder.emptyView = (RelativeLayout)view.findViewById(R.id.empty_view);
        holder.emptyTextSecond = (TextView)view.findViewById(R.id.empty_textbox_1);
        holder.emptyViewSecond = (RelativeLayout)view.findViewById(R.id.empty_view_1);
      holder.beaconsScroll = (ScrollView)view.findViewById(R.id.beaconslist);
        holder.beaconsLayout = (LinearLayout)view.findViewById(R.id.beacons_layout);
        holder.beaconsLayout.removeAllViews();

        if (VariantChecks.matchesGroupPa())
        {
          TextView emptyText = holder.emptyText;
          Typeface typeface = FontLoader.regularTypeface;
          if (typeface != null && emptyText != null)
            emptyText.setTypeface(typeface, Typeface.NORMAL);

          TextView emptyTextSecond = holder.emptyTextSecond;
          Typeface typefaceSecond = FontLoader.regularTypeface;
          if (typefaceSecond != null && emptyTextSecond != null)
            emptyTextSecond.setTypeface(typefaceSecond, Typeface.NORMAL);
        }

        // In mode 1 both empty views show; otherwise the second is hidden.
        holder.emptyText.setText((beaconMode == 1) ? R.string.empty_beacons : R.string.empty_beacons1);
        holder.emptyTextSecond.setText((beaconMode == 1) ? R.string.empty_beacons : R.string.empty_beacons1);
        holder.emptyViewSecond.setVisibility((beaconMode == 1) ? View.VISIBLE : View.GONE);

        holder.emptyView.setOnClickListener(new BeaconsListClickListener2(this) );
        holder.emptyViewSecond.setOnClickListener(new BeaconsListClickListener3(this) );

        holder.loadingView.setVisibility(View.VISIBLE);

        view.setTag(holder);

      holder.beaconsLayout.removeAllViews();

      // Every entry must be non-null here, and each page build clears every enabled flag.
      for (int j = 0; j < beaconList.tracks.size(); j++)
      {
        Stats dur = beaconList.tracks.get(j);
        dur.enabled = false;
      }

      for (int i = 0; i < beaconList.tracks.size(); i++)
      {
        Stats dur = beaconList.tracks.get(i);
        // Slots become 1-based positions in the current list, so the third entry gets slot 3,
        // whatever slot it arrived with.
        dur.slot = i+1;

        LayoutInflater inflater = LayoutInflater.from(BeaconsFragment.this.context);

        // Seeding the current suffix from the first entry keeps the comparison below from firing
        // on the first pass.
        if (i == 0)
        {
          str1 = dur.suffix;
          newGroup = true;
        }

        // Groups are runs of entries, so a suffix that comes back after a different one opens a
        // second group with the same name.
        if (!str1.equalsIgnoreCase(dur.suffix))
        {
          // the previous group is complete
          holder.beaconsLayout.addView(groupView);

          str1 = dur.suffix;
          newGroup = true;
        }

        if (newGroup)
        {
          // The header's tag holds its group view, and the header's click listener gets the
          // group's first entry.
          groupView = inflater.inflate(R.layout.beacons_list_group_item, null);

          if (VariantChecks.matchesGroupPa())
          {
            TextView groupName = (TextView) groupView.findViewById(R.id.group_name);
            Typeface typeface = FontLoader.regularTypeface;
            if (typeface != null && groupName != null)
              groupName.setTypeface(typeface, Typeface.NORMAL);
          }

          // Expansion is decided by the exact suffix of the entry that opens the group.
          boolean exp = (expandedGroups.indexOf(dur.suffix) != -1);

          ((TextView)groupView.findViewById(R.id.group_name)).setText(str1);

          // An expanded group gets the translucent background on the whole item, a down arrow, and
          // a visible divider and rows; a collapsed group keeps the background on the header only
          // and hides its rows.
          if (exp)
          {
            groupView.findViewById(R.id.beacon_group_item).setBackgroundResource(R.drawable.beacon_bg_translucent);
            groupView.findViewById(R.id.group_header).setBackgroundResource(0);
            ((ImageView)groupView.findViewById(R.id.arrow_left)).setImageResource(R.drawable.arrow_down);
            groupView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
            groupView.findViewById(R.id.beacons_group_layout).setVisibility(View.VISIBLE);
          }
          else
          {
            groupView.findViewById(R.id.beacon_group_item).setBackgroundResource(0);
            groupView.findViewById(R.id.group_header).setBackgroundResource(R.drawable.beacon_bg_translucent);
            ((ImageView)groupView.findViewById(R.id.arrow_left)).setImageResource(R.drawable.arrow_right);
            groupView.findViewById(R.id.divider).setVisibility(View.GONE);
            groupView.findViewById(R.id.beacons_group_layout).setVisibility(View.GONE);
          }

          groupView.findViewById(R.id.group_header).setTag(groupView);

          groupView.findViewById(R.id.group_header).setOnClickListener(new BeaconGroupClickListener(this, dur));

          newGroup = false;
        }

        // groupView is set from the first entry on, so every entry adds one row showing its
        // prefix, with a swipe listener on the arrow.
        if (groupView != null)
        {
          View itemView = inflater.inflate(R.layout.beacons_list_item, null);

          if (VariantChecks.matchesGroupPa())
          {
            TextView venueDetails = (TextView)itemView.findViewById(R.id.venue_details);
            Typeface typeface = FontLoader.regularTypeface;
            if (typeface != null && venueDetails != null)
              venueDetails.setTypeface(typeface, Typeface.NORMAL);

            TextView swipeToOpen = (TextView)itemView.findViewById(R.id.swipe_to_open);
            Typeface swipeTypeface = FontLoader.regularTypeface;
            if (swipeTypeface != null && swipeToOpen != null)
              swipeToOpen.setTypeface(swipeTypeface, Typeface.NORMAL);
          }

          ((TextView)itemView.findViewById(R.id.venue_details)).setText(dur.prefix);

          itemView.findViewById(R.id.arrow_left).setOnTouchListener(new SwipeTouchListener(this, dur));

          ((LinearLayout)groupView.findViewById(R.id.beacons_group_layout)).addView(itemView);
        }
      }

      // Inside the loop a group is added only when the next one starts, so the last group is added
      // here; groupView is null only for an empty list.
      if (groupView != null)
      {
        holder.beaconsLayout.addView(groupView);
      }

      pagerAdapter.notifyDataSetChanged();

      DialogUtils.dismissProgressDialog();

      // With entries the scroll list shows; with none the empty view shows; the loading view is
      // hidden either way.
      boolean hasTrackData = (beaconList.tracks.size() > 0);

    holder.beaconsScroll.setVisibility((hasTrackData) ? View.VISIBLE : View.GONE);
      holder.emptyView.setVisibility((!hasTrackData) ? View.VISIBLE : View.GONE);
      holder.loadingView.setVisibility(View.GONE);

      // A pending refresh overrides the states above, leaving only the loading view visible.
      if (refreshPending)
      {
        holder.beaconsScroll.setVisibility(View.GONE);
        holder.emptyView.setVisibility(View.GONE);
        holder.loadingView.setVisibility(View.VISIBLE);
      }

      // The fallback asks for mode 2 and carries launchActivity. The receiver's sendBeaconsList
      // branch skips broadcasts with that extra, so this fragment does not clear its own list in
      // response.
      if ((beaconMode == 1) &&
          (!hasTrackData) && !refreshPending)
      {
        if(!BeaconLocationFragment.locationPermissionGranted)
        {
          Intent intent = new Intent("filter.sendBeaconsList");
          intent.putExtra("nearorallbeacons", 2);
          intent.putExtra("launchActivity", true);
          intent.putExtra("frombeaconslist", true);

          AppUtils.sendLocalBroadcast(BeaconsFragment.this.context, intent);
        }
      }

    // The page view itself is the key object, which isViewFromObject compares by identity.
    container.addView(view);

      return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
      container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1)
    {
      return arg0 == arg1;
    }

    /**
     * The views of one page, kept as that page's tag.
     */
    class Holder
    {
      public TextView     emptyText = null;
      public TextView     emptyTextSecond = null;

      public RelativeLayout emptyView = null;
      public RelativeLayout emptyViewSecond = null;
      public LinearLayout beaconsLayout = null;
      public ScrollView beaconsScroll = null;

      public RelativeLayout loadingView = null;
    }

  }

  /**
   * Every branch runs inside one try block, so any failure, including a null action or a missing
   * bundle, is logged rather than thrown.
   */
  class BeaconsReceiver extends BroadcastReceiver
  {
    public BeaconsReceiver()
    {
      super();
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
      StringUtils.logAction(intent, StringUtils.newBuilder("onReceive()  action: "), logTag);

      try
      {
        // Location is refreshed here and again inside requestBeacons.
        if (intent.getAction().equalsIgnoreCase("filter.locationselectionBeaconList"))
        {
          LocationHelper.updateLocation(BeaconsFragment.this.context);

          requestBeacons();
        }
        else if (intent.getAction().equalsIgnoreCase("filter.sendBeaconsList"))
        {
          if (!intent.hasExtra("launchActivity") )
          {
            int beaconsType = intent.getIntExtra("nearorallbeacons", -1);

            // The list is replaced with an empty one and the page is redrawn with no entries.
            if((beaconMode == beaconsType))
            {
              beaconList.tracks.clear();
              beaconList = new TrackList();

              setupPager();
            }
          }
        }
        else if (intent.getAction().equalsIgnoreCase("filter.sendBeaconsListfromLaunch"))
        {
          int beaconsType = intent.getIntExtra("nearorallbeacons", -1);

            if( (beaconMode == beaconsType))
            {
              {
                // Set before requestBeacons so the page it rebuilds shows only loading; with no
                // location no request goes out, so the flag is cleared again.
                refreshPending = true;
                Logger.logToMainFile(logTag,"Beacons Refresh : 2");

                requestBeacons();

                if (!LocationHelper.locationAvailable)
                  refreshPending = false;
              }
            }

        }
        else if (intent.getAction().equalsIgnoreCase("filter.getBeaconsList"))
        {
          // The reply's data sits in a nested bundle, which must be present.
          Bundle bun = intent.getBundleExtra("bundle");

          int     mode = bun.getInt("nearorallbeacons", -1);


          if (mode == beaconMode)
          {
            // Clears the pending state and progress, copies the received entries, and then
            // rebuilds with expansion recomputed.
            beaconList.tracks.clear();
            beaconList = new TrackList();

            refreshPending = false;

            DialogUtils.dismissProgressDialog();

            TrackList listBeacons = (TrackList)bun.getParcelable("beaconsData");
            if(listBeacons!=null)
            {
              for(int i=0;i<listBeacons.tracks.size();i++)
              {
                Stats s = listBeacons.tracks.get(i);

                // The logged slot is the incoming value; the next page build renumbers it.
                Logger.logToMainFile(logTag,"BEACON- TEMP REFRESH : "+s.slot + "  -  "+s.suffix + "  -   "+s.prefix + "  -   "+s.startTime + "  -   "+ s.endTime);
              }
              beaconList.tracks.addAll(listBeacons.tracks);
            }

            refreshView(true, true);
          }
        }
        else
        {
          Bundle bundle = intent.getExtras();

          if (bundle != null)
          {
            Request meta = (Request) bundle.getParcelable("resultMetaData");

            if (meta != null)
            {
              if (intent.getAction().equalsIgnoreCase("filter.sendbeaconinfo"))
              {
                DialogUtils.dismissProgressDialog();
                // Both success kinds count only when there was also no connection error; anything
                // else goes to ApiClient.showError.
                if ( ((StatusCode.SUCCESS == meta.kind)  || (StatusCode.SUCCESS_WITH_NO_RECORD == meta.kind)) &&
                    (ConnectionError.NO_ERROR == meta.state) )
                {
                  Parcelable payload = meta.payload;

                  if (payload != null)
                  {
                    Label response = (Label)payload;

                    // A nonzero errorCode shows the response message in the alert instead of
                    // continuing.
                    if (response.errorCode != 0)
                    {
                      showAlert("" + (response.message));
                    }
                    else
                    {
                      // A count above 1 only adds a toast; the prefs are still saved and the
                      // detail screen still opens.
                      if (response.openCount > 1) // > 1 all ready open
                      {
                        DialogUtils.showToastResource(BeaconsFragment.this.context, R.string.door_again_open, Toast.LENGTH_LONG);
                      }

                      pagerAdapter.notifyDataSetChanged();

                      // The welcome text and image message are saved as preferences before the
                      // detail screen opens.
                      CommonFunctions.putStringPref(BeaconsFragment.this.context, "WelcomeMessage", response.message);
                      CommonFunctions.putStringPref(BeaconsFragment.this.context, "WelcomeImageMessage", response.imageMessage);

                      /*Launch Offer Details screen from welcome message */

                      Intent intent1 = new Intent(BeaconsFragment.this.context,LaunchFromStoreDetailActivity.class);
                      intent1.putExtra("whichViewforstore", 14);
                      startActivity(intent1,null);
                    }
                  }
                }
                else
                  ApiClient.showError(BeaconsFragment.this.context, meta);

                // Rebuilds without recomputing expansion, so the current expandedGroups are kept.
                refreshView(true, false);
              }
            }
          }
        }
      }
      catch(Exception e)
      {
        StringUtils.logException(e, logTag);
      }
    }
  }
}
