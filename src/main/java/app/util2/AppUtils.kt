/*
 * Gathers stateless helpers: walking PathNode parent chains for reference values, formatting dates
 * and month names, choosing a twitter4j Authorization, loading images with Picasso, local
 * broadcasts, screen metrics, and building and sending web API requests. The request path starts
 * at enqueueServiceRequest. It picks parameters per endpoint through buildUrlParams, which gives
 * slash-joined Key=Value text for GET, or through buildXmlParams, which gives a Result XML
 * document for POST that travels in a header. It then hands a MediaItem to ServerRequestManager.
 * The object holds no fields, but enqueueServiceRequest may write AppConfig.userAuthToken, and the
 * lookups lock on class monitors.
 */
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
import app.config2.AppConfig
import app.holder.ServerRequestManager
import app.log.Logger
import app.model.ConnectionError
import app.model.MediaItem
import app.model.NetworkConfig
import app.model.PathNode
import app.model.ProfileData
import app.model.ServiceRequestDataModel
import app.model.ServiceType
import app.model.StatusCode
import com.squareup.picasso.Picasso
import okhttp3.HttpUrl
import twitter4j.auth.AccessToken
import twitter4j.auth.Authorization
import twitter4j.auth.BasicAuthorization
import twitter4j.auth.NullAuthorization
import twitter4j.auth.OAuth2Authorization
import twitter4j.auth.OAuth2Token
import twitter4j.auth.OAuthAuthorization
import twitter4j.conf.Configuration
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.HashMap
import loyaltycommunication.lingerie.R

/**
 * Genereic Utility
 */
