/*
 * Shows a brand or service detail screen, built from a StoreSection name and a Record that the
 * host activity's intent carries. onCreateView registers InfoReceiver, and onDestroy unregisters
 * it. Requests go out through AppUtils.enqueueServiceRequest with a PathNode argument chain, and
 * their replies come back as broadcasts to InfoReceiver. For brands, the vehicle-type reply
 * rebuilds the row list through updateList. For the follow toggle, requestFollowUnfollow sends the
 * flipped state, and updateFollowState applies the confirmed value to info.count and the toggle
 * image. The companion's static helpers give the separate click and refresh listener classes
 * access to this fragment's members.
 */
package app.ui.listeners2

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.ItemAnalytics
import app.log.Logger
import app.model.ConnectionError
import app.model.ItemList
import app.model.PathNode
import app.model.Record
import app.model.Request
import app.model.StatusCode
import app.util2.ApiClient
import app.util2.AppUtils
import app.util2.DialogUtils
import app.util2.StoreSection
import app.util2.VariantChecks
import selnevik.vms.core.ApplicationStartPoint
import selnevik.vms.customviews.AspectRatioImageView
import loyaltycommunication.lingerie.R
import loyaltycommunication.lingerie.R.id as ViewIds
import unnamed.ContactClickListener

class BrandServiceInfoFragment : BaseFragment() {

