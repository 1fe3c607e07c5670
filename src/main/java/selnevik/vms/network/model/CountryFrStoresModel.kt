/*
 * Root of the parsed country reply, wrapping ResponseDetailsCount.
 */
package selnevik.vms.network.model

import androidx.annotation.Keep
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "Response", strict = false)
@Keep
data class CountryFrStoresModel(

        @field:Element(name = "ResponseDetails")
        var ResponseDetails: ResponseDetailsCount? = null
) {

}