object AppUtils {

/**
 * Chuyển đổi từ 1 đối tượng sang kiểu List có chứa một phần tử
 */
@JvmStatic fun <T> toSingletonList(sectionType: T): List<T> = listOf(sectionType)

/**
 * Chuyển đổi từ mảng sang kiểu List
 */
@JvmStatic fun <T> toList(sectionType: Array<T>): List<T> = Arrays.asList(*sectionType)

/**
 * Tìm kiếm giá trị gốc từ giá trị được truyền vào
 * Function này có sử dụng synchronized.
 */
@JvmStatic fun findReferenceValue(current: PathNode?, name: String?): String? {
    // Takes the ConstantsHolder class monitor, the same one the id getters below take. A null name
    // gives null, and the name is trimmed of every char at or below space before comparing.
    return synchronized(ConstantsHolder::class.java) {
        name?.trim {it <= ' '}?.let {
            var result: String? = null
            var node = current
            // The start node's own value is never compared with the name. Each step asks whether
            // the parent's value matches, and the walk ends at the first ancestor whose value is
            // null.
            while (node?.parent?.value != null) {
                // On a match the result is the value of the child below the matching node. For a
                // chain "identityidarg" -> "42", calling from the "42" node returns "42".
                if (node.parent?.value?.equals(it, true) ?: false) {
                    val refValue = node.value ?: ""
                    // A matching parent whose child has a null or empty value does not end the
                    // search; the walk keeps climbing for a later match.
                    if (refValue.isNotEmpty()) {
                        result = node.value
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
@JvmStatic fun containsReference(current: PathNode?, name: String?): Boolean {
    // A null, empty or all-space name returns false at once, so a blank name can never match a
    // node.
    val trimmed = name?.trim() ?: ""
    if (trimmed.length != 0) {
        var node = current
        while (node != null) {
            // Unlike findReferenceValue, the start node itself is compared, and then every
            // ancestor up to the root, ignoring case.
            if (trimmed.equals(node.value, true)) {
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
@JvmStatic fun hasReference(current: PathNode?, name: String?): Boolean {
    var found = false
    // A null start node gives false. Otherwise the start node is checked first and the ancestors
    // only when it does not match.
    if (current != null) {
        if (current.value != null && current.value.equals(name, true)) {
            found = true
        } else {
            var node: PathNode? = current
            while (node?.parent != null) {
                val id = node.parent.value
                // The loop does not stop on a match; it keeps climbing, but found never goes back
                // to false, so the answer is the same.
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
 * Like hasReference, but skips the start node: only the ancestors' ids are compared, ignoring
 * case. A null name never matches.
 */
@JvmStatic fun containsReferenceAfterHead(current: PathNode?, name: String?): Boolean {
    // Starting from the parent is what leaves the head node out of the comparison.
    var node = current?.parent
    while (node != null) {
        if (node.value != null && node.value.equals(name, true)) {
            return true
        }
        node = node.parent
    }
    return false
}

/**
 * Chuyển chuỗi ngày dạng "yyyy-MM-dd HH:mm:ss" sang dạng "dd Month yyyy"
 */
@JvmStatic fun formatDate(someDate: String?): String {
    var finalDate: String
    var finalMonth: String?
    var finalYear: String
    // Null or empty input skips all parsing and returns an empty string.
    if (someDate != null && someDate.isNotEmpty()) {
        // The input must hold date and time in this exact pattern; the three formatters below each
        // pull one field from the parsed Date.
        val input = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val day = SimpleDateFormat("dd")
        val year = SimpleDateFormat("yyyy")
        val month1 = SimpleDateFormat("MM")
        var date1: Date? = null

        try {
            // A parse failure leaves date1 null, so the formatting below throws and the outer
            // catch returns the input unchanged.
            date1 = input.parse(someDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        try {
            finalMonth = month1.format(date1)
            finalDate = day.format(date1)
            finalYear = year.format(date1)

            // Index 0 is empty so the month number "01" to "12" can index the array directly, with
            // "03" giving "March".
            val months = arrayOf(
                "", "January", "February", "March", "April", "May", "June", "July",
                "August", "September", "October", "November", "December"
            )

            try {
                // If the lookup fails, finalMonth keeps its two-digit number and the output still
                // has the same three parts.
                finalMonth = months[Integer.parseInt(finalMonth)]
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Every branch builds the same "day month year" string separated by single spaces,
            // whichever build variant is active.
            return when {
                VariantChecks.isGroupFlavor() -> "$finalDate $finalMonth $finalYear"
                VariantChecks.isTb() || VariantChecks.isTbMobility() ||VariantChecks.isTbTrucks() -> "$finalDate $finalMonth $finalYear"
                VariantChecks.isGoCore() -> "$finalDate $finalMonth $finalYear"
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
@JvmStatic fun String?.isNotBlank(): Boolean = !(this == null || this.isBlank())

/**
 * fun createAuthenticator
 * @param authKey contains username, password, token, tokenSecret
 * @return Authenticator phù hợp với nội dung của authKey, không bao giờ null
 */
@JvmStatic fun createAuthenticator(authKey: Configuration): Authorization {
    // Priority is OAuth when both consumer key and secret are set, then Basic with user and
    // password, and NullAuthorization otherwise, so the result is never null.
    var `object`: Authorization? = null
    //OAuth
    if (authKey.oAuthConsumerKey != null && authKey.oAuthConsumerSecret != null) {
        //Full (O)auth
        if (!authKey.isApplicationOnlyAuthEnabled) {
            // Full OAuth only gets an access token when both token and secret are present;
            // otherwise the authorization carries only the consumer credentials.
            val fullAuth = OAuthAuthorization(authKey)
            `object` = fullAuth
            val accessToken = authKey.oAuthAccessToken
            val accessTokenSecret = authKey.oAuthAccessTokenSecret
            if (accessToken != null && accessTokenSecret != null)
                fullAuth.oAuthAccessToken = AccessToken(accessToken, accessTokenSecret)
        } else
        //Partial oAuth
        {
            val partialAuth = OAuth2Authorization(authKey)
            `object` = partialAuth
            // The OAuth2 token is built from the token type and the access token; a missing one
            // leaves the OAuth2 authorization without a token.
            val token = authKey.oAuth2TokenType
            val tokenSecret = authKey.oAuth2AccessToken
            if (token != null && tokenSecret != null)
                partialAuth.setOAuth2Token(OAuth2Token(token, tokenSecret))
        }

    } else {
        //Basic Auth
        val username = authKey.user
        val password = authKey.password
        // Only a complete user and password pair gives Basic auth; either one missing falls
        // through to NullAuthorization below.
        if (username != null && password != null)
            `object` = BasicAuthorization(username, password)
    }
    if (`object` == null) `object` = NullAuthorization.getInstance()
    return `object`
}


/**
 * Sơ lược: Load image (dạng Web URL) vào ImageView.
 */
@JvmStatic fun loadImage(context: Context?, imageUrl: String?, imageView: ImageView?) {
    // A blank URL or a null view skips the load, so the view keeps whatever image it already
    // shows.
    if (!imageUrl.isNullOrBlank() && (imageView != null)) {
        val request = Picasso.with(context).load(imageUrl)
        // The logo shows while loading, and the loading drawable replaces it if the download
        // fails.
        request.placeholder(R.drawable.logo)
        request.error(R.drawable.loading)
        request.into(imageView, null)
    }
}

/**
 * Sơ lược: Load image có kèm placehoder (dạng resource id) vào ImageView.
 */
@JvmStatic fun loadImageWithPlaceholder(context: Context?, imageUrl: String?, imageView: ImageView?, placeHolder: Int) {
    if (imageView != null) {
        // A blank URL sets the placeholder directly instead of going through Picasso. The same
        // resource also serves as the loading and error image.
        if (imageUrl.isNullOrBlank()) {
            imageView.setImageResource(placeHolder)
        } else {
            val request = Picasso.with(context).load(imageUrl)
            request.placeholder(placeHolder)
            request.error(placeHolder)
            request.into(imageView, null)
        }
    }
}

/**
 * Kiểm tra xem đối tượng là null hoặc isEmpty
 */
@JvmStatic fun <E> isNullOrEmpty(list: List<E>?): Boolean = list == null || list.isEmpty()

/**
 * Trả về true nếu có ít nhất một giá trị khác null và không rỗng.
 */
@JvmStatic fun isAnyNotBlank(vararg value: String?): Boolean = value.toList().any { !it.isNullOrBlank() }

/**
 * Sends through the in-process LocalBroadcastManager, so only receivers registered with
 * registerReceiver below hear it; a null context or intent is ignored.
 */
@JvmStatic fun sendLocalBroadcast(context: Context?, intent: Intent?) {
    if ((context != null) && (intent != null)) LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
}

/**
 * Any null argument skips registration silently, and the receiver then never gets local
 * broadcasts.
 */
@JvmStatic fun registerReceiver(context: Context?, receiver: BroadcastReceiver?, intentFilter: IntentFilter?) {
    if ((context != null) && (receiver != null) && (intentFilter != null)) LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter)
}

/**
 * Must get the same receiver instance that was registered, or it stays registered.
 */
@JvmStatic fun unregisterReceiver(context: Context?, receiver: BroadcastReceiver?) {
    if ((context != null) && (receiver != null)) LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
}

@JvmStatic fun hasRequestBody(method: String): Boolean {
    // The comparison is case-sensitive, so only the exact upper-case "GET" and "HEAD" count as
    // having no body.
    return method != "GET" && method != "HEAD"
}

@JvmStatic fun toInfoTypeCode(whichInfo: StoreSection): String {
    // Gives the codes "1", "2" and "3" that getInfoType below maps back to sections.
    return when (whichInfo) {
        StoreSection.STORES -> 1.toString()
        StoreSection.BRANDS -> 2.toString()
        StoreSection.SERVICES -> 3.toString()
    }

}

/**
 * Any value outside 1..3 falls back to STORES, so toInfoTypeCode(getInfoType(n)) gives back n
 * only for 1 to 3.
 */
@JvmStatic fun getInfoType(value: Int): StoreSection {
    return when (value) {
        1 -> StoreSection.STORES
        2 -> StoreSection.BRANDS
        3 -> StoreSection.SERVICES
        else -> StoreSection.STORES
    }
}

@JvmStatic fun Context.hasBroadcastReceiver(intent: Intent): Boolean {
    // Asks PackageManager, which lists manifest-declared receivers, so receivers registered
    // through LocalBroadcastManager are not counted.
    val receivers = packageManager.queryBroadcastReceivers(intent, 0)
    return receivers != null && receivers.size > 0
}

/**
 * Cyclically renders the difference of 2 Modulo Groups
 */
@JvmStatic fun cyclicDifference(first: Int, second: Int, groupMax: Int): Int {
    // Each side is first brought into 0 until groupMax, then the difference is wrapped again. For
    // first 1, second 11 and groupMax 12: 1 - 11 = -10, which wraps to 2. A groupMax of zero
    // throws ArithmeticException.
    return positiveMod((positiveMod(first, groupMax) - positiveMod(second, groupMax)), groupMax)
}

/**
 * Positive return for mod by a division
 */
@JvmStatic fun positiveMod(x: Int, _groupMax: Int): Int {
    // The Kotlin % result takes the sign of x, so -7 % 5 is -2, and adding the divisor gives 3.
    val output = x % _groupMax
    return if (output < 0) output + _groupMax else output
}

@JvmStatic fun Context.getMonthName(month: Int): String {
    // Months outside 1 to 12 give an empty string instead of an index error.
    if (month > 0 && month <= 12) {
        // Slot 0 is filler so the month number indexes the localized names directly.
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

@JvmStatic fun String.splitString(separator: String): Array<String> {
    // A string with no separator, including an empty one, comes back as a single-element array.
    if (this.indexOf(separator) == -1) {
        return arrayOf(this)
    }

    val tmpList = mutableListOf<String>()

    var start = 0
    var end = this.indexOf(separator)
    // Empty pieces between adjacent separators are kept. For "a,b,,c," with "," the pieces are a,
    // b, an empty string and c.
    while (end != -1) {
        tmpList.add(this.substring(start, end))
        start = end + separator.length
        end = this.indexOf(separator, start)
    }
    // A separator at the very end adds no trailing empty piece, which is why the example above has
    // four entries, not five.
    if (start != this.length) {
        tmpList.add(this.substring(start))
    }
    return tmpList.toTypedArray()
}

@JvmStatic fun getContactImageId(current: PathNode?): String? {
    // Locking the same monitor as findReferenceValue is allowed because JVM monitors are
    // reentrant.
    return synchronized(ConstantsHolder::class.java) {
        return findReferenceValue(current, "id.contactImageID")
    }
}

@JvmStatic fun getVmsId(current: PathNode?): String? {
    return synchronized(ConstantsHolder::class.java) {
        return findReferenceValue(current, "id.VmsId")
    }
}

@JvmStatic fun getContactThumbKey(current: PathNode?): String? {
    // The key is the contact image id, then "$#$", then the thumb suffix: "42" gives
    // "42$#$id.contact.img.thumb". With no id found, the result is null.
    return synchronized(MyHexagonPagerAdapter::class.java) {
        val key = getContactImageId(current)
        if (key != null) key + "\$#\$" + "id.contact.img.thumb" else key
    }
}

@JvmStatic fun getPhotoThumbKey(current: PathNode?): String? {
    // Same scheme as getContactThumbKey but built on the VmsId lookup, so the two kinds of key
    // differ only by suffix.
    return synchronized(MyHexagonPagerAdapter::class.java) {
        val key = getVmsId(current)
        if (key != null) key + "\$#\$" + "id.img.thumb" else key
    }
}

/**
 * Trả về chiều rộng (type = true) hoặc chiều cao của màn hình mặc định.
 */
@JvmStatic fun getDisplayDimension(context: Context?, type: Boolean): Int {
    // The cast needs a non-null context; a null one makes the cast throw. true gives the width in
    // pixels, false the height.
    val display = (context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
    val size = Point()
    display.getSize(size)
    return if (type) size.x else size.y
}

/**
 * Trả về Display mặc định của WindowManager.
 */
@JvmStatic fun Context.getDefaultDisplay2(): Display {
    return (this.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
}

@JvmStatic fun isModernDevice(): Boolean = true

@JvmStatic fun isSupportedSdk(): Boolean = true

@JvmStatic fun isUnsupported(): Boolean = false

@JvmStatic fun isAndroidOreoOrLater(): Boolean {
    // True from API level 26 upward.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}

@JvmStatic fun isValidDate(stringDate: String?): Boolean {
    // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of failing.
    // Any text that parses counts as valid.
    val sdf = SimpleDateFormat("dd/MM/yyyy")
    var date: Date? = null
    try {
        // Null or empty input never reaches parse, so date stays null and the result is false.
        if (stringDate != null && stringDate.isNotEmpty())
            date = sdf.parse(stringDate)

    } catch (e: Exception) {
        // A parse error is only logged, which also leaves date null and the answer false.
        Logger.logException("CalendarUtil", e)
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
@JvmStatic fun Char.isWhitespaceChar() = Character.isWhitespace(this) || Character.isSpaceChar(this)

/**
 * Trả về path của URL, kèm query nếu có.
 */
@JvmStatic fun requestPath(url: HttpUrl): String {
    // Both parts stay percent-encoded and the fragment is dropped: a URL ending in /a/b?x=1 gives
    // "/a/b?x=1".
    val path = url.encodedPath()
    val query = url.encodedQuery()
    return if (query != null) "$path?$query" else path
}

/**
 * Đổi giá trị dp sang pixel.
 */
@JvmStatic fun dpToPx(dp: Int, context: Context): Int {
    // The float result is cut toward zero, so 10 dp at a density of 2.625 gives 26.25, which
    // becomes 26.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()
}

/**
 * Tạo chuỗi tham số dạng "Key=Value" nối bằng "/" cho các request GET.
 */
@JvmStatic fun buildUrlParams(
    context: Context,
    accountID: String = AppConfig.AuthKey,
    userAuthToken: String = AppConfig.userAuthToken,
    appId: Int = AppConfig.buildNumber,
    contactID: String = "",
    pairs: List<Pair<String, String?>> = emptyList()
): String {
    // Only ServiceAuthToken is always present; each later part is appended only when set. A full
    // result looks like "ServiceAuthToken=K/UserAuthToken=T/AppId=5/ContactId=C".
    return StringBuilder().apply {
        append("ServiceAuthToken=")
        append(accountID)
        if (!userAuthToken.isBlank()) {
            append("/")
            append("UserAuthToken=")
            append(userAuthToken)
        }
        // An appId of 0 means none, so the AppId part is left out.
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
        // Values are not URL-encoded, and a null value is appended as the text "null".
        for (pair in pairs) {
            append("/")
            append("${pair.first}=")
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
@JvmStatic fun buildXmlParams(
    context: Context,
    accountID: String = AppConfig.AuthKey,
    userAuthToken: String = AppConfig.userAuthToken,
    appId: Int = AppConfig.buildNumber,
    contactID: String = "",
    mMappingId: String,
    pairs: List<Pair<String, Any?>> = emptyList()
): String {
    // Elements follow a fixed order: auth fields, an optional wrapper chosen by mMappingId, the
    // pairs in list order, then the wrapper closed in reverse.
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
        // Only "id.updateprofile" and "id.sendservicerequest" get a wrapper; any other id leaves
        // the pairs directly inside Result.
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
            // These four keys get entity escaping instead of CDATA, and their value must be a
            // String, since the cast throws on anything else.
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
                // Values that are not Strings, such as the Int RequestType, are written with
                // toString and no escaping.
                append("<${pair.first}>")
                append(pair.second)
                append("</${pair.first}>")
            }
        }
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
    // These are the numeric RequestType codes placed into the service request XML.
    return when (requestType) {
        ServiceType.MAINTENANCE -> 1
        ServiceType.REPAIR -> 2
        ServiceType.DAMAGE -> 3
    }
}

/**
 * Tạo request cho API tương ứng với url và gửi đi; nếu không có mạng thì báo lỗi.
 */
@JvmStatic fun enqueueServiceRequest(
    context: Context,
    referenceId: PathNode,
    url: String,
    intentFilter: String,
    extraInfo: String = "",
    parcelable: Parcelable? = null
) {
    // Nạp lại token người dùng từ bộ nhớ nếu chưa có
    if (VariantChecks.matchesGroupT()) {
        // A blank token is reloaded from preferences before any params are built, since
        // buildUrlParams and buildXmlParams read it through their defaults.
        if (AppConfig.userAuthToken.isNullOrBlank()) {
            AppConfig.userAuthToken = CommonFunctions.getStringPref(context, "UserAuthTokenKey")
        }
    }
    // When offline, no request is made; an error with NO_INTERNET_CONNECTION and an unknown status
    // is broadcast to the same intentFilter instead.
    if (CommonFunctions.isInternetAvailable(context, false)) {
        val requestMetaData = MediaItem()
        val contactID = CommonFunctions.getStringPref(context, "prefuniqueauthid")
        var params = ""
        // Stays GET unless a POST branch below changes it. A url not listed below keeps empty
        // params, and the final URL then ends with "/".
        var method = "GET"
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
                // Only reached with a non-null parcelable, which must be a ServiceRequestDataModel. With
                // null, the request stays a GET with empty params.
                val request = parcelable as ServiceRequestDataModel
                // referenceId.value picks the XML wrapper in buildXmlParams.
                params = buildXmlParams(
                    context,
                    mMappingId = referenceId.value,
                    pairs = listOf(
                        "ContactId" to contactID,
                        "Initials" to (request.initials ?: ""),
                        "Insertion" to (request.insertion ?: ""),
                        "LastName" to (request.lastname ?: ""),
                        "RequestType" to requestTypeCode(request.serviceType),
                        "Company" to (request.company ?: ""),
                        "SMEmail" to (request.smemail ?: ""),
                        "LicencePlate" to (request.licensePlate ?: ""),
                        "ServiceDescription" to (request.serviceReason ?: "")
                    )
                )
                // The XML is carried in a header under ServiceXmlFile, not in the URL.
                val map = HashMap<String, String>()
                map["ServiceXmlFile"] = params
                requestMetaData.headers = map
                // The first service picture goes under key "1".
                requestMetaData.thumbnails = hashMapOf("1" to request.servicePic1)
                method = "POST"
            }
            "/AboutUs" -> params = buildUrlParams(
                context,
                pairs = listOf("LangId" to CommonFunctions.getAppLocalLanguage(context))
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
                // The parcelable must be ProfileData here. Its firstName fills Initials and
                // driverFirstName fills Insertion in the contact XML.
                val profile = parcelable as ProfileData
                params = buildXmlParams(
                    context,
                    mMappingId = referenceId.value,
                    pairs = listOf(
                        "ContactId" to contactID,
                        "Initials" to (profile.firstName ?: ""),
                        "Insertion" to (profile.driverFirstName ?: ""),
                        "LastName" to (profile.lastName ?: ""),
                        "Gender" to profile.gender,
                        "DOB" to (profile.dob ?: ""),
                        "Company" to (profile.company ?: ""),
                        "MobileCountryCode" to (profile.countryCode ?: ""),
                        "MobileNumber" to (profile.mobileNumber ?: ""),
                        "Email" to (profile.email ?: ""),
                        "Address" to (profile.address ?: ""),
                        "City" to (profile.city ?: ""),
                        "State" to (profile.state ?: ""),
                        "Zip" to (profile.zip ?: ""),
                        "Country" to (profile.country ?: ""),
                        "SkypeId" to (profile.skypeId ?: ""),
                        "Interest" to (profile.interests ?: ""),
                        "StoreId" to profile.storeId,
                        "BrandId" to profile.brandId
                    )
                )
                // For profile updates the XML goes under the ContactXmlFile header, and no
                // thumbnails are attached.
                val map = HashMap<String, String>()
                map["ContactXmlFile"] = params
                requestMetaData.headers = map
                method = "POST"
            }
            "/GetBrands" -> params = buildUrlParams(context, contactID = contactID)
            "/GetVehicleTypesByBrandId" -> params = buildUrlParams(
                context,
                contactID = contactID,
                pairs = listOf("BrandId" to findReferenceValue(referenceId, "identityidarg"))
            )
        }
        // The endpoint path is appended straight to the base URL, so url must start with "/".
        requestMetaData.url = AppConfig.webapi_base_url + url
        requestMetaData.source = referenceId
        // The HTTP method is stored in meta.host, which the check below reads back.
        requestMetaData.meta = NetworkConfig().apply { this.host = method }
        // Only GET carries params in the path; POST carries the XML in the headers instead.
        if (requestMetaData.meta.host == "GET") {
            // For example, base + "/GetBrands" + "/ServiceAuthToken=K/ContactId=C".
            requestMetaData.url = requestMetaData.url + "/" + params
        }
        // The reference node travels with the request as its source, together with the
        // intentFilter.
        ServerRequestManager.instance.sendVolleyRequest(context, requestMetaData, requestMetaData.source, intentFilter)
    } else {
        ServerRequestManager.instance.broadcastError(context, ConnectionError.NO_INTERNET_CONNECTION, StatusCode.UNKNOWN_STATUS, referenceId, intentFilter, "")
    }
}

/**
 * Same request as enqueueServiceRequest with no extra info and no payload.
 */
@JvmStatic fun enqueueServiceRequestDefaults(context: Context, referenceId: PathNode, url: String, intentFilter: String) =
    enqueueServiceRequest(context, referenceId, url, intentFilter)

/**
 * Called by the home screen's receiver before it handles an action. Nothing is cached between
 * broadcasts, so there is no state to bring up to date.
 */
@JvmStatic fun syncState() {
}
}
