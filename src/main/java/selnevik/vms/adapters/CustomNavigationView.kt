/*
 * A Material NavigationView that holds the current drawer position (groupIndex, childIndex) in a
 * MenuLayout. It resolves that position to a numeric module id and opens the screen for that id.
 * Selecting a drawer item runs onNavigationItemSelected, which calls navigateTo, which calls
 * showFragment. This only happens after attachListener has registered the view as its own
 * listener. The hosting context must be HomeScreenActivityTEO, because navigateTo and showFragment
 * cast it. For each module id, the code shows a toast, starts an activity, or replaces the
 * content_fragment container with a fragment configured through Bundle arguments. Variant checks
 * also send local broadcasts that adjust the host's toolbar buttons.
 */
package selnevik.vms.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.MenuItem
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.google.android.material.navigation.NavigationView

import app.config2.AppConfig
import app.log.Logger
import app.model.MenuLayout
import app.ui.listeners2.AboutUsFragment
import app.ui.listeners2.AddMemberFragment
import app.ui.listeners2.BarcodeFragment
import app.ui.listeners2.BeaconLocationFragment
import app.ui.listeners2.CampaignListFragment
import app.ui.listeners2.AutoDeleteSettings
import app.ui.listeners2.CentreListFragment
import app.ui.listeners2.EmployeeListFragment
import app.ui.listeners2.GiftCardFragment
import app.ui.listeners2.HomeFragment
import app.ui.listeners2.LanguageSettingsFragment
import app.ui.listeners2.LoyaltyCardsFragment
import app.ui.listeners2.MaintenanceRepairFragment
import app.ui.listeners2.ManageSpaceFragment
import app.ui.listeners2.MembershipCardsFragment
import app.ui.listeners2.MusicCategoriesFragment
import app.ui.listeners2.MusicHomeFragment
import app.ui.listeners2.MusicVideosFragment
import app.ui.listeners2.OtherSettingsFragment
import app.ui.listeners2.ProfileFragment
import app.ui.listeners2.ProfileFragment2
import app.ui.listeners2.RepairOrderListFragment
import app.ui.listeners2.SettingsOtherFragment
import app.ui.listeners2.SpeakersListFragment
import app.ui.listeners2.StampCardsListFragment
import app.ui.listeners2.StoreListFragment
import app.util2.AppUtils
import app.util2.CommonFunctions
import app.util2.DialogUtils
import app.util2.VariantChecks

import selnevik.vms.ui.HomeScreenActivityTEO
import selnevik.vms.ui.WebViewActivity
import selnevik.vms.ui.teo.MusicTrackPlayActivity

import loyaltycommunication.lingerie.R

/**
 * The view is its own item-selected listener, but it receives callbacks only after attachListener
 * is called.
 */
class CustomNavigationView : NavigationView, NavigationView.OnNavigationItemSelectedListener {
    private val TAG = CustomNavigationView::class.java.simpleName
    /**
     * groupIndex and childIndex are the current drawer position. activeModule reads them, and
     * navigateTo compares against them to detect a repeat selection.
     */
    var groupIndex = 0
    var childIndex = 0
    /**
     * The layout is built eagerly from context, and the drawerListing getter rebuilds it whenever
     * it has been set to null.
     */
    private var listing: MenuLayout? = MenuLayout(context)

    var drawerListing: MenuLayout
        get() {
            if (listing == null) {
                listing = MenuLayout(context)
            }
            return listing!!
        }
        set(drawerListing) {
            this.listing = drawerListing
            // The current indices are stored again unchanged, so after a layout swap they point
            // into the new layout.
            setPosition(groupIndex, childIndex)
        }

    constructor(context: Context) : super(context)

    /**
     * navigationViewStyle is passed as the default style attribute, so XML-inflated instances pick
     * up the theme's navigation view style.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, com.google.android.material.R.attr.navigationViewStyle)

    fun setPosition(groupIndex: Int, childIndex: Int) {
        this.groupIndex = groupIndex
        this.childIndex = childIndex
    }

    fun findMenuPosition(moduleId: Int): IntArray {
        return drawerListing.findPosition(moduleId)
    }

    /**
     * This is recomputed on every read from the current indices, so it changes as soon as
     * navigateTo updates them.
     */
    val activeModule: Int
        get() = drawerListing.getItem(groupIndex, childIndex)

