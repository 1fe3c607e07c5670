package app.util2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Point
import android.os.Build
import android.os.Parcelable
import android.util.TypedValue
import android.view.Display
import android.view.WindowManager
import android.widget.ImageView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.config2.VMSConstants
import app.holder.ServerRequestManager
import app.log.Logger
import app.model.ConnectionError
import app.model.HttpAttrib
import app.model.PathNode
import app.model.ProfileData
import app.model.RequestMetaData
import app.model.ServiceRequest
import app.model.ServiceType
import app.model.StatusCode
import auth.authenticator.Authenticator
import auth.authenticator.BasicAuthenticator
import auth.authenticator.ConsumerToken
import auth.authenticator.NoAuthenticator
import auth.authenticator.OAuthAuthenticator
import auth.authenticator.OAuthToken
import auth.authenticator.PartialOAuthAuthenticator
import auth.config.AuthConfig
import d.k.b.D
import j.A
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.HashMap
import loyaltycommunication.lingerie.R

/**
 * Genereic Utility
 */

/**
 * Chuyển đổi từ 1 đối tượng sang kiểu List có chứa một phần tử
 */
fun <T> toSingletonList(sectionType: T): List<T> = listOf(sectionType)

/**
 * Chuyển đổi từ mảng sang kiểu List
 */
fun <T> toList(sectionType: Array<T>): List<T> = Arrays.asList(*sectionType)

/**
 * Tìm kiếm giá trị gốc từ giá trị được truyền vào
 * Function này có sử dụng synchronized.
 */
fun findReferenceValue(current: PathNode?, name: String?): String? {
    return synchronized(ConstantsHolder::class.java) {
        // Trims every char up to ' ', control characters included. A null name yields null without
        // walking the tree.
        name?.trim {it <= ' '}?.let {
            var result: String? = null
            var node = current
            // The value is stored as the id of the node whose parent's id equals the key, compared
            // ignoring case. The walk moves upward and stops at the first node whose parent has no
            // id. The start node's own id is never treated as the key.
            while (node?.parent?.id != null) {
                if (node.parent?.id?.equals(it, true) ?: false) {
                    val refValue = node.id ?: ""
                    // A matching key whose child id is empty is skipped, so the search goes on to
                    // a higher match.
                    if (refValue.isNotEmpty()) {
                        result = node.id
                        break
                    }
                }
                node = node.parent
            }
            result
        }
    }
}

/**
 * Kiểm tra xem chuỗi id (đã trim) có nằm trong node hoặc các node cha hay không.
 */
fun containsReference(current: PathNode?, name: String?): Boolean {
    val trimmed = name?.trim() ?: ""
    if (trimmed.length != 0) {
        var node = current
        while (node != null) {
            // Unlike findReferenceValue, this matches the start node's own id and every ancestor's
            // id, ignoring case. A null or blank name returns false.
            if (trimmed.equals(node.id, true)) {
                return true
            }
            node = node.parent
        }
    }
    return false
}

/**
 * Kiểm tra xem id của node hoặc của một node cha có bằng giá trị truyền vào hay không.
 */
fun hasReference(current: PathNode?, name: String?): Boolean {
    var found = false
    if (current != null) {
        // Checks the start node first, then all ancestors. A null name never matches.
        if (current.id != null && current.id.equals(name, true)) {
            found = true
        } else {
            var node: PathNode? = current
            while (node?.parent != null) {
                val id = node.parent.id
                if (id != null && id.equals(name, true)) {
                    found = true
                }
                node = node.parent
            }
        }
    }
    return found
}

/**
 * Chuyển chuỗi ngày dạng "yyyy-MM-dd HH:mm:ss" sang dạng "dd Month yyyy"
 */
