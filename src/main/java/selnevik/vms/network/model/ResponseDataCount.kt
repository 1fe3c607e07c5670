/*
 * Wraps ResponseData's CountryList, which is required, so its absence makes parsing fail.
 */
package selnevik.vms.network.model

import androidx.annotation.Keep
import org.simpleframework.xml.Element

@Keep
data class ResponseDataCount(
        @field:Element(name = "CountryList")
        var CountryList: DataListCount? = null
)
