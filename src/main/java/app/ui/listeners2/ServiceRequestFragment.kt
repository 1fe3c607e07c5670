/*
 * Collects a maintenance, repair or damage request from the driver, sends it in the background,
 * and swaps the form for a confirmation panel when the result broadcast arrives. onCreateView
 * registers a receiver for three actions. onViewCreated wires click and check listeners to the
 * form and fills the header from the stored profile. The submit button runs submitRequest, which
 * validates in stages, fills the shared serviceRequest model and enqueues it. Damage pictures flow
 * through imageSlot: a picture view sets the slot, the source dialog starts the camera or gallery,
 * and onActivityResult writes the bitmap into that slot and sets its hasPic flag.
 */
package app.ui.listeners2

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.provider.MediaStore
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import selnevik.vms.core.ApplicationStartPoint
import com.makeramen.roundedimageview.RoundedImageView
import selnevik.vms.ui.teo.MaintenanceRepairDetailsActivity
import selnevik.vms.ui.teo.ProfileViewActivity

import java.io.IOException
import java.util.Locale

import loyaltycommunication.lingerie.R
import loyaltycommunication.lingerie.R.id as ViewIds
import app.analytics.ItemAnalytics
import app.log.Logger
import app.database.DataStore
import app.model.PathNode
import app.model.ProfileData
import app.model.ServiceRequestDataModel
import app.model.ServiceType
import app.model.StatusCode
import app.model.ConnectionError
import app.model.Request
import app.util2.ApiClient
import app.util2.AppUtils
import app.util2.DialogUtils
import app.util2.PermissionHelper
import app.util2.VariantChecks

class ServiceRequestFragment : BaseFragment() {
    private var rootView: View? = null
    private var receiver: ActionReceiver? = null
    /**
     * Picture slot, 1 to 3, that the next camera or gallery result and pictureAttached act on. The
     * picture click listeners set it before the source dialog opens. Any other value is treated as
     * slot 1 by getDamageImage and pictureAttached.
     */
    var imageSlot = 0
    /**
     * Per-slot flags that tell submitRequest which picture views hold a chosen bitmap.
     * onActivityResult sets them true, and pictureAttached can clear them. The damage check needs
     * at least one to be true.
     */
    private var hasPic1 = false
    private var hasPic2 = false
    private var hasPic3 = false
    private val logTag = ServiceRequestFragment::class.java.simpleName
    /**
     * One model is reused across submits. submitRequest overwrites its fields on each attempt and
     * sets unused picture slots to null, so bitmaps from an earlier attempt are not sent again.
     */
    private val serviceRequest = ServiceRequestDataModel()
    /**
     * Starts as an empty profile and is replaced by whatever DataStore returns in bindProfile,
     * which may be null. With null, submitRequest skips copying driver and truck fields.
     */
    private var profile: ProfileData? =
        ProfileData()

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell a
     * gallery pick from a camera shot. The companion and ProfileImageSourceListener read them.
     */
    private val galleryRequestCode = 1959
    private val cameraRequestCode = 1958