    val activeModuleString: String
        get() {
            // Module 8 always shows a fixed string resource rather than its layout label.
            if (activeModule == 8) {
                return context.getString(R.string.personal_profile)
            }
            // Any null along the group-to-entry-to-label chain yields an empty string.
            return listing?.groups?.get(groupIndex)?.entries?.get(childIndex)?.label ?: ""
        }

    fun attachListener() {
        //*** setting listener
        this.setNavigationItemSelectedListener(this)
    }

    /**
     * Only four menu ids are handled, each mapped to a fixed child of group 0. Any other id does
     * nothing. Returning false tells NavigationView not to mark the item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            /*** Home Button */
            R.id.nav_home -> {
                navigateTo(0, 0, true)
            }
            R.id.nav_all_stores -> {
                navigateTo(0, 2, true)
            }
            R.id.nav_inbox -> {
                navigateTo(0, 1, true)
            }
            R.id.nav_setting_other -> {
                navigateTo(0, 3, true)
            }
        }
        return false
    }

    /*** set the selected module */
    fun navigateTo(groupIndex: Int, childIndex: Int, animate: Boolean) {
        //*** Prevent the duplication of pages
        if (groupIndex == this.groupIndex && childIndex == this.childIndex) {
            //but permit duplications for the music players and the video link
            val moduleId = drawerListing.getItem(groupIndex, childIndex)
            // Reselecting the current position normally only refreshes the title. Modules 34, 38
            // and 39 start activities rather than fragments, so they are allowed to run again.
            var preventDuplication = true
            if (moduleId == 34
                    || moduleId == 38
                    || moduleId == 39) {
                preventDuplication = false
            }
            if (preventDuplication) {
                (context as HomeScreenActivityTEO).refreshTitle(animate, true)

                return
            }
        }

        //*** Hides keyboard if Shown
        DialogUtils.hideKeyboard(context)

        // The id is read from the requested position before the stored indices change.
        val moduleId = drawerListing.getItem(groupIndex, childIndex)

        // Modules 13, and 4 in the premium group, only show a toast. The stored indices are left
        // untouched, so the active module stays the same.
        if (moduleId == 13) {
            DialogUtils.showToast(context, context.getString(R.string.corporatesignup_coming_soon), Toast.LENGTH_SHORT)
        } else if (VariantChecks.isPremiumGroup() && moduleId == 4) {
            DialogUtils.showToast(context, context.getString(R.string.membership_card_coming_soon), Toast.LENGTH_SHORT)
        } else {
            // The indices must be updated before showFragment, because showFragment takes the
            // module from activeModule.
            this.groupIndex = groupIndex
            this.childIndex = childIndex

            (context as HomeScreenActivityTEO).setOptionsVisibility(true)

            showFragment(false, animate)

            //*** If group O, choose between the update and the barcode button
            if (VariantChecks.matchesGroupO()) {
                if (moduleId == 8) {
                    AppUtils.sendLocalBroadcast(context, Intent("filter.setupdatebutton"))
                } else {
                    AppUtils.sendLocalBroadcast(context, Intent("filter.setbarcodebutton"))
                }
            }
            //*** If group B, display the search icon filter
            if (VariantChecks.matchesGroupB()) {
                if (moduleId == 1) {
                    AppUtils.sendLocalBroadcast(context, Intent("filter.setsearchfilter"))
                } else {
                    AppUtils.sendLocalBroadcast(context, Intent("filter.hidesearchfilter"))
                }

            }

            //*** If group IQEY,  alpha-Nearby display the showIqeybutton filter
            if (VariantChecks.isIqey()) {

                val accountBroadcastintent = Intent("filter.showalpha_nearby")
                // The nearby extra is true only when module 26 was opened.
                accountBroadcastintent.putExtra("showalphanearby", moduleId == 26)
                AppUtils.sendLocalBroadcast(context, accountBroadcastintent)

                //*** If group IQEY,  Stamp card display the showIqeybutton filter

                val stampBroadcastintent = Intent("filter.setiqeybutton")
                // The button extra is true for every module except 11.
                stampBroadcastintent.putExtra("showIqeybutton", (moduleId != 11))
                AppUtils.sendLocalBroadcast(context, stampBroadcastintent)

            }


        }
    }

    //*** Displays the fragment
    fun showFragment(isClickableActive: Boolean, animate: Boolean) {
        // This cast throws ClassCastException if the view is hosted anywhere but
        // HomeScreenActivityTEO.
        val activity = context as HomeScreenActivityTEO
        val transaction = activity.supportFragmentManager.beginTransaction()

        var fragment: Fragment? = null

        val moduleId = activeModule
        //*** Clear the center id from preference in IQEY..
        if (VariantChecks.isIqey()) {
            // These preferences are cleared on every module switch in the IQEY variant, even when
            // the target then starts an activity and returns early.
            CommonFunctions.putStringPref(context, "centerid", "")
            CommonFunctions.putIntPref(context, "centeridFollow", -1)
            CommonFunctions.putStringPref(context, "centeridUserid", "")
        }
        // Ids without a branch here, such as 13, 14, 15 or 20, leave fragment null. In that case
        // nothing is committed and the title is not refreshed.
        when (moduleId) {
            1 -> {
                fragment = CampaignListFragment()
                val args = Bundle()
                args.putBoolean("fromstoredetails", false)
                args.putInt("storeid", -1)
                // CampaignListFragment is reused for ids 1, 2, 28, 36 and 37. Only
                // whichCampaignView differs (3, 2, 5, 6 and 7), and all of them use storeid -1
                // with fromstoredetails false.
                args.putInt("whichCampaignView", 3)
                fragment!!.setArguments(args)
            }
            2 -> {
                fragment = CampaignListFragment()
                val args = Bundle()
                args.putBoolean("fromstoredetails", false)
                args.putInt("storeid", -1)
                args.putInt("whichCampaignView", 2)
                fragment!!.setArguments(args)
            }
            3 -> {
                fragment = StampCardsListFragment()
                val stampArgs = Bundle()
                stampArgs.putBoolean("fromstoredetails", false)
                stampArgs.putInt("storeid", -1)
                fragment!!.setArguments(stampArgs)
            }
            4 -> {
                fragment = LoyaltyCardsFragment()
                val loyaltyArgs = Bundle()
                loyaltyArgs.putBoolean("fromstoredetails", false)
                loyaltyArgs.putInt("storeid", -1)
                fragment!!.setArguments(loyaltyArgs)
            }
            5 -> {
                fragment = MembershipCardsFragment()
                fragment!!.setArguments(Bundle())
            }
            6 -> {
                fragment = StoreListFragment()
                val args = Bundle()
                // StoreListFragment serves ids 6, 7 and 26, with whichStoreView 1, 2 and 4.
                args.putInt("whichStoreView", 1)
                fragment!!.setArguments(args)
            }
            7 -> {
                fragment = StoreListFragment()
                val args = Bundle()
                args.putInt("whichStoreView", 2)
                fragment!!.setArguments(args)
            }
            8 -> fragment = ProfileFragment2()
            9 -> fragment = AutoDeleteSettings()
            10 -> fragment = LanguageSettingsFragment()
            11 -> fragment = AboutUsFragment()
            12 -> fragment = OtherSettingsFragment()
            16 -> {
                fragment = AboutUsFragment()
                val args = Bundle()
                args.putBoolean("displayundercover", true)
                fragment!!.setArguments(args)
            }
            17 -> {
                fragment = EmployeeListFragment()
                val argv = Bundle()
                // EmployeeListFragment serves ids 17 and 18, distinguished by whichEmployeeView 1
                // and 2.
                argv.putInt("whichEmployeeView", 1)
                fragment!!.setArguments(argv)
            }
            18 -> {
                fragment = EmployeeListFragment()
                val argv2 = Bundle()
                argv2.putInt("whichEmployeeView", 2)
                fragment!!.setArguments(argv2)
            }
            19 -> {
                fragment = ManageSpaceFragment()
                val manageSpaceFrom = Bundle()
                manageSpaceFrom.putBoolean("isFromApplicationSettings", true)
                fragment!!.setArguments(manageSpaceFrom)
            }

            21 -> {
                // Id 21 opens a barcode screen in group B and the maintenance-repair screen
                // otherwise.
                if (VariantChecks.matchesGroupB()) {
                    fragment = BarcodeFragment()
                } else {
                    fragment = MaintenanceRepairFragment()
                }
                fragment!!.setArguments(Bundle())
            }
            22 -> {
                fragment = RepairOrderListFragment()
                fragment!!.setArguments(Bundle())
            }
            23 -> fragment = SettingsOtherFragment()
            24 -> {
                fragment = GiftCardFragment()
                fragment!!.setArguments(Bundle())
            }
            25 -> {
                fragment = AddMemberFragment()
                fragment!!.setArguments(Bundle())
            }
            26 -> {
                fragment = StoreListFragment()
                val args = Bundle()
                args.putInt("whichStoreView", 4)
                fragment!!.setArguments(args)
            }
            27 -> {
                // Id 27 opens ProfileFragment in group B and SettingsOtherFragment otherwise.
                if (VariantChecks.matchesGroupB()) {
                    fragment = ProfileFragment()
                } else {
                    fragment = SettingsOtherFragment()
                }
                fragment!!.setArguments(Bundle())
            }
            28 -> {
                fragment = CampaignListFragment()
                val args = Bundle()
                args.putBoolean("fromstoredetails", false)
                args.putInt("storeid", -1)
                args.putInt("whichCampaignView", 5)
                fragment!!.setArguments(args)
            }
            29 -> {
                fragment = CentreListFragment()
                fragment!!.setArguments(Bundle())
            }
            30 -> {
                fragment = MusicHomeFragment()
                fragment!!.setArguments(Bundle())
            }
            31 -> {
                fragment = SpeakersListFragment()
                fragment!!.setArguments(Bundle())
            }
            32 -> {
                fragment = MusicCategoriesFragment()
                fragment!!.setArguments(Bundle())
            }
            33 -> {
                fragment = BeaconLocationFragment()
                fragment!!.setArguments(Bundle())
            }
            34 -> {
                val trackPlay_intent = Intent(context, MusicTrackPlayActivity::class.java)
                trackPlay_intent.putExtra("whichViewforstore", 25)
                // This branch opens a separate activity, so it returns before the fragment
                // transaction. The title is refreshed with false as the second flag, unlike the
                // fragment path, which passes true.
                context.startActivity(trackPlay_intent)
                //*** Refresh Title of activity
                activity.refreshTitle(animate, false)
                return
            }
            35 -> {
                fragment = MusicVideosFragment()
                fragment!!.setArguments(Bundle())
            }
            36 -> {
                fragment = CampaignListFragment()
                val args = Bundle()
                args.putBoolean("fromstoredetails", false)
                args.putInt("storeid", -1)
                args.putInt("whichCampaignView", 6)
                fragment!!.setArguments(args)
            }
            37 -> {
                fragment = CampaignListFragment()
                val args = Bundle()
                args.putBoolean("fromstoredetails", false)
                args.putInt("storeid", -1)
                args.putInt("whichCampaignView", 7)
                fragment!!.setArguments(args)
            }
            38 -> {
                if (VariantChecks.matchesGroupT()) {
                    // In group T a blank userAuthToken is filled from the stored auth token before
                    // it is put into the link.
                    if (AppConfig.userAuthToken.isNullOrBlank()) {
                        // The stored token is read from preferences only when the in-memory one is
                        // blank.
                        AppConfig.userAuthToken = CommonFunctions.getStringPref(context, "UserAuthTokenKey")
                    }
                }
                //Video Direct Link
                val baseUrl = AppConfig.getWebBaseUrl()
                // The link is formatted from a string resource with the base URL and the auth
                // token as its two arguments.
                val directVideoLink = context.getString(R.string.video_direct_link, baseUrl, AppConfig.userAuthToken)
                // Only the base URL is logged; the full link carries userAuthToken.
                Logger.logToMainFile(TAG, "Video Direct Link : $baseUrl")
                val webViewIntent = Intent(context, WebViewActivity::class.java)
                webViewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                webViewIntent.putExtra("url", directVideoLink)
                webViewIntent.putExtra("hideTabBar", true)
                webViewIntent.putExtra("hideTopBar", true)
                webViewIntent.putExtra("hidebackBar", true)
                (context as Activity).startActivity(webViewIntent)
                // No fragment is committed for this module, and the title is not refreshed here.
                return
            }
            39 -> {


                val trackPlayIntent = Intent(context, MusicTrackPlayActivity::class.java)
                // Module 39 starts the same player activity as 34, but passes whichViewforstore 26
                // instead of 25.
                trackPlayIntent.putExtra("whichViewforstore", 26)
                context.startActivity(trackPlayIntent)

                //*** Refresh Title of activity
                activity.refreshTitle(animate, false)
                return
            }
            40 -> fragment = HomeFragment()
        }

        if (fragment != null) {
            // replace removes whatever fragment currently occupies content_fragment before adding
            // the new one.
            transaction.replace(R.id.content_fragment, fragment)
            transaction.commit()

            // The notification badge is refreshed only after a fragment is actually committed.
            activity.updateNotificationBadge()

            // navigateTo always passes false here, so a fragment opened from the drawer always
            // gets a title refresh.
            if (!isClickableActive) {
                activity.refreshTitle(animate, true)
            }
        }
    }


}
