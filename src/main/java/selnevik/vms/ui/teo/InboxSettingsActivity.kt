/*
 * Shows InboxSettingFragment filling the screen, and closes when a "filter.killYourselfNow"
 * broadcast is received. onCreate adds the fragment on a fresh start and registers the receiver.
 * onDestroy unregisters it and dismisses any dialogs.
 */
package selnevik.vms.ui.teo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import app.ui.listeners2.BaseActivity
import app.ui.listeners2.InboxSettingFragment
import app.util2.AppUtils
import app.util2.DialogUtils

import app.log.Logger

import selnevik.vms.core.ApplicationStartPoint

class InboxSettingsActivity : BaseActivity() {

    private var receiver: ActionReceiver? = null

    private val TAG = InboxSettingsActivity::class.java.simpleName

    companion object {
        /**
         * When the context is null, the application context is used instead. Extras are added only
         * for String, Boolean and Int values; a List value, for example, is silently left out.
         */
        @JvmStatic fun createIntent(context: Context?, vararg keys: Pair<String, Any>): Intent {
            var contextTemp = context
            if (contextTemp == null) {
                contextTemp = ApplicationStartPoint.appContext
            }
            val intent = Intent(contextTemp, InboxSettingsActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            if (keys.isNotEmpty()) {
                for (key in keys) {
                    if (key.second is String) {
                        intent.putExtra(key.first, key.second as String)
                    } else if (key.second is Boolean) {
                        intent.putExtra(key.first, key.second as Boolean)
                    } else if (key.second is Int) {
                        intent.putExtra(key.first, key.second as Int)
                    }
                }
            }
            return intent
        }
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A non-null bundle means the fragment is already restored by the fragment manager, so it
        // is not added twice.
        if (savedInstanceState == null) {
            val inboxSettingFragment = InboxSettingFragment()
            // Begin the transaction
            val ft = supportFragmentManager.beginTransaction()
            ft.add(android.R.id.content, inboxSettingFragment, "INBOX_SETTINGS_FRAG")
            ft.commit()
        }

        // Only one receiver is registered per instance, thanks to the null check.
        if (this.receiver == null) {
            this.receiver = ActionReceiver()
            val filter = IntentFilter()
            filter.addAction("filter.killYourselfNow")
            AppUtils.registerReceiver(this@InboxSettingsActivity, this.receiver, filter)
        }
    }

    /**
     * The unregister call comes before the dialog cleanup, so no close broadcast is handled while
     * the activity is being torn down.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterReceiver(this@InboxSettingsActivity, this.receiver)
        this.receiver = null
        DialogUtils.dismissAllDialogs(this@InboxSettingsActivity)
    }

    inner class ActionReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            try {
                val action = intent.action
                if (action != null) {
                    // Calls finish without a result code, so a caller waiting for one receives the
                    // default.
                    if (action == "filter.killYourselfNow") {
                        this@InboxSettingsActivity.finish()
                    }
                }


            } catch (e: Exception) {
                Logger.logToMainFile(TAG, e.message)
            }

        }
    }
}
