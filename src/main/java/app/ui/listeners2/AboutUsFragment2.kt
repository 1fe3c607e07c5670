/*
 * Shows an "about us" section together with a brand list and a service list, all filled from
 * asynchronous service requests. `onCreateView` registers a broadcast receiver for the result
 * actions, and `onViewCreated` wires the listeners and labels before calling `refreshAll`, which
 * enqueues the requests. Each result comes back as a broadcast carrying a `Request` extra; the
 * receiver then either rebuilds a section's rows from its backing list, renders the about-us
 * content, or updates a record's count. View lookups go through a per-id cache that is dropped
 * when the view hierarchy is destroyed.
 */
package app.ui.listeners2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.ItemAnalytics
import app.config2.AppConfig
import loyaltycommunication.lingerie.R.id as ViewIds
import app.log.Logger
import app.util2.ApiClient
import app.util2.AppUtils
import app.util2.CommonFunctions
import app.util2.DialogUtils
import app.util2.StoreSection
import app.util2.VariantChecks
import selnevik.vms.core.ApplicationStartPoint
import selnevik.vms.customviews.AspectImageView
import app.model.ConnectionError
import app.model.PathNode
import app.model.Record
import app.model.Request
import app.model.StatusCode
import app.model.Note
import app.model.ItemList
import selnevik.vms.ui.teo.BrandServiceInfoActivity
import loyaltycommunication.lingerie.R
import unnamed.ListEmptyClickListener

class AboutUsFragment2 : BaseFragment() {
    private var rootView: View? = null
    private var receiver: AboutUsReceiver? = null
    /**
     * Chooses how about-us appears: when false, a web page is loaded; when true, text and image
     * come from a service result. It also decides whether that action is registered and requested.
     */
    private var hasAboutUs: Boolean = false
    /**
     * Created lazily by `findCachedViewById` and cleared in `onDestroyView`, so views from a
     * destroyed hierarchy are not handed out after the view is recreated.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private val tag = AboutUsFragment2::class.java.simpleName
    /**
     * Backing lists for the two sections; `populateList` replaces their contents and
     * `updateItemStatus` searches them by id.
     */
    private val brandData = ItemList()
    private val serviceData = ItemList()

    /**
     * Hides both empty views, removes every inflated row and empties both backing lists; reached
     * from Java through `resetViews`.
     */
    fun clearAll() {
        getEmptyView(StoreSection.BRANDS)?.visibility = View.GONE
        getListLayout(StoreSection.BRANDS)?.removeAllViews()
        getDataList(StoreSection.BRANDS).items.clear()
        getEmptyView(StoreSection.SERVICES)?.visibility = View.GONE
        getListLayout(StoreSection.SERVICES)?.removeAllViews()
        getDataList(StoreSection.SERVICES).items.clear()
    }

    /**
     * `STORES` has no layout, so it maps to null and every caller uses a safe call.
     */
    private fun getListLayout(whichInfo: StoreSection): LinearLayout? {
        return when (whichInfo) {
            StoreSection.BRANDS -> findCachedViewById(ViewIds.lytBrandList) as LinearLayout?
            StoreSection.SERVICES -> findCachedViewById(ViewIds.lytServicesList) as LinearLayout?
            StoreSection.STORES -> null
        }
    }

