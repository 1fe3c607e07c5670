/*
 * Maps one country entry of the XML reply onto four string fields.
 */
package selnevik.vms.network.model

import androidx.annotation.Keep
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Each child element is optional, so a missing CountryId, CountryName, Flag or Lang stays an empty
 * string.
 */
@Root(name = "State")
@Keep
data class CountryDetailSt(
        @field:Element(name = "CountryId", required = false)
        var CountryId: String = "",
        @field:Element(name = "CountryName", required = false)
        var CountryName: String = "",
        @field:Element(name = "Flag", required = false)
        var Flag: String = "",
        @field:Element(name = "Lang", required = false)
        var Lang: String = ""

)
