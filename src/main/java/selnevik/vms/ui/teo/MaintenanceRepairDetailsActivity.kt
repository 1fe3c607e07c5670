package selnevik.vms.ui.teo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.log.Logger
import app.ui.listeners2.BaseActivity
import app.ui.listeners2.DismissAndFinishListener
import app.ui.listeners2.DismissClickListener
import app.ui.listeners2.ServiceRequestFragment
import app.util2.AppUtils
import app.util2.DialogUtils
import selnevik.vms.core.ApplicationStartPoint
import loyaltycommunication.lingerie.R

/**
 * Hosts ServiceRequestFragment directly in android.R.id.content, so there is no layout of its own.
 * It finishes itself when a "filter.killYourselfNow" broadcast arrives.
 */
class MaintenanceRepairDetailsActivity : BaseActivity() {

    // Register receiver to finish the activity from anywhere
    private var killReceiver: KillReceiver? = null

    // Tag for logs
    private val tag = MaintenanceRepairDetailsActivity::class.java.simpleName

    // When set, key presses get the default handling instead of the cancel dialog
    var backDisabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, ServiceRequestFragment(), "SERVICE_REQUEST_FRAG")
                    .commit()
        }

        // The null check and the reset in onDestroy keep registration to one receiver per
        // instance, paired with exactly one unregister.
        if (killReceiver == null) {
            killReceiver = KillReceiver()
            val killFilter = IntentFilter("filter.killYourselfNow")
            AppUtils.registerReceiver(this@MaintenanceRepairDetailsActivity, killReceiver, killFilter)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The instance registered in onCreate is unregistered before the reference is cleared.
        AppUtils.unregisterReceiver(this@MaintenanceRepairDetailsActivity, killReceiver)
        killReceiver = null
        // Dialogs owned by this activity are dismissed so none outlives its window.
        DialogUtils.dismissAllDialogs(this@MaintenanceRepairDetailsActivity)
    }

    /**
     * With backDisabled set, every key gets the default handling. Otherwise back opens the confirm
     * dialog and reports the key as not handled, and every other key gets the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when {
            backDisabled -> return super.onKeyDown(keyCode, event)
            keyCode == KeyEvent.KEYCODE_BACK -> showCancelDialog()

            else -> return super.onKeyDown(keyCode, event)
        }

        // Only reached after showCancelDialog.
        return false
    }

    /**
     * Shows a pop-up asking the user to confirm leaving the service request.
     */
    fun showCancelDialog() {
        val dialog = DialogUtils.createTeoAlertDialog(this@MaintenanceRepairDetailsActivity)
        // A transparent window background lets the dialog layout's own shape show instead of the
        // default frame.
        dialog.window.setBackgroundDrawableResource(android.R.color.transparent)

        val popupTitle = dialog.findViewById<TextView>(R.id.alert_title)
        val btnNo = dialog.findViewById<Button>(R.id.btn_no)
        val btnCancel = dialog.findViewById<Button>(R.id.btn_cancel)
        val btnYes = dialog.findViewById<Button>(R.id.btn_yes)

        popupTitle.setText(R.string.servicerequestsave_check)
        // No is hidden, so only two choices remain: Cancel closes the dialog, and OK closes it and
        // finishes the activity.
        btnNo.visibility = View.GONE

        btnCancel.setText(R.string.buttonCancel)
        btnCancel.visibility = View.VISIBLE
        btnCancel.setOnClickListener(DismissClickListener(dialog))

        btnYes.setText(R.string.buttonOK)
        btnYes.visibility = View.VISIBLE
        btnYes.setOnClickListener(DismissAndFinishListener(dialog, this@MaintenanceRepairDetailsActivity))
        dialog.show()
    }

    companion object {
        /**
         * Creates an intent to start [MaintenanceRepairDetailsActivity] without animation and sets up its
         * String, Boolean and Int arguments.
         *
         * @param context   Starting context for the activity
         * @param extras    The arguments for the activity
         */
        @JvmStatic fun createIntent(context: Context?, vararg extras: Pair<String, Any?>): Intent {
        	// A null context falls back to the application context.
        	return Intent(context ?: ApplicationStartPoint.appContext, MaintenanceRepairDetailsActivity::class.java).apply {
		        addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                // filter is used only for its side effect. The predicate always returns false and
                // the result is discarded. Only String, Boolean and Int values are put; any other
                // type, or null, is dropped silently, e.g. Pair("n", 5L) adds nothing because Long
                // is not Int.
                extras.filter {
                    when(it.second) {
                        is String   -> putExtra(it.first, it.second as String)
                        is Boolean  -> putExtra(it.first, it.second as Boolean)
                        is Int      -> putExtra(it.first, it.second as Int)
                    }

                    false
		        }
	        }
        }

        /**
         * Creates intent using [Map].
         *
         * @param context   Context for starting the activity
         * @param extras    Argument for the activity as [Map]
         */
        @JvmStatic fun createIntent(context: Context?, extras: HashMap<String, Any>): Intent {
            // Same rule as the vararg version: only String, Boolean and Int values become extras,
            // and everything else is skipped.
            return Intent(context ?: ApplicationStartPoint.appContext, MaintenanceRepairDetailsActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                extras.filter {
                    when (it.value) {
                        is String   -> putExtra(it.key, it.value as String)
                        is Boolean  -> putExtra(it.key, it.value as Boolean)
                        is Int      -> putExtra(it.key, it.value as Int)
                    }

                    false
                }
            }
        }
    }

    /** Broadcast receiver to finish the activity from anywhere. */
    private inner class KillReceiver: BroadcastReceiver() {

        /**
         * Only the kill action is acted on. Any exception is logged under the activity tag rather
         * than thrown.
         */
        override fun onReceive(ctx: Context, intent: Intent) {
            try {
                when (intent.action) {
                    "filter.killYourselfNow" -> finish()
                }
            } catch (e: Exception) {
                Logger.logToMainFile(tag, e.message)
            }
        }
    }
}