fun formatDate(someDate: String?): String {
    var finalDate: String
    var finalMonth: String?
    var finalYear: String
    // Null or empty input returns "".
    if (someDate != null && someDate.isNotEmpty()) {
        // Formatters are built per call, so no instance is shared between threads. Parsing uses
        // the default time zone.
        val input = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val day = SimpleDateFormat("dd")
        val year = SimpleDateFormat("yyyy")
        val month1 = SimpleDateFormat("MM")
        var date1: Date? = null

        try {
            date1 = input.parse(someDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // If parsing failed, date1 is null and format throws, so the outer catch returns the input
        // unchanged.
        try {
            finalMonth = month1.format(date1)
            finalDate = day.format(date1)
            finalYear = year.format(date1)

            // Index 0 is a filler so the parsed "MM" value indexes directly; "04" gives months[4]
            // = "April".
            val months = arrayOf(
                "", "January", "February", "March", "April", "May", "June", "July",
                "August", "September", "October", "November", "December"
            )

            try {
                finalMonth = months[Integer.parseInt(finalMonth)]
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return when {
                VariantChecks.isGroupFlavor() -> "$finalDate $finalMonth $finalYear"
                VariantChecks.isDealerFlavor() || VariantChecks.isMobilityFlavor() ||VariantChecks.isTrucksFlavor() -> "$finalDate $finalMonth $finalYear"
                VariantChecks.isPartnerFlavor() -> "$finalDate $finalMonth $finalYear"
                else -> "$finalDate $finalMonth $finalYear"
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return someDate
        }

    }
    return ""
}

/**
 * @return true nếu giá trị khác null và không rỗng hoặc chỉ chứa khoảng trắng,
 * false nếu khác
 */
fun String?.isNotBlank(): Boolean = !(this == null || this.isBlank())

/**
 * fun createAuthenticator
 * @param authKey contains username, password, token, tokenSecret
 * @return Authenticator phù hợp với nội dung của authKey, không bao giờ null
 */
fun createAuthenticator(authKey: AuthConfig): Authenticator {
    var `object`: Authenticator? = null
    //OAuth
    if (authKey.consumerKey != null && authKey.consumerSecret != null) {
        //Full (O)auth
        if (authKey.isFullOAuth) {
            // A consumer key and secret select OAuth. The access token is attached only when both
            // of its parts are present; otherwise the authenticator carries no token.
            val fullAuth = OAuthAuthenticator(authKey)
            `object` = fullAuth
            val accessToken = authKey.accessToken
            val accessTokenSecret = authKey.accessTokenSecret
            if (accessToken != null && accessTokenSecret != null)
                fullAuth.token = OAuthToken(accessToken, accessTokenSecret)
        } else
        //Partial oAuth
        {
            // Partial OAuth uses token and tokenSecret, again only when both are set.
            val partialAuth = PartialOAuthAuthenticator(authKey)
            `object` = partialAuth
            val token = authKey.token
            val tokenSecret = authKey.tokenSecret
            if (token != null && tokenSecret != null)
                partialAuth.token = ConsumerToken(token, tokenSecret)
        }

    } else {
        //Basic Auth
        val username = authKey.username
        val password = authKey.password
        // Basic auth needs both username and password.
        if (username != null && password != null)
            `object` = BasicAuthenticator(username, password)
    }
    // Falls back to NONE, so the result is never null, for example when basic credentials lack a
    // password.
    if (`object` == null) `object` = NoAuthenticator.NONE
    return `object`
}


/**
 * Sơ lược: Load image (dạng Web URL) vào ImageView.
 */
fun Context?.loadImage(imageUrl: String?, imageView: ImageView?) {
    // A null or blank URL, or a null view, leaves the view untouched.
    if (!imageUrl.isNullOrBlank() && (imageView != null)) {
        val request = D.a(this).a(imageUrl)
        request.a(R.drawable.logo)
        request.b(R.drawable.loading)
        request.a(imageView, null)
    }
}

/**
 * Sơ lược: Load image có kèm placehoder (dạng resource id) vào ImageView.
 */
fun Context?.loadImage(imageUrl: String?, imageView: ImageView?, placeHolder: Int) {
    if (imageView != null) {
        // A blank URL shows the placeholder at once without starting a load.
        if (imageUrl.isNullOrBlank()) {
            imageView.setImageResource(placeHolder)
        } else {
            val request = D.a(this).a(imageUrl)
            request.a(placeHolder)
            request.b(placeHolder)
            request.a(imageView, null)
        }
    }
}

/**
 * Kiểm tra xem đối tượng là null hoặc isEmpty
 */
fun <E> List<E>?.isNullOrEmpty(): Boolean = this == null || this.isEmpty()

/**
 * Trả về true nếu có ít nhất một giá trị khác null và không rỗng.
 */
fun isAnyNotBlank(vararg value: String?): Boolean = value.toList().any { !it.isNullOrBlank() }

fun Context?.sendLocalBroadcast(intent: Intent?) {
    if ((this != null) && (intent != null)) LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
}

fun Context?.registerLocalReceiver(receiver: BroadcastReceiver?, intentFilter: IntentFilter?) {
    if ((this != null) && (receiver != null) && (intentFilter != null)) LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter)
}

fun Context?.unregisterLocalReceiver(receiver: BroadcastReceiver?) {
    if ((this != null) && (receiver != null)) LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
}

fun hasRequestBody(method: String): Boolean {
    // The comparison is case-sensitive: only exact "GET" and "HEAD" count as body-less.
    return method != "GET" && method != "HEAD"
}

fun toInfoTypeCode(whichInfo: StoreSection): String {
    return when (whichInfo) {
        StoreSection.STORES -> 1.toString()
        StoreSection.BRANDS -> 2.toString()
        StoreSection.SERVICES -> 3.toString()
    }

}

/**
 * Any value outside 1..3 falls back to STORES, so toInfoTypeCode(toStoreSection(n)) gives back n
 * only for 1 to 3.
 */
fun toStoreSection(value: Int): StoreSection {
    return when (value) {
        1 -> StoreSection.STORES
        2 -> StoreSection.BRANDS
        3 -> StoreSection.SERVICES
        else -> StoreSection.STORES
    }
}

fun Context.hasBroadcastReceiver(intent: Intent): Boolean {
    // queryBroadcastReceivers only sees receivers declared in manifests, not ones registered at
    // runtime.
    val receivers = packageManager.queryBroadcastReceivers(intent, 0)
    return receivers != null && receivers.size > 0
}

/**
 * Cyclically renders the difference of 2 Modulo Groups
 */
fun cyclicDifference(first: Int, second: Int, groupMax: Int): Int {
    // Example with groupMax 12: first 1 and second 11 give 1 - 11 = -10, which wraps to 2.
    // groupMax must not be zero.
    return positiveMod((positiveMod(first, groupMax) - positiveMod(second, groupMax)), groupMax)
}

/**
 * Positive return for mod by a division
 */
fun positiveMod(x: Int, _groupMax: Int): Int {
    // Kotlin % keeps the sign of the dividend, so -7 % 5 is -2, which is shifted to 3. A zero
    // divisor throws ArithmeticException.
    val output = x % _groupMax
    return if (output < 0) output + _groupMax else output
}

fun Context.getMonthName(month: Int): String {
    if (month > 0 && month <= 12) {
        // "temp" fills index 0 so months 1 to 12 index the array directly. Any other value returns
        // "".
        val localizedMonthNames = arrayOf("temp", getString(R.string.january),
                getString(R.string.feb),
                getString(R.string.march),
                getString(R.string.april),
                getString(R.string.may),
                getString(R.string.june),
                getString(R.string.july),
                getString(R.string.aug),
                getString(R.string.sep),
                getString(R.string.oct),
                getString(R.string.nov),
                getString(R.string.dec))
        return localizedMonthNames[month]
    }
    return ""
}

fun String.splitString(separator: String): Array<String> {
    if (this.indexOf(separator) == -1) {
        // Input without the separator, including "", comes back as a one-element array.
        return arrayOf(this)
    }

    val tmpList = mutableListOf<String>()

    var start = 0
    var end = this.indexOf(separator)
    // Example: "a,,b," split on "," gives ["a", "", "b"]. Empty pieces between separators are
    // kept, a trailing empty piece is dropped, and a leading separator yields a leading "".
    while (end != -1) {
        tmpList.add(this.substring(start, end))
        start = end + separator.length
        end = this.indexOf(separator, start)
    }
    if (start != this.length) {
        tmpList.add(this.substring(start))
    }
    return tmpList.toTypedArray()
}

fun getContactImageId(current: PathNode?): String? {
    return synchronized(ConstantsHolder::class.java) {
        return findReferenceValue(current, "id.contactImageID")
    }
}

fun getVmsId(current: PathNode?): String? {
    return synchronized(ConstantsHolder::class.java) {
        return findReferenceValue(current, "id.VmsId")
    }
}

fun getContactThumbKey(current: PathNode?): String? {
    // Takes the MyHexagonPagerAdapter lock and then, inside getContactImageId, the ConstantsHolder
    // lock. Code that nests these two locks must keep the same order. Returns null when no image
    // id is found; otherwise an id such as "42" becomes "42$#$id.contact.img.thumb".
    return synchronized(MyHexagonPagerAdapter::class.java) {
        val key = getContactImageId(current)
        if (key != null) key + "\$#\$" + "id.contact.img.thumb" else key
    }
}

fun getPhotoThumbKey(current: PathNode?): String? {
    // Same lock order as getContactThumbKey. An id of "42" becomes "42$#$id.img.thumb".
    return synchronized(MyHexagonPagerAdapter::class.java) {
        val key = getVmsId(current)
        if (key != null) key + "\$#\$" + "id.img.thumb" else key
    }
}

/**
 * Trả về chiều rộng (type = true) hoặc chiều cao của màn hình mặc định.
 */
fun Context?.getDisplayDimension(type: Boolean): Int {
    // type true returns the width and false the height, both in pixels.
    val display = (this?.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
    val size = Point()
    display.getSize(size)
    return if (type) size.x else size.y
}

/**
 * Trả về Display mặc định của WindowManager.
 */
fun Context.getDefaultDisplay2(): Display {
    return (this.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
}

fun isModernDevice(): Boolean = true

fun isSupportedSdk(): Boolean = true

fun isUnsupported(): Boolean = false

fun isAndroidOreoOrLater(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}

fun isValidDate(stringDate: String?): Boolean {
    // SimpleDateFormat is lenient by default, so out-of-range day or month values roll over
    // instead of failing, and text after a valid date is ignored. Only null, empty or unparsable
    // input returns false.
    val sdf = SimpleDateFormat("dd/MM/yyyy")
    var date: Date? = null
    try {
        if (stringDate != null && stringDate.isNotEmpty())
            date = sdf.parse(stringDate)

    } catch (e: Exception) {
        Logger.i("CalendarUtil", e)
    }

    return if (date != null) {
        true
    } else {
        false
    }
}

/**
 * Kiểm tra ký tự có phải là khoảng trắng hay không.
 */
fun Char.isWhitespaceChar() = Character.isWhitespace(this) || Character.isSpaceChar(this)

/**
 * Trả về path của URL, kèm query nếu có.
 */
fun requestPath(url: A): String {
    val path = url.b()
    val query = url.d()
    return if (query != null) "$path?$query" else path
}

/**
 * Đổi giá trị dp sang pixel.
 */
fun dpToPx(dp: Int, context: Context): Int {
    // toInt truncates, so 3 dp at density 1.5 is 4.5 px and is returned as 4.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()
}

/**
 * Tạo chuỗi tham số dạng "Key=Value" nối bằng "/" cho các request GET.
 */
fun buildUrlParams(
    context: Context,
    accountID: String = VMSConstants.ACCOUNT_ID,
    userAuthToken: String = VMSConstants.TEO_USER_AUTHENTICATION_TOKEN,
    appId: Int = VMSConstants.APP_ID,
    contactID: String = "",
    pairs: List<Pair<String, String?>> = emptyList()
): String {
    // ServiceAuthToken always comes first. The token, AppId and ContactId segments are left out
    // when blank or zero, and pairs follow in list order. Example: accountID "X", a blank token,
    // appId 0 and contactID "7" give "ServiceAuthToken=X/ContactId=7".
    return StringBuilder().apply {
        append("ServiceAuthToken=")
        append(accountID)
        if (!userAuthToken.isBlank()) {
            append("/")
            append("UserAuthToken=")
            append(userAuthToken)
        }
        if (appId != 0) {
            append("/")
            append("AppId=")
            append(appId)
        }
        if (!contactID.isBlank()) {
            append("/")
            append("ContactId=")
            append(contactID)
        }
        for (pair in pairs) {
            append("/")
            append("${pair.first}=")
            // A null value is appended as the text "null".
            append(pair.second)
        }
    }.toString()
}

/**
 * Thay các ký tự đặc biệt của XML bằng entity tương ứng.
 */
private fun escapeXml(value: String): String =
    value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

/**
 * Tạo chuỗi XML "<Result>...</Result>" cho các request POST.
 */
fun buildXmlParams(
    context: Context,
    accountID: String = VMSConstants.ACCOUNT_ID,
    userAuthToken: String = VMSConstants.TEO_USER_AUTHENTICATION_TOKEN,
    appId: Int = VMSConstants.APP_ID,
    contactID: String = "",
    mMappingId: String,
    pairs: List<Pair<String, Any?>> = emptyList()
): String {
    return StringBuilder().apply {
        append("<Result>")
        append("<ServiceAuthToken>")
        append(accountID)
        append("</ServiceAuthToken>")
        if (!userAuthToken.isBlank()) {
            append("<UserAuthToken>")
            append(userAuthToken)
            append("</UserAuthToken>")
        }
        if (appId != 0) {
            append("<AppId>")
            append(appId)
            append("</AppId>")
        }
        if (!contactID.isBlank()) {
            append("<ContactId>")
            append(contactID)
            append("</ContactId>")
        }
        // Only these two mapping ids get an inner wrapper; any other id puts the pairs directly
        // under Result.
        when (mMappingId) {
            "id.updateprofile" -> {
                append("<ContactsXml>")
                append("<Contact>")
            }
            "id.sendservicerequest" -> {
                append("<ServiceRequestXml>")
                append("<ServiceRequest>")
            }
        }
        for (pair in pairs) {
            // These fields are entity-escaped instead of wrapped in CDATA. Their value must be a
            // non-null String, since the cast throws on anything else.
            if (listOf("ContactId", "DOB", "MobileCountryCode", "MobileNumber").contains(pair.first)) {
                append("<${pair.first}>")
                append(escapeXml(pair.second as String))
                append("</${pair.first}>")
            } else if (pair.second is String) {
                append("<${pair.first}><![CDATA[")
                // "]]>" trong giá trị sẽ đóng CDATA sớm, nên tách thành hai khối
                append((pair.second as String).replace("]]>", "]]]]><![CDATA[>"))
                append("]]></${pair.first}>")
            } else {
                // Non-string values such as numbers are written through toString without escaping.
                append("<${pair.first}>")
                append(pair.second)
                append("</${pair.first}>")
            }
        }
        // Must list the same cases as the opening when above, so the element nesting stays
        // balanced.
        when (mMappingId) {
            "id.updateprofile" -> {
                append("</Contact>")
                append("</ContactsXml>")
            }
            "id.sendservicerequest" -> {
                append("</ServiceRequest>")
                append("</ServiceRequestXml>")
            }
        }
        append("</Result>")
    }.toString()
}

private fun requestTypeCode(requestType: ServiceType): Int {
    return when (requestType) {
        ServiceType.MAINTENANCE -> 1
        ServiceType.REPAIR -> 2
        ServiceType.DAMAGE -> 3
    }
}

/**
 * Tạo request cho API tương ứng với url và gửi đi; nếu không có mạng thì báo lỗi.
 */
fun sendServerRequest(
    context: Context,
    referenceId: PathNode,
    url: String,
    intentFilter: String,
    extraInfo: String = "",
    parcelable: Parcelable? = null
) {
    // Nạp lại token người dùng từ bộ nhớ nếu chưa có
    if (VariantChecks.usesUserAuthToken()) {
        // Reloads only when blank, so a token already in memory wins over the stored preference.
        if (VMSConstants.TEO_USER_AUTHENTICATION_TOKEN.isNullOrBlank()) {
            VMSConstants.TEO_USER_AUTHENTICATION_TOKEN = PreferenceUtils.getPreference(context, "UserAuthTokenKey")
        }
    }
    // Without a network no request is built; the failure is reported to the same intentFilter with
    // the reference id.
    if (PreferenceUtils.isNetworkAvailable(context, false)) {
        val requestMetaData = RequestMetaData()
        val contactID = PreferenceUtils.getStringPreference(context, "prefuniqueauthid")
        var params = ""
        var method = "GET"
        // URLs not listed here leave params empty and the method GET, so the request still goes
        // out as base URL + url + "/".
        when (url) {
            "/GetHomePageDetails" -> params = buildUrlParams(context, contactID = contactID)
            "/GetServices" -> params = buildUrlParams(context, contactID = contactID)
            "/GetIdentityFollowUnfollowStatus" -> params = buildUrlParams(context, contactID = contactID)
            "/FollowUnfollowIdentity" -> params = buildUrlParams(
                context,
                contactID = contactID,
                pairs = listOf(
                    "IdentityId" to findReferenceValue(referenceId, "identityidarg"),
                    "ModuleId" to findReferenceValue(referenceId, "whichinfoarg"),
                    "Action" to findReferenceValue(referenceId, "statusarg")
                )
            )
            "/SendServiceRequest" -> if (parcelable != null) {
                // Only reached with a non-null parcelable, which must be a ServiceRequest. With
                // null, the request stays a GET with empty params.
                val request = parcelable as ServiceRequest
                // referenceId.id picks the XML wrapper in buildXmlParams.
                params = buildXmlParams(
                    context,
                    mMappingId = referenceId.id,
                    pairs = listOf(
                        "ContactId" to contactID,
                        "Initials" to (request.initials ?: ""),
                        "Insertion" to (request.insertion ?: ""),
                        "LastName" to (request.lastName ?: ""),
                        "RequestType" to requestTypeCode(request.requestType),
                        "Company" to (request.company ?: ""),
                        "SMEmail" to (request.smEmail ?: ""),
                        "LicencePlate" to (request.licencePlate ?: ""),
                        "ServiceDescription" to (request.serviceDescription ?: "")
                    )
                )
                val map = HashMap<String, String>()
                map["ServiceXmlFile"] = params
                requestMetaData.bodyParams = map
                requestMetaData.files.put("1", request.attachment)
                method = "POST"
            }
            "/AboutUs" -> params = buildUrlParams(
                context,
                pairs = listOf("LangId" to PreferenceUtils.getLanguageId(context))
            )
            "/GetGeoFenceCampaignsByContactId" -> params = buildUrlParams(context, contactID = contactID)
            "/StoreSearch" -> params = buildUrlParams(
                context,
                pairs = listOf(
                    "Latitude" to "null",
                    "Longitude" to "null",
                    "Country" to "null",
                    "State" to "null",
                    "City" to "null",
                    "CategoryId" to "null",
                    "ContactId" to contactID,
                    "DisInKMS" to "null"
                )
            )
            "/UpdateAcmeProfile" -> if (parcelable != null) {
                // The parcelable must be a ProfileData here. With null, the request stays a GET
                // with empty params.
                val profile = parcelable as ProfileData
                params = buildXmlParams(
                    context,
                    mMappingId = referenceId.id,
                    pairs = listOf(
                        "ContactId" to contactID,
                        "Initials" to (profile.initials ?: ""),
                        "Insertion" to (profile.insertion ?: ""),
                        "LastName" to (profile.lastName ?: ""),
                        "Gender" to profile.gender,
                        "DOB" to (profile.dob ?: ""),
                        "Company" to (profile.company ?: ""),
                        "MobileCountryCode" to (profile.mobileCountryCode ?: ""),
                        "MobileNumber" to (profile.mobileNumber ?: ""),
                        "Email" to (profile.email ?: ""),
                        "Address" to (profile.address ?: ""),
                        "City" to (profile.city ?: ""),
                        "State" to (profile.city ?: ""),
                        "Zip" to (profile.zip ?: ""),
                        "Country" to (profile.country ?: ""),
                        "SkypeId" to (profile.skypeId ?: ""),
                        "Interest" to (profile.interest ?: ""),
                        "StoreId" to profile.storeId,
                        "BrandId" to profile.brandId
                    )
                )
                val map = HashMap<String, String>()
                map["ContactXmlFile"] = params
                requestMetaData.bodyParams = map
                method = "POST"
            }
            "/GetBrands" -> params = buildUrlParams(context, contactID = contactID)
            "/GetVehicleTypesByBrandId" -> params = buildUrlParams(
                context,
                contactID = contactID,
                pairs = listOf("BrandId" to findReferenceValue(referenceId, "identityidarg"))
            )
        }
        // Must be set before the GET suffix below is appended to it.
        requestMetaData.url = VMSConstants.BASE_URL + url
        requestMetaData.intentFilter = intentFilter
        requestMetaData.reqId = referenceId
        requestMetaData.httpAttrib = HttpAttrib().apply { this.method = method }
        // Only GET carries params in the path; POST carries the XML in bodyParams instead.
        if (requestMetaData.httpAttrib.method == "GET") {
            requestMetaData.url = requestMetaData.url + "/" + params
        }
        ServerRequestManager.instance.sendRequest(context, requestMetaData, requestMetaData.reqId, requestMetaData.intentFilter)
    } else {
        ServerRequestManager.instance.notifyFailure(context, ConnectionError.NO_INTERNET_CONNECTION, StatusCode.UNKNOWN_STATUS, referenceId, intentFilter, "")
    }
}
