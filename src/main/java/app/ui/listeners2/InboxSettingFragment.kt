/*
 * Shows the inbox settings screen: a choice of how campaigns are deleted, kept in shared
 * preferences, and three lists (stores, brands, services) with follow toggles built from a server
 * reply. fetchFollowStatus enqueues a request whose reply comes back as a broadcast to
 * ActionReceiver, which splits the records into the three backing ItemLists and rebuilds their
 * rows through setListData. Tapping a row calls sendFollowUnfollow, whose reply is handled by the
 * receiver and applied by updateToggleState to both the record and the row found by its tag. The
 * deletion preferences "campaigndelete" and "whichautodelete" are written by the click listeners
 * and drawn by updateDeleteToggles. The receiver is registered in onCreateView and unregistered
 * only in onDestroy.
 */
package app.ui.listeners2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.ItemAnalytics
import app.database.DataStore
import app.log.Logger
import app.util2.ApiClient
import app.util2.AppUtils
import app.util2.CommonFunctions
import app.util2.DialogUtils
import app.util2.StoreSection
import app.util2.VariantChecks
import core.text.StringUtils
import selnevik.vms.core.ApplicationStartPoint
import app.model.ConnectionError
import app.model.PathNode
import app.model.Record
import app.model.Request
import app.model.StatusCode
import app.model.ItemList
import loyaltycommunication.lingerie.R

class InboxSettingFragment : BaseFragment() {
    /**
     * Log tag for exceptions caught in ActionReceiver.
     */
    private val tag = InboxSettingFragment::class.java.simpleName
    var rootView: View? = null
    /**
     * Created and registered once in onCreateView, then unregistered and reset to null in
     * onDestroy, so a second onCreateView before onDestroy does not register a second receiver.
     */
    var receiver: ActionReceiver? = null

    /**
     * Backing records for each section, chosen by getDataList; updateToggleState and
     * sendFollowUnfollow look records up here by id.
     */
    private val storeList = ItemList()
    private val brandList = ItemList()
    private val serviceList = ItemList()

    /**
     * Resets all three sections: empty labels hidden, rows removed, records cleared, so neither
     * rows nor empty labels show until setListData runs again. Uses requireView, so it throws if
     * the fragment has no view.
     */
    private fun clearAllLists() {
        getEmptyDataLayout(StoreSection.BRANDS).visibility = View.GONE
        getListLayout(StoreSection.BRANDS).removeAllViews()
        getDataList(StoreSection.BRANDS).items.clear()

        getEmptyDataLayout(StoreSection.SERVICES).visibility = View.GONE
        getListLayout(StoreSection.SERVICES).removeAllViews()
        getDataList(StoreSection.SERVICES).items.clear()

        getEmptyDataLayout(StoreSection.STORES).visibility = View.GONE
        getListLayout(StoreSection.STORES).removeAllViews()
        getDataList(StoreSection.STORES).items.clear()
    }


