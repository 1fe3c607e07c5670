/*
 * Holds the app's settings as mutable static fields: server environment, branding text, sharing
 * schemes, support contacts, storage paths, session token and notification ids. The
 * api_environment value picks the server hosts. getWebBaseUrl and getApiBaseUrl read it each time
 * they are called. The static block at the end reads it once, at class initialization, to fill
 * webapi_base_url and senderID. Values derived from other fields, such as the map settings,
 * callback URLs and receiver names, are computed once when the class loads.
 */
package app.config2;

import java.util.Arrays;
import java.util.List;

public class AppConfig {
    /**
     * Only 1 to 4 are handled by the switches below; any other value leaves every
     * environment-dependent URL and senderID as the empty string.
     */
    public static int api_environment = 4; // 1 = Dev, 2 = Test, 3 = PreProd, 4 = Prod
    public static String webapi_base_url = "";
    public static String senderID = "";
    public static boolean isDebug = false;
    //images
    public static String imageExtension = ".jpg";
    public static String ProfileImage = "profileImage";
    public static String ProfilePic = "profile_pic";
    //Logger
    public static String logDir = "logs";
    public static boolean isLoggingSet = false;
    //SDK configuration
    public static boolean isMapAvailable = false;
    /**
     * These finals are evaluated once at class load, while isMapAvailable still holds false, so
     * all four are empty strings; setting isMapAvailable later does not change them.
     */
    public static final String Latitude = (isMapAvailable) ? "30.704425" : "";
    public static final String Longitude = (isMapAvailable) ? "76.693105" : "";
    public static final String OpenMapService_ApiKey = (isMapAvailable) ? "YOUR_MAP_API_KEY" : "";
    public static final String RegionCode = (isMapAvailable) ? "4913050" : "";
    //Facebook keys
    public static final List<String> FACEBOOK_SCOPE = Arrays.asList("public_profile", "email");
    public static String SCHEMA_TWITTER = "x-latify-oauth-twitter-twlingerie-cb";
    public static String SCHEMA_LINKEDIN = "x-oauthflow-linkedin-lnlingerie";
    public static String SCHEMA_G = "";
    public static String userId_twitter = null;
    public static String accessToken_twitter = null;
    public static String twitterCallbackUrl = SCHEMA_TWITTER + "://" + "callback";

    public static String marketUrl = "market://details?id=loyaltycommunication.lingerie";


    //Twitter sharing
    public static String brandName = "Lingerie";
    public static String marketUrlPrefix = "market://details?id=";

    //Gmail sharing
    public static String AppName = "Lingerie";
    //Build number
    public static int buildNumber = 21;
    public static String sharedPrefsSuffix = "_Lingerie_";
    public static String supportEmail = "support@brand.example";
    public static String supportPhone = "5550100000";
    public static String website = "http://www.brand.example";
    public static String inviteUrl = "http://invite.example/friend/lingerie/";
    public static String AuthKey = "YOUR_AUTH_KEY";
    public static String pendingMessage = "";
    //User session: the auth token sent as UserAuthToken, restored from preferences when blank
    public static String userAuthToken = "";
    //Twitter app credentials, filled in per brand
    public static String twitterConsumerKey = "";
    public static String twitterConsumerSecret = "";
    //Storage: set on every start of the home screen from the external folder
    public static String APP_FOLDER_NAME = "Lingerie";
    public static String DATA_FOLDER_NAME = "Data";
    public static String EXTERNAL_FOLDER_PATH = "";
    public static String DATA_FOLDER_LOCATION = "";
    public static String TEMP_FOLDER_LOCATION = "";
    //File the picked or cropped image is written to before upload
    public static String tempImagePath = "";
    //Id of the message notification cleared when the app is opened from it
    public static int NOTIFICATION_ID = 0;
    public static int SIGNATURE_HASH = 2092839900;
    /**
     * 2092839900 + 3 = 2092839903, which still fits below Integer.MAX_VALUE (2147483647), so it
     * does not overflow.
     */
    public static int REQUEST_CODE_BASE = SIGNATURE_HASH + 3;
    public static String PackageName = "loyaltycommunication.lingerie";
    public static String GA_PROPERTY_ID = "YOUR_GA_PROPERTY_ID";
    /**
     * Built at class load from PackageName, giving
     * "loyaltycommunication.lingerie.plot.OpenNotification"; changing PackageName later leaves
     * both receiver names unchanged.
     */
    public static String Notify_receiverName = PackageName+".plot.OpenNotification";
    public static String Sent_receiverName = PackageName+".plot.SentNotification";
    public static String emptyTextA = "";
    public static String emptyTextB = "";
    public static String shareFilterTwitter = "filter.twshare";
    public static String shareFilterGmail = "filter.gmailshare";
    public static String launchBadgeFilter = "filter.launchgetbadgeapi_lingerie";

    /**
     * Reads api_environment on every call, so a change at runtime takes effect here, unlike
     * webapi_base_url; an unhandled value returns "".
     */
    public static String getWebBaseUrl() {
        String resultURL = "";
        switch (api_environment) {
            case 1:
                resultURL = "https://dev.vendor.example/";
                break;
            case 2:
                resultURL = "https://test.vendor.example/";
                break;
            case 3:
                resultURL = "https://preprod.vendor.example/";
                break;
            case 4:
                resultURL = "https://www.vendor.example/";
                break;
        }
        return resultURL;
    }

    public static String getApiBaseUrl() {
        String resultURL = "";
        switch (api_environment) {
            case 1:
                resultURL = "https://mobapidev.vendor.example/";
                break;
            case 2:
                resultURL = "https://mobapitest.vendor.example/";
                break;
            case 3:
                resultURL = "https://mobapipp.vendor.example/";
                break;
            case 4:
                resultURL = "https://mobapi.vendor.example/";
                break;
        }
        return resultURL;
    }


    static {
        // This block runs after every field initializer above it, since it comes last in the
        // class, so it sees api_environment as initialized (4) unless the value was changed before
        // the class loaded.
        String linkedinCallbackUrl = SCHEMA_LINKEDIN + "://" + "callback";
        // webapi_base_url is the API host plus "teomob.svc" with no trailing slash; an unhandled
        // environment leaves it and senderID at their "" initial values.
        switch (api_environment) {
            case 1:
                webapi_base_url = "https://mobapidev.vendor.example/teomob.svc";
                senderID = "DEV_SENDER_ID";
                break;
            case 2:
                webapi_base_url = "https://mobapitest.vendor.example/teomob.svc";
                senderID = "TEST_SENDER_ID";
                break;
            case 3:
                webapi_base_url = "https://mobapipp.vendor.example/teomob.svc";
                senderID = "PREPROD_SENDER_ID";
                break;
            case 4:
                webapi_base_url = "https://mobapi.vendor.example/teomob.svc";
                senderID = "PROD_SENDER_ID";
                break;
        }
    }

}
