/*
 * Hosts one of many screens in a single content frame, picked by the integer "whichViewforstore"
 * intent extra. onCreate inflates the layout, applies variant-specific header styling and chooses
 * which TextView is the header. configureView then sets the header text and buttons for the view
 * type and copies that type's extras into fields. Next a broadcast receiver is registered, and
 * showFragment passes those fields in a Bundle to the fragment it creates. Order matters:
 * headerTitle must be set before configureView, and configureView must run before the receiver
 * filter is built, since the filter reads beaconMode, and before showFragment reads the fields.
 */
package selnevik.vms.ui.teo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.analytics.ItemAnalytics;
import app.model.Note;
import app.model.TrackList;
import app.ui.listeners2.AutoDeleteSettings;
import app.ui.listeners2.BaseActivity;
import app.ui.listeners2.BeaconLocationFragment;
import app.ui.listeners2.BeaconWelcomeFragment;
import app.ui.listeners2.BeaconsFragment;
import app.ui.listeners2.BeaconsListClickListener;
import app.ui.listeners2.AdDetailFragment;
import app.ui.listeners2.CampaignListFragment;
import app.ui.listeners2.HistoryListFragment;
import app.ui.listeners2.LanguageSettingsFragment;
import app.ui.listeners2.LaunchActivityCloseListener;
import app.ui.listeners2.LaunchCloseClickListener;
import app.ui.listeners2.LaunchFinishClickListener;
import app.ui.listeners2.LaunchStoreDetailClickListener;
import app.ui.listeners2.LoyaltyCardsFragment;
import app.ui.listeners2.LoyaltyCardsFragment2;
import app.ui.listeners2.NearbyLaunchClickListener;
import app.ui.listeners2.OtherSettingsFragment;
import app.ui.listeners2.SpeakersListFragment;
import app.ui.listeners2.SpeechesFragment;
import app.ui.listeners2.StampCardsListFragment;
import app.ui.listeners2.StoreDetailRefreshListener;
import app.ui.listeners2.StoreDetailRefreshListener2;
import app.ui.listeners2.StoreListFragment;
import app.ui.listeners2.StoreRefreshClickListener;
import app.ui.listeners2.WebviewFragment;
import app.util2.ApiClient;
import app.util2.FontLoader;
import app.util2.AppUtils;
import app.util2.VariantChecks;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import core.text.StringUtils;

import java.util.List;

import loyaltycommunication.lingerie.R;

public class LaunchFromStoreDetailActivity extends BaseActivity {

    /**
     * Replaced by the parcelable in the intent's "bundle" extra for view type 10, and forwarded to
     * the fragment only for that type.
     */
    public TrackList beaconsData = new TrackList();

    /**
     * Stays -1 unless the view type is 10, where it comes from "nearorallbeacons" in the "bundle"
     * extra. Value 2 selects the all-beacons title, the back-arrow button and the static location
     * flag; value 1 selects the text button.
     */
    public int beaconMode = -1;
    /**
     * Read with a default of 0, which matches no case, so the header keeps its layout text and
     * showFragment adds no fragment.
     */
    public int storeViewType;
    public Note adsData;
    public int storeId;
    /**
     * The store id, the following flag and fromStoreDetails are read from the intent only for view
     * types 1, 2, 3 and 5.
     */
    public int storeFollowing = 0;
    public boolean fromStoreDetails=false;
    /**
     * Month and year for the history view, type 19; other types keep the defaults -1 and empty.
     */
    public int monthId=-1;
    public String yearId="";
    /**
     * For type 22 this holds the "categoryid" extra. For type 23 it holds the "speakerid" extra
     * and is forwarded under that key, while that type's category id goes in speakerCategoryId.
     */
    public String categoryId="";
    public String speakerName="";
    public String speakerImage="";
    public String speakerDesc="";
    public String speakerCategoryId="";
    /**
     * Created and registered once in onCreate, then unregistered and cleared in onDestroy.
     */
    public FinishReceiver filterReceiver=null;
    /**
     * Either header_title or, in Iqey builds, header_title_1; every header text below is set
     * through this field.
     */
    public TextView headerTitle= null;