    /**
     * Handles the three actions registered in onCreateView. Any exception thrown while handling,
     * such as requireView failing when the fragment has no view, is caught and logged so the
     * broadcast does not crash the app.
     */
    private inner class ActionReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                when (intent.action) {
                    "filter.profileupdatedRefresh" -> bindProfile()
                    "filter.killYourselfNow" -> {
                    }
                    "filter.sendservicerequest" -> {
                        // The progress dialog opened by submitRequest is closed first, before the
                        // result is inspected, so a missing or failed result does not leave it on
                        // screen.
                        DialogUtils.dismissProgressDialog()
                        val metaData: Request? = intent
                            .getParcelableExtra("resultMetaData")
                        if (metaData != null) {
                            val sc: StatusCode = metaData.kind
                            val ce: ConnectionError = metaData.state
                            // Only the pairing SUCCESS with NO_ERROR counts as sent. Any other
                            // combination of status and connection state hands the whole result to
                            // ApiClient.handleFailure.
                            if (StatusCode.SUCCESS === sc && ConnectionError.NO_ERROR === ce) {
                                // On success the info panel is shown while the form and submit
                                // button are hidden, so the request cannot be sent again from this
                                // screen. The host activity is then cast to
                                // MaintenanceRepairDetailsActivity to set its backDisabled flag.
                                val rlyt: RelativeLayout =
                                    requireView().findViewById(ViewIds.infoDisplayLayout)
                                rlyt.visibility = View.VISIBLE
                                val sl: ScrollView =
                                    requireView().findViewById(ViewIds.scrollDetailLayout)
                                sl.visibility = View.GONE
                                val btnSent: Button =
                                    requireView().findViewById(ViewIds.btnServiceRequest)
                                btnSent.visibility = View.GONE
                                (getActivity() as MaintenanceRepairDetailsActivity).backDisabled = true
                            } else {
                                ApiClient.handleFailure(getContext(), metaData)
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
     * Reloads the profile and fills the header with company, display name, licence plate and truck
     * image, then the info text that names the store. It runs from onViewCreated and again on each
     * "filter.profileupdatedRefresh", so it must cope with a changed or null profile.
     */
    private fun bindProfile() {
        profile = DataStore.getFullProfile(getContext(), false)
        if (profile != null) {
            var str: String? = profile!!.company
            if (str == null) {
                str = ""
            }
            // A null company has already been turned into an empty string, so a blank company and
            // a missing company both clear the label.
            if (str.isBlank()) {
                val tv: TextView = requireView().findViewById(ViewIds.txtCompanyName)
                tv.text = ""
            } else {
                val tv: TextView = requireView().findViewById(ViewIds.txtCompanyName)
                tv.text = str
            }
            // Display name is the initials in upper case, a dot, the driver first name in lower
            // case, a space, then the last name. For example, "jd", "Van" and "Berg" give "JD.van
            // Berg". When all three parts are blank the label is cleared, because it would
            // otherwise show just ". ".
            var finalname = ""
            finalname += profile!!.firstName.uppercase(Locale.getDefault())
            finalname += "."
            finalname += profile!!.driverFirstName.lowercase(Locale.getDefault())
            finalname += " "
            finalname += profile!!.lastName
            if (profile!!.firstName.isBlank() && profile!!.driverFirstName.isBlank() && profile!!.lastName.isBlank()) {
                val tv: TextView = requireView().findViewById(ViewIds.txtUserProfileName)
                tv.text = ""
            } else {
                val tv: TextView = requireView().findViewById(ViewIds.txtUserProfileName)
                tv.text = finalname
            }
            str = profile!!.licensePlate
            if (str == null) {
                str = ""
            }
            if (str.isBlank()) {
                val tv: TextView = requireView().findViewById(ViewIds.txtLicencePlate)
                tv.text = ""
            } else {
                val tv: TextView = requireView().findViewById(ViewIds.txtLicencePlate)
                tv.text = str
            }
            AppUtils.loadImage(
                getContext(),
                profile!!.imageUrl,
                requireView().findViewById<RoundedImageView>(ViewIds.imgTruckImageFromProfile)
            )
        }
        // The store name comes from the profile when the screen was opened from home (extra
        // "servicerequestfromhome"), and otherwise from the "servicerequeststorename" extra. It
        // may be null in either case and is still passed to the format string.
        var opt_string: String? = null
        if ((getActivity() != null) && (getActivity()!!.intent != null) && getActivity()!!
                .intent.getBooleanExtra("servicerequestfromhome", false)
        ) {
            val tv: TextView = requireView().findViewById(ViewIds.txtInformation)
            opt_string = profile?.storeName
            tv.text = getString(R.string.repair_request_submit, opt_string)
        } else {
            val tv: TextView = requireView().findViewById(ViewIds.txtInformation)
            if ((getActivity() != null) && (getActivity()!!.intent != null)) {
                opt_string = getActivity()!!.intent.getStringExtra("servicerequeststorename")
            }
            tv.text = getString(R.string.repair_request_submit, opt_string)
        }
    }

    /**
     * Validation runs in three stages, and each stage runs only if the one before it passed, so at
     * most one toast appears per tap. The stages are: a typed licence plate when the
     * different-truck box is ticked, a non-blank reason, and at least one picture when damage is
     * selected. The progress dialog is shown only once all three pass.
     */
    fun submitRequest() {
        val validated: Boolean

        val chkTxtDifferentTruck: CheckBox =
            requireView().findViewById(ViewIds.chkTxtDifferentTruck)
        if (chkTxtDifferentTruck.isChecked) {
            val licencePlate: EditText =
                requireView().findViewById(ViewIds.eTxtDifferentLicencePlate)
            val truckNo: String = licencePlate.text.toString()
            validated = if (truckNo.isBlank()) {
                DialogUtils.showToastResourceShort(
                    getContext(),
                    R.string.different_licence_mandatory
                )
                false
            } else {
                true
            }
        } else {
            validated = true
        }

        var validated1 = false
        if (validated) {
            val reason: EditText = requireView().findViewById(ViewIds.eTxtReason)
            val reason_text: String = reason.text.toString()
            validated1 = if (reason_text.isBlank()) {
                DialogUtils.showToastResourceShort(getContext(), R.string.reason_mandatory)
                false
            } else {
                true
            }
        }

        var validated2 = false
        if (validated1) {
            val radDamage: RadioButton = requireView().findViewById(ViewIds.damage_radio)
            // A picture is required only for the damage type. Maintenance and repair pass this
            // stage even when no slot has a picture.
            validated2 = if (radDamage.isChecked && !hasPic1 && !hasPic2 && !hasPic3) {
                DialogUtils.showToastResourceShort(getContext(), R.string.image_mandatory)

                false
            } else {
                true
            }
        }

        if (validated2) {
            DialogUtils.showProgressDialog2(getContext(), "", "", true, null)
            // Profile-based fields are filled only when a profile is loaded. Without one, the
            // request is still enqueued with whatever those fields already hold in the reused
            // model.
            if (profile != null) {
                serviceRequest.isAnotherTruck =
                    (requireView().findViewById<View>(ViewIds.chkTxtDifferentTruck) as CheckBox).isChecked

                // The typed plate is used when the box is ticked. Otherwise the profile plate is
                // used, and a null plate becomes an empty string.
                if ((requireView().findViewById<View>(ViewIds.chkTxtDifferentTruck) as CheckBox).isChecked) {
                    serviceRequest.licensePlate =
                        (requireView().findViewById<View>(ViewIds.eTxtDifferentLicencePlate) as EditText).text.toString()
                } else {
                    val truck = profile!!.licensePlate
                    serviceRequest.licensePlate = truck ?: ""
                }

                val radio_maintenance =
                    (requireView().findViewById<View>(ViewIds.maintenance_radio) as RadioButton)
                val radio_repair = (requireView().findViewById<View>(ViewIds.repair_radio) as RadioButton)
                val radio_damage = (requireView().findViewById<View>(ViewIds.damage_radio) as RadioButton)

                // The first checked radio wins, in the order maintenance, repair, damage. When
                // none is checked the type falls back to MAINTENANCE.
                val type: ServiceType = if (radio_maintenance.isChecked) {
                    ServiceType.MAINTENANCE
                } else if (radio_repair.isChecked) {
                    ServiceType.REPAIR
                } else if (radio_damage.isChecked) {
                    ServiceType.DAMAGE
                } else {
                    ServiceType.MAINTENANCE
                }
                serviceRequest.serviceType = type

                serviceRequest.serviceReason =
                    (requireView().findViewById<View>(ViewIds.eTxtReason) as EditText).text.toString()

                serviceRequest.initials = profile!!.firstName
                serviceRequest.insertion = profile!!.driverFirstName
                serviceRequest.lastname = profile!!.lastName
                serviceRequest.company = profile!!.company

                // The service email always comes from the intent extra and may be null. The store
                // ID comes from the profile when opened from home, and otherwise from the
                // "servicerequeststoreid" extra, which defaults to 0.
                if (getActivity() != null && getActivity()!!.intent != null) {
                    serviceRequest.smemail =
                        getActivity()!!.intent.getStringExtra("servicerequeststoreserviceemail")
                    if (getActivity()!!.intent.getBooleanExtra(
                            "servicerequestfromhome",
                            false
                        )
                    ) {
                        serviceRequest.storeID = profile!!.storeId
                    } else {
                        serviceRequest.storeID =
                            getActivity()!!.intent.getIntExtra("servicerequeststoreid", 0)
                    }
                }
            }
            // Each picture is read back from its ImageView as the BitmapDrawable set by
            // onActivityResult. This relies on a hasPic flag being true only while its view holds
            // a bitmap.
            if (hasPic1) {
                requireView().findViewById<View>(ViewIds.imgDamagePic1).invalidate()
                val ivDisplayImg: ImageView = requireView().findViewById(ViewIds.imgDamagePic1)
                val drawable: BitmapDrawable = ivDisplayImg.drawable as BitmapDrawable
                serviceRequest.servicePic1 = drawable.bitmap
            } else {
                serviceRequest.servicePic1 = null
            }
            if (hasPic2) {
                requireView().findViewById<View>(ViewIds.imgDamagePic2).invalidate()
                val ivDisplayImg: ImageView = requireView().findViewById(ViewIds.imgDamagePic2)
                val drawable = ivDisplayImg.drawable as BitmapDrawable
                serviceRequest.servicePic2 = drawable.bitmap
            } else {
                serviceRequest.servicePic2 = null
            }
            if (hasPic3) {
                requireView().findViewById<View>(ViewIds.imgDamagePic3).invalidate()
                val ivDisplayImg: ImageView = requireView().findViewById(ViewIds.imgDamagePic3)
                val drawable = ivDisplayImg.drawable as BitmapDrawable
                serviceRequest.servicePic3 = drawable.bitmap
            } else {
                serviceRequest.servicePic3 = null
            }

            // Falls back to the application context when the fragment is detached, so the request
            // can still be queued.
            var ctxt: Context? = getContext()
            if (ctxt == null) {
                ctxt = ApplicationStartPoint.appContext
            }
            // The result action "filter.sendservicerequest" must match the action the receiver
            // registers. That broadcast is what closes the progress dialog and shows the
            // confirmation.
            AppUtils.enqueueServiceRequest(
                ctxt!!, PathNode("id.sendservicerequest", null),
                "/SendServiceRequest", "filter.sendservicerequest", "", serviceRequest
            )
        }
    }

    /**
     * Writes the picked bitmap into the view for imageSlot as it stands when the result arrives,
     * then marks that slot as attached. Gallery results are decoded from the returned content URI.
     * Camera results use the "data" extra, which ACTION_IMAGE_CAPTURE fills with a small thumbnail
     * when no output URI is given. Cancelled or empty results leave the slot as it was.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == galleryRequestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                try {
                    val bitmap: Bitmap? =
                        MediaStore.Images.Media.getBitmap(getContext()?.contentResolver, data.data)
                    getDamageImage(imageSlot).setImageBitmap(bitmap)
                    pictureAttached(true, true)
                } catch (e: IOException) {
                    DialogUtils.showToast(getContext(), e.message, Toast.LENGTH_SHORT)
                    Logger.logToMainFile(logTag, e.message)
                }
            }
        } else if (requestCode == cameraRequestCode) {
            if (resultCode == Activity.RESULT_OK && data != null && data.extras != null) {
                try {
                    val extras = data.extras!!
                    val bitmap: Bitmap? = extras["data"] as Bitmap
                    getDamageImage(imageSlot).setImageBitmap(bitmap)
                    pictureAttached(true, true)
                } catch (e: IOException) {
                    DialogUtils.showToast(getContext(), e.message, Toast.LENGTH_SHORT)
                    Logger.logToMainFile(logTag, e.message)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflated without a parent. onViewCreated later finds each widget through requireView on
        // this view.
        rootView = inflater.inflate(R.layout.service_request_view, null)
        ItemAnalytics.logViewItem("Service Request Page")

        // The null check stops the receiver from being registered twice if onCreateView runs again
        // while the fragment still exists. onDestroy clears the field, so a later creation
        // registers a fresh one.
        if (receiver == null) {
            receiver = ActionReceiver()

            val filter = IntentFilter()
            filter.addAction("filter.killYourselfNow")
            filter.addAction("filter.profileupdatedRefresh")
            filter.addAction("filter.sendservicerequest")
            AppUtils.registerReceiver(getContext(), receiver, filter)
        }
        return rootView
    }

    /**
     * The receiver is tied to the fragment's lifetime rather than its view's, and is unregistered
     * here, where it is also set back to null.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterReceiver(getContext(), receiver)
        receiver = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        // 10002 must match the code passed to PermissionHelper.createPermissionDialog in
        // showImageSourceDialog. When the check passes, a click on the current slot's picture is
        // replayed, which reopens the source dialog through that view's listener.
        if (requestCode == 10002 &&
            PermissionHelper.checkPermission(getContext(), getDamageImage(imageSlot),
                Manifest.permission.CAMERA, 10002)
        ) {
            getDamageImage(imageSlot).performClick()
        }
    }

    /**
     * Each control gets its own listener instance that carries a flag. One listener class can then
     * serve several controls by switching on that flag.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        VariantChecks.matchesGroupPa()
        val btnBack: View = requireView().findViewById(ViewIds.includeBackButtonLyt)
        btnBack.setOnClickListener(RepairOptionClickListener(
            RepairOptionClickListener.FLAG_GO_BACK, this))

        val btnSettings: ImageView = requireView().findViewById(ViewIds.imgSettingIcon)
        btnSettings.setOnClickListener(RepairOptionClickListener(
            RepairOptionClickListener.FLAG_SETTINGS, this))

        val btnServiceRequest: Button = requireView().findViewById(ViewIds.btnServiceRequest)
        btnServiceRequest.setOnClickListener(RepairOptionClickListener(
            RepairOptionClickListener.FLAG_SUBMIT, this))

        val chkTxtDifferentTruck: CheckBox = requireView().findViewById(ViewIds.chkTxtDifferentTruck)
        chkTxtDifferentTruck.setOnCheckedChangeListener(
            ReasonTypeChangeListener(ReasonTypeChangeListener.FLAG_DIFFERENT_TRUCK, this))

        val radMaintenance: RadioButton = requireView().findViewById(ViewIds.maintenance_radio)
        radMaintenance.setOnCheckedChangeListener(ReasonTypeChangeListener(
            ReasonTypeChangeListener.FLAG_MAINTENANCE_REQUEST, this))

        val radRepairs: RadioButton = requireView().findViewById(ViewIds.repair_radio)
        radRepairs.setOnCheckedChangeListener(ReasonTypeChangeListener(
            ReasonTypeChangeListener.FLAG_REPAIR_REQUEST, this))

        val radDamage: RadioButton = requireView().findViewById(ViewIds.damage_radio)
        radDamage.setOnCheckedChangeListener(ReasonTypeChangeListener(
            ReasonTypeChangeListener.FLAG_DAMAGE_REQUEST, this))

        val ivDamagePic1: ImageView = requireView().findViewById(ViewIds.imgDamagePic1)
        ivDamagePic1.setOnClickListener(RepairOptionClickListener(
            RepairOptionClickListener.FLAG_DAMAGE_PIC_1, this))

        val ivDamagePic2: ImageView = requireView().findViewById(ViewIds.imgDamagePic2)
        ivDamagePic2.setOnClickListener(RepairOptionClickListener(
            RepairOptionClickListener.FLAG_DAMAGE_PIC_2, this))

        val ivDamagePic3: ImageView = requireView().findViewById(ViewIds.imgDamagePic3)
        ivDamagePic3.setOnClickListener(RepairOptionClickListener(
            RepairOptionClickListener.FLAG_DAMAGE_PIC_3, this))
        val imgClose: ImageView = requireView().findViewById(ViewIds.imgClose)
        imgClose.setOnClickListener(RepairOptionClickListener(
            RepairOptionClickListener.FLAG_DAMAGE_PIC_CLOSE, this))

        val eTxtDifferentLicencePlate: EditText =
            requireView().findViewById(ViewIds.eTxtDifferentLicencePlate)
        // Limits the licence plate to the configured maximum length and turns letters to capitals
        // as they are typed.
        eTxtDifferentLicencePlate.filters = arrayOf(InputFilter.LengthFilter(
            resources.getInteger(R.integer.licence_plate_max_len)), InputFilter.AllCaps())

        // The profile is bound only after the listeners are in place, and before the extra picture
        // views are hidden.
        bindProfile()

        // Only the first picture view is visible at start.
        ivDamagePic2.visibility = View.GONE

        ivDamagePic3.visibility = View.GONE
    }

    /**
     * If camera permission is not yet granted, PermissionHelper returns a dialog that is shown
     * instead, and the method stops; the permission result later replays the click. Otherwise it
     * builds a list dialog whose options come from getReasonOptions, based on whether the current
     * slot already holds a picture.
     */
    fun showImageSourceDialog() {
        // Check permission
        val alert = PermissionHelper.createPermissionDialog(getContext(),
            Manifest.permission.CAMERA,
            getDamageImage(imageSlot),
            10002)
        if (alert != null) {
            alert.show()
            return
        }

        val dialog = Dialog(getContext())
        // Configure dialog
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Assign layout
        dialog.setContentView(R.layout.list_custom_alert)
        // Configure button
        val ll = dialog.findViewById<View>(R.id.buttonview)
        ll.visibility = View.VISIBLE
        val btnFilter = dialog.findViewById<View>(R.id.btn_yes) as Button
        btnFilter.setText(R.string.buttonCancel)
        val txtTitle: TextView = dialog.findViewById(R.id.alert_title)
        txtTitle.setText(R.string.image_change)
        // pictureAttached(false, true) only reads the current slot's flag, because store is false;
        // the second argument is ignored.
        val reason_array: Array<String> = ApiClient().getReasonOptions(getContext(),
            pictureAttached(false, true))
        val adapterReasons = ArrayAdapter(getContext(), R.layout.alert_list_item,
            R.id.text, reason_array)
        val lvReasons: ListView = dialog.findViewById(R.id.list)
        lvReasons.adapter = adapterReasons
        // The item listener dismisses the dialog and starts the chosen picker. The Cancel button
        // and the key listener each only dismiss it.
        lvReasons.onItemClickListener = ProfileImageSourceListener(this, dialog)
        btnFilter.setOnClickListener(DismissClickListener(dialog))
        dialog.setOnKeyListener(DialogKeyDismisser(dialog))
        dialog.show()
    }

    /**
     * Maps a slot number to its picture view. Any number other than 2 or 3 gives the first view,
     * so a slot of 0 still returns a view.
     */
    private fun getDamageImage(slot: Int): ImageView {
        return when (slot) {
            1 -> requireView().findViewById(ViewIds.imgDamagePic1)
            2 -> requireView().findViewById(ViewIds.imgDamagePic2)
            3 -> requireView().findViewById(ViewIds.imgDamagePic3)
            else -> requireView().findViewById(ViewIds.imgDamagePic1)
        }
    }

    /**
     * When store is true, writes attached into the flag for imageSlot; in every case it returns
     * that flag. For example, with imageSlot 2, (true, false) clears hasPic2 and returns false,
     * while (false, true) just reports hasPic2.
     */
    private fun pictureAttached(store: Boolean, attached: Boolean): Boolean {
        return when (imageSlot) {
            1 -> {
                if (store) {
                    hasPic1 = attached
                }
                hasPic1
            }
            2 -> {
                if (store) {
                    hasPic2 = attached
                }
                hasPic2
            }
            3 -> {
                if (store) {
                    hasPic3 = attached
                }
                hasPic3
            }
            else -> {
                if (store) {
                    hasPic1 = attached
                }
                hasPic1
            }
        }
    }

    /**
     * One click listener type serves back, settings, submit and all picture controls. The flag
     * given at construction decides the action, and the fragment reference is held for the
     * listener's lifetime.
     */
    class RepairOptionClickListener : View.OnClickListener {
        private var itemToDo = 0
        private var reasonFragment: ServiceRequestFragment? = null

        constructor(item: Int, fragment: ServiceRequestFragment) {
            itemToDo = item
            reasonFragment = fragment
        }

        override fun onClick(v: View) {
            when (itemToDo) {
                FLAG_GO_BACK ->
                    if (reasonFragment!!.getActivity() != null) {
                        reasonFragment!!.getActivity()!!.finish()
                    }
                FLAG_SUBMIT -> reasonFragment!!.submitRequest()
                // Opens the profile screen without animation. The "profilefromservicerequest" extra
                // makes it finish back here, and bindProfile reloads on "filter.profileupdatedRefresh".
                FLAG_SETTINGS -> {
                    val intent = Intent(reasonFragment!!.getContext(), ProfileViewActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    intent.putExtra("profilefromservicerequest", true)
                    reasonFragment!!.startActivity(intent)
                }
                FLAG_DAMAGE_PIC_1 -> {
                    // imageSlot is set before the dialog opens, because onActivityResult and the
                    // permission replay both act on whatever slot it holds later.
                    reasonFragment!!.imageSlot = 1
                    reasonFragment!!.showImageSourceDialog()
                }
                FLAG_DAMAGE_PIC_2 -> {
                    reasonFragment!!.imageSlot = 2
                    reasonFragment!!.showImageSourceDialog()
                }
                FLAG_DAMAGE_PIC_3 -> {
                    reasonFragment!!.imageSlot = 3
                    reasonFragment!!.showImageSourceDialog()
                }
                // Marks the current slot as having no picture. submitRequest then sends no bitmap
                // for that slot, and the damage check treats it as empty.
                FLAG_DAMAGE_PIC_CLOSE -> reasonFragment!!.pictureAttached(true, false)
            }
        }

        /**
         * These flags are only compared against each other inside onClick, so their values just
         * need to be distinct.
         */
        companion object {
            const val FLAG_GO_BACK = 2
            const val FLAG_SETTINGS = 3
            const val FLAG_SUBMIT = 4
            const val FLAG_DAMAGE_PIC_1 = 5
            const val FLAG_DAMAGE_PIC_2 = 6
            const val FLAG_DAMAGE_PIC_3 = 0
            const val FLAG_DAMAGE_PIC_CLOSE = 1
        }
    }

    /**
     * The different-truck layout follows the checkbox, and the pictures layout follows the damage
     * radio. The maintenance and repair flags take no action of their own.
     */
    class ReasonTypeChangeListener : CompoundButton.OnCheckedChangeListener {
        private var itemToDo = 0
        private var reasonFragment: ServiceRequestFragment? = null

        constructor(item: Int, fragment: ServiceRequestFragment) {
            itemToDo = item
            reasonFragment = fragment
        }

        @Throws(NullPointerException::class)
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            when (itemToDo) {
                FLAG_DIFFERENT_TRUCK -> {
                    val layDifferentTruck: LinearLayout =
                        reasonFragment!!.requireView().findViewById(ViewIds.layDifferentTruck)
                    layDifferentTruck.visibility = if (isChecked) View.VISIBLE else View.GONE
                }
                FLAG_MAINTENANCE_REQUEST -> {
                }
                FLAG_REPAIR_REQUEST -> {
                }
                FLAG_DAMAGE_REQUEST -> {
                    val layPictures: LinearLayout =
                        reasonFragment!!.requireView().findViewById(ViewIds.layPictures)
                    layPictures.visibility = if (isChecked) View.VISIBLE else View.GONE
                }
            }
        }

        companion object {
            const val FLAG_DIFFERENT_TRUCK = 0
            const val FLAG_MAINTENANCE_REQUEST = 1
            const val FLAG_REPAIR_REQUEST = 2
            const val FLAG_DAMAGE_REQUEST = 3
        }
    }

    /**
     * Dismisses the dialog before starting the picker. Position 0 opens the camera and any other
     * position opens the gallery. Starting from the fragment routes the result back to its
     * onActivityResult with the matching request code.
     */
    class ProfileImageSourceListener(private val fragment: ServiceRequestFragment, private
    val dialog: Dialog) : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
            dialog.dismiss()

            if (position == 0) {
                val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                fragment.startActivityForResult(cameraIntent, fragment.cameraRequestCode)
            } else {
                val galleryIntent = Intent(Intent.ACTION_GET_CONTENT)
                // Restricts the gallery pick to images, so the returned URI can be decoded by
                // MediaStore.Images.Media.getBitmap.
                galleryIntent.type = "image/*"
                // Start the Intent
                fragment.startActivityForResult(galleryIntent, fragment.galleryRequestCode)
            }
        }

    }

    /**
     * Static accessors that wrap instance members, letting code without direct access reach the
     * request codes, the current slot, and the private getDamageImage and pictureAttached.
     */
    companion object {
        // Called from the Java class ProfileImageSourceListener.
        @JvmStatic fun getCameraRequestCode(fragment: ServiceRequestFragment): Int = fragment.cameraRequestCode

        @JvmStatic fun getGalleryRequestCode(fragment: ServiceRequestFragment): Int = fragment.galleryRequestCode

        @JvmStatic fun getImageSlot(fragment: ServiceRequestFragment): Int = fragment.imageSlot

        @JvmStatic fun getImageForSlot(fragment: ServiceRequestFragment, slot: Int): ImageView = fragment.getDamageImage(slot)

        @JvmStatic fun pictureAttached(fragment: ServiceRequestFragment, store: Boolean, attached: Boolean): Boolean =
            fragment.pictureAttached(store, attached)
    }
}