    /**
     * The progress dialog shown here is dismissed by the receiver when any brand, service or
     * about-us result with a non-null request arrives, so the first result to return closes it.
     */
    fun refreshAll(showProgress: Boolean) {
        if (showProgress)
            DialogUtils.showProgressDialog2(context, "", "", true, null)
        if (hasAboutUs) {
            // Falls back to the application context when the fragment is not attached, so a
            // request can still be enqueued.
            AppUtils.enqueueServiceRequestDefaults(context
                    ?: ApplicationStartPoint.appContext, PathNode("id.getaboutustextdata", null), "/AboutUs", "filter.getaboutustextdata")
        }
        sendInfoRequest(StoreSection.BRANDS)
        sendInfoRequest(StoreSection.SERVICES)
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        // Inflating with a null parent leaves the view unattached; the fragment manager attaches
        // the returned view.
        rootView = layoutInflater.inflate(R.layout.about_us_page_view, null)
        ItemAnalytics.logViewItem("About US")
        // Registration happens once per fragment instance even if the view is recreated. The
        // receiver lives until `onDestroy`, so results can arrive while there is no view; lookups
        // then return null.
        if (receiver == null) {
            receiver = AboutUsReceiver()
            val intentFilter = IntentFilter()
            intentFilter.addAction("filter.killYourselfNow")
            intentFilter.addAction("filter.getbranddata")
            intentFilter.addAction("filter.getservicedata")
            intentFilter.addAction("filter.setfollowunfollowid")
            // Matches `refreshAll`, which only enqueues the about-us request under the same
            // condition.
            if (hasAboutUs) {
                intentFilter.addAction("filter.getaboutustextdata")
            }
            AppUtils.registerReceiver(context, receiver, intentFilter)
        }
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the one-time registration in `onCreateView`; nulling the field lets a later
        // `onCreateView` register a fresh receiver.
        AppUtils.unregisterReceiver(context, receiver)
        receiver = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the old hierarchy and must not be reused after `onCreateView`
        // inflates a new one.
        viewCache?.clear()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        VariantChecks.matchesGroupPa()
        // Three listeners share one class and are told apart only by the integer passed with this
        // fragment: 0 for the back button, 1 for the empty brand text, 2 for the empty services
        // text.
        findCachedViewById(ViewIds.includeBackButtonLyt)!!.setOnClickListener(ListEmptyClickListener(0, this))
        val pullToRefresh = findCachedViewById(ViewIds.lytSwipeRefresh) as SwipeRefreshLayout
        pullToRefresh.setOnRefreshListener(RefreshListener(this@AboutUsFragment2))
        val emptyBrandView = findCachedViewById(ViewIds.lytEmptyBrand)!!
        emptyBrandView.findViewById<TextView>(ViewIds.empty_textbox).setOnClickListener(ListEmptyClickListener(1, this))
        val emptyServicesView = findCachedViewById(ViewIds.lytEmptyServices)!!
        emptyServicesView.findViewById<TextView>(ViewIds.empty_textbox).setOnClickListener(ListEmptyClickListener(2, this))
        // In the web-page mode both arguments are ignored, so empty strings suffice and the page
        // loads as soon as the view exists.
        if (!hasAboutUs) {
            showAboutUsContent("", "")
        }
        val lytEmptyBrand = findCachedViewById(ViewIds.lytEmptyBrand)!!
        lytEmptyBrand.findViewById<TextView>(ViewIds.empty_textbox).text = getString(R.string.brands_not_available)
        val lytEmptyServices = findCachedViewById(ViewIds.lytEmptyServices)!!
        lytEmptyServices.findViewById<TextView>(ViewIds.empty_textbox).text = getString(R.string.services_not_available)
        (findCachedViewById(ViewIds.lytSwipeRefresh) as SwipeRefreshLayout).setColorSchemeResources(R.color.app_color)
        // Runs last so the listeners, labels and swipe colors are in place before any result
        // broadcast can be handled.
        refreshAll(true)
    }

    /**
     * `STORES` gets a new empty list each call, so changes made through it are discarded.
     */
    private fun getDataList(whichInfo: StoreSection): ItemList {
        when (whichInfo) {
            StoreSection.BRANDS -> return brandData
            StoreSection.SERVICES -> return serviceData
            else -> return ItemList()
        }
    }

    private fun showAboutUsContent(txtData: String?, imageUrl: String?) {
        if (!hasAboutUs) {
            (findCachedViewById(ViewIds.txtAboutUSData) as TextView).visibility = View.GONE
            findCachedViewById(ViewIds.line_view4)!!.visibility = View.GONE
            (findCachedViewById(ViewIds.view4) as RelativeLayout).visibility = View.GONE
            (findCachedViewById(ViewIds.lytAboutUsTextData) as RelativeLayout).visibility = View.GONE
            // The page URL is the web base URL plus `AboutUs.aspx`, with the auth token and the
            // app language id appended as query parameters.
            val aboutUsUri = AppConfig.getWebBaseUrl() + "AboutUs.aspx?UserAuthToken=" + AppConfig.userAuthToken + "&LanguageId=" + CommonFunctions.getAppLocalLanguage(context)
            (findCachedViewById(ViewIds.webviewAboutUs) as WebView).loadUrl(aboutUsUri)
            (findCachedViewById(ViewIds.webviewAboutUs) as WebView).webViewClient = AppWebViewClient(this)
        } else {
            (findCachedViewById(ViewIds.view4) as RelativeLayout).visibility = View.VISIBLE
            (findCachedViewById(ViewIds.lytAboutUsinfo) as RelativeLayout).visibility = View.GONE
            findCachedViewById(ViewIds.line_view1)!!.visibility = View.GONE
            // Blank or null text leaves whatever the text view already shows.
            if (txtData != null && !txtData.isBlank()) {
                (findCachedViewById(ViewIds.txtAboutUSData) as TextView).text = Html.fromHtml(txtData)
            }
            // The image load is attempted even for a null or blank URL; center-crop scaling is
            // applied only when a URL is present.
            AppUtils.loadImage(context, imageUrl, findCachedViewById(ViewIds.imgAboutUSImage) as AspectImageView?)
            if (imageUrl != null && !imageUrl.isBlank()) {
                (findCachedViewById(ViewIds.imgAboutUSImage) as AspectImageView).scaleType = ImageView.ScaleType.CENTER_CROP
            }
        }
    }