    val TAG = BrandServiceInfoFragment::class.java.simpleName
    /**
     * Backing list for the brand rows, cleared and refilled in place by updateList and
     * clearBrandSection.
     */
    val brandList = ItemList()
    var infoType = StoreSection.BRANDS
    /**
     * Replaced in onViewCreated. Its count field holds the follow state, where 0 means not
     * followed and any other value means followed.
     */
    var info = Record()
    var rootView: View? = null
    /**
     * The null check stops a second registration if the view is created again. The receiver is
     * unregistered only in onDestroy, so it outlives individual views.
     */
    var receiver: InfoReceiver? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.brand_service_info_view, null)
        ItemAnalytics.logViewItem("Brand-Service Info Page")

        if (null == receiver) {
            receiver = InfoReceiver()
            val filter = IntentFilter()
            filter.addAction("filter.killYourselfNow")
            filter.addAction("filter.getvehiclebybrandid")
            filter.addAction("filter.setfollowunfollowid")
            AppUtils.registerReceiver(context, receiver, filter)
        }

        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterReceiver(context, receiver)
        // Nulling the field lets a later onCreateView on the same instance register a fresh
        // receiver.
        receiver = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The extra must be the exact name of a StoreSection constant, because valueOf matches
        // names literally.
        infoType = StoreSection.valueOf(activity?.intent?.getStringExtra("whichinfoarg") ?: "")
        info = activity?.intent?.getParcelableExtra<Record>("argobject") ?: Record()

        VariantChecks.matchesGroupPa()

        // STORES keeps whatever header text the layout already defines.
        when (infoType) {
            StoreSection.BRANDS -> requireView().findViewById<TextView>(ViewIds.header_title).setText(R.string.brand_info)
            StoreSection.SERVICES -> requireView().findViewById<TextView>(ViewIds.header_title).setText(R.string.service_info)
            else -> {}
        }

        // All five controls share ContactClickListener with this fragment and differ only in the
        // integer code passed, 0 through 4.
        requireView().findViewById<View>(ViewIds.includeBackButtonLyt).setOnClickListener(ContactClickListener(0, this))
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.lytSwipeRefresh).setOnRefreshListener(BrandsRefreshListener(this@BrandServiceInfoFragment))

        val lytEmptyVehicle = requireView().findViewById<View>(ViewIds.lytEmptyVehicle)
        lytEmptyVehicle.findViewById<TextView>(ViewIds.empty_textbox).setOnClickListener(ContactClickListener(1, this))

        requireView().findViewById<Button>(ViewIds.btnContactNow).setOnClickListener(ContactClickListener(2, this))
        requireView().findViewById<Button>(ViewIds.btnMoreInformation).setOnClickListener(ContactClickListener(3, this))
        requireView().findViewById<View>(ViewIds.lytFollowUnfollow).setOnClickListener(ContactClickListener(4, this))

        // Brands show the vehicle list and hide the "more information" button, and services do the
        // reverse. Both stop any refresh spinner left from the layout's state.
        when (infoType) {
            StoreSection.BRANDS -> {
                requireView().findViewById<LinearLayout>(ViewIds.lytVehicleList).visibility = View.VISIBLE
                requireView().findViewById<Button>(ViewIds.btnMoreInformation).visibility = View.GONE
                requireView().findViewById<SwipeRefreshLayout>(ViewIds.lytSwipeRefresh).isRefreshing = false
            }
            StoreSection.STORES -> {}
            StoreSection.SERVICES -> {
                requireView().findViewById<LinearLayout>(ViewIds.lytVehicleList).visibility = View.GONE
                requireView().findViewById<Button>(ViewIds.btnMoreInformation).visibility = View.VISIBLE
                requireView().findViewById<SwipeRefreshLayout>(ViewIds.lytSwipeRefresh).isRefreshing = false
            }
            else -> {}
        }

        AppUtils.loadImage(context, info.getLabel(), requireView().findViewById<AspectRatioImageView>(ViewIds.imgBrandThumbnail))
        requireView().findViewById<TextView>(ViewIds.txtBrandName).text = info.getName()
        requireView().findViewById<TextView>(ViewIds.txtBrandDesc).text = info.getNote()

        val lytFollowUnfollow = requireView().findViewById<View>(ViewIds.lytFollowUnfollow)
        lytFollowUnfollow.findViewById<TextView>(R.id.txtLabel).text = info.getName()
        // Starts from the follow state carried in the intent's Record. updateFollowState later
        // repaints the toggle when a reply confirms a change.
        lytFollowUnfollow.findViewById<ImageView>(R.id.toggleButton)
                .setImageResource(if (info.count == 0) R.drawable.toggle_follow_off else R.drawable.toggle_follow_on)

        val lytEmptyVehicle1 = requireView().findViewById<View>(ViewIds.lytEmptyVehicle)
        lytEmptyVehicle1.findViewById<TextView>(ViewIds.empty_textbox).text = getString(R.string.vehicles_not_available)
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.lytSwipeRefresh).setColorSchemeResources(R.color.app_color)

        // Shows the progress dialog, but only the BRANDS section actually issues a request.
        loadVehicles(true)
    }

    /**
     * Only brands have an empty-state view. Other sections get null, so callers use ?. and skip
     * the UI step.
     */
    fun getEmptyView(section: StoreSection): View? = when (section) {
        StoreSection.BRANDS -> requireView().findViewById<View>(ViewIds.lytEmptyVehicle)
        StoreSection.SERVICES,
        StoreSection.STORES -> null
    }

    fun getVehicleListLayout(section: StoreSection): LinearLayout? = when (section) {
        StoreSection.BRANDS -> requireView().findViewById(ViewIds.lytVehicleList)
        StoreSection.SERVICES,
        StoreSection.STORES -> null
    }

    fun clearBrandSection() {
        val section = StoreSection.BRANDS
        getEmptyView(section)?.visibility = View.GONE
        getVehicleListLayout(section)?.removeAllViews()
        getDataListFor(section).items.clear()
    }

    /**
     * SERVICES and STORES return a new ItemList on each call, so nothing stored in it survives.
     * For example, updateList(SERVICES, three items) clears one new list, fills a second and loops
     * over an empty third, so no rows are built.
     */
    fun getDataListFor(section: StoreSection): ItemList = when (section) {
        StoreSection.BRANDS -> brandList
        StoreSection.SERVICES -> ItemList()
        StoreSection.STORES -> ItemList()
    }

    fun loadVehicles(isShowDialog: Boolean = true) {
        when (infoType) {
            StoreSection.BRANDS -> {
                if (isShowDialog) {
                    DialogUtils.showProgressDialog2(context, "", "", true, null)
                }
                // Chain order is the request id, then the brand's id, then its key
                // "identityidarg", matching the value-then-key layout used in
                // requestFollowUnfollow.
                val argNode = PathNode("id.getvehiclebybrandid",
                        PathNode(info.id.toString(),
                                PathNode("identityidarg", null)))

                // Falls back to the application context when the fragment has no context. The
                // reply arrives as the "filter.getvehiclebybrandid" broadcast.
                AppUtils.enqueueServiceRequest(context
                        ?: ApplicationStartPoint.appContext, argNode, "/GetVehicleTypesByBrandId",
                        "filter.getvehiclebybrandid")
            }
            StoreSection.STORES,
            StoreSection.SERVICES -> {}
        }
    }

    fun openUrl(url: String?) {
        try {
            if (url.isNullOrBlank()) {
                DialogUtils.showToastResourceShort(context, R.string.url_link_unavailable)
                return
            }

            var finalUrl = url
            if (!url.startsWith("http") && !url.startsWith("https")) {
                finalUrl = "https://$url"
            }

            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl)), null)
        } catch (e: ActivityNotFoundException) {
            Logger.logToMainFile(TAG, "Call failed : ${e.message}")
            DialogUtils.showToastResourceShort(context, R.string.website_open_error)
        }
    }

    fun updateList(section: StoreSection, list: ItemList) {
        // Replaces rather than appends, so a reply for the same brand never duplicates rows.
        getDataListFor(section).items.clear()
        getDataListFor(section).items.addAll(list.items ?: emptyList())
        getVehicleListLayout(section)?.removeAllViews()

        for (item in getDataListFor(section).items) {
            // Each row is inflated with no parent and added by hand, because the container is a
            // plain LinearLayout rather than a recycling list.
            val view = LayoutInflater.from(context).inflate(R.layout.image_text_view1, null).also {
                it.findViewById<TextView>(ViewIds.txtLabel).text = item.getName()
                it.findViewById<TextView>(ViewIds.txtDesc).text = item.getNote()
                AppUtils.loadImage(context, item.getLabel(), it.findViewById(ViewIds.imgThumbnail))
                it.setOnClickListener(ItemSelectListener(item, this@BrandServiceInfoFragment, section))
                // The tag combines the section name and item id, for example "BRANDS_42" for item
                // 42, which gives each row a distinct key.
                it.tag = section.name + "_" + item.id
            }

            getVehicleListLayout(section)?.addView(view)

            // A divider follows every row, the last one included.
            val lineView = LayoutInflater.from(context).inflate(R.layout.line_view, null)
            getVehicleListLayout(section)?.addView(lineView)
        }

        // The empty view and the list take opposite visibilities, so exactly one of them shows for
        // BRANDS.
        val isEmpty = AppUtils.isNullOrEmpty(getDataListFor(section).items)

        getEmptyView(section)?.also {
            it.visibility = if (isEmpty) View.VISIBLE else View.GONE
        }
        getVehicleListLayout(section)?.also {
            it.visibility = if (!isEmpty) View.VISIBLE else View.GONE
        }
    }

    /**
     * Every branch runs inside one try block, so a malformed reply, such as a non-numeric value
     * for parseInt, is only logged.
     */
    inner class InfoReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            try {
                when (intent.action) {
                    "filter.getvehiclebybrandid" -> {
                        val result = intent.getParcelableExtra<Request>("resultMetaData")
                        // The refresh spinner stops even when the reply has no result. The
                        // progress dialog is dismissed only when a result is present.
                        view?.findViewById<SwipeRefreshLayout>(ViewIds.lytSwipeRefresh)?.isRefreshing = false
                        result?.let {
                            DialogUtils.dismissProgressDialog()
                            if (StatusCode.SUCCESS == result.kind && ConnectionError.NO_ERROR == result.state) {
                                (result.payload as? ItemList)
                                        ?.let { updateList(StoreSection.BRANDS, it) }
                                        ?: run {
                                            DialogUtils.showToastResource(context, R.string.errortextmessage, Toast.LENGTH_SHORT)
                                        }
                            } else {
                                ApiClient.showResponseError(context, result)
                            }
                        }
                    }
                    "filter.setfollowunfollowid" -> {
                        val result = intent.getParcelableExtra<Request>("resultMetaData")
                        result?.let {
                            DialogUtils.dismissProgressDialog()
                            if (StatusCode.SUCCESS == it.kind && ConnectionError.NO_ERROR == it.state) {
                                // The values are read back from the sender chain that
                                // requestFollowUnfollow built, so the reply identifies which id,
                                // section and state it confirms. whichinfoarg is turned from its
                                // numeric code back into a StoreSection.
                                updateFollowState(this@BrandServiceInfoFragment,
                                        Integer.parseInt(AppUtils.findReferenceValue(it.sender, "statusarg")),
                                        AppUtils.getInfoType(Integer.parseInt(AppUtils.findReferenceValue(it.sender, "whichinfoarg"))),
                                        Integer.parseInt(AppUtils.findReferenceValue(it.sender, "identityidarg")))
                            } else {
                                ApiClient.showResponseError(context, it)
                            }
                        }
                    }
                    "filter.killYourselfNow" -> {
                    }
                }
            } catch (e: Exception) {
                Logger.logToMainFile(TAG, e.message)
            }
        }
    }

    companion object {
        // Called from ContactClickListener and from the Java classes BrandsRefreshListener and
        // ItemSelectListener.
        @JvmStatic fun getTag(fragment: BrandServiceInfoFragment): String = fragment.TAG

        @JvmStatic fun getInfoType(fragment: BrandServiceInfoFragment): StoreSection = fragment.infoType

        @JvmStatic fun clearBrandSectionFor(fragment: BrandServiceInfoFragment) = fragment.clearBrandSection()

        /**
         * Lets the refresh listener reload without a dialog, since the swipe spinner already shows
         * progress.
         */
        @JvmStatic fun reloadVehicles(fragment: BrandServiceInfoFragment, isShowDialog: Boolean) = fragment.loadVehicles(isShowDialog)

        @JvmStatic fun openUrlFor(fragment: BrandServiceInfoFragment, url: String?) = fragment.openUrl(url)

        fun requestFollowUnfollow(mainStream: BrandServiceInfoFragment, infoType: StoreSection, identityId: Int) {
            DialogUtils.showProgressDialog2(mainStream.context, "", "", true, null)
            // The request asks for the opposite of the current state: count 1 sends 0, and any
            // other count, such as 0, sends 1.
            val state = if (mainStream.info.count == 1) 0 else 1

            // each value is followed by the key it belongs to
            val argNode = PathNode("id.setfollowunfollowid",
                    PathNode(AppUtils.toInfoTypeCode(infoType),
                            PathNode("whichinfoarg",
                                    PathNode(identityId.toString(),
                                            PathNode("identityidarg",
                                                    PathNode(state.toString(),
                                                            PathNode("statusarg", null)))))))

            // The reply is the "filter.setfollowunfollowid" broadcast, which InfoReceiver hands to
            // updateFollowState.
            AppUtils.enqueueServiceRequest(mainStream.context
                    ?: ApplicationStartPoint.appContext, argNode, "/FollowUnfollowIdentity",
                    "filter.setfollowunfollowid")
        }

        fun updateFollowState(mainStream: BrandServiceInfoFragment, newState: Int, whichInfo: StoreSection, id: Int) {
            val info = mainStream.info
            // A reply for a different id or section is ignored. Updating count here means the next
            // tap requests the opposite state again.
            if (info.id == id && whichInfo === mainStream.infoType) {
                info.count = newState
                mainStream.requireView().findViewById<View>(ViewIds.lytFollowUnfollow).findViewById<ImageView>(R.id.toggleButton)
                        .setImageResource(if (newState == 0) R.drawable.toggle_follow_off else R.drawable.toggle_follow_on)
            }
        }
    }
}
