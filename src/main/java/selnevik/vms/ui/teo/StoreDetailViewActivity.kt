/*
 * Hosts the store detail screen: on first creation it adds StoreDetailFragment2 to the content
 * view, and after recreation it relies on the fragment manager to restore that fragment. In
 * onCreate it registers a receiver for the "filter.killYourselfNow" action, which finishes the
 * activity when that broadcast arrives. In onDestroy it unregisters the receiver and dismisses any
 * dialogs still open. The companion createIntent builds the no-animation launch intent from a map
 * of extras.
 */
package selnevik.vms.ui.teo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import app.log.Logger
import app.model.Record3
import app.ui.listeners2.BaseActivity
import app.ui.listeners2.StoreDetailFragment2
import app.util2.AppUtils
import app.util2.DialogUtils
import selnevik.vms.core.ApplicationStartPoint

class StoreDetailViewActivity : BaseActivity() {

    private var killReceiver: KillReceiver? = null

    private val tag = StoreDetailViewActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment is added only when there is no saved state, because on recreation the
        // fragment manager restores the one added earlier under "STORE_DETAILS_FRAG" and a second
        // add would stack a duplicate.
        if (savedInstanceState == null) {
            val fragment = StoreDetailFragment2()
            supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, fragment, "STORE_DETAILS_FRAG")
                    .commit()
        }

        // The null check keeps the receiver from being registered twice while the field holds one;
        // onDestroy clears the field after unregistering.
        if (killReceiver == null) {
            killReceiver = KillReceiver()
            val killFilter = IntentFilter("filter.killYourselfNow")
            AppUtils.registerReceiver(this@StoreDetailViewActivity, killReceiver, killFilter)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the registration in onCreate.
        AppUtils.unregisterReceiver(this@StoreDetailViewActivity, killReceiver)
        killReceiver = null
        DialogUtils.dismissAllDialogs(this@StoreDetailViewActivity)
    }

    companion object {
        @JvmStatic fun createIntent(context: Context?, extras: HashMap<String, Any>): Intent {
            // A null context falls back to ApplicationStartPoint.appContext, so callers without a
            // context still get an intent for this activity.
            return Intent(context ?: ApplicationStartPoint.appContext, StoreDetailViewActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                // Besides String, Boolean and Int, Record3 values are put through the matching
                // putExtra overload; other types and nulls are skipped. The predicate always
                // returns false, so filter runs only for its side effect.
                extras.filter {
                    when (it.value) {
                        is String    -> putExtra(it.key, it.value as String)
                        is Boolean   -> putExtra(it.key, it.value as Boolean)
                        is Int       -> putExtra(it.key, it.value as Int)
                        is Record3 -> putExtra(it.key, it.value as Record3)
                    }

                    false
                }
            }
        }
    }

    /** Broadcast receiver to finish the activity from anywhere. */
    private inner class KillReceiver: BroadcastReceiver() {

        override fun onReceive(ctx: Context, intent: Intent) {
            try {
                // Only the kill action finishes the activity; any other action is ignored, and an
                // exception thrown here is logged with the class tag instead of leaving onReceive.
                when (intent.action) {
                    "filter.killYourselfNow" -> finish()
                }
            } catch (e: Exception) {
                Logger.logToMainFile(tag, e.message)
            }
        }
    }
}