    /**
     * `STORES` has no empty view and yields null, matching `getListLayout`.
     */
    private fun getEmptyView(whichInfo: StoreSection): View? {
        return when (whichInfo) {
            StoreSection.BRANDS -> findCachedViewById(ViewIds.lytEmptyBrand)
            StoreSection.SERVICES -> findCachedViewById(ViewIds.lytEmptyServices)
            StoreSection.STORES -> null
        }
    }

    /**
     * Each section has its own path id, endpoint and result action, and that action must match a
     * filter registered in `onCreateView` or the result is never seen. `STORES` sends nothing.
     */
    fun sendInfoRequest(whichInfo: StoreSection) {
        when (whichInfo) {
            StoreSection.SERVICES -> AppUtils.enqueueServiceRequestDefaults(context
                    ?: ApplicationStartPoint.appContext, PathNode("id.getservicesdata", null), "/GetServices", "filter.getservicedata")
            StoreSection.BRANDS -> AppUtils.enqueueServiceRequestDefaults(context
                    ?: ApplicationStartPoint.appContext, PathNode("id.getbrands", null), "/GetBrands", "filter.getbranddata")
            else -> {
            }
        }
    }

    /**
     * Copies the payload into the backing list, then rebuilds the rows from it; a null item list
     * counts as empty. Three items give three rows, a visible list and a hidden empty view; zero
     * items give the reverse.
     */
    private fun populateList(whichInfo: StoreSection, dataList: ItemList) {
        getDataList(whichInfo).items.clear()
        getDataList(whichInfo).items.addAll(dataList.items ?: emptyList())
        getListLayout(whichInfo)?.removeAllViews()
        for (sItem in getDataList(whichInfo).items) {
            val view = LayoutInflater.from(context).inflate(R.layout.image_text_view, null)
            val txtLabel = view.findViewById<TextView>(ViewIds.txtLabel)
            txtLabel.text = sItem.name
            AppUtils.loadImage(context, sItem.label, view.findViewById(ViewIds.imgThumbnail))
            view.setOnClickListener(ItemClickListener3(sItem, this@AboutUsFragment2, whichInfo))
            // A brand with id 42 gets the tag `BRANDS_42`, so rows are unique per section and
            // item.
            view.tag = whichInfo.name + "_" + sItem.id
            getListLayout(whichInfo)?.addView(view)
        }
        // Checked after the copy, so the visibility reflects the data just stored.
        val isNullOrEmpty = AppUtils.isNullOrEmpty(getDataList(whichInfo).items)
        getEmptyView(whichInfo)?.visibility = if (isNullOrEmpty) View.VISIBLE else View.GONE
        getListLayout(whichInfo)?.visibility = if (!isNullOrEmpty) View.VISIBLE else View.GONE
    }

    /**
     * The record is cast to `Parcelable` to travel as an extra, together with the section name
     * under `whichinfoarg`.
     */
    fun openDetail(whichInfo: StoreSection, item: Record?) {
        startActivity(BrandServiceInfoActivity.createIntent(context, Pair("whichinfoarg", whichInfo.name), Pair("argobject", item as Parcelable)))
    }

    /**
     * Changes only the first record whose id matches, setting its count to the status. The
     * inflated rows are not rebuilt; an unknown id changes nothing.
     */
    private fun updateItemStatus(status: Int, whichInfo: StoreSection, identityId: Int) {
        var item: Record? = null
        for (record in getDataList(whichInfo).items) {
            if (record.id == identityId) {
                item = record
                break
            }
        }
        if (item != null) {
            item.count = status
        }
    }

