/*
 * Handles clicks on InboxSettingFragment views, with the behaviour chosen by index. Indexes 0, 6
 * and 7 call fetchFollowStatus and hide the store, brand or service empty layout. Indexes 2 to 4
 * write the auto-delete preferences, then refresh the toggles. Every branch casts the target to
 * InboxSettingFragment.
 */
package unnamed

import android.app.Activity
import android.view.View
import app.ui.listeners2.InboxSettingFragment
import app.util2.CommonFunctions
import loyaltycommunication.lingerie.R.id as ViewIds

internal class EmptyStateClickListener(private val index: Int, private val target: Any?) : View.OnClickListener {

    @Suppress("USELESS_CAST")
    override fun onClick(view: View?) {
        val target = target
        // Any index outside 0–7 does nothing.
        when (index) {
            0 -> {
                (target as InboxSettingFragment).fetchFollowStatus()
                // requireView throws when the fragment has no view, and the found view is used
                // without a null check.
                target.requireView().findViewById<View>(ViewIds.lytEmptyStore).visibility = View.GONE
            }

            1 -> ((target as InboxSettingFragment).context as Activity).finish()

            2 -> {
                target as InboxSettingFragment
                // Indexes 2 and 3 set campaigndelete to 1 with whichautodelete 1 or 2. The prefs
                // are written before updateDeleteToggles so the toggles read the new values.
                CommonFunctions.putIntPref(target.context, "campaigndelete", 1)
                CommonFunctions.putIntPref(target.context, "whichautodelete", 1)
                target.updateDeleteToggles()
            }

            3 -> {
                target as InboxSettingFragment
                CommonFunctions.putIntPref(target.context, "campaigndelete", 1)
                CommonFunctions.putIntPref(target.context, "whichautodelete", 2)
                target.updateDeleteToggles()
            }

            4 ->{
                target as InboxSettingFragment
                // Index 4 sets campaigndelete to 2 and leaves whichautodelete at whatever value it
                // already had.
                CommonFunctions.putIntPref(target.context, "campaigndelete", 2)
                target.updateDeleteToggles()
            }

            5 -> (target as InboxSettingFragment).showDeleteConfirm()

            6 -> {
                (target as InboxSettingFragment).fetchFollowStatus()
                target.requireView().findViewById<View>(ViewIds.lytEmptyBrand).visibility = View.GONE
            }

            7 -> {
                (target as InboxSettingFragment).fetchFollowStatus()
                target.requireView().findViewById<View>(ViewIds.lytEmptyService).visibility = View.GONE
            }
        }
    }
}