    public void configureView() {

        Intent intentOrg = getIntent();
        if(intentOrg != null) {
            storeViewType =  intentOrg.getIntExtra("whichViewforstore",0);
            // the view type chooses the header setup
            switch (storeViewType) {

                case 1:
                    headerTitle.setText(R.string.campaignlist);
                    break;
                case 2:
                    headerTitle.setText(R.string.stamp_cards);
                    break;
                case 3:
                    headerTitle.setText(R.string.loyalty_cards);
                    break;

                case 5:
                    headerTitle.setText(R.string.more_cards);
                    break;

                case 4:
                    headerTitle.setText(R.string.stores_all);
                    // Types 4, 20 and 21 enable the refresh button through ApiClient and attach a
                    // click listener, yet hide it along with the nearby button.
                    ApiClient.setRefreshButtonEnabled(this,(ImageView)findViewById(R.id.alphabeticalonoff_refresh_button),true);
                    ((ImageView)findViewById(R.id.alphabeticalonoff_refresh_button)).setVisibility(View.GONE);
                    ((ImageView)findViewById(R.id.alphabeticalonoff_refresh_button)).setOnClickListener(new StoreRefreshClickListener(this));

                    ((ImageView)findViewById(R.id.nearby_button)).setVisibility(View.GONE);
                    ((ImageView)findViewById(R.id.nearby_button)).setOnClickListener(new NearbyLaunchClickListener(this));
                    break;

                case 10:

                    // For type 10 the mode is read here so that the header and button can depend
                    // on it; the same value is read again in the extras block below. This expects
                    // the "bundle" extra to be present.
                    beaconMode =  getIntent().getBundleExtra("bundle").getInt("nearorallbeacons" ,-1);
                    if(beaconMode ==  2){
                        // Set only for mode 2 and reset in onDestroy under the same condition, so
                        // the static flag holds only while this activity lives.
                        BeaconLocationFragment.locationPermissionGranted = true;
                    }

                    // Mode 2 gets the all-beacons title; any other mode, including -1, gets the
                    // plain beacons-list title.
                    headerTitle.setText( beaconMode ==  2 ? R.string.beaconslistall : R.string.beaconslist  );
                    ((ImageView)findViewById(R.id.alphabeticalonoff_refresh_button)).setVisibility(View.VISIBLE);
                    ((ImageView)findViewById(R.id.alphabeticalonoff_refresh_button)).setImageResource(R.drawable.white_refresh);
                    ((ImageView)findViewById(R.id.alphabeticalonoff_refresh_button)).setOnClickListener(new LaunchStoreDetailClickListener(this));

                    ((ImageView)findViewById(R.id.nearby_button)).setVisibility(View.GONE);
                    // Mode 1 makes all_beacons_button a plain text button handled by
                    // BeaconsListClickListener. Mode 2 makes it an empty button with a left arrow
                    // handled by LaunchActivityCloseListener. Any other mode leaves the button as
                    // laid out.
                    if(beaconMode ==  1){
                        ((TextView)findViewById(R.id.all_beacons_button)).setText(R.string.all_doors_1);
                        ((TextView)findViewById(R.id.all_beacons_button)).setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                        findViewById(R.id.all_beacons_button).setVisibility(View.VISIBLE);
                        findViewById(R.id.all_beacons_button).setOnClickListener(new BeaconsListClickListener(this));

                    }else if(beaconMode ==  2){

                        ((TextView)findViewById(R.id.all_beacons_button)).setText("");
                        findViewById(R.id.all_beacons_button).setVisibility(View.VISIBLE);
                        ((TextView)findViewById(R.id.all_beacons_button)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.left_side_arrow,0,0,0);
                        findViewById(R.id.all_beacons_button).setOnClickListener(new LaunchActivityCloseListener(this));
                    }

                    break;

                case 11:
                    headerTitle.setText(R.string.campaign_settings_frag);
                    break;

                case 12:
                    headerTitle.setText(R.string.language);
                    break;

                case 13:
                    headerTitle.setText(R.string.app_notification);
                    break;

                // Types 14 and 15 blank the title and hide headeroption2.
                case 14:
                    headerTitle.setText("");
                    findViewById(R.id.headeroption2).setVisibility(View.GONE);
                    break;

                case 15:
                    headerTitle.setText("");
                    findViewById(R.id.headeroption2).setVisibility(View.GONE);
                    break;

                // Type 16 also hides the Iqey button and the whole header view, and onBackPressed
                // ignores back presses for it.
                case 16:
                    headerTitle.setText("");
                    ((RelativeLayout)findViewById(R.id.headeroption2)).setVisibility(View.GONE);
                    ((ImageView)findViewById(R.id.i_qey_button)).setVisibility(View.GONE);
                    findViewById(R.id.header_view).setVisibility(View.GONE);
                    break;

                case 19:
                    headerTitle.setText(R.string.history_details);
                    break;

                case 20:
                    headerTitle.setText(R.string.stores_near);
                    ApiClient.setRefreshButtonEnabled(this,(ImageView)findViewById(R.id.alphabeticalonoff_refresh_button),true);
                    ((ImageView)findViewById(R.id.alphabeticalonoff_refresh_button)).setVisibility(View.GONE);
                    ((ImageView)findViewById(R.id.alphabeticalonoff_refresh_button)).setOnClickListener(new StoreDetailRefreshListener(this));
                    ((ImageView)findViewById(R.id.nearby_button)).setVisibility(View.GONE);

                    break;

                // Same setup as type 20, but with the second store refresh listener.
                case 21:
                    headerTitle.setText(R.string.stores_partner_near);
                    ApiClient.setRefreshButtonEnabled(this,(ImageView)findViewById(R.id.alphabeticalonoff_refresh_button),true);
                    ((ImageView)findViewById(R.id.alphabeticalonoff_refresh_button)).setVisibility(View.GONE);
                    ((ImageView)findViewById(R.id.alphabeticalonoff_refresh_button)).setOnClickListener(new StoreDetailRefreshListener2(this));
                    ((ImageView)findViewById(R.id.nearby_button)).setVisibility(View.GONE);
                    break;

                case 22:
                    headerTitle.setText(R.string.speaker_title);
                    // Type 22 shows the empty-balance layout and a back layout using
                    // LaunchFinishClickListener. Type 23 below does the same with
                    // LaunchCloseClickListener.
                    categoryId=getIntent().getStringExtra("categoryid");
                    ((RelativeLayout)findViewById(R.id.emptyViewLayoutForBalance)).setVisibility(View.VISIBLE);
                    findViewById(R.id.includeBackButtonLyt).setVisibility(View.VISIBLE);
                    findViewById(R.id.includeBackButtonLyt).setOnClickListener(new LaunchFinishClickListener(this));
                    break;

                case 23:
                    headerTitle.setText(R.string.speeches_title);
                    categoryId=getIntent().getStringExtra("speakerid");
                    speakerName=getIntent().getStringExtra("speakername");
                    speakerDesc=getIntent().getStringExtra("speakerdesc");
                    speakerImage=getIntent().getStringExtra("speakerimage");
                    speakerCategoryId=getIntent().getStringExtra("categoryid");

                    // A non-empty speaker name replaces the speeches title set just above.
                    if(speakerName != null && speakerName.length() > 0)
                        headerTitle.setText(speakerName);
                    ((RelativeLayout)findViewById(R.id.emptyViewLayoutForBalance)).setVisibility(View.VISIBLE);
                    findViewById(R.id.includeBackButtonLyt).setVisibility(View.VISIBLE);
                    findViewById(R.id.includeBackButtonLyt).setOnClickListener(new LaunchCloseClickListener(this));
                    break;
            }

            // Copies the extras each view type forwards. These branches pair with the ones at the
            // top of showFragment, so a type that forwards data needs an entry in both.
            if(storeViewType == 1 ||  storeViewType == 2
                    ||  storeViewType == 3 ||  storeViewType == 5){
                fromStoreDetails = intentOrg.getBooleanExtra("fromstoredetails",false);
                storeId = intentOrg.getIntExtra("storeid",-1);
                storeFollowing = intentOrg.getIntExtra("isStoreFollowing",0);
            }
            else if(storeViewType == 15){
                adsData = getIntent().getParcelableExtra("adsData");
            }
            else if(storeViewType == 19){
                monthId = getIntent().getIntExtra("MonthId", -1);
                yearId = getIntent().getStringExtra("YearId");
            }
            else if(storeViewType == 10){
                beaconsData = getIntent().getBundleExtra("bundle").getParcelable("beaconsData");
                beaconMode =  getIntent().getBundleExtra("bundle").getInt("nearorallbeacons" ,-1);
            }
        }
    }

