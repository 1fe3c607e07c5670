/*
 * Displays a home screen with the user's name, company, store, contact person and service manager,
 * and loads that data from a background service request. onCreateView inflates the layout and
 * registers HomeReceiver for three broadcast actions. onViewCreated then styles the fonts, wires
 * the click listeners, shows the stored profile name and starts the request. When the result
 * broadcast arrives, the receiver stores the payload in homeInfo and redraws every field through
 * updateViews. homeInfo is the state shared by the receiver, updateViews and the Java-facing
 * accessors in the companion object.
 */
package app.ui.listeners2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.analytics.ItemAnalytics
import app.database.DataStore
import app.log.Logger
import app.model.ConnectionError
import app.model.HomeInfoDataModel
import app.model.PathNode
import app.model.ProfileData
import app.model.Request
import app.model.StatusCode
import app.util2.ApiClient
import app.util2.AppUtils
import app.util2.DialogUtils
import app.util2.FontLoader
import app.util2.VariantChecks
import selnevik.vms.core.ApplicationStartPoint
import selnevik.vms.customviews.AspectImageView
import com.makeramen.roundedimageview.RoundedImageView
import unnamed.StoreActionClickListener
import loyaltycommunication.lingerie.R
import loyaltycommunication.lingerie.R.id as ViewIds
import java.util.Locale

class HomeFragment : BaseFragment(){

    /**
     * Stays registered from the first onCreateView until onDestroy, so it can outlive the view
     * itself.
     */
    var receiver: HomeReceiver? = null
    var homeView: View?=null
    private val logTag = HomeFragment::class.java.simpleName

    /**
     * Starts as an empty default model and is replaced only by a successful result payload, so a
     * redraw before any result shows these defaults.
     */
    private var homeInfo = HomeInfoDataModel()

    /**
     * Overwritten from DataStore on every updateViews call.
     */
    var profile : ProfileData? = ProfileData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        homeView=inflater.inflate(R.layout.home_page_view, null)

        ItemAnalytics.logViewItem("Maplewear Home")

