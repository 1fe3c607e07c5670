package unnamed

import android.app.Activity
import android.view.View
import app.ui.listeners2.StoreDetailFragment2
import selnevik.vms.ui.teo.MaintenanceRepairDetailsActivity

internal class ServiceRequestClickListener(private val index: Int, private val target: Any?) : View.OnClickListener {

    @Suppress("USELESS_CAST")
    override fun onClick(view: View?) {
        val target = target
        when (index) {
            // Finishes the activity hosting the fragment.
            0 -> ((target as StoreDetailFragment2).context as Activity).finish()

            1 -> {
                target as StoreDetailFragment2
                // The service manager is the store's secondary record, whose name holds the
                // ServiceManagerEmail text. A missing record or email becomes "", so the email
                // extra is always a String and is never dropped by createIntent.
                val intent = MaintenanceRepairDetailsActivity.createIntent(target.context,
                        Pair("servicerequestfromhome", false),
                        Pair("servicerequeststoreid", StoreDetailFragment2.getStoreItem(target).key),
                        Pair("servicerequeststoreserviceemail", StoreDetailFragment2.getStoreItem(target).secondary?.name ?: ""),
                        Pair("servicerequeststorename", StoreDetailFragment2.getStoreItem(target).title))
                target.startActivity(intent)
            }
        }
    }
}
