/*
 * Collects the CountryDetail entries of a CountryList element into a list of CountryDetailSt.
 */
package selnevik.vms.network.model

import androidx.annotation.Keep
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root
import java.util.ArrayList

@Root(name = "CountryList", strict = false)
@Keep
data class DataListCount(
        @field:ElementList(entry = "CountryDetail", inline = true, empty = true, required = false, name = "CountryDetail")
        var CountryDetail: ArrayList<CountryDetailSt>? = null
)
