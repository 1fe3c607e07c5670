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
                // A null service-manager description becomes "", so the email extra is always a
                // String and is never dropped by createIntent.
                val intent = MaintenanceRepairDetailsActivity.createIntent(target.context,
                        Pair("servicerequestfromhome", false),
                        Pair("servicerequeststoreid", target.getStoreItem().key),
                        Pair("servicerequeststoreserviceemail", target.getStoreItem().serviceManagerData.description ?: ""),
                        Pair("servicerequeststorename", target.getStoreItem().title))
                target.startActivity(intent)
            }
        }
    }
}