    /**
     * Builds the argument Bundle from the fields configureView filled, then picks the fragment for
     * storeViewType and puts it in content_frag. For example, type 20 puts whichStoreView 5 and
     * creates a StoreListFragment, as types 4 and 21 do with 1 and 6. Types with no case leave the
     * fragment null, so nothing is committed and the frame stays empty.
     */
    public void showFragment(){
        FragmentTransaction fragTransaction;
        Fragment mFragment  = null;
        fragTransaction = getSupportFragmentManager().beginTransaction();
        Bundle bundleForwarder = new Bundle();
        if(storeViewType == 1 ||  storeViewType == 2
                ||  storeViewType == 3 ||  storeViewType == 5){
            bundleForwarder.putBoolean("fromstoredetails",fromStoreDetails);
            bundleForwarder.putInt("storeid",storeId);
            bundleForwarder.putInt("isStoreFollowing",storeFollowing);
        }
        else if(storeViewType == 15){
            bundleForwarder.putParcelable("adsData",adsData);
        }
        else if(storeViewType == 4){
            bundleForwarder.putInt("whichStoreView",1);
        }
        else if(storeViewType == 20){
            bundleForwarder.putInt("whichStoreView",5);
        }else if(storeViewType == 21){
            bundleForwarder.putInt("whichStoreView",6);
        }
        else if(storeViewType == 19){
            bundleForwarder.putInt("MonthId",monthId);
            bundleForwarder.putString("YearId",yearId);
            bundleForwarder.putBoolean("HistoryDetails",true);
        }
        else if(storeViewType == 22){
            bundleForwarder.putString("categoryid",categoryId);
        }
        else if(storeViewType == 23){
            bundleForwarder.putString("speakerid",categoryId);
            bundleForwarder.putString("speakername",speakerName);
            bundleForwarder.putString("speakerdesc",speakerDesc);
            bundleForwarder.putString("speakerimage",speakerImage);
            bundleForwarder.putString("categoryid",speakerCategoryId);
        }
        else if(storeViewType == 10){
            bundleForwarder.putParcelable("beaconsData", beaconsData);
            bundleForwarder.putInt("nearorallbeacons", beaconMode);
            // Always 10 here, since this branch runs only for type 10.
            bundleForwarder.putInt("whichBeaconScreenCall",storeViewType);
        }
        // Only types 1, 2, 3 and 5 log an analytics view event.
        switch (storeViewType) {
            case 1:
                ItemAnalytics.logViewItem("Store Details - Campaign Inbox");
                mFragment  = new CampaignListFragment();
                break;
            case 2:
                ItemAnalytics.logViewItem("Store Details - Stamps");
                mFragment = new StampCardsListFragment();
                break;
            case 3:
                ItemAnalytics.logViewItem("Store Details - Cards");
                mFragment  = new LoyaltyCardsFragment();
                break;
            case 4:
            case 20:
            case 21:
                mFragment  = new StoreListFragment();
                break;
            case 5:
                ItemAnalytics.logViewItem("Store Details - All Cards");
                mFragment  = new LoyaltyCardsFragment2();
                break;

            case 10:
                mFragment  = new BeaconsFragment();
                break;

            case 11:
                mFragment = new AutoDeleteSettings();
                break;

            case 12:
                mFragment = new LanguageSettingsFragment();
                break;

            case 13:
                mFragment =  new OtherSettingsFragment();
                break;

            case 14:
                mFragment = new BeaconWelcomeFragment();
                break;

            case 15:
                mFragment = new AdDetailFragment();
                break;

            case 16:
                mFragment = new WebviewFragment();
                break;

            case 19:
                mFragment = new HistoryListFragment();
                break;

            case 22:
                mFragment = new SpeakersListFragment();
                break;

            case 23:
                mFragment = new SpeechesFragment();
                break;

        }

        if(mFragment != null){

            mFragment.setArguments(bundleForwarder);
            fragTransaction.replace(R.id.content_frag, mFragment);
            fragTransaction.commit();
        }
    }