    /**
     * Runs on broadcasts while registered, which lasts past onDestroyView; any exception,
     * including one from requireView when the view is gone, is caught below and only logged.
     */
    inner class ActionReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            try {
                when (intent.action) {
                    "filter.getfollowunfollowstatus" -> {
                        // The swipe spinner is stopped before the reply is checked, whether or not
                        // it is usable; the safe call covers a broadcast that arrives with no
                        // view.
                        view?.findViewById<SwipeRefreshLayout>(R.id.lytSwipeRefresh)?.isRefreshing = false
                        val resultMetaData = intent.getParcelableExtra<Request?>("resultMetaData")
                        if (resultMetaData != null) {
                            DialogUtils.dismissProgressDialog()
                            // Success needs both the SUCCESS kind and the NO_ERROR state; anything
                            // else goes to the shared error handler.
                            if (StatusCode.SUCCESS === resultMetaData.kind && ConnectionError.NO_ERROR === resultMetaData.state) {
                                val itemListDb = resultMetaData.payload
                                // A payload that is not an ItemList shows a generic error toast;
                                // an ItemList with null items rebuilds nothing.
                                if (itemListDb is ItemList) {
                                    val items = itemListDb.items
                                    if (items != null) {
                                        // Items are split by priority, the module type: 1 goes to
                                        // stores, 2 to brands, 3 to services. Any other priority is
                                        // dropped. An empty group shows its empty-data layout.
                                        setListData(StoreSection.STORES, items.filter { it.priority == 1 })
                                        setListData(StoreSection.BRANDS, items.filter { it.priority == 2 })
                                        setListData(StoreSection.SERVICES, items.filter { it.priority == 3 })
                                    }
                                } else DialogUtils.showToastResource(context, R.string.errortextmessage, Toast.LENGTH_SHORT)
                            } else {
                                ApiClient.handleResponseError(context, resultMetaData)
                            }
                        }
                    }

                    "filter.setfollowunfollowid" -> {
                        val resultMetaData = intent.getParcelableExtra<Request?>("resultMetaData")
                        if (resultMetaData != null) {
                            DialogUtils.dismissProgressDialog()
                            if (StatusCode.SUCCESS === resultMetaData.kind && ConnectionError.NO_ERROR === resultMetaData.state) {
                                // Status, section and id are read back from the request path that
                                // sendFollowUnfollow built, by the same key names; for example, a
                                // request for id 42 with status "0" leads to updateToggleState(0,
                                // section, 42). A missing key fails the !! and a non-numeric value
                                // fails toInt; both end in the catch below.
                                updateToggleState(AppUtils.findReferenceValue(resultMetaData.sender, "statusarg")!!.toInt(), AppUtils.getInfoType(AppUtils.findReferenceValue(resultMetaData.sender, "whichinfoarg")!!.toInt()), AppUtils.findReferenceValue(resultMetaData.sender, "identityidarg")!!.toInt()
                                )
                            } else {
                                ApiClient.handleResponseError(context, resultMetaData)
                            }
                        }
                    }

                    "filter.profileupdatedRefresh" -> {
                        onStatusRefresh()
                    }

                    "filter.killYourselfNow" -> {
                        // No-op
                    }
                }
            } catch (e: Exception) {
                // Only the message is logged; the broadcast is otherwise dropped.
                Logger.logToMainFile(tag, e.message)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.inbox_setting_page_view, null)
        ItemAnalytics.logViewItem("Inbox Setting")
        // The four actions registered here must match the action strings passed to
        // enqueueServiceRequest and the cases in ActionReceiver.
        if (receiver == null) {
            receiver = ActionReceiver()
            val iFilter = IntentFilter()
            iFilter.addAction("filter.getfollowunfollowstatus")
            iFilter.addAction("filter.setfollowunfollowid")
            iFilter.addAction("filter.profileupdatedRefresh")
            iFilter.addAction("filter.killYourselfNow")
            AppUtils.registerReceiver(this.context, receiver, iFilter)
        }
        return rootView
    }

    /**
     * When the hosting activity was opened with "inboxsettingsfromcampaign" set to true,
     * "filter.updatecampaignlist" is broadcast as the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        val activity = this.activity
        if (activity != null) {
            val intent = activity.intent
            if (intent != null) {
                val fromNotify = intent.getBooleanExtra("inboxsettingsfromcampaign", false)
                if (fromNotify) {
                    val iUpdate = "filter.updatecampaignlist"
                    StringUtils.broadcastAction(iUpdate, context)
                }
            }
        }
        AppUtils.unregisterReceiver(this.context, receiver)
        receiver = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        VariantChecks.checkVariant()

        // Defaults on first use to automatic deletion (1, 1); if only "whichautodelete" is missing
        // it is set to 1, so updateDeleteToggles finds both values.
        if (!CommonFunctions.hasPref(context, "campaigndelete")) {
            CommonFunctions.putIntPref(context, "campaigndelete", 1)
            CommonFunctions.putIntPref(context, "whichautodelete", 1)
        } else if (!CommonFunctions.hasPref(context, "whichautodelete")) {
            CommonFunctions.putIntPref(context, "whichautodelete", 1)
        }

        // Each option row is an included layout with its own txtLabel, so each label is looked up
        // inside its own row.
        requireView().findViewById<View>(R.id.lytDelAutomatic).findViewById<TextView>(R.id.txtLabel).setText(R.string.delete_automatic_label)
        requireView().findViewById<View>(R.id.lytDelManual).findViewById<TextView>(R.id.txtLabel).setText(R.string.delete_manually_label)
        requireView().findViewById<View>(R.id.lytDelAfterDays).findViewById<TextView>(R.id.txtLabel).setText(R.string.delete_after_days)
        requireView().findViewById<View>(R.id.lytDelAfterDays).findViewById<TextView>(R.id.txtLabel1).setText(R.string.days)
        requireView().findViewById<View>(R.id.lytDelAfterDays).findViewById<TextView>(R.id.txtLabel1).isAllCaps = false

        // Runs after the defaults above so the toggles reflect stored values.
        updateDeleteToggles()

        requireView().findViewById<View>(R.id.includeBackButtonLyt).setOnClickListener { requireActivity().finish() }

        // Pull to refresh fetches without the progress dialog; the spinner is stopped when the
        // reply arrives.
        requireView().findViewById<SwipeRefreshLayout>(R.id.lytSwipeRefresh).setOnRefreshListener {
            fetchFollowStatus(false)
        }

        // Automatic deletion: "campaigndelete" 1 with sub-mode 1.
        requireView().findViewById<View>(R.id.lytDelAutomatic).setOnClickListener {
            CommonFunctions.putIntPref(context, "campaigndelete", 1)
            CommonFunctions.putIntPref(context, "whichautodelete", 1)
            updateDeleteToggles()
        }

        // Deletion after a number of days: "campaigndelete" 1 with sub-mode 2, which enables the
        // days box.
        requireView().findViewById<View>(R.id.lytDelAfterDays).setOnClickListener {
            CommonFunctions.putIntPref(context, "campaigndelete", 1)
            CommonFunctions.putIntPref(context, "whichautodelete", 2)
            updateDeleteToggles()
        }

        // Manual deletion: "campaigndelete" 2; "whichautodelete" keeps its last value.
        requireView().findViewById<View>(R.id.lytDelManual).setOnClickListener {
            CommonFunctions.putIntPref(context, "campaigndelete", 2)
            updateDeleteToggles()
        }

        requireView().findViewById<Button>(R.id.btnDeleteExpiredCampaigns).setOnClickListener {
            // Acts only in manual mode; updateDeleteToggles also disables the button in automatic
            // mode.
            if (CommonFunctions.getIntPref(context, "campaigndelete") == 2) {
                Logger.logToMainFile("manualdel", "get")
                showDeleteConfirm()
            }
        }

        requireView().findViewById<View>(R.id.lytDelAfterDays).findViewById<EditText>(R.id.txtEditBox).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Each edit is stored as typed, with no check; an empty box stores "". The setText
                // in updateDeleteToggles also fires this watcher and stores the same value again.
                CommonFunctions.putStringPref(context, "autodeletionmaxdate", "" + s.toString())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Click listeners for the empty-list labels
        requireView().findViewById<View>(R.id.lytEmptyBrand).findViewById<TextView>(R.id.empty_textbox).setOnClickListener { requireActivity().finish() }
        requireView().findViewById<View>(R.id.lytEmptyService).findViewById<TextView>(R.id.empty_textbox).setOnClickListener { requireActivity().finish() }
        requireView().findViewById<View>(R.id.lytEmptyStore).findViewById<TextView>(R.id.empty_textbox).setOnClickListener { requireActivity().finish() }

        requireView().findViewById<View>(R.id.lytEmptyService).findViewById<TextView>(R.id.empty_textbox).text = getString(R.string.services_not_available)
        requireView().findViewById<View>(R.id.lytEmptyStore).findViewById<TextView>(R.id.empty_textbox).text = getString(R.string.stores_not_available)
        requireView().findViewById<View>(R.id.lytEmptyBrand).findViewById<TextView>(R.id.empty_textbox).text = getString(R.string.brands_not_available)

        requireView().findViewById<SwipeRefreshLayout>(R.id.lytSwipeRefresh).setColorSchemeResources(R.color.app_color)
        // The first load shows the progress dialog, which is dismissed when a reply with result
        // data arrives.
        fetchFollowStatus()
    }

    /**
     * Redraws the three deletion options from preferences. Mode 1 turns the manual toggle off and
     * disables and greys the delete button, then sub-mode 1 or 2 picks which automatic toggle is
     * on and whether the days box is editable. Mode 2 turns both automatic toggles off and enables
     * the button. Any other value leaves the toggles as they were.
     */
    fun updateDeleteToggles() {
        val savedDate = CommonFunctions.getStringPref(context, "autodeletionmaxdate")
        // A missing preference shows an empty box.
        requireView().findViewById<View>(R.id.lytDelAfterDays).findViewById<EditText>(R.id.txtEditBox).setText(savedDate ?: "")

        when (CommonFunctions.getIntPref(context, "campaigndelete")) {
            1 -> { // automatic deletion
                requireView().findViewById<View>(R.id.lytDelManual).findViewById<ImageView>(R.id.toggleButton).setImageResource(R.drawable.toggle_follow_off)
                requireView().findViewById<Button>(R.id.btnDeleteExpiredCampaigns).isEnabled = false
                requireView().findViewById<Button>(R.id.btnDeleteExpiredCampaigns).setBackgroundResource(R.drawable.btn_grey)

                when (CommonFunctions.getIntPref(context, "whichautodelete")) {
                    1 -> { // auto
                        requireView().findViewById<View>(R.id.lytDelAutomatic).findViewById<ImageView>(R.id.toggleButton).setImageResource(R.drawable.toggle_follow_on)
                        requireView().findViewById<View>(R.id.lytDelAfterDays).findViewById<ImageView>(R.id.toggleButton).setImageResource(R.drawable.toggle_follow_off)
                        requireView().findViewById<View>(R.id.lytDelAfterDays).findViewById<EditText>(R.id.txtEditBox).isEnabled = false
                    }
                    2 -> { // after X days
                        requireView().findViewById<View>(R.id.lytDelAutomatic).findViewById<ImageView>(R.id.toggleButton).setImageResource(R.drawable.toggle_follow_off)
                        requireView().findViewById<View>(R.id.lytDelAfterDays).findViewById<ImageView>(R.id.toggleButton).setImageResource(R.drawable.toggle_follow_on)
                        requireView().findViewById<View>(R.id.lytDelAfterDays).findViewById<EditText>(R.id.txtEditBox).isEnabled = true
                        // Puts the cursor after the stored text so typing continues it.
                        requireView().findViewById<View>(R.id.lytDelAfterDays).findViewById<EditText>(R.id.txtEditBox).setSelection(requireView().findViewById<View>(R.id.lytDelAfterDays).findViewById<EditText>(R.id.txtEditBox).text.length)
                    }
                }
            }
            2 -> { // manual
                requireView().findViewById<View>(R.id.lytDelAutomatic).findViewById<ImageView>(R.id.toggleButton).setImageResource(R.drawable.toggle_follow_off)
                requireView().findViewById<View>(R.id.lytDelAfterDays).findViewById<ImageView>(R.id.toggleButton).setImageResource(R.drawable.toggle_follow_off)
                requireView().findViewById<View>(R.id.lytDelAfterDays).findViewById<EditText>(R.id.txtEditBox).isEnabled = false
                requireView().findViewById<View>(R.id.lytDelManual).findViewById<ImageView>(R.id.toggleButton).setImageResource(R.drawable.toggle_follow_on)
                requireView().findViewById<Button>(R.id.btnDeleteExpiredCampaigns).isEnabled = true
                requireView().findViewById<Button>(R.id.btnDeleteExpiredCampaigns).setBackgroundResource(R.drawable.btn_blue)
            }
        }
    }

    /**
     * Asks for confirmation of manual deletion, with only Cancel and OK visible.
     */
    fun showDeleteConfirm() {
        val dialog = DialogUtils.createTeoAlertDialog(context)
        // The !! throws if the dialog has no window.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.findViewById<TextView>(R.id.alert_title).setText(R.string.manual_delete_confirm)

        dialog.findViewById<Button>(R.id.btn_no).visibility = View.GONE
        dialog.findViewById<Button>(R.id.btn_cancel).setText(R.string.buttonCancel)
        dialog.findViewById<Button>(R.id.btn_cancel).visibility = View.VISIBLE
        dialog.findViewById<Button>(R.id.btn_cancel).setOnClickListener { dialog.cancel() }

        dialog.findViewById<Button>(R.id.btn_yes).setText(R.string.buttonOK)
        dialog.findViewById<Button>(R.id.btn_yes).visibility = View.VISIBLE

        // OK broadcasts "filter.zonerefresh", then disables itself and shows the running text so
        // it cannot be pressed twice; this listener does not dismiss the dialog.
        dialog.findViewById<Button>(R.id.btn_yes).setOnClickListener {
            StringUtils.broadcastAction("filter.zonerefresh", dialog.context)
            dialog.findViewById<Button>(R.id.btn_yes).setText(R.string.deletion_running)
            dialog.findViewById<Button>(R.id.btn_yes).isEnabled = false
        }
        dialog.show()
    }

    private fun onStatusRefresh() {}

    /**
     * Enqueues the status request; its reply arrives on the "filter.getfollowunfollowstatus"
     * broadcast. A detached fragment falls back to the application context.
     */
    fun fetchFollowStatus(showProgress: Boolean = true) {
        if (showProgress) DialogUtils.showProgressDialog2(context, "", "", true, null)
        AppUtils.enqueueServiceRequest(context ?: ApplicationStartPoint.appContext, PathNode("id.getfollowunfollowstatus", null), "/GetIdentityFollowUnfollowStatus", "filter.getfollowunfollowstatus")
    }

    /**
     * The when covers every StoreSection; a new section needs a branch here and in the two layout
     * lookups below.
     */
    private fun getDataList(type: StoreSection): ItemList = when (type) {
        StoreSection.STORES -> storeList
        StoreSection.SERVICES -> serviceList
        StoreSection.BRANDS -> brandList
    }

    /**
     * Looks up the view on each call, so it throws IllegalStateException when the fragment has no
     * view.
     */
    private fun getListLayout(type: StoreSection): LinearLayout = when (type) {
        StoreSection.BRANDS -> requireView().findViewById<LinearLayout>(R.id.lytBrandList)
        StoreSection.SERVICES -> requireView().findViewById<LinearLayout>(R.id.lytServicesList)
        StoreSection.STORES -> requireView().findViewById<LinearLayout>(R.id.lytStoreList)
    }
    private fun getEmptyDataLayout(type: StoreSection): View = when (type) {
        StoreSection.BRANDS -> requireView().findViewById<View>(R.id.lytEmptyBrand)
        StoreSection.SERVICES -> requireView().findViewById<View>(R.id.lytEmptyService)
        StoreSection.STORES -> requireView().findViewById<View>(R.id.lytEmptyStore)
    }

    /**
     * Rebuilds one section's rows from the given records and switches between the list and its
     * empty label.
     */
    private fun setListData(whichInfo: StoreSection, items: List<Record>) {
        // The backing list is replaced, not merged. Later taps and replies look up records here by
        // id.
        getDataList(whichInfo).items.clear()
        getDataList(whichInfo).items.addAll(items)
        getListLayout(whichInfo).removeAllViews()
        for (db in getDataList(whichInfo).items) {
            // One row per record, inflated with no parent and added to the section's list below.
            val listView: View = LayoutInflater.from(context).inflate(R.layout.follow_unfollow_view, null)
            (listView.findViewById<TextView>(R.id.txtLabel)).text = db.name
            // Count 0 shows off and 1 shows on, and both make the row toggle on tap; any other
            // count keeps the layout's default image and adds no click listener.
            when (db.count) {
                0 -> {
                    (listView.findViewById<ImageView>(R.id.toggleButton)).setImageResource(R.drawable.toggle_follow_off)
                    listView.setOnClickListener { sendFollowUnfollow(whichInfo, db.id) }
                }
                1 -> {
                    (listView.findViewById<ImageView>(R.id.toggleButton)).setImageResource(R.drawable.toggle_follow_on)
                    listView.setOnClickListener { sendFollowUnfollow(whichInfo, db.id) }
                }
            }
            // A store with rank 1 is locked: the lock image replaces the count's image and the tap
            // listener is removed, so no request can be sent from that row.
            if (whichInfo == StoreSection.STORES && db.rank == 1) {
                listView.findViewById<ImageView>(R.id.toggleButton).setImageResource(R.drawable.toggle_follow_lock)
                listView.setOnClickListener(null)
            }
            // Tag such as "STORES_42", built from the enum name and id; updateToggleState finds
            // the row by this exact string.
            listView.tag = "${whichInfo.name}_${db.id}"
            val listLayout = getListLayout(whichInfo)
            listLayout.addView(listView)
        }

        // An empty section shows its empty label and hides the list; otherwise the reverse.
        val isListEmpty = AppUtils.isNullOrEmpty(getDataList(whichInfo).items)
        getEmptyDataLayout(whichInfo)?.visibility = if (isListEmpty) View.VISIBLE else View.GONE
        getListLayout(whichInfo)?.visibility = if (isListEmpty) View.GONE else View.VISIBLE
    }

    /**
     * Applies a confirmed status: sets the record's count and redraws its row's toggle, 0 as off
     * and any other value as on.
     */
    private fun updateToggleState(status: Int, whichInfo: StoreSection, id: Int) {
        val list = getDataList(whichInfo).items
        // An id that is not in the list changes nothing. With duplicate ids, only the first
        // match is updated.
        if (list.any { it.id == id }) {
            val db = list.first { it.id == id }
            db.count = status
            val listLayout = getListLayout(whichInfo)
            // A row missing from the layout is skipped; the record is still updated.
            listLayout.findViewWithTag<View>("${whichInfo.name}_$id")?.let {
                it.findViewById<ImageView?>(R.id.toggleButton)?.setImageResource(if (status == 0) R.drawable.toggle_follow_off else R.drawable.toggle_follow_on)
            }
        }
    }

    /**
     * Sends the flipped status for one record and shows the progress dialog until the reply
     * broadcast arrives.
     */
    private fun sendFollowUnfollow(whichInfo: StoreSection, id: Int) {
        DialogUtils.showProgressDialog2(context, "", "", true, null)
        // Flip the current follow status; other values are sent unchanged
        var status: Int? = getDataList(whichInfo).items.firstOrNull { it.id == id }?.count
        if (status == 1) status = 0 else if (status == 0) status = 1
        // For stores, DataStore.deleteCampaigns is called with the store id before the request is
        // sent, whether the store is being followed or unfollowed.
        if (whichInfo == StoreSection.STORES) DataStore.deleteCampaigns(context, true, id.toString(), 3)
        // The path lists each value before its key: the section code before "whichinfoarg", the id
        // before "identityidarg", the status before "statusarg". ActionReceiver reads them back by
        // those keys, and AppUtils.getInfoType has to map the code from toInfoTypeCode back to the
        // same section.
        val requestPath = PathNode("id.setfollowunfollowid", PathNode(AppUtils.toInfoTypeCode(whichInfo), PathNode("whichinfoarg", PathNode(id.toString(), PathNode("identityidarg", PathNode(status.toString(), PathNode("statusarg", null)))))))
        AppUtils.enqueueServiceRequest(context ?: ApplicationStartPoint.appContext, requestPath, "/FollowUnfollowIdentity", "filter.setfollowunfollowid")
    }

    /**
     * Static entry points that take the fragment as an argument and forward to its members.
     */
    companion object {
        // Called from the Java listeners ItemActionClickListener, SourceTypeClickListener and
        // SwipeRefreshListener.
        @JvmStatic fun sendFollowUnfollow(fragment: InboxSettingFragment, whichInfo: StoreSection, id: Int) = fragment.sendFollowUnfollow(whichInfo, id)

        /**
         * Empties all three sections through clearAllLists; it needs the fragment's view.
         */
        @JvmStatic fun clearData(fragment: InboxSettingFragment) = fragment.clearAllLists()

        /**
         * Refetches the statuses, with or without the progress dialog.
         */
        @JvmStatic fun refreshStatus(fragment: InboxSettingFragment, showProgress: Boolean) = fragment.fetchFollowStatus(showProgress)
    }
}
