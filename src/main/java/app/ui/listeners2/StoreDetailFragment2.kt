/*
 * Shows the details of one Record3 taken from the host activity's intent: an image header at the
 * top, then a vertical list of info blocks. onCreateView inflates the layout and registers
 * StoreReceiver, and onDestroy unregisters it. onViewCreated stores the record in storeItem before
 * any block is built, because every row builder and onMapReady read that field. addDetailRow
 * appends blocks to lytStoreDetailInfo in call order, and the MAP_ADDRESS block asks its
 * SupportMapFragment for the map with this fragment as callback, so onMapReady runs later.
 * StoreImageAdapter feeds the image strip, and the companion object exposes storeItem, logTag and
 * openWebsite to the click listener classes.
 */
package app.ui.listeners2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions

import app.analytics.ItemAnalytics
import app.log.Logger
import app.model.ConnectionError
import app.model.BusinessHours
import app.model.Request
import app.model.StatusCode
import app.model.Record3
import app.util2.ApiClient
import app.util2.AppUtils
import app.util2.DialogUtils
import app.util2.FontLoader
import app.util2.VariantChecks

import selnevik.vms.customviews.AspectRatioImageView
import selnevik.vms.customviews.TwoWayView
import selnevik.vms.ui.teo.StoreDetailActivity

import java.util.ArrayList
import java.util.Locale

import loyaltycommunication.lingerie.R
import unnamed.AddressClickListener
import unnamed.ServiceRequestClickListener

/**
 * Detail screen for one Record3 taken from the host activity's intent. Info blocks are appended
 * to lytStoreDetailInfo in the order onViewCreated requests them. As the OnMapReadyCallback, the
 * fragment also receives the GoogleMap used by the MAP_ADDRESS block.
 */
class StoreDetailFragment2 : BaseFragment(), OnMapReadyCallback {

    /**
     * Stays null until onMapReady stores the map delivered by the SupportMapFragment of the
     * MAP_ADDRESS block. No other method in this class reads it.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Starts as an empty Record3 and is replaced in onViewCreated. Every row builder and the map
     * callback read this field.
     */
    private var storeItem: Record3 = Record3()
    /**
     * Holds the view returned by onCreateView. Row builders find their views through requireView()
     * and do not read this field.
     */
    private var rootView: View? = null
    /**
     * Guards registration in onCreateView so that a recreated view on the same fragment instance
     * does not register a second receiver. onDestroy unregisters it and sets the field back to
     * null.
     */
    private var storeReceiver: StoreReceiver? = null
    /**
     * Simple class name used as the Logger tag in openWebsite and StoreReceiver. Listener classes
     * get it through the companion's getLogTag.
     */
    private val logTag = StoreDetailFragment2::class.java.simpleName
    /**
     * Kept across view recreations of this fragment, so the same adapter and its imageUrls list
     * are reattached to each new strip.
     */
    private var imageAdapter: StoreImageAdapter? = null

