package unnamed

import android.app.Activity
import android.view.View
import app.ui.listeners2.AboutUsFragment2
import app.util2.StoreSection
import loyaltycommunication.lingerie.R.id as ViewIds

/** Simple click listener for handling the list empty button. */
internal class ListEmptyClickListener(private val index: Int, private val target: Any?) : View.OnClickListener {

    @Suppress("USELESS_CAST")
    override fun onClick(view: View?) {
        val target = target
        when (index) {
            0 -> ((target as AboutUsFragment2).context as Activity).finish()

            // sendInfoRequest runs first, then the brand or services empty layout is hidden.
            1 -> (target as AboutUsFragment2).sendInfoRequest(StoreSection.BRANDS).also {
                target.findCachedViewById(ViewIds.lytEmptyBrand)!!.visibility = View.GONE
            }

            2 -> (target as AboutUsFragment2).sendInfoRequest(StoreSection.SERVICES).also {
                target.findCachedViewById(ViewIds.lytEmptyServices)!!.visibility = View.GONE
            }
        }
    }
}
