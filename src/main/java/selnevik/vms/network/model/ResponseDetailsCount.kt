/*
 * Holds the reply's Status, Description, Code and DateTime attributes plus optional country data,
 * each left null when missing.
 */
package selnevik.vms.network.model

import androidx.annotation.Keep
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element

@Keep
data class ResponseDetailsCount(
        @field:Attribute(name = "Status", required = false) var Status: String? = null,
        @field:Attribute(name = "Description", required = false) var Description: String? = null,
        @field:Element(name = "ResponseData", required = false) @param:Element(name = "ResponseData", required = false) var ResponseData: ResponseDataCount? = null,
        @field:Attribute(name = "Code", required = false) var Code: String? = null,
        @field:Attribute(name = "DateTime", required = false) var DateTime: String? = null

)