    override fun onMapReady(map: GoogleMap) {
        this.googleMap = map
        val config = storeItem.config
        // If config.muted is false the map keeps its default look, with no marker and no camera
        // move, even though the MAP_ADDRESS block may still be showing it.
        if (config.muted) {
            try {
                if (!storeItem.locale.isNullOrBlank() && !storeItem.version.isNullOrBlank()) {
                    if (googleMap != null) {
                        // configure the map, put a marker on the store and zoom to it
                        googleMap?.apply {
                            setMapType(GoogleMap.MAP_TYPE_HYBRID)
                            setTrafficEnabled(true)
                            // Enabling the my-location layer throws SecurityException when
                            // location permission is missing. Catching it here lets the zoom
                            // controls, marker and camera steps still run.
                            try {
                                setMyLocationEnabled(true)
                            } catch (se: SecurityException) {
                                se.printStackTrace()
                            }
                            val uiSetting = this.getUiSettings()
                            uiSetting.setZoomControlsEnabled(true)

                            // The strings are converted on every call and are not cached, so the
                            // values come from storeItem at the moment the map arrives.
                            val position: LatLng = LatLng(
                                storeItem.version.toDouble(),
                                storeItem.locale.toDouble()
                            )
                            val markerOption: MarkerOptions = MarkerOptions()
                            markerOption.position(position)
                            // The marker title is an empty string, so tapping the marker shows no
                            // title text.
                            markerOption.title("")
                            markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.mark_red))

                            this.addMarker(markerOption)

                            // The camera first jumps to zoom 15 centred on the marker, then
                            // animates to zoom 10 over 2000 ms. zoomTo changes only the zoom, so
                            // the marker stays centred while the view widens.
                            this.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15.0f))

                            this.animateCamera(CameraUpdateFactory.zoomTo(10.0f), 2000, null)
                        }
                    }
                }
            } catch (se: SecurityException) {
                // Errors are only printed to the stack trace, and the map is left in whatever
                // state the steps before the failure produced.
                se.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs each time the view is created. Each run logs a view-item analytics event, and the
     * receiver is registered only on the first run for this instance.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without a parent and is not attached here. The fragment manager
        // adds the returned view to the container.
        rootView = inflater.inflate(R.layout.store_detail_view_1, null)
        ItemAnalytics.logViewItem("Store Details Page")

        if (storeReceiver == null) {
            storeReceiver = StoreReceiver()
            val filter = IntentFilter()
            // The filter is built with this single action before AppUtils.registerReceiver is
            // called with the fragment's context.
            filter.addAction("filter.killYourselfNow")
            AppUtils.registerReceiver(context, storeReceiver, filter)
        }
        return rootView
    }


    /**
     * Unregistering in onDestroy rather than onDestroyView matches registration in onCreateView
     * behind the null check, so one receiver spans all view recreations of this instance.
     * Resetting the field lets a new registration happen if onCreateView runs again.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterReceiver(context, storeReceiver)
        storeReceiver = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Reads the record, wires the back and service-request buttons, fills the header image area,
     * then appends the info blocks chosen by app variant. Rows appear on screen in the order of
     * the addDetailRow calls below, so reordering those calls reorders the screen.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        var storeItem: Record3? = null
        // On KitKat and later, when the host is a StoreDetailActivity, the window is set to
        // hardware accelerated before any block, including the map, is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (context is StoreDetailActivity) {
                (context as Activity).window
                    .setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                    )
            }
        }
        if (activity != null) {
            storeItem = activity?.intent?.getParcelableExtra("storelistItem")
        }
        // The host intent must carry a Record3 under "storelistItem". Without it, or without an
        // activity, the cast throws and none of the view is filled in.
        this.storeItem = storeItem as Record3
        var fDynamicStore = false
        if (activity != null) {
            fDynamicStore =
                activity?.intent?.getBooleanExtra("substorelist", false) ?: false
        }

        VariantChecks.matchesGroupPa()

        // The back area and the service-request button both get a ServiceRequestClickListener
        // holding this fragment. The first argument is 0 for the back area and 1 for the button.
        requireView().findViewById<View>(R.id.includeBackButtonLyt)
            .setOnClickListener(ServiceRequestClickListener(0, this))

        requireView().findViewById<Button>(R.id.btnServiceRequest)
            .setOnClickListener(ServiceRequestClickListener(1, this))


        val tvHeaderTitle = requireView().findViewById<TextView>(R.id.header_title)
        // The header shows the record's title property. The ADDRESS block calls title() separately
        // for its first line.
        tvHeaderTitle.text = this.storeItem.title

        // A record with a blank or null tag gets no strip. The single thumbnail is shown with the
        // app logo as a fixed image.
        if (this.storeItem.tag.isNullOrBlank()) {
            requireView().findViewById<TwoWayView>(R.id.horizontalImageListView).visibility =
                View.GONE
            requireView().findViewById<AspectRatioImageView>(R.id.imgThumbnail).visibility =
                View.VISIBLE
            requireView().findViewById<AspectRatioImageView>(R.id.imgThumbnail)
                .setImageResource(R.drawable.big_app_logo)
        } else {
            // The tag is a comma-separated list, and blank entries are dropped without trimming
            // the others. For example, "a.jpg, ,b.jpg" splits into "a.jpg", " " and "b.jpg", and
            // the blank middle entry is removed. With "a.jpg, b.jpg", the second URL keeps its
            // leading space.
            val images: MutableList<String> =
                this.storeItem.tag.split(",").mapNotNull {
                    if (!it.isBlank()) it else null
                }.toMutableList()

            // Exactly one URL goes to the single thumbnail, and anything else goes to the strip. A
            // tag made only of commas, such as ",,", passes the blank check above but filters to
            // zero entries. It therefore lands in the else branch and shows an empty strip.
            if (images.size == 1) {
                requireView().findViewById<TwoWayView>(R.id.horizontalImageListView).visibility =
                    View.GONE
                requireView().findViewById<AspectRatioImageView>(R.id.imgThumbnail).visibility =
                    View.VISIBLE
                // The logo is used as the placeholder while the URL loads and as the image if
                // loading fails, depending on AppUtils.
                AppUtils.loadImageWithPlaceholder(
                    context,
                    images[0],
                    requireView().findViewById<AspectRatioImageView>(R.id.imgThumbnail),
                    R.drawable.big_app_logo
                )

                if (!images[0].isBlank()) {
                    requireView().findViewById<AspectRatioImageView>(R.id.imgThumbnail)
                        .setScaleType(ImageView.ScaleType.CENTER_CROP)
                }
            } else {
                requireView().findViewById<TwoWayView>(R.id.horizontalImageListView).visibility =
                    View.VISIBLE
                requireView().findViewById<AspectRatioImageView>(R.id.imgThumbnail).visibility =
                    View.GONE

                // The adapter is created once per fragment instance and attached to each new list
                // view; later runs only replace its URLs.
                if (imageAdapter == null) {
                    imageAdapter = StoreImageAdapter(context)
                }
                requireView().findViewById<TwoWayView>(R.id.horizontalImageListView)
                    .adapter = imageAdapter

                // Clearing before adding keeps a reused adapter from showing URLs left over from
                // an earlier view. notifyDataSetChanged below then makes the newly attached strip
                // rebuild its items.
                imageAdapter?.apply {
                    this.imageUrls.clear()
                    imageUrls.addAll(
                        if (images.size == 0) {
                            emptyList()
                        } else if (images.size == 1) {
                            AppUtils.toSingletonList(images[0])
                        } else {
                            ArrayList(images)
                        }
                    )
                }

                imageAdapter?.notifyDataSetChanged()
            }
        }

        val line_view = requireView().findViewById<View>(R.id.line_view)
        // The divider under the header area shows only for the variant group matched by
        // matchesGroupB and is hidden otherwise.
        line_view.visibility = if (VariantChecks.matchesGroupB()) View.VISIBLE else View.GONE



        // In the Lingerie variant the service-request button is hidden. Seven blocks are added,
        // each with a separator before its content and after it: description, address, phone and
        // email, website, opening hours, social media, and map. Address, contact, website and map
        // put their icons on the left. Each block still skips itself when its own data checks
        // fail.
        if (VariantChecks.isLingerie()) {
            val btnServiceRequest = requireView().findViewById<Button>(R.id.btnServiceRequest);
            btnServiceRequest.visibility = View.GONE

            addDetailRow(InfoRow.DESCRIPTION, true, true)

            addDetailRow(InfoRow.ADDRESS, true, true, IconSide.LEFT)

            addDetailRow(InfoRow.CONTACT_PHONE_EMAIL, true, true, IconSide.LEFT)

            addDetailRow(InfoRow.WEBSITE, true, true, IconSide.LEFT)

            addDetailRow(InfoRow.OPENING_HOURS, true, true)

            addDetailRow(InfoRow.SOCIAL_MEDIA, true, true)

            addDetailRow(InfoRow.MAP_ADDRESS, true, true, IconSide.LEFT)
        } else if (VariantChecks.isBlueKens()) {
            addDetailRow(InfoRow.CONTACT, separatorLineAfter = true)
            addDetailRow(InfoRow.PHONE, separatorLineAfter = true)
            addDetailRow(InfoRow.EMERGENCY_NUMBERS, separatorLineAfter = true)
            addDetailRow(InfoRow.ADDRESS, separatorLineAfter = true, iconside = IconSide.RIGHT)
            addDetailRow(InfoRow.OPENING_HOURS, separatorLineAfter = true)
        }
    }

    /**
     * Has two modes. With useCoordinates set, it returns a geo URI: from both coordinates if
     * present, else from the trimmed mapAddress, else from the untrimmed address, else "". For
     * example, version "48.2" and locale "16.37" give "geo:48.2,16.37?q=48.2,16.37", and
     * mapAddress " Main St 1 " gives "geo:0,0?q=Main St 1". Without the flag, it returns plain
     * text: address trimmed, else mapAddress untrimmed, else "". Both modes return "" rather than
     * null when nothing is set.
     */
    fun buildGeoUri(useCoordinates: Boolean = false): String? {
        if (useCoordinates) {
            return if (!storeItem.locale.isNullOrBlank() && !storeItem.version.isNullOrBlank()) {
                String.format(
                    Locale.ENGLISH,
                    "geo:%s,%s?q=%s,%s",
                    storeItem.version.trim(),
                    storeItem.locale.trim(),
                    storeItem.version.trim(),
                    storeItem.locale.trim()
                )
            } else if (!storeItem.mapAddress.isNullOrBlank()) {
                "geo:0,0?q=" + storeItem.mapAddress.trim()
            } else if (!storeItem.address.isNullOrBlank()) {
                "geo:0,0?q=" + storeItem.address
            } else ""
        } else {
            // The default mode prefers address over mapAddress, which is the reverse of the
            // coordinate mode. The ADDRESS row uses this mode to show human-readable text.
            return if (!storeItem.address.isNullOrBlank())
                storeItem.address.trim()
            else if (!storeItem.mapAddress.isNullOrBlank())
                storeItem.mapAddress
            else
                ""
        }
    }

    private fun openWebsite(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            val website = if (url.startsWith("http") || url.startsWith("https")) {
                url
            } else {
                "https://$url"
            }
            intent.data = Uri.parse(website)
            startActivity(intent, null)
        } catch (unfe: ActivityNotFoundException) {
            Logger.logToMainFile(logTag, unfe.message)
            DialogUtils.showToastResourceShort(context, R.string.website_open_error)
        }
    }

    /**
     * Selects which block addDetailRow builds. Each constant has its own branch with its own
     * visibility test on storeItem.
     */
    enum class InfoRow {
        CONTACT,
        PHONE,
        EMERGENCY_NUMBERS,
        ADDRESS,
        OPENING_HOURS,
        DESCRIPTION,
        CONTACT_PHONE_EMAIL,
        WEBSITE,
        MAP_ADDRESS,
        SOCIAL_MEDIA
    }

    /**
     * Chooses which icon view of a content row is made visible. NO leaves both icon views as the
     * layout inflates them.
     */
    enum class IconSide {
        LEFT,
        RIGHT,
        NO
    }

    /**
     * Appends one line_view to the info list. With hideBackgroundColour set, the line's background
     * is removed (resource 0), so it acts as an uncoloured spacer. The emergency block uses this
     * form between entries.
     */
    private fun addSeparatorLine(hideBackgroundColour: Boolean = false) {
        val view = layoutInflater.inflate(R.layout.line_view, null)

        if (hideBackgroundColour) {
            val line_view = view.findViewById<View>(R.id.line_view)
            line_view.setBackgroundResource(0)
        }

        requireView().findViewById<LinearLayout>(R.id.lytStoreDetailInfo).addView(view)
    }

    // puts the icon on the first still invisible slot of the social media row
    private fun bindSocialIcon(view: View, iconResId: Int, link: String) {
        // Slots are tried in order socialIcon1 to socialIcon5, and the first one still INVISIBLE
        // is filled. Icons therefore pack from the first slot whichever handles exist. For
        // example, if only the second and fifth checked handles are set, they land in slots 1 and
        // 2. A slot the layout starts as GONE or VISIBLE is never used. A sixth call would find no
        // free slot and add nothing.
        if (view.findViewById<ImageView>(R.id.socialIcon1).visibility == View.INVISIBLE) {
            val imageView = view.findViewById<ImageView>(R.id.socialIcon1)
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(iconResId)
            imageView.setOnClickListener(FacebookLinkClickListener(this, iconResId, link))
        } else if (view.findViewById<ImageView>(R.id.socialIcon2).visibility == View.INVISIBLE) {
            val imageView = view.findViewById<ImageView>(R.id.socialIcon2)
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(iconResId)
            imageView.setOnClickListener(FacebookLinkClickListener(this, iconResId, link))
        } else if (view.findViewById<ImageView>(R.id.socialIcon3).visibility == View.INVISIBLE) {
            val imageView = view.findViewById<ImageView>(R.id.socialIcon3)
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(iconResId)
            imageView.setOnClickListener(FacebookLinkClickListener(this, iconResId, link))
        } else if (view.findViewById<ImageView>(R.id.socialIcon4).visibility == View.INVISIBLE) {
            val imageView = view.findViewById<ImageView>(R.id.socialIcon4)
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(iconResId)
            imageView.setOnClickListener(FacebookLinkClickListener(this, iconResId, link))
        } else if (view.findViewById<ImageView>(R.id.socialIcon5).visibility == View.INVISIBLE) {
            val imageView = view.findViewById<ImageView>(R.id.socialIcon5)
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(iconResId)
            imageView.setOnClickListener(FacebookLinkClickListener(this, iconResId, link))
        }
    }

    /**
     * Inflates one label and value pair and appends it at the end of the info list. It must
     * therefore be called after the block header and before the closing separator to stay inside
     * its block.
     */
    private fun addOpeningHourRow(key: String, value: String) {
        val openingHourView = layoutInflater.inflate(R.layout.opening_hr_view_1, null)
        openingHourView.findViewById<TextView>(R.id.txtLabel1).text = key
        openingHourView.findViewById<TextView>(R.id.txtLabel2).text = value
        requireView().findViewById<LinearLayout>(R.id.lytStoreDetailInfo).addView(openingHourView)
    }

    /**
     * Every branch follows the same pattern. If its data check passes, it appends a header
     * (edit_text_layout_12 with the title in txtLabel1), then the optional "before" separator,
     * then one or more content rows (edit_text_layout_11), then the optional "after" separator.
     * The "before" line therefore sits below the header, not above it. When the check fails,
     * nothing is appended, including separators. EMERGENCY_NUMBERS ignores separatorLineBefore and
     * always uses spacers.
     */
    private fun addDetailRow(
        rowType: InfoRow,
        separatorLineBefore: Boolean = false,
        separatorLineAfter: Boolean = false,
        iconside: IconSide = IconSide.NO
    ) {

        when (rowType) {
            InfoRow.CONTACT_PHONE_EMAIL -> {
                // Requires isLocked, and returns early when both caption() and label() are blank.
                // Otherwise one header is followed by up to two rows: a phone row from caption()
                // with DialPhoneClickListener, and an email row from label() with
                // EmailClickListener. Either row is left out when its value is blank, so the
                // header can stand above a single row.
                if (storeItem.isLocked) {
                    if (storeItem.caption().isNullOrBlank() && storeItem.label().isNullOrBlank()
                    ) {
                        return
                    }

                    if (true) {
                        val msgSendHintView =
                            layoutInflater.inflate(R.layout.edit_text_layout_12, null)
                        msgSendHintView.findViewById<TextView>(R.id.txtLabel1).text =
                            getString(R.string.contact_name)
                        requireView().findViewById<LinearLayout>(R.id.lytStoreDetailInfo)
                            .addView(msgSendHintView)
                        if (separatorLineBefore) {
                            addSeparatorLine()
                        }

                        if (true) {

                            if (!storeItem.caption().isNullOrBlank()) {
                                val contactView =
                                    layoutInflater.inflate(R.layout.edit_text_layout_11, null)
                                contactView.findViewById<TextView>(R.id.txtLabel2).visibility =
                                    View.VISIBLE
                                contactView.findViewById<TextView>(R.id.txtLabel2).text =
                                    storeItem.caption()
                                contactView.setOnClickListener(DialPhoneClickListener(contactView, this, iconside))

                                // The phone drawable is set on the chosen side. With NO, the row
                                // has text only and no icon.
                                when (iconside) {
                                    IconSide.LEFT -> {
                                        contactView.findViewById<ImageView>(R.id.imgLeftIcon)
                                            .setImageResource(R.drawable.icon_phone)
                                        contactView.findViewById<ImageView>(R.id.imgLeftIcon)
                                            .visibility =
                                            View.VISIBLE
                                    }
                                    IconSide.RIGHT -> {
                                        contactView.findViewById<ImageView>(R.id.imgRightIcon)
                                            .setImageResource(R.drawable.icon_phone)
                                        contactView.findViewById<ImageView>(R.id.imgRightIcon)
                                            .visibility =
                                            View.VISIBLE
                                    }
                                    else -> {

                                    }
                                }


                                requireView().findViewById<LinearLayout>(R.id.lytStoreDetailInfo)
                                    .addView(contactView)
                            }
                        }

                        if (true) {
                            if (!storeItem.label().isNullOrBlank()) {
                                val contactView =
                                    layoutInflater.inflate(R.layout.edit_text_layout_11, null)
                                contactView.findViewById<TextView>(R.id.txtLabel2).visibility =
                                    View.VISIBLE
                                contactView.findViewById<TextView>(R.id.txtLabel2).text =
                                    storeItem.label()
                                contactView.setOnClickListener(EmailClickListener(contactView, this, iconside))

                                when (iconside) {
                                    IconSide.LEFT -> {
                                        contactView.findViewById<ImageView>(R.id.imgLeftIcon)
                                            .setImageResource(R.drawable.icon_email_red)
                                        contactView.findViewById<ImageView>(R.id.imgLeftIcon)
                                            .visibility =
                                            View.VISIBLE
                                    }
                                    IconSide.RIGHT -> {
                                        contactView.findViewById<ImageView>(R.id.imgRightIcon)
                                            .setImageResource(R.drawable.icon_email_red)
                                        contactView.findViewById<ImageView>(R.id.imgRightIcon)
                                            .visibility =
                                            View.VISIBLE
                                    }
                                    else -> {

                                    }
                                }

                                requireView().findViewById<LinearLayout>(R.id.lytStoreDetailInfo)
                                    .addView(contactView)
                            }
                        }

                        if (separatorLineAfter) {
                            addSeparatorLine()
                        }
                    }
                }
            }
            InfoRow.WEBSITE -> {
                // Shown only for a locked record with a non-blank author(). That value is
                // displayed as the website text. WebsiteClickListener receives only this fragment
                // and the icon side, not the row view.
                if (storeItem.isLocked && !storeItem.author().isNullOrBlank()) {
                    if (true) {
                        val msgSendHintView =
                            layoutInflater.inflate(R.layout.edit_text_layout_12, null)
                        msgSendHintView.findViewById<TextView>(R.id.txtLabel1).text =
                            getString(R.string.web_text)
                        requireView().findViewById<LinearLayout>(R.id.lytStoreDetailInfo)
                            .addView(msgSendHintView)
                        if (separatorLineBefore) {
                            addSeparatorLine()
                        }

                        if (true) {

                                val webView =
                                    layoutInflater.inflate(R.layout.edit_text_layout_11, null)

                                webView.findViewById<TextView>(R.id.txtLabel2).visibility =
                                    View.VISIBLE
                                webView.findViewById<TextView>(R.id.txtLabel2).text =
                                    storeItem.author()


                                webView.setOnClickListener(WebsiteClickListener(this, iconside))

                                // The website drawable is placed on the chosen side in the same
                                // way as the phone and email rows above.
                                when (iconside) {
                                    IconSide.LEFT -> {
                                        webView.findViewById<ImageView>(R.id.imgLeftIcon)
                                            .setImageResource(R.drawable.website)
                                        webView.findViewById<ImageView>(R.id.imgLeftIcon).visibility =
                                            View.VISIBLE
                                    }
                                    IconSide.RIGHT -> {
                                        webView.findViewById<ImageView>(R.id.imgRightIcon)
                                            .setImageResource(R.drawable.website)
                                        webView.findViewById<ImageView>(R.id.imgRightIcon).visibility =
                                            View.VISIBLE
                                    }
                                    else -> {

                                    }
                                }

                                requireView().findViewById<LinearLayout>(R.id.lytStoreDetailInfo)
                                    .addView(webView)
                        }

                        if (separatorLineAfter) {
                            addSeparatorLine()
                        }
                    }
                }
            }

            InfoRow.CONTACT -> {
                // Shows caption() as a single row under the contact_name header, with
                // PhoneDialClickListener. Unlike CONTACT_PHONE_EMAIL, no drawable is set here, so
                // the visible icon view shows whatever image the layout gives it.
                if (storeItem.isLocked && !storeItem.caption().isNullOrBlank()) {

                    if (true) {
                        val msgSendHintView =
                            layoutInflater.inflate(R.layout.edit_text_layout_12, null)
                        msgSendHintView.findViewById<TextView>(R.id.txtLabel1).text =
                            getString(R.string.contact_name)
                        requireView().findViewById<LinearLayout>(R.id.lytStoreDetailInfo)
                            .addView(msgSendHintView)
                        if (separatorLineBefore) {
                            addSeparatorLine()
                        }

                        if (true) {
                            val contactView =
                                layoutInflater.inflate(R.layout.edit_text_layout_11, null)
                            contactView.findViewById<TextView>(R.id.txtLabel2).visibility =
                                View.VISIBLE
                            contactView.findViewById<TextView>(R.id.txtLabel2).text =
                                storeItem.caption()
                            contactView.setOnClickListener(PhoneDialClickListener(contactView, this, iconside))

                            when (iconside) {
                                IconSide.LEFT -> contactView.findViewById<View>(R.id.imgLeftIcon).visibility =
                                    View.VISIBLE
                                IconSide.RIGHT -> contactView.findViewById<View>(R.id.imgRightIcon).visibility =
                                    View.VISIBLE
                                else -> {

                                }
                            }

                            requireView().findViewById<LinearLayout>(R.id.lytStoreDetailInfo)
                                .addView(contactView)
                        }

                        if (separatorLineAfter) {
                            addSeparatorLine()
                        }
                    }
                }
            }
            InfoRow.PHONE -> {
                // Same layout as CONTACT, but reads extra() and uses AltPhoneDialClickListener.
                // The header also uses the contact_name string, so with BlueKens two headers with
                // the same title can appear one after another.
                if (storeItem.isLocked && !storeItem.extra().isNullOrBlank()) {

                    if (true) {
                        val msgSendHintView =
                            layoutInflater.inflate(R.layout.edit_text_layout_12, null)
                        msgSendHintView.findViewById<TextView>(R.id.txtLabel1).text =
                            getString(R.string.contact_name)
                        requireView().findViewById<LinearLayout>(R.id.lytStoreDetailInfo)
                            .addView(msgSendHintView)
                        if (separatorLineBefore) {
                            addSeparatorLine()
                        }

                        if (true) {
                            val altContactView =
                                layoutInflater.inflate(R.layout.edit_text_layout_11, null)
                            altContactView.findViewById<TextView>(R.id.txtLabel2).visibility =
                                View.VISIBLE
                            altContactView.findViewById<TextView>(R.id.txtLabel2).text =
                                storeItem.extra()
                            altContactView.setOnClickListener(AltPhoneDialClickListener(altContactView, this, iconside))

                            when (iconside) {
                                IconSide.LEFT -> altContactView.findViewById<View>(R.id.imgLeftIcon).visibility =
                                    View.VISIBLE
                                IconSide.RIGHT -> altContactView.findViewById<View>(R.id.imgRightIcon).visibility =
                                    View.VISIBLE
                                else -> {

                                }
                            }

                            requireView().findViewById<LinearLayout>(R.id.lytStoreDetailInfo)
                                .addView(altContactView)
                        }

                        if (separatorLineAfter) {
                            addSeparatorLine()
                        }
                    }
                }
            }
            InfoRow.EMERGENCY_NUMBERS -> {
                // The block is skipped when all three entries are null. It is also skipped when
                // every present entry has a blank or null note, because enableEmergencyBlock is
                // then false.
                if (storeItem.tertiary() == null && storeItem.quaternary() == null && storeItem.quinary() == null) {
                    return;
                }

                val enableEmergencyBlock: Boolean =
                    !storeItem.tertiary()?.note.isNullOrBlank() || !storeItem.quaternary()?.note.isNullOrBlank() || !storeItem.quinary()?.note.isNullOrBlank()
                if (enableEmergencyBlock) {
                    if (true) {
                        val msgSendHintView =
                            layoutInflater.inflate(R.layout.edit_text_layout_12, null)
                        msgSendHintView.findViewById<TextView>(R.id.txtLabel1).text =
                            getString(R.string.emergency_number)
                        requireView().findViewById<LinearLayout>(R.id.lytStoreDetailInfo)
                            .addView(msgSendHintView)

                        // A spacer always follows the header. Each shown entry below is followed
                        // by another spacer, so entries are separated by uncoloured gaps rather
                        // than lines.
                        addSeparatorLine(true)


                        if (true) {
                            // An entry appears only when its note is non-blank, so post is
                            // non-null inside this block. The first line is summary, or the
                            // "unnamed" string when summary is null. An empty summary is shown as
                            // empty. The second line joins name and note with no separator: name
                            // "+43 " and note "112" give "+43 112", and a null name gives just
                            // "112".
                            if (!storeItem.tertiary()?.note.isNullOrBlank()) {
                                val post = storeItem.tertiary();
                                val phoneView =
                                    layoutInflater.inflate(R.layout.edit_text_layout_11, null)
                                phoneView.findViewById<TextView>(R.id.txtLabel1).visibility =
                                    View.VISIBLE
                                phoneView.findViewById<TextView>(R.id.txtLabel2).visibility =
                                    View.VISIBLE

                                phoneView.findViewById<TextView>(R.id.txtLabel1).text =
                                    post?.summary ?: getString(R.string.unnamed)
                                phoneView.findViewById<TextView>(R.id.txtLabel2).text =
                                    (post?.name ?: "") + post?.note

                                // Each of the three entries gets its own listener class
                                // (DialClickListener2, DialPhoneClickListener2,
                                // CallPhoneClickListener), each built with its own entry.
                                phoneView.setOnClickListener(DialClickListener2(post, this, iconside))

                                when (iconside) {
                                    IconSide.LEFT -> phoneView.findViewById<View>(R.id.imgLeftIcon).visibility =
                                        View.VISIBLE
                                    IconSide.RIGHT -> phoneView.findViewById<View>(R.id.imgRightIcon).visibility =
                                        View.VISIBLE
                                    else -> {

                                    }
                                }

                                requireView().findViewById<LinearLayout>(R.id.lytStoreDetailInfo)
                                    .addView(phoneView)

                                addSeparatorLine(true)
                            }
                        }

                        if (true) {
                            if (!storeItem.quaternary()?.note.isNullOrBlank()) {
                                val post = storeItem.quaternary();
                                val phone2View =
                                    layoutInflater.inflate(R.layout.edit_text_layout_11, null)

                                phone2View.findViewById<TextView>(R.id.txtLabel1).visibility =
                                    View.VISIBLE
                                phone2View.findViewById<TextView>(R.id.txtLabel2).visibility =
                                    View.VISIBLE

                                phone2View.findViewById<TextView>(R.id.txtLabel1).text =
                                    post?.summary ?: getString(R.string.unnamed)
                                phone2View.findViewById<TextView>(R.id.txtLabel2).text =
                                    (post?.name ?: "") + post?.note

                                phone2View.setOnClickListener(DialPhoneClickListener2(post, this, iconside))

                                when (iconside) {
                                    IconSide.LEFT -> phone2View.findViewById<View>(R.id.imgLeftIcon).visibility =
                                        View.VISIBLE
                                    IconSide.RIGHT -> phone2View.findViewById<View>(R.id.imgRightIcon).visibility =
                                        View.VISIBLE
                                    else -> {

                                    }
                                }
                                requireView().findViewById<LinearLayout>(R.id.lytStoreDetailInfo)
                                    .addView(phone2View)

                                addSeparatorLine(true)
                            }
                        }

                        if (true) {
                            if (!storeItem.quinary()?.note.isNullOrBlank()) {
                                val post = storeItem.quinary()

                                val extraView =
                                    layoutInflater.inflate(R.layout.edit_text_layout_11, null)

                                extraView.findViewById<TextView>(R.id.txtLabel1).visibility =
                                    View.VISIBLE
                                extraView.findViewById<TextView>(R.id.txtLabel2).visibility =
                                    View.VISIBLE

                                extraView.findViewById<TextView>(R.id.txtLabel1).text =
                                    post?.summary ?: getString(R.string.unnamed)
                                extraView.findViewById<TextView>(R.id.txtLabel2).text =
                                    (post?.name ?: "") + post?.note

                                extraView.setOnClickListener(CallPhoneClickListener(post, this, iconside))

                                when (iconside) {
                                    IconSide.LEFT -> extraView.findViewById<View>(R.id.imgLeftIcon).visibility =
                                        View.VISIBLE
                                    IconSide.RIGHT -> extraView.findViewById<View>(R.id.imgRightIcon).visibility =
                                        View.VISIBLE
                                    else -> {

                                    }
                                }

                                requireView().findViewById<LinearLayout>(R.id.lytStoreDetailInfo)
                                    .addView(extraView)

                                addSeparatorLine(true)
                            }
                        }


                        // The closing separator is added after the spacer of the last shown entry,
                        // so with BlueKens the block ends with a spacer followed by a line.
                        if (separatorLineAfter) {
                            addSeparatorLine()
                        }
                    }
                }
            }

            InfoRow.DESCRIPTION -> {
                // Shown only when path() is non-blank. The text goes into txtLabel4, and the row
                // gets no click listener.
                if (!storeItem.path().isNullOrBlank()) {
                    if (true) {
                        val msgSendHintView =
                            layoutInflater.inflate(R.layout.edit_text_layout_12, null)
                        msgSendHintView.findViewById<TextView>(R.id.txtLabel1).text =
                            getString(R.string.store_desc)
                        requireView().findViewById<LinearLayout>(R.id.lytStoreDetailInfo)
                            .addView(msgSendHintView)
                        if (separatorLineBefore) {
                            addSeparatorLine()
                        }
                        if (true) {

                            if (true) {
                                val descView =
                                    layoutInflater.inflate(R.layout.edit_text_layout_11, null)
                                descView.findViewById<TextView>(R.id.txtLabel4).visibility =
                                    View.VISIBLE
                                descView.findViewById<TextView>(R.id.txtLabel4).text =
                                    storeItem.path() ?: ""

                                when (iconside) {
                                    IconSide.LEFT -> descView.findViewById<View>(R.id.imgLeftIcon).visibility =
                                        View.VISIBLE
                                    IconSide.RIGHT -> descView.findViewById<View>(R.id.imgRightIcon).visibility =
                                        View.VISIBLE
                                    else -> {

                                    }
                                }
                                requireView().findViewById<LinearLayout>(R.id.lytStoreDetailInfo)
                                    .addView(descView)
                            }
                        }

                        if (separatorLineAfter) {
                            addSeparatorLine()
                        }
                    }
                }
            }

            // The block only needs buildGeoUri(true) to be non-blank, so an address alone is
            // enough to show it. The marker is added later by onMapReady(map), and only when both
            // coordinates are present.
            InfoRow.MAP_ADDRESS -> {
                AppUtils.isModernDevice()

                // && binds tighter than ||, so the test reads (isLocked && config.isHidden) ||
                // config.isMuted. For example, isMuted alone shows the block even for a record
                // that is not locked, while isHidden alone does not.
                if (storeItem.isLocked && storeItem.config.isHidden ||
                    storeItem.config.isMuted
                ) {
                    val buildGeoUri = buildGeoUri(true)
                    if (!buildGeoUri.isNullOrBlank()) {
                        if (true) {
                            val msgSendHintView =
                                layoutInflater.inflate(R.layout.edit_text_layout_12, null)
                            msgSendHintView.findViewById<TextView>(R.id.txtLabel1).text =
                                getString(R.string.map_location_text)
                            requireView().findViewById<LinearLayout>(R.id.lytStoreDetailInfo)
                                .addView(msgSendHintView)
                            if (separatorLineBefore) {
                                addSeparatorLine()
                            }

                            if (true) {

                                // The cast below of
                                // childFragmentManager.findFragmentById(R.id.map) to
                                // SupportMapFragment throws if no fragment with that id exists
                                // after this view is added. This layout must therefore supply the
                                // map fragment.
                                val mapView = layoutInflater.inflate(
                                    R.layout.map_view_store,
                                    null
                                )

                                // Tapping the map area gives AddressClickListener the argument 1,
                                // while the ADDRESS row uses 0.
                                mapView.setOnClickListener(AddressClickListener(1, this))

                                // The view is added before the map fragment is looked up. This
                                // fragment is then handed over as the map-ready callback, and
                                // onMapReady above receives the GoogleMap through it.
                                requireView().findViewById<LinearLayout>(R.id.lytStoreDetailInfo)
                                    .addView(mapView)
                                (childFragmentManager.findFragmentById(R.id.map)
                                        as SupportMapFragment).getMapAsync(
                                    this
                                )

                                if (separatorLineAfter) {
                                    addSeparatorLine()
                                }
                            }
                        }
                    }
                }
            }


            InfoRow.ADDRESS -> {
                // Shown only for a locked record whose config.isHidden is set. The local value
                // holds plain address text, not a geo URI, because buildGeoUri() without an
                // argument returns the address or mapAddress string. An empty string skips the
                // block.
                if (storeItem.isLocked && storeItem.config.isHidden) {
                    val buildGeoUri = buildGeoUri()
                    if (!buildGeoUri.isNullOrBlank()) {
                        if (true) {
                            val msgSendHintView =
                                layoutInflater.inflate(R.layout.edit_text_layout_12, null)
                            msgSendHintView.findViewById<TextView>(R.id.txtLabel1).text =
                                getString(R.string.address)
                            requireView().findViewById<LinearLayout>(R.id.lytStoreDetailInfo)
                                .addView(msgSendHintView)
                            if (separatorLineBefore) {
                                addSeparatorLine()
                            }

                            if (true) {

                                if (true) {
                                    val descView =
                                        layoutInflater.inflate(R.layout.edit_text_layout_11, null)

                                    // Lingerie shows title() on the first line above the address.
                                    // Other variants show only the address line.
                                    if (VariantChecks.isLingerie()) {
                                        descView.findViewById<TextView>(R.id.txtLabel1).visibility =
                                            View.VISIBLE
                                        descView.findViewById<TextView>(R.id.txtLabel2).visibility =
                                            View.VISIBLE

                                        descView.findViewById<TextView>(R.id.txtLabel1).text =
                                            storeItem.title() ?: ""
                                        descView.findViewById<TextView>(R.id.txtLabel2).text =
                                            buildGeoUri
                                    } else {
                                        descView.findViewById<TextView>(R.id.txtLabel2).visibility =
                                            View.VISIBLE
                                        descView.findViewById<TextView>(R.id.txtLabel2).text =
                                            buildGeoUri
                                    }

                                    descView.setOnClickListener(AddressClickListener(0, this))

                                    // Both sides use the navigation drawable. With NO, the row has
                                    // no icon, but it stays clickable through
                                    // AddressClickListener.
                                    when (iconside) {
                                        IconSide.LEFT -> {
                                            descView.findViewById<ImageView>(R.id.imgLeftIcon).visibility =
                                                View.VISIBLE
                                            descView.findViewById<ImageView>(R.id.imgLeftIcon)
                                                .setImageResource(R.drawable.navigation_icon)
                                        }
                                        IconSide.RIGHT -> {
                                            descView.findViewById<ImageView>(R.id.imgRightIcon).visibility =
                                                View.VISIBLE
                                            descView.findViewById<ImageView>(R.id.imgRightIcon)
                                                .setImageResource(R.drawable.navigation_icon)
                                        }
                                        else -> {

                                        }
                                    }
                                    requireView().findViewById<LinearLayout>(R.id.lytStoreDetailInfo)
                                        .addView(descView)
                                }
                            }

                            if (separatorLineAfter) {
                                addSeparatorLine()
                            }
                        }
                    }
                }
            }

            InfoRow.OPENING_HOURS -> {
                // Gated only by isVisible. The header is added even when every day is blank, which
                // leaves a titled block with no rows. Rows follow a fixed order: weekdays,
                // weekends, special hours, then Monday to Sunday, each only when non-blank. For
                // example, weekdays "9-18" and sunday "closed" give exactly two rows in that
                // order.
                if (storeItem.isVisible) {
                    if (true) {
                        val msgSendHintView =
                            layoutInflater.inflate(R.layout.edit_text_layout_12, null)
                        msgSendHintView.findViewById<TextView>(R.id.txtLabel1).text =
                            getString(R.string.store_opening_hour)
                        requireView().findViewById<LinearLayout>(R.id.lytStoreDetailInfo)
                            .addView(msgSendHintView)
                        if (separatorLineBefore) {
                            addSeparatorLine()
                        }
                        if (true) {
                            // details() is typed as a non-null BusinessHours, so only its
                            // individual fields are null-checked below.
                            val properties: BusinessHours = storeItem.details()

                            properties.weekdays?.let {
                                if (!it.isNullOrBlank()) {
                                    addOpeningHourRow(
                                        getString(R.string.week_days),
                                        properties.weekdays ?: ""
                                    )
                                }
                            }

                            properties.weekends?.let {
                                if (!it.isNullOrBlank()) {
                                    addOpeningHourRow(
                                        getString(R.string.week_ends),
                                        properties.weekends ?: ""
                                    )
                                }
                            }

                            properties.specialHours()?.let {
                                if (!it.isNullOrBlank()) {
                                    addOpeningHourRow(
                                        getString(R.string.special_opening_hours),
                                        properties.specialHours() ?: ""
                                    )
                                }
                            }

                            properties.monday?.let {
                                if (!it.isNullOrBlank()) {
                                    addOpeningHourRow(
                                        getString(R.string.monday),
                                        properties.monday ?: ""
                                    )
                                }
                            }

                            properties.tuesday?.let {
                                if (!it.isNullOrBlank()) {
                                    addOpeningHourRow(
                                        getString(R.string.tuesday),
                                        properties.tuesday ?: ""
                                    )
                                }
                            }

                            properties.wednesday?.let {
                                if (!it.isNullOrBlank()) {
                                    addOpeningHourRow(
                                        getString(R.string.wednesday),
                                        properties.wednesday ?: ""
                                    )
                                }
                            }

                            properties.thursday?.let {
                                if (!it.isNullOrBlank()) {
                                    addOpeningHourRow(
                                        getString(R.string.thursday),
                                        properties.thursday ?: ""
                                    )
                                }
                            }

                            properties.friday?.let {
                                if (!it.isNullOrBlank()) {
                                    addOpeningHourRow(
                                        getString(R.string.friday),
                                        properties.friday ?: ""
                                    )
                                }
                            }

                            properties.saturday?.let {
                                if (!it.isNullOrBlank()) {
                                    addOpeningHourRow(
                                        getString(R.string.saturday),
                                        properties.saturday ?: ""
                                    )
                                }
                            }

                            properties.sunday?.let {
                                if (!it.isNullOrBlank()) {
                                    addOpeningHourRow(getString(R.string.sunday), properties.sunday ?: "")
                                }
                            }
                        }

                        if (separatorLineAfter) {
                            addSeparatorLine()
                        }
                    }
                }
            }

            InfoRow.SOCIAL_MEDIA -> {
                // Requires isFeatured and at least one of the five handles non-blank. The icons
                // are bound below in a different order: code, region, suffix, banner, prefix. That
                // binding order, not the order in this check, decides which slot each icon takes.
                if (storeItem.isFeatured && AppUtils.isAnyNotBlank(
                        storeItem.code,
                        storeItem.suffix,
                        storeItem.banner,
                        storeItem.region,
                        storeItem.prefix
                    )
                ) {
                    if (true) {
                        val msgSendHintView =
                            layoutInflater.inflate(R.layout.edit_text_layout_12, null)
                        msgSendHintView.findViewById<TextView>(R.id.txtLabel1).text =
                            getString(R.string.social_media)
                        requireView().findViewById<LinearLayout>(R.id.lytStoreDetailInfo)
                            .addView(msgSendHintView)
                        if (separatorLineBefore) {
                            addSeparatorLine()
                        }
                        if (true) {

                            // A single icon row holds up to five icons, each getting a
                            // FacebookLinkClickListener with its drawable id and link from
                            // bindSocialIcon.
                            val view = layoutInflater.inflate(R.layout.social_media_icons, null)

                            if (!storeItem.code.isNullOrBlank()) {
                                bindSocialIcon(view, R.drawable.facebook, storeItem.code)
                            }
                            if (!storeItem.region.isNullOrBlank()) {
                                bindSocialIcon(view, R.drawable.twitter, storeItem.region)
                            }
                            if (!storeItem.suffix.isNullOrBlank()) {
                                bindSocialIcon(view, R.drawable.linkedin, storeItem.suffix)
                            }
                            if (!storeItem.banner.isNullOrBlank()) {
                                bindSocialIcon(view, R.drawable.youtube, storeItem.banner)
                            }
                            if (!storeItem.prefix.isNullOrBlank()) {
                                bindSocialIcon(view, R.drawable.instagram, storeItem.prefix)
                            }

                            requireView().findViewById<LinearLayout>(R.id.lytStoreDetailInfo)
                                .addView(view)
                        }

                        if (separatorLineAfter) {
                            addSeparatorLine()
                        }
                    }
                }
            }
        }

    }

    /**
     * An inner class, so it can reach the fragment's context and logTag. For the follow result
     * action, a result whose kind is not SUCCESS or whose state is not NO_ERROR closes the
     * progress dialog and is passed to ApiClient.handleResult. Successful results and the kill
     * action change nothing here. Any exception is logged rather than thrown.
     */
    inner class StoreReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            try {
                when (intent.action) {
                    "filter.killYourselfNow" -> {
                    }
                    "filter.setfollowunfollowid" -> {
                        val resultDataObj = intent.getParcelableExtra<Request>("resultMetaData")
                        // A missing "resultMetaData" extra gives null, and the intent is then
                        // ignored.
                        if (null != resultDataObj) {
                            if (StatusCode.SUCCESS != resultDataObj.kind ||
                                ConnectionError.NO_ERROR != resultDataObj.state
                            ) {
                                DialogUtils.dismissProgressDialog()
                                ApiClient.handleResult(
                                    this@StoreDetailFragment2.context,
                                    resultDataObj
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.logToMainFile(logTag, e.message)
            }
        }
    }

    /**
     * Supplies the horizontal image strip from imageUrls, one square image per URL with a
     * "position / count" label. The fragment owns the list contents and must call
     * notifyDataSetChanged after changing them. getItem returns null, so items are reached by
     * position through imageUrls.
     */
    class StoreImageAdapter(ctx: Context?) : BaseAdapter() {
        private val logTag = StoreImageAdapter::class.java.simpleName
        private var context: Context? = ctx
        var imageUrls: MutableList<String> = mutableListOf()
        private var title = ""

        override fun getItem(position: Int): Any? {
            return null
        }
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }
        override fun getCount(): Int {
            return imageUrls.size
        }

        @SuppressLint("SetTextI18n")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            var convertView = convertView
            val holder: ViewHolder

            if (convertView == null) {
                holder = ViewHolder()

                val inflater = LayoutInflater.from(context)
                convertView = inflater.inflate(R.layout.image1, null)
                holder.thumbnail = convertView?.findViewById<View>(R.id.thumbnail) as ImageView
                holder.thumbnail?.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW)
                holder.label = convertView.findViewById<View>(R.id.text) as TextView

                if (imageUrls.size == 1) {
                    holder.label?.visibility = View.GONE
                }
                holder.label?.visibility = View.VISIBLE

                // Outside the Iqey-only variant, the thumbnail becomes a square of the value from
                // AppUtils.getDisplayDimension(context, true) minus 80. For example, 1080 gives a
                // 1000 by 1000 image.
                var mHeight = AppUtils.getDisplayDimension(context, true)

                if (!VariantChecks.isIqeyOnly()) {
                    mHeight -= 80

                    val lp = LinearLayout.LayoutParams(mHeight, mHeight)

                    holder.thumbnail?.layoutParams = lp
                }

                holder.thumbnail?.setBackgroundResource(0)

                // For the matchesGroupPa group, the label uses FontLoader's bold typeface when one
                // is loaded. Otherwise the label keeps the layout's font.
                if (VariantChecks.matchesGroupPa()) {
                    val custom_font: Typeface? = FontLoader.boldTypeface

                    if (null != custom_font && holder.label != null) {
                        holder.label?.setTypeface(custom_font, Typeface.NORMAL)
                    }
                }

                convertView.tag = holder

            } else {
                // Rows come only from this method, so the tag of any recycled view is the
                // ViewHolder set above.
                holder = convertView.tag as ViewHolder
            }
            try {
                AppUtils.loadImageWithPlaceholder(
                    context,
                    imageUrls[position],
                    holder.thumbnail,
                    R.drawable.big_app_logo
                )

                // Each bind sets a new ImageClickListener that holds this adapter, not the
                // position.
                holder.thumbnail?.setOnClickListener(ImageClickListener(this))

                // Labels are 1-based. For example, position 1 in a list of 5 URLs reads "2 / 5".
                holder.label?.text = "${position + 1} / ${imageUrls.size}"

            } catch (e: Exception) {
                Logger.logToMainFile(logTag, e.message)
            }

            return convertView
        }

        /**
         * Caches the label and thumbnail lookups of one inflated row, so recycled rows avoid
         * repeated findViewById calls.
         */
        internal inner class ViewHolder {
            var label: TextView? = null
            var thumbnail: ImageView? = null
        }
    }

    companion object {
        // Called from the Java click listeners of the detail rows.
        @JvmStatic fun getStoreItem(fragment: StoreDetailFragment2): Record3 = fragment.storeItem

        /**
         * Gives listener classes the fragment's log tag, so their entries are grouped with the
         * fragment's own.
         */
        @JvmStatic fun getLogTag(fragment: StoreDetailFragment2): String = fragment.logTag

        /**
         * Lets listener classes reuse openWebsite's https prefixing and its toast when no app can
         * open the page.
         */
        @JvmStatic fun openWebsiteFor(fragment: StoreDetailFragment2, url: String) = fragment.openWebsite(url)
    }
}