    /**
     * Acts only in Iqey builds and only for request code 11033. From store list types 4, 20 and 21
     * it broadcasts "filter.locationselection"; from beacon type 10 it broadcasts
     * "filter.locationselectionBeaconList". The type sets don't overlap, so at most one broadcast
     * goes out per result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(VariantChecks.isIqey()) {
            if(storeViewType == 20 || storeViewType == 21 || storeViewType == 4) {
                if (requestCode == 11033) {
                    StringUtils.sendFilterAction("filter.locationselection", getApplicationContext());
                }
            }
        }

        if(VariantChecks.isIqey()) {
            if(storeViewType == 10) {
                if (requestCode == 11033) {
                    StringUtils.sendFilterAction("filter.locationselectionBeaconList", getApplicationContext());
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

        // On type 16, whose header is hidden, back presses are consumed and the activity stays
        // open.
        if(storeViewType == 16)
            return;

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.launch_from_store);

        if(VariantChecks.matchesGroupPa()){

            TextView DummyTextView = (TextView) findViewById(R.id.header_title);

            if(FontLoader.boldTypeface != null &&  DummyTextView != null)
                DummyTextView.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
        }

        // Group B builds show the divider line under the header.
        if(VariantChecks.matchesGroupB()){

            findViewById(R.id.line_view).setVisibility(View.VISIBLE);
       }

        // In Iqey builds header_title is made invisible rather than gone, so it keeps its space.
        // header_title_1 becomes the header with an all-caps filter, so titles set later through
        // headerTitle are upper-cased.
        if(VariantChecks.isIqey()) {
            ((ImageView)findViewById(R.id.i_qey_button)).setVisibility(View.VISIBLE);
            ((RelativeLayout)findViewById(R.id.headeroption2)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.header_title)).setVisibility(View.INVISIBLE);
            headerTitle = (TextView) findViewById(R.id.header_title_1);
            ((TextView)findViewById(R.id.header_title_1)).setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        }else{
            headerTitle = (TextView) findViewById(R.id.header_title);
        }

        configureView();
        // Guarded so that each instance registers its receiver once.
        if (filterReceiver == null) {
            filterReceiver = new FinishReceiver();
            IntentFilter filter = StringUtils.createIntentFilter("filter.killYourselfNow","filter.alphaorderchanged");
            // The beacon-list kill action is added only for mode 2 opened with "frombeaconslist",
            // the same test the receiver repeats before finishing.
            if(beaconMode ==  2 && getIntent().hasExtra("frombeaconslist")){
                filter.addAction("filter.killbeaconslist");
            }

            AppUtils.registerReceiver(this, filterReceiver, filter);
        }

        // Runs last, after configureView has filled the fields it forwards.
        showFragment();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.unregisterReceiver(this, filterReceiver);
        filterReceiver = null;

        // Clears the static location flag that configureView set for mode 2.
        if(beaconMode ==  2){
            BeaconLocationFragment.locationPermissionGranted = false;
        }
    }

    /**
     * Compares actions ignoring case. The kill action always finishes this activity, while the
     * beacon-list kill finishes it only under the mode 2 and "frombeaconslist" test. An
     * alphabetical order change re-enables the refresh button.
     */
    class FinishReceiver  extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
          if(intent != null){
            if(intent.getAction().equalsIgnoreCase("filter.killYourselfNow")){
                LaunchFromStoreDetailActivity.this.finish();
            }else if(intent.getAction().equalsIgnoreCase("filter.killbeaconslist")){
                if(beaconMode ==  2 && getIntent().hasExtra("frombeaconslist")){
                    LaunchFromStoreDetailActivity.this.finish();
                }
            }else if(intent.getAction().equalsIgnoreCase("filter.alphaorderchanged")){
                ApiClient.setRefreshButtonEnabled(LaunchFromStoreDetailActivity.this,(ImageView)findViewById(R.id.alphabeticalonoff_refresh_button),true);
            }
          }
        }
    }

    /**
     * Only request code 10003 is handled: the result goes to the first SpeechesFragment among the
     * attached fragments. Other codes aren't passed on here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 10003: {
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        // Stops at the first match, so at most one fragment receives the result.
                        if (fragment != null && fragment instanceof SpeechesFragment) {
                            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                            break;
                        }
                    }
                }
            }
        }

    }
}