        // When the view is recreated on the same instance, such as on return from the back stack,
        // the receiver is still set, and this guard stops a second registration.
        if(receiver==null){
            receiver = HomeReceiver()
            val filter= IntentFilter()
            filter.addAction("filter.killYourselfNow")
            filter.addAction("filter.gethomepage")
            filter.addAction("filter.profileupdatedRefresh")

            AppUtils.registerReceiver(context,receiver,filter)
        }
        return homeView
    }

    /**
     * With profileOnly true, only the name field is refreshed; false also fills the store, contact
     * and manager fields from homeInfo. Every lookup uses requireView, which throws when the
     * fragment has no view.
     */
    fun updateViews(profileOnly: Boolean) {

        profile = DataStore.getProfile(context)
        if (profile != null) {
            // Example: firstName "ann", driverFirstName "Bea", lastName "Cole" gives "ANN.bea
            // Cole".
            val name = profile!!.firstName.uppercase(Locale.getDefault()) + "." + profile!!.driverFirstName.lowercase(Locale.getDefault()) + " " + profile!!.lastName
            // The fallback string is used only when all three parts are blank; if just some are
            // blank, the dot-and-space pattern remains, for example ".bea " when only
            // driverFirstName is set.
            if (profile!!.firstName.isBlank() && profile!!.driverFirstName.isBlank() && profile!!.lastName.isBlank()) {
                requireView().findViewById<TextView>(ViewIds.txtFullname).text = getString(R.string.unnamed)
            } else {
                requireView().findViewById<TextView>(ViewIds.txtFullname).text = name
            }
        }

        if (!profileOnly) {
            val ca = homeInfo
            requireView().findViewById<TextView>(ViewIds.txtCompanyName).text = ca.userCompanyName ?: ""
            // Joins name and city with one space, for example "Store A" and "City B" become "Store
            // A City B".
            requireView().findViewById<TextView>(ViewIds.txtProfileStoreName).text = ca.profileStoreName + " " + ca.profileStoreCity
            requireView().findViewById<TextView>(ViewIds.txtContactPersonName).text = ca.contactPersonName ?: ""
            requireView().findViewById<TextView>(ViewIds.txtServiceManagerName).text = ca.serviceManagerName ?: ""
            val img = requireView().findViewById<AspectImageView>(ViewIds.imgProfileStoreThumbnail)
            // The app logo is passed as the placeholder for the store image; the two person images
            // get none.
            AppUtils.loadImageWithPlaceholder(
                context,
                ca.profileStoreImage,
                img,
                R.drawable.big_app_logo
            )
            AppUtils.loadImage(
                context,
                ca.contactPersonImage,
                requireView().findViewById<RoundedImageView>(ViewIds.imgContactPersonThumbnail)
            )
            AppUtils.loadImage(
                context,
                ca.serviceManagerImage,
                requireView().findViewById<RoundedImageView>(ViewIds.imgServiceManagerThumbnail)
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here, not in onDestroyView, lets broadcasts arrive while no view exists;
        // updateViews then throws from requireView, and the receiver's catch logs it.
        AppUtils.unregisterReceiver(context,receiver)
        receiver = null
    }

    /**
     * Runs after onCreateView, so requireView is valid here, and the listeners and first redraw
     * depend on that.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only for this variant, name fields and the service button get the bold typeface and the
        // three labels get the regular one. A null font leaves the layout's own typeface in place.
        if (VariantChecks.matchesGroupPa()) {
            val txtCompanyName = requireView().findViewById<TextView>(ViewIds.txtCompanyName)
            var font = FontLoader.boldTypeface
            if (null != font) {
                if (null != txtCompanyName) {
                    txtCompanyName.setTypeface(font, Typeface.NORMAL)
                }
            }
            val txtFullname = requireView().findViewById<TextView>(ViewIds.txtFullname)
            font = FontLoader.boldTypeface
            if (null != font) {
                if (null != txtFullname) {
                    txtFullname.setTypeface(font, Typeface.NORMAL)
                }
            }
            val txtProfileStoreName = requireView().findViewById<TextView>(ViewIds.txtProfileStoreName)
            font = FontLoader.boldTypeface
            if (null != font) {
                if (null != txtProfileStoreName) {
                    txtProfileStoreName.setTypeface(font, Typeface.NORMAL)
                }
            }
            val txtContactPersonName = requireView().findViewById<TextView>(ViewIds.txtContactPersonName)
            font = FontLoader.boldTypeface
            if (null != font) {
                if (null != txtContactPersonName) {
                    txtContactPersonName.setTypeface(font, Typeface.NORMAL)
                }
            }
            val txtServiceManagerName = requireView().findViewById<TextView>(ViewIds.txtServiceManagerName)
            val btnServiceRequest = requireView().findViewById<Button>(ViewIds.btnServiceRequest)
            font = FontLoader.boldTypeface
            if (null != font) {
                if (null != txtServiceManagerName) {
                    txtServiceManagerName.setTypeface(font, Typeface.NORMAL)
                }
                if (null != btnServiceRequest) {
                    btnServiceRequest.setTypeface(font, Typeface.NORMAL)
                }
            }
            val txtStoreLabel = requireView().findViewById<TextView>(ViewIds.txtStoreLabel)
            font = FontLoader.regularTypeface
            if (null != font) {
                if (null != txtStoreLabel) {
                    txtStoreLabel.setTypeface(font, Typeface.NORMAL)
                }
            }
            val txtContactPersonLabel = requireView().findViewById<TextView>(ViewIds.txtContactPersonLabel)
            font = FontLoader.regularTypeface
            if (null != font) {
                if (null != txtContactPersonLabel) {
                    txtContactPersonLabel.setTypeface(font, Typeface.NORMAL)
                }
            }
            val txtServiceManagerLabel = requireView().findViewById<TextView>(ViewIds.txtServiceManagerLabel)
            font = FontLoader.regularTypeface
            if (null != font) {
                if (null != txtServiceManagerLabel) {
                    txtServiceManagerLabel.setTypeface(font, Typeface.NORMAL)
                }
            }
        }
        // Each control passes a different index, 0 to 4, together with this fragment, so a single
        // listener class can tell the taps apart.
        requireView().findViewById<ImageView>(ViewIds.imgSettingIcon).setOnClickListener(StoreActionClickListener(0, this))
        requireView().findViewById<Button>(ViewIds.btnServiceRequest).setOnClickListener(StoreActionClickListener(1, this))
        requireView().findViewById<ImageView>(ViewIds.imgProfileStorePhoneIcon).setOnClickListener(StoreActionClickListener(2, this))
        requireView().findViewById<ImageView>(ViewIds.imgContactPersonPhoneIcon).setOnClickListener(StoreActionClickListener(3, this))
        requireView().findViewById<ImageView>(ViewIds.imgServiceManagerPhoneIcon).setOnClickListener(StoreActionClickListener(4, this))
        // homeInfo has no server data yet, so only the locally stored profile name is drawn at
        // this point.
        updateViews(true)

        refreshHomePage()
    }



    /**
     * Shows a progress dialog, which the receiver dismisses when the result broadcast arrives,
     * whether it succeeds or not.
     */
    fun refreshHomePage() {
        DialogUtils.showProgressDialog2(context, "", "", true, null);
        // Falls back to the application context when the fragment is detached. The last argument
        // matches the action that HomeReceiver handles, which ties the result to this fragment.
        AppUtils.enqueueServiceRequestDefaults(
            context ?: ApplicationStartPoint.appContext,
            PathNode("id.gethomepage", null),
            "/GetHomePageDetails",
            "filter.gethomepage"
        )
    }


    /**
     * Inner class, so it can update the enclosing fragment's homeInfo and call its methods
     * directly.
     */
    inner class HomeReceiver  : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                context?.let {
                    val action = intent?.action
                    when (action) {

                        "filter.gethomepage" -> {
                            DialogUtils.dismissProgressDialog()
                            val metaData: Request? = intent.getParcelableExtra("resultMetaData")
                            metaData?.let { meta ->

                                if (StatusCode.SUCCESS == meta.kind && ConnectionError.NO_ERROR == meta.state) {
                                    val payload1 = meta.payload
                                    when {
                                        payload1 != null -> {
                                            // Assumes the payload is a HomeInfoDataModel; any
                                            // other type throws ClassCastException, which the
                                            // catch below logs.
                                            homeInfo = payload1 as HomeInfoDataModel
                                        }
                                        else -> {
                                            // homeInfo keeps its previous value here, so the
                                            // redraw that follows shows the older or default data.
                                            DialogUtils.showToastResource(this@HomeFragment.context, R.string.errortextmessage, Toast.LENGTH_SHORT)
                                        }
                                    }
                                    updateViews(false) // update views with new data
                                } else {
                                    // on failure
                                    ApiClient.handleResponseError(this@HomeFragment.context,meta)
                                }
                            }
                        }

                        "filter.killYourselfNow" -> {
                            // no action needed
                        }

                        "filter.profileupdatedRefresh" -> {
                            // Starts a full refetch; its result calls updateViews(false), which
                            // also reloads the profile from DataStore.
                            refreshHomePage()
                        }

                    }
                }
            } catch(e: Exception) {
                // Catches any failure in handling the broadcast and logs it, so the receiver never
                // throws out of onReceive.
                Logger.logToMainFile(logTag, e.message)
            }
        }
    }


    /**
     * Static accessors that expose the private homeInfo and logTag to Java code.
     */
    companion object {
        // Read by StoreActionClickListener, which is written in Java.
        @JvmStatic fun getHomeInfo(fragment: HomeFragment): HomeInfoDataModel = fragment.homeInfo

        @JvmStatic fun getLogTag(fragment: HomeFragment): String = fragment.logTag
    }
}