    // Looks up a view of the fragment's layout and caches it by id; null while there is no view.
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A lookup that found nothing is stored as null, and null is treated as a miss, so the
        // next call searches again.
        var cached = viewCache!![id]
        if (cached == null) {
            // Without a fragment view there is nothing to search, and nothing is cached.
            val fragmentView = view ?: return null
            cached = fragmentView.findViewById(id)
            viewCache!![id] = cached
        }
        return cached
    }

    /**
     * Being an inner class, it calls the fragment's methods directly on whichever thread delivers
     * the broadcast.
     */
    inner class AboutUsReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                val action = intent.action
                if (action != null) {
                    when (action) {
                        "filter.setfollowunfollowid" -> {
                            // The status, section code and record id are read as strings from the
                            // request's sender and parsed to ints. A missing value or a non-number
                            // throws and ends up in the catch below.
                            val request = intent.getParcelableExtra<Request>("resultMetaData")
                            if (request != null && StatusCode.SUCCESS == request.kind && ConnectionError.NO_ERROR == request.state) {
                                updateItemStatus(AppUtils.findReferenceValue(request.sender, "statusarg")!!.toInt(), AppUtils.getInfoType(AppUtils.findReferenceValue(request.sender, "whichinfoarg")!!.toInt()), AppUtils.findReferenceValue(request.sender, "identityidarg")!!.toInt())
                            }
                        }
                        "filter.getbranddata", "filter.getservicedata" -> {
                            val request = intent.getParcelableExtra<Request>("resultMetaData")
                            (findCachedViewById(ViewIds.lytSwipeRefresh) as SwipeRefreshLayout?)?.isRefreshing = false
                            if (request != null) {
                                DialogUtils.dismissProgressDialog()
                                if (StatusCode.SUCCESS == request.kind && ConnectionError.NO_ERROR == request.state) {
                                    val payload = request.payload
                                    if (payload != null && payload is ItemList) {
                                        // The action picks the section: `filter.getservicedata`
                                        // means services, and the only other action reaching here
                                        // means brands.
                                        populateList(if (intent.action == "filter.getservicedata") StoreSection.SERVICES else StoreSection.BRANDS, payload)
                                    } else {
                                        // A successful request whose payload is not an `ItemList`
                                        // is reported as a generic error.
                                        DialogUtils.showToastResource(this@AboutUsFragment2.context, R.string.errortextmessage, Toast.LENGTH_SHORT)
                                    }
                                } else {
                                    // Failed status or connection errors are passed to the shared
                                    // error handler instead of touching the lists.
                                    ApiClient.handleErrorResult(this@AboutUsFragment2.context, request)
                                }
                            }
                        }
                        "filter.getaboutustextdata" -> {
                            val request = intent.getParcelableExtra<Request>("resultMetaData")
                            if (request != null) {
                                DialogUtils.dismissProgressDialog()
                                if (StatusCode.SUCCESS == request.kind && ConnectionError.NO_ERROR == request.state) {
                                    val payload = request.payload
                                    if (payload != null && payload is Note) {
                                        // The note's content becomes the about-us text and its
                                        // link the image URL.
                                        showAboutUsContent(payload.content, payload.link)
                                    } else {
                                        DialogUtils.showToastResource(this@AboutUsFragment2.context, R.string.errortextmessage, Toast.LENGTH_SHORT)
                                    }
                                } else {
                                    ApiClient.handleErrorResult(this@AboutUsFragment2.context, request)
                                }
                            }
                        }
                        "filter.killYourselfNow" -> {
                        }
                        else -> {
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception in handling, such as a failed `!!`, a bad number or a failed cast,
                // is only logged under the fragment's tag, so one bad broadcast does not crash the
                // app.
                Logger.logToMainFile(tag, e.message)
            }

        }
    }

    /**
     * Static entry points forward to instance methods so Java code can call them as plain static
     * methods with the fragment as argument.
     */
    companion object {
        // Called from the Java classes AppWebViewClient, RefreshListener and ItemClickListener3.
        @JvmStatic fun getTag(fragment: AboutUsFragment2): String = fragment.tag

        @JvmStatic fun resetViews(fragment: AboutUsFragment2) = fragment.clearAll()

        @JvmStatic fun requestRefresh(fragment: AboutUsFragment2, showProgress: Boolean) = fragment.refreshAll(showProgress)

        @JvmStatic fun showDetail(fragment: AboutUsFragment2, whichInfo: StoreSection, item: Record?) = fragment.openDetail(whichInfo, item)
    }
}
