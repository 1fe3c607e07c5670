/*
 * Binds a list of country entries into RecyclerView rows, each showing a flag, the country name
 * and a tick. onCreateViewHolder inflates a row and CountryViewHolder finds its views once.
 * onBindViewHolder then fills them for each position, attaches a CountrySelectListener wrapping
 * the Marker and that country, and shows the tick only on the row whose name matches the
 * "pref_key_country" preference.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.util2.CommonFunctions
import app.util2.Marker
import com.bumptech.glide.Glide
import selnevik.vms.network.model.CountryDetailSt
import loyaltycommunication.lingerie.R

class CountryAdapter2(listener: Marker) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Flags are requested only while this is non-null, and the constructor leaves it null.
     */
    var context: Context? = null
    /**
     * A null list makes getItemCount report zero rows.
     */
    var countries: ArrayList<CountryDetailSt?>? = ArrayList()
    var listener: Marker? = null
    override fun getItemCount(): Int {
        return countries?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as CountryViewHolder
        val country = countries?.get(position)
        listener?.let { selectListener ->
            countries?.get(position)?.let {
                viewHolder.itemView.setOnClickListener(CountrySelectListener(selectListener, it))
            }
        }
        viewHolder.getCountryNameView().text = country?.CountryName

        context?.let {
            // A failed or missing flag URL falls back to the app logo drawable.
            Glide.with(it).load(country?.Flag)
                    .centerCrop()
                    .error(R.drawable.logo)
                    .into(viewHolder.flagView)
        }

        // Both branches set the visibility, so a recycled row drops the tick it showed for an
        // earlier country.
        if (CommonFunctions.getStringPref(context, "pref_key_country") == viewHolder.getCountryNameView().text) {
            viewHolder.getTickView().visibility = View.VISIBLE
        } else {
            viewHolder.getTickView().visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.custom_country_dialog, parent, false)
        return CountryViewHolder(view)
    }

    /**
     * Finding the three views here lets every later bind reuse them without searching the row's
     * view tree again.
     */
    class CountryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val flagView: ImageView = view.findViewById<View>(R.id.flag) as ImageView
        private val countryNameView: AppCompatTextView = view.findViewById<View>(R.id.country_name) as AppCompatTextView
        private val tickView: ImageView = view.findViewById<View>(R.id.tick) as ImageView

        fun getCountryNameView(): AppCompatTextView {
            return countryNameView
        }

        fun getTickView(): ImageView {
            return this.tickView
        }
    }

    init {
        this.listener = listener
    }
}
