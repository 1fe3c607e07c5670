/*
 * Handles clicks on ServiceRequestFragment views by index. Indexes 0, 5 and 6 set imageSlot to 3,
 * 1 and 2 before calling showImageSourceDialog. The other indexes finish, cancel, open the profile
 * or submit the request.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.view.View
import app.ui.listeners2.ServiceRequestFragment
import selnevik.vms.ui.teo.MaintenanceRepairDetailsActivity
import selnevik.vms.ui.teo.ProfileViewActivity

internal class RepairOptionClickListener(private val index: Int, private val target: Any?): View.OnClickListener {

    @Suppress("USELESS_CAST")
    override fun onClick(view: View?) {
        val target = target
        when (index) {
            0 -> {
                target as ServiceRequestFragment; target.imageSlot = 3
                target.showImageSourceDialog()
            }
            1 -> {
                // Calling overridePendingTransition(0, 0) right after finish suppresses the exit
                // animation.
                target as ServiceRequestFragment
                (target.context as Activity).finish()
                (target.context as Activity).overridePendingTransition(0, 0)
            }

            // The cast throws if the fragment is hosted by any activity other than
            // MaintenanceRepairDetailsActivity.
            2 -> ((target as ServiceRequestFragment).context as MaintenanceRepairDetailsActivity).showCancelDialog()

            3 -> {
                target as ServiceRequestFragment
                val intent = Intent(target.context, ProfileViewActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                // This extra tells ProfileViewActivity that it was opened from the service request
                // screen.
                intent.putExtra("profilefromservicerequest", true)
                target.startActivity(intent)
            }
            4 -> (target as ServiceRequestFragment).submitRequest()

            5 -> {
                target as ServiceRequestFragment; target.imageSlot = 1
                target.showImageSourceDialog()
            }

            6 -> {
                target as ServiceRequestFragment; target.imageSlot = 2
                target.showImageSourceDialog()
            }
        }
    }
}
