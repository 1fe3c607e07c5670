package app.util2;

/*
 * How a request reaches the server (a stand-in must answer exactly this):
 * - Server requests: sendRequest(context, node, path, filter, headers, xml[, model]). node is a
 *   PathNode chain: the head value is the request id ("id.getbrands"), then pairs upward of a
 *   value node followed by its key node (findReferenceValue reads them the same way); a key left
 *   without a value at the end is a local flag (e.g. "calledfrompulltorefresh") and is not sent.
 * - URL: AppConfig.webapi_base_url + path (a path starting with "http" is used as is), then
 *   "/ServiceAuthToken=" + AppConfig.AuthKey, "/UserAuthToken=" + the "UserAuthTokenKey" pref
 *   (only where VariantChecks.matchesGroupT() and it is not blank), "/AppId=" +
 *   AppConfig.buildNumber, then "/key=value" for each pair from the root of the chain down to the
 *   head, and, when an XML text is given, "/XmlData=" + that XML. Every value is URL-encoded
 *   (CommonFunctions.urlEncode). A model object (7th argument) is sent as that XML:
 *   <Result><Field>value</Field>...</Result> from its public fields, field names capitalised.
 * - Method: POST when XML is sent or the id is an upload (id.addlccustomcard,
 *   id.updatelccustomcard, id.updateprofile, id.sendservicerequest), otherwise GET. Body and
 *   headers are those ApiRequest gives: the image bytes of upload ids, else an empty body.
 * - Volley (RequestQueueHolder, OkHttp 3.12 underneath) sends it; the reply text is parsed by
 *   ServerRequestManager.processRequest by the request id and broadcast locally with the filter
 *   as action and the parsed Request as extra "resultMetaData" (failures: broadcastError).
 * - Lists (fetchList and its aliases) send the request of LIST_REQUESTS for their data type.
 * - Local requests: sendRequest(context, node, filter) only hands a MediaItem (source node, title
 *   filter) to LingerieProvider ("selnevik.vms.provider.receiver", extra "requestMetaData");
 *   images (downloadImage) go that way and come back through startDownload as a GET of their URL,
 *   and the install event ("id.gaeventinstall", sent at each app start) goes on from there as the
 *   server request GET "/AppInstallEvent", its reply on "filter.gaeventinstall".
 */

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import app.config2.AppConfig;
import app.database.DataStore;
import app.database.LingerieProvider;
import app.database.ProviderContract;
import app.holder.RequestQueueHolder;
import app.holder.ServerRequestManager;
import app.log.Logger;
import app.model.Campaign;
import app.model.CampaignUrl;
import app.model.ConnectionError;
import app.model.InviteShareData;
import app.model.LoginInfo;
import app.model.Library;
import app.model.MediaItem;
import app.model.NetworkConfig;
import app.model.PathNode;
import app.model.Request;
import app.model.StatusCode;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import me.leolin.shortcutbadger.ShortcutBadger;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import loyaltycommunication.lingerie.R;
import selnevik.vms.ui.HomeScreenActivityTEO;
import selnevik.vms.ui.SplashActivity;
import selnevik.vms.ui.teo.AppValidationActivity;
import signin.GoogleSignInActivity;

/**
 * Entry point for the app's server and provider requests, their results and the screens they lead
 * to.
 */
public class ApiClient {

    public static final String TAG = ApiClient.class.getSimpleName();

    /** Countries from the last successful "filter.teogetcountrieslist" result. */
    public static Library countryLibrary = null;
    /** Set by SplashActivity before it opens the home screen. */
    public static boolean proceedToHomePage = false;
    public static boolean fromSplash = false;
    /**
     * Set for each app start: the first campaign list after it syncs with the server, the first
     * music screen resumes pending downloads; each clears its flag.
     */
    public static boolean pendingRefresh = true;
    public static boolean hasPendingDownloads = true;
    /** Google sign-in used for sharing; set by ThirdPartyShareClickListener. */
    public static GoogleSignInActivity googlePlusNetworkWrapper = null;
    /** The campaign being shared by SocialMediaShareActivity. */
    public static Campaign shareContent = null;
    public static InviteShareData inviteShareData = null;

    /** Request ids whose body ApiRequest fills with an image, so they go out as POST. */
    private static final String[] UPLOAD_IDS = {"id.addlccustomcard", "id.updatelccustomcard", "id.updateprofile", "id.sendservicerequest"};

    /**
     * The request sent for each list data type: {type, request id, path, filter, last-fetched-date
     * pref}. Campaigns (1) take their filter and date pref from the view type: 5 saved on server,
     * 6 surveys, 7 completed surveys.
     */
    private static final Object[][] LIST_REQUESTS = {
            {1, "id.teogetcampaigns", "/GetCampaigns", "filter.teogetcampaigns", "campaignlastfetcheddate"},
            {2, "id.teogetstampcards", "/GetStampCards", "filter.teogetstampcards", "stampcardslastfetcheddate"},
            {3, "id.teogetloyaltycards", "/GetLoyaltyCards", "filter.teogetloyaltycards", "loyaltycardslastfetcheddate"},
            {4, "id.getallstores", "/GetAllStores", "filter.getallstores", "storeslastfetcheddate"},
            {5, "id.teogetloyaltymorecards", "/GetMoreLoyaltyCards", "filter.teogetloyaltymorecards", "loyaltymorecardslastfetcheddate"},
            {7, "id.getrepairorderlist", "/GetRepairOrderList", "filter.getrepairorderlist", "repairlastfetcheddate"},
            {8, "id.getmembershipcard", "/GetMembershipCards", "filter.getmembershipcard", null},
            {18, "id.teogethistory", "/FetchGymHistory", "filter.teogethistory", null},
    };

    private static ApiClient instance = null;
    private static WeakReference<Activity> currentActivity = new WeakReference<Activity>(null);

    public ApiClient() {
    }

    /**
     * Creates the shared client and the request queue on first use.
     */
    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient();
            RequestQueueHolder.getInstance();
        }
        return instance;
    }

    public static void initialize(Context context) {
        getInstance(context);
    }

    /**
     * Remembers the activity that shows results passed without a context (handleResponse).
     */
    public static void registerActivity(Activity activity) {
        currentActivity = new WeakReference<Activity>(activity);
    }

    /**
     * Choices of the picture popup: take a picture, choose an existing one and, when a picture is
     * present, remove it (positions 0, 1, 2).
     */
    public String[] getImageOptions(Context context, boolean imagePresent) {
        String take = context.getString(R.string.vmsOptionMenuTakePicture);
        String choose = context.getString(R.string.vmsOptionMenuTakeExistingPicture);
        if (imagePresent) {
            return new String[]{take, choose, context.getString(R.string.vmsOptionMenuRemovePicture)};
        }
        return new String[]{take, choose};
    }

    public String[] getReasonOptions(Context context, boolean imagePresent) {
        return getImageOptions(context, imagePresent);
    }

    // ------------------------------------------------------------------ requests

    /**
     * Local request: hands the node and filter to LingerieProvider, which answers on filter.
     */
    public static void sendRequest(Context context, PathNode request, String filter) {
        MediaItem item = new MediaItem();
        item.setSource(request);
        item.setTitle(filter);
        sendToProvider(context, item);
    }

    public static void enqueueRequest(Context context, PathNode request, String filter) {
        sendRequest(context, request, filter);
    }

    /**
     * Server request; see the comment at the top of this file for the HTTP form.
     */
    public static void sendRequest(Context context, PathNode request, String path, String filter, Map<String, String> headers, String xml) {
        Logger.logToMainFile(TAG, "sendRequest " + path + " " + filter);
        MediaItem item = buildServerRequest(context, request, path, filter, headers, xml);
        ServerRequestManager.instance.sendVolleyRequest(context, item, request, filter);
    }

    /**
     * Server request whose model's public fields travel as the XML text.
     */
    public static void sendRequest(Context context, PathNode request, String path, String filter, Map<String, String> headers, String xml, Object model) {
        sendRequest(context, request, path, filter, headers, model != null ? toXml(model) : xml);
    }

    public static void enqueueRequest(Context context, PathNode request, String path, String filter, Map<String, String> headers, String xml) {
        sendRequest(context, request, path, filter, headers, xml);
    }

    public static void enqueueServiceRequest(Context context, PathNode request, String path, String filter, Map<String, String> headers, String xml) {
        sendRequest(context, request, path, filter, headers, xml);
    }

    public static void callService(Context context, PathNode request, String path, String filter, Map<String, String> headers, String xml) {
        sendRequest(context, request, path, filter, headers, xml);
    }

    public static void sendRequestWithFilter(Context context, PathNode request, String path, String filter, Map<String, String> headers, String xml) {
        sendRequest(context, request, path, filter, headers, xml);
    }

    public static void sendServiceRequest(Context context, PathNode request, String path, String filter, Map<String, String> headers, String xml) {
        sendRequest(context, request, path, filter, headers, xml);
    }

    public static void sendServerRequest(Context context, PathNode request, String path, String filter, Map<String, String> headers, String xml) {
        sendRequest(context, request, path, filter, headers, xml);
    }

    public static void postRequest(Context context, PathNode request, String path, String filter, Map<String, String> headers, String xml) {
        sendRequest(context, request, path, filter, headers, xml);
    }

    public static void postRequest(Context context, PathNode request, String path, String filter, Map<String, String> headers, String xml, Object model) {
        sendRequest(context, request, path, filter, headers, xml, model);
    }

    public static void sendRequestWithData(Context context, PathNode request, String path, String filter, Map<String, String> headers, String xml, Object model) {
        sendRequest(context, request, path, filter, headers, xml, model);
    }

    /**
     * Builds the MediaItem ServerRequestManager sends: URL with parameters, method in meta.host.
     */
    static MediaItem buildServerRequest(Context context, PathNode request, String path, String filter, Map<String, String> headers, String xml) {
        StringBuilder url = new StringBuilder(isRelativeUrl(path) ? AppConfig.webapi_base_url + path : path);
        appendParam(url, "ServiceAuthToken", AppConfig.AuthKey);
        String userAuthToken = CommonFunctions.getStringPref(context, "UserAuthTokenKey");
        if (VariantChecks.matchesGroupT() && userAuthToken != null && userAuthToken.trim().length() > 0) {
            appendParam(url, "UserAuthToken", userAuthToken);
        }
        appendParam(url, "AppId", String.valueOf(AppConfig.buildNumber));
        List<String[]> pairs = new ArrayList<String[]>();
        PathNode value = request != null ? request.getParent() : null;
        while (value != null && value.getParent() != null) {
            PathNode key = value.getParent();
            pairs.add(0, new String[]{key.toString(), value.toString()});
            value = key.getParent();
        }
        for (String[] pair : pairs) {
            appendParam(url, pair[0], pair[1]);
        }
        if (xml != null) {
            appendParam(url, "XmlData", xml);
        }

        NetworkConfig meta = new NetworkConfig();
        meta.host = xml != null || isUpload(request) ? "POST" : "GET";
        MediaItem item = new MediaItem();
        item.setSource(request);
        item.setUrl(url.toString());
        item.setTitle(filter);
        item.meta = meta;
        if (headers != null) {
            item.setHeaders(headers);
        }
        return item;
    }

    private static void appendParam(StringBuilder url, String key, String value) {
        url.append('/').append(key).append('=').append(CommonFunctions.urlEncode(value == null ? "" : value));
    }

    private static boolean isUpload(PathNode request) {
        if (request != null) {
            for (String id : UPLOAD_IDS) {
                if (id.equals(request.toString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * "<Result><Name>value</Name>...</Result>" from the model's public instance fields; null
     * fields are left out and text is XML-escaped.
     */
    static String toXml(Object model) {
        StringBuilder xml = new StringBuilder("<Result>");
        for (Field field : model.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                Object value = field.get(model);
                if (value != null) {
                    String name = Character.toUpperCase(field.getName().charAt(0)) + field.getName().substring(1);
                    xml.append('<').append(name).append('>')
                            .append(String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                            .append("</").append(name).append('>');
                }
            } catch (IllegalAccessException e) {
                Logger.logException(TAG, e);
            }
        }
        return xml.append("</Result>").toString();
    }

    /**
     * A URL not starting with "http" is a path under AppConfig.webapi_base_url.
     */
    public static boolean isRelativeUrl(String url) {
        return url != null && !url.trim().toLowerCase().startsWith("http");
    }

    private static void sendToProvider(Context context, MediaItem item) {
        Intent intent = new Intent("selnevik.vms.provider.receiver");
        Bundle bundle = new Bundle();
        bundle.putParcelable("requestMetaData", item);
        intent.putExtras(bundle);
        AppUtils.sendLocalBroadcast(context, intent);
    }

    // ------------------------------------------------------------------ images

    /**
     * Asks the provider to download url into the thumbs directory; the key comes from the "id.VmsId"
     * value in node and the result arrives on filter.
     */
    public static void downloadImage(Context context, PathNode node, String url, String filter) {
        MediaItem item = new MediaItem();
        item.setSource(new PathNode("id.img.thumb", node));
        item.setUrl(url);
        item.setTitle(filter);
        sendToProvider(context, item);
    }

    public static void downloadThumbnail(Context context, PathNode node, String url, String filter) {
        downloadImage(context, node, url, filter);
    }

    public static void queueThumbDownload(Context context, PathNode node, String url, String filter) {
        downloadImage(context, node, url, filter);
    }

    /**
     * Sends the item as a GET of url (or of path under the base URL when url is null). A null
     * request or filter falls back to the item's source and title.
     */
    public static void startDownload(Context context, PathNode request, String path, String filter, MediaItem item, String url) {
        PathNode source = request != null ? request : item.source;
        String action = filter != null ? filter : item.title;
        String target = url != null ? url : path;
        item.setUrl(isRelativeUrl(target) ? AppConfig.webapi_base_url + target : target);
        ServerRequestManager.instance.sendVolleyRequest(context, item, source, action);
    }

    // ------------------------------------------------------------------ results

    /**
     * Broadcasts a result on action: the request's codes and sender with the given payload, sender
     * (the provider's class name) in extra and, when given, note.
     */
    public static void dispatchResult(Context context, Request request, String action, Parcelable payload, String sender, String note) {
        Request result = new Request();
        if (request != null) {
            result.sender = request.sender;
            result.state = request.state;
            result.kind = request.kind;
            result.token = request.token;
            result.note = request.note;
        }
        result.setPayload(payload);
        result.extra = sender;
        if (note != null) {
            result.note = note;
        }
        Intent intent = new Intent(action);
        Bundle bundle = new Bundle();
        bundle.putParcelable("resultMetaData", result);
        intent.putExtras(bundle);
        AppUtils.sendLocalBroadcast(context, intent);
    }

    public static void dispatch(Context context, Request request, String action, Parcelable payload, String sender, String note) {
        dispatchResult(context, request, action, payload, sender, note);
    }

    /**
     * True for results LingerieProvider sent after storing them; screens act only on those.
     */
    public static boolean isFromProvider(Request request) {
        return request != null && LingerieProvider.class.getName().equals(request.extra);
    }

    // ------------------------------------------------------------------ errors

    /**
     * The text for a failed result: the connection problem, else the server's note, else the
     * generic error text.
     */
    public static String getErrorMessage(Context context, Request request) {
        if (request != null && request.state == ConnectionError.NO_INTERNET_CONNECTION) {
            return context.getString(R.string.check_internet_settings);
        }
        if (request != null && request.state == ConnectionError.NO_ERROR && request.note != null && request.note.trim().length() > 0) {
            return request.note;
        }
        return context.getString(R.string.errortextmessage);
    }

    /**
     * Closes the progress dialog and tells the user why the request failed.
     */
    public static void handleResponseError(Context context, Request request) {
        DialogUtils.dismissProgressDialog();
        if (context == null) {
            return;
        }
        if (request != null && request.state != ConnectionError.NO_ERROR && request.state != ConnectionError.NO_INTERNET_CONNECTION) {
            DialogUtils.showSyncError(context, request.state);
        } else {
            DialogUtils.showToast(context, getErrorMessage(context, request), Toast.LENGTH_SHORT);
        }
    }

    /**
     * A stored (provider) result that failed is shown as by handleResponseError on the activity
     * last passed to registerActivity; successes need nothing here.
     */
    public static void handleResponse(Request request) {
        if (isFromProvider(request) && (request.state != ConnectionError.NO_ERROR
                || (request.kind != StatusCode.SUCCESS && request.kind != StatusCode.SUCCESS_WITH_NO_RECORD))) {
            handleResponseError(currentActivity.get(), request);
        }
    }

    public static void handleResponse(Context context, Request request) {
        handleResponseError(context, request);
    }

    public static void showRequestError(Context context, Request request) {
        handleResponseError(context, request);
    }

    public static void showRequestErrorAndContinue(Context context, Request request) {
        handleResponseError(context, request);
    }

    public static void showRequestFailure(Context context, Request request) {
        handleResponseError(context, request);
    }

    public static void showError(Context context, Request request) {
        handleResponseError(context, request);
    }

    public static void showErrorMessage(Context context, Request request) {
        handleResponseError(context, request);
    }

    public static void showErrorResponse(Context context, Request request) {
        handleResponseError(context, request);
    }

    public static void showResponseError(Context context, Request request) {
        handleResponseError(context, request);
    }

    public static void showResultError(Context context, Request request) {
        handleResponseError(context, request);
    }

    public static void handleRequestError(Context context, Request request) {
        handleResponseError(context, request);
    }

    public static void handleError(Context context, Request request) {
        handleResponseError(context, request);
    }

    public static void handleErrorResponse(Context context, Request request) {
        handleResponseError(context, request);
    }

    public static void handleErrorResult(Context context, Request request) {
        handleResponseError(context, request);
    }

    public static void handleDataError(Context context, Request request) {
        handleResponseError(context, request);
    }

    public static void handleFailure(Context context, Request request) {
        handleResponseError(context, request);
    }

    public static void handleResult(Context context, Request request) {
        handleResponseError(context, request);
    }

    // ------------------------------------------------------------------ screens

    /**
     * Intent for the home screen with the given extras; clearTop brings an existing one to the
     * front, newTask allows starting it from a non-activity context.
     */
    public static Intent buildHomeIntent(Context context, Bundle extras, boolean clearTop, boolean newTask) {
        return screenIntent(context, HomeScreenActivityTEO.class, extras, clearTop, newTask);
    }

    public static Intent createHomeIntent(Context context, Bundle extras, boolean clearTop, boolean newTask) {
        return buildHomeIntent(context, extras, clearTop, newTask);
    }

    public static void openHome(Context context, Bundle extras, boolean clearTop, boolean newTask) {
        context.startActivity(buildHomeIntent(context, extras, clearTop, newTask));
    }

    public static void openHomeScreen(Context context, Bundle extras, boolean clearTop, boolean newTask) {
        openHome(context, extras, clearTop, newTask);
    }

    /**
     * Intent for the way home after the splash screen: AppValidationActivity checks the install
     * and the user, then opens the home screen (buildHomeIntent).
     */
    public static Intent getHomeIntent(Context context, Bundle extras, boolean clearTop, boolean newTask) {
        return screenIntent(context, AppValidationActivity.class, extras, clearTop, newTask);
    }

    public static Intent getStartIntent(Context context, Bundle extras, boolean clearTop, boolean newTask) {
        return getHomeIntent(context, extras, clearTop, newTask);
    }

    private static Intent screenIntent(Context context, Class<?> screen, Bundle extras, boolean clearTop, boolean newTask) {
        Intent intent = new Intent(context, screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Finishes every open screen ("filter.killYourselfNow"); with relaunch the app starts again
     * from the splash screen.
     */
    public static void restartApp(Context context, boolean relaunch) {
        AppUtils.sendLocalBroadcast(context, new Intent("filter.killYourselfNow"));
        if (relaunch) {
            Intent intent = new Intent(context, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    public static void applyValidationState(Context context, boolean relaunch) {
        restartApp(context, relaunch);
    }

    public static void onAccountConfirmed(Context context, boolean relaunch) {
        restartApp(context, relaunch);
    }

    public static void setValidationPending(Context context, boolean relaunch) {
        restartApp(context, relaunch);
    }

    public static void updateValidationFlag(Context context, boolean relaunch) {
        restartApp(context, relaunch);
    }

    public static void onValidationDialogClosed(Activity activity) {
        activity.finish();
    }

    /**
     * Finishes the activity; without animate it closes with no transition.
     */
    public static void closeWithFlag(Activity activity, boolean animate) {
        activity.finish();
        if (!animate) {
            activity.overridePendingTransition(0, 0);
        }
    }

    // ------------------------------------------------------------------ views

    /**
     * Adds a loading footer (R.layout.progress_bar) to the list and returns it.
     */
    public static View createFooterView(Context context, ListView listView) {
        View footer = LayoutInflater.from(context).inflate(R.layout.progress_bar, listView, false);
        listView.addFooterView(footer, null, false);
        return footer;
    }

    public static View addFooterView(Context context, ListView listView) {
        return createFooterView(context, listView);
    }

    public static View createListFooter(Context context, ListView listView) {
        return createFooterView(context, listView);
    }

    public static View createLoadingView(Context context, ListView listView) {
        return createFooterView(context, listView);
    }

    public static View getProgressOverlay(Context context, ListView listView) {
        return createFooterView(context, listView);
    }

    /**
     * Adds a loading header (R.layout.progress_bar) to the list and returns it.
     */
    public static View addListHeader(Context context, ListView listView) {
        View header = LayoutInflater.from(context).inflate(R.layout.progress_bar, listView, false);
        listView.addHeaderView(header, null, false);
        return header;
    }

    /**
     * Width of one of columns equal cells across the screen, in pixels.
     */
    public static int getCellSize(Context context, int columns) {
        return context.getResources().getDisplayMetrics().widthPixels / columns;
    }

    /**
     * dp converted to pixels.
     */
    public static int scaleSize(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The alphabetical store order toggle: without displayOnly the "alphabeticalmetadata" pref is
     * flipped and the store lists are told to reload; the button shows the order as selected.
     */
    public static void updateAlphabeticalButton(Context context, ImageView button, boolean displayOnly) {
        boolean alphabetical = CommonFunctions.getBooleanPrefOrFalse(context, "alphabeticalmetadata");
        if (!displayOnly) {
            alphabetical = !alphabetical;
            CommonFunctions.putBooleanPref(context, "alphabeticalmetadata", alphabetical);
            AppUtils.sendLocalBroadcast(context, new Intent("filter.alphabeticalorderchangerequest"));
            AppUtils.sendLocalBroadcast(context, new Intent("filter.alphaorderchanged"));
        }
        if (button != null) {
            button.setSelected(alphabetical);
        }
    }

    public static void setRefreshButtonEnabled(Context context, ImageView button, boolean displayOnly) {
        updateAlphabeticalButton(context, button, displayOnly);
    }

    public static void updateRefreshButton(Context context, ImageView button, boolean displayOnly) {
        updateAlphabeticalButton(context, button, displayOnly);
    }

    public static void updateAlphaOrderButton(Context context, ImageView button, boolean displayOnly) {
        updateAlphabeticalButton(context, button, displayOnly);
    }

    public static void startRefresh(Context context, ImageView button, boolean displayOnly) {
        updateAlphabeticalButton(context, button, displayOnly);
    }

    /**
     * Confirmation titles: 0 deleting a store campaign, 1 following the store first, 2 deleting a
     * survey; anything else the general delete text.
     */
    public static int getConfirmationText(int which) {
        switch (which) {
            case 0:
                return R.string.confirmartion_for_delete;
            case 1:
                return R.string.default_store_confirm;
            case 2:
                return R.string.confirmartion_for_delete_survey;
            default:
                return R.string.confirmartion_for_delete1;
        }
    }

    public static int getConfirmText(int which) {
        return getConfirmationText(which);
    }

    public static int getConfirmStringRes(int which) {
        return getConfirmationText(which);
    }

    public static int getPromptMessage(int which) {
        return getConfirmationText(which);
    }

    public static int getErrorMessageRes(int which) {
        return getConfirmationText(which);
    }

    public static int getMessageId(int which) {
        return getConfirmationText(which);
    }

    // ------------------------------------------------------------------ lists

    /**
     * Requests a list of dataType (see LIST_REQUESTS). showProgress opens the progress dialog,
     * pullToRefresh adds the "calledfrompulltorefresh" flag, fromStoreDetails adds "storeid", a
     * stored fetch date goes as "lastfetcheddatemetadata" (the server then sends changes only). The
     * "randomparams" value repeats the arguments so DataStore.saveRandomParams can resend it.
     */
    public static void fetchList(Context context, boolean showProgress, boolean pullToRefresh, int viewType, boolean fromStoreDetails, int storeId, int dataType) {
        sendList(context, showProgress, pullToRefresh, viewType, fromStoreDetails, storeId, dataType, true);
    }

    public static void fetchCampaigns(Context context, boolean showProgress, boolean pullToRefresh, int viewType, boolean fromStoreDetails, int storeId, int dataType) {
        fetchList(context, showProgress, pullToRefresh, viewType, fromStoreDetails, storeId, dataType);
    }

    public static void fetchCards(Context context, boolean showProgress, boolean pullToRefresh, int viewType, boolean fromStoreDetails, int storeId, int dataType) {
        fetchList(context, showProgress, pullToRefresh, viewType, fromStoreDetails, storeId, dataType);
    }

    public static void requestLoyaltyCards(Context context, boolean showProgress, boolean pullToRefresh, int viewType, boolean fromStoreDetails, int storeId, int dataType) {
        fetchList(context, showProgress, pullToRefresh, viewType, fromStoreDetails, storeId, dataType);
    }

    public static void refreshLoyaltyCards(Context context, boolean showProgress, boolean pullToRefresh, int viewType, boolean fromStoreDetails, int storeId, int dataType) {
        fetchList(context, showProgress, pullToRefresh, viewType, fromStoreDetails, storeId, dataType);
    }

    public static void requestItems(Context context, boolean showProgress, boolean pullToRefresh, int viewType, boolean fromStoreDetails, int storeId, int dataType) {
        fetchList(context, showProgress, pullToRefresh, viewType, fromStoreDetails, storeId, dataType);
    }

    public static void startRandomRequests(Context context, boolean showProgress, boolean pullToRefresh, int viewType, boolean fromStoreDetails, int storeId, int dataType) {
        fetchList(context, showProgress, pullToRefresh, viewType, fromStoreDetails, storeId, dataType);
    }

    /**
     * A whole list of dataType, not tied to a store.
     */
    public static void requestList(Context context, boolean showProgress, boolean pullToRefresh, int dataType) {
        fetchList(context, showProgress, pullToRefresh, -1, false, -1, dataType);
    }

    public static void refreshScreen(Context context, boolean showProgress, boolean pullToRefresh, int dataType) {
        requestList(context, showProgress, pullToRefresh, dataType);
    }

    public static void showProgress(Context context, boolean showProgress, boolean pullToRefresh, int dataType) {
        requestList(context, showProgress, pullToRefresh, dataType);
    }

    /**
     * Stores of viewType; a storeId above 0 asks for that store's sub-stores.
     */
    public static void fetchStores(Context context, boolean showProgress, boolean pullToRefresh, int viewType, int dataType, int storeId) {
        sendList(context, showProgress, pullToRefresh, viewType, storeId > 0, storeId, dataType, false);
    }

    public static void startRandomRequestsDefault(Context context, boolean showProgress, boolean pullToRefresh, int viewType, int dataType, int storeId) {
        fetchStores(context, showProgress, pullToRefresh, viewType, dataType, storeId);
    }

    private static void sendList(Context context, boolean showProgress, boolean pullToRefresh, int viewType, boolean fromStoreDetails, int storeId, int dataType, boolean extended) {
        String id = null;
        String path = null;
        String filter = null;
        String datePref = null;
        for (Object[] entry : LIST_REQUESTS) {
            if ((Integer) entry[0] == dataType) {
                id = (String) entry[1];
                path = (String) entry[2];
                filter = (String) entry[3];
                datePref = (String) entry[4];
            }
        }
        if (id == null) {
            Logger.logToMainFile(TAG, "No list request for data type " + dataType);
            return;
        }
        if (dataType == 1) {
            if (viewType == 5) {
                filter = "filter.teogetcampaignsserversaved";
                datePref = "campaignserversavedlastfetcheddate";
            } else if (viewType == 6) {
                filter = "filter.teogetcampaignssurveys";
                datePref = "campaignsurveyslastfetcheddate";
            } else if (viewType == 7) {
                filter = "filter.teogetcampaignscompletedsurveys";
                datePref = "campaigncompletedsurveyslastfetcheddate";
            }
        } else if (dataType == 4) {
            if (storeId > 0) {
                id = "id.getallsubstores";
                path = "/GetAllSubStores";
                filter = "filter.getallsubstores";
            } else if (viewType == 2) {
                id = "id.getfollowedstores";
                path = "/GetFollowedStores";
                filter = "filter.getfollowedstores";
            } else if (viewType == 5) {
                filter = "filter.neargetallstores";
            } else if (viewType == 6) {
                filter = "filter.neargetpartnerstores";
            }
            // DataStore keeps the fetch date of the full store list only.
            if (!"filter.getallstores".equals(filter)) {
                datePref = null;
            }
        }
        String randomParams = (showProgress ? "1" : "0") + "__" + (pullToRefresh ? "1" : "0") + "__" + viewType + "__"
                + (fromStoreDetails ? "1" : "0") + "__" + storeId + "__" + dataType + "__" + (extended ? "1" : "0");
        PathNode node = pullToRefresh ? new PathNode("calledfrompulltorefresh", null) : null;
        node = new PathNode(CommonFunctions.getPrefString(context, "prefuniqueauthid"), new PathNode("uniqueRegisteredId", node));
        node = new PathNode(String.valueOf(viewType), new PathNode("viewtype", node));
        if (dataType == 4) {
            node = storePlace(context, node);
        }
        if (fromStoreDetails) {
            node = new PathNode(String.valueOf(storeId), new PathNode("storeid", node));
        }
        String lastFetched = datePref != null ? CommonFunctions.getStringPref(context, datePref) : null;
        if (lastFetched != null && lastFetched.trim().length() > 0) {
            node = new PathNode(lastFetched, new PathNode("lastfetcheddatemetadata", node));
        }
        node = new PathNode(randomParams, new PathNode("randomparams", node));
        if (showProgress) {
            DialogUtils.showProgressDialog2(context, "", "", true, null);
        }
        sendRequest(context, new PathNode(id, node), path, filter, null, null);
    }

    /**
     * The place that store lists follow: the country chosen in the store list's country dialog
     * ("pref_key_country"; "null" after Clear all), and the state and city of the store filter
     * screen when it is set to another location (storefilterselection 2).
     */
    private static PathNode storePlace(Context context, PathNode node) {
        String[][] parts = {{"pref_key_country", "countryname"}, {"prefStorestate", "statename"}, {"prefStorecity", "cityname"}};
        boolean otherLocation = context.getSharedPreferences("account_data", Context.MODE_PRIVATE).getInt("storefilterselection", -1) == 2;
        for (int i = 0; i < parts.length; i++) {
            String value = CommonFunctions.getStringPref(context, parts[i][0]);
            if (value != null && value.trim().length() > 0 && !value.equals("null") && (i == 0 || otherLocation)) {
                node = new PathNode(value.trim(), new PathNode(parts[i][1], node));
            }
        }
        return node;
    }

    /**
     * A request for the registered user: id, then the stored user id under "uniqueRegisteredId".
     */
    private static PathNode userRequest(Context context, String id) {
        return new PathNode(id, userNode(context));
    }

    /** The stored user id under the key "uniqueRegisteredId". */
    private static PathNode userNode(Context context) {
        return new PathNode(CommonFunctions.getPrefString(context, "prefuniqueauthid"), new PathNode("uniqueRegisteredId", null));
    }

    // ------------------------------------------------------------------ stores and centres

    /**
     * Follows (or unfollows) the store; the reply arrives on "filter.getfollowunfollowstore".
     */
    public static void followStore(Context context, int storeId, boolean follow) {
        PathNode node = new PathNode(String.valueOf(storeId), new PathNode("storeidmetadata", new PathNode(follow ? "1" : "0", new PathNode("storefollowstatus", userNode(context)))));
        sendRequest(context, new PathNode("id.getfollowunfollowstore", node), "/FollowUnfollowStore", "filter.getfollowunfollowstore", null, null);
    }

    public static void updateStoreFollowing(Context context, int storeId, boolean follow) {
        followStore(context, storeId, follow);
    }

    public static void setStoreFollowing(Context context, int storeId, boolean follow) {
        followStore(context, storeId, follow);
    }

    public static void updateLoyaltyCard(Context context, int storeId, boolean follow) {
        followStore(context, storeId, follow);
    }

    /**
     * Follows (or unfollows) a centre; the reply arrives on "filter.getfollowunfollowcenter".
     */
    public static void updateFollowStatus(Context context, String centreId, boolean follow, String code) {
        PathNode node = new PathNode(String.valueOf(centreId), new PathNode("centreid", new PathNode(code, new PathNode("code",
                new PathNode(follow ? "1" : "0", new PathNode("status", userNode(context)))))));
        sendRequest(context, new PathNode("id.getfollowunfollowcenter", node), "/FollowUnfollowCenter", "filter.getfollowunfollowcenter", null, null);
    }

    /**
     * The store list offered for selection ("filter.getstoredata").
     */
    public static void loadLibrary(Context context) {
        sendRequest(context, userRequest(context, "id.getstoredata"), "/GetStoreData", "filter.getstoredata", null, null);
    }

    // ------------------------------------------------------------------ vehicle types

    /**
     * True when vehicle types of type are stored; otherwise they are requested
     * ("filter.getvehicletype"), with the progress dialog when showProgress.
     */
    public static boolean ensureLoaded(Context context, boolean showProgress, int type) {
        if (DataStore.hasVehicleType(context, 0, type)) {
            return true;
        }
        if (showProgress) {
            DialogUtils.showProgressDialog2(context, "", "", true, null);
        }
        PathNode node = new PathNode(String.valueOf(type), new PathNode("type", userNode(context)));
        sendRequest(context, new PathNode("id.getvehicletype", node), "/GetVehicleTypes", "filter.getvehicletype", null, null);
        return false;
    }

    public static boolean isDataCached(Context context, boolean showProgress, int type) {
        return ensureLoaded(context, showProgress, type);
    }

    public static boolean configure(Context context, boolean showProgress, int type) {
        return ensureLoaded(context, showProgress, type);
    }

    // ------------------------------------------------------------------ profile and other data

    /** Countries from the provider; HomeScreenActivityTEO keeps them in countryLibrary. */
    public static void fetchCountryList(Context context) {
        sendRequest(context, new PathNode("id.teogetcountrieslist", null), "filter.teogetcountrieslist");
    }

    public static void loadCountryList(Context context) {
        fetchCountryList(context);
    }

    public static void reloadCountries(Context context) {
        fetchCountryList(context);
    }

    public static void fetchProfile(Context context) {
        sendRequest(context, userRequest(context, "id.getprofile"), "/GetProfile", "filter.getprofile", null, null);
    }

    public static void refreshProfile(Context context) {
        fetchProfile(context);
    }

    /**
     * Sends the stored profile (its fields as the XML; the profile image as the body).
     */
    public static void syncProfileToServer(Context context) {
        sendRequest(context, userRequest(context, "id.updateprofile"), "/UpdateProfile", "filter.updateprofile", null, null, DataStore.getFullProfile(context, false));
    }

    public static void syncProfile(Context context) {
        syncProfileToServer(context);
    }

    public static void syncPendingProfile(Context context) {
        syncProfileToServer(context);
    }

    /** Brands for the brand selection ("filter.getbranddata"). */
    public static void loadInitialData(Context context) {
        sendRequest(context, userRequest(context, "id.getbrands"), "/GetBrands", "filter.getbranddata", null, null);
    }

    public static void requestInitialData(Context context) {
        loadInitialData(context);
    }

    public static void requestAboutUsInfo(Context context) {
        sendRequest(context, userRequest(context, "id.getaboutusinfo"), "/GetAboutUsInfo", "filter.getaboutusinfo", null, null);
    }

    public static void fetchPlotIds(Context context) {
        sendRequest(context, userRequest(context, "id.getplotprojectids"), "/GetPlotProjectIds", "filter.getplotprojectids", null, null);
    }

    /** The inbox is opened: its unread count is reset ("filter.resetbadgecount"). */
    public static void syncInbox(Context context) {
        sendRequest(context, userRequest(context, "id.resetbadgecount"), "/ResetBadgeCount", "filter.resetbadgecount", null, null);
    }

    public static void loadStartupData(Context context) {
        syncInbox(context);
    }

    public static void loadExtraData(Context context) {
        syncInbox(context);
    }

    // ------------------------------------------------------------------ badge and device token

    /** Unread count; MultipleActionReceiver stores the "filter.getbadgecount" reply. */
    public static void syncPendingData(Context context) {
        sendRequest(context, userRequest(context, "id.getbadgecount"), "/GetBadgeCount", "filter.getbadgecount", null, null);
    }

    public static void requestCampaignData(Context context) {
        syncPendingData(context);
    }

    /** Shows the stored count on the launcher icon and tells the home screen to redraw the badge. */
    public static void notifyBadgeUpdated(Context context) {
        ShortcutBadger.applyCount(context, Math.max(0, CommonFunctions.getIntPref(context, "badgecount")));
        AppUtils.sendLocalBroadcast(context, new Intent("filter.updatenavbatchcount"));
    }

    public static void resetBadgeCount(Context context) {
        notifyBadgeUpdated(context);
    }

    /** On boot, with a connection, the badge count is fetched again. */
    public static void scheduleBootTasks(Context context, boolean fromBoot) {
        if (CommonFunctions.isInternetAvailable(context, false)) {
            syncPendingData(context);
        }
    }

    /** Starts the launch work (MultipleActionReceiver, AppConfig.launchBadgeFilter). */
    public static void checkAppStartup(Context context, boolean fromStart) {
        Intent intent = new Intent(AppConfig.launchBadgeFilter);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void handleReturnFromSettings(Context context, boolean fromStart) {
        checkAppStartup(context, fromStart);
    }

    /** Sends the stored device token; the reply arrives on "filter.updategcmtoken". */
    public static void updateGcmToken(Context context) {
        PathNode node = new PathNode(getGcmRegistrationId(context), new PathNode("gcmregisterid", userNode(context)));
        sendRequest(context, new PathNode("id.updategcmtoken", node), "/UpdateDeviceToken", "filter.updategcmtoken", null, null);
    }

    /**
     * Asks Firebase for this device's push token; FcmTokenListener stores it. Without Firebase set
     * up in the app (its google-services values) there is none, and this is logged.
     */
    public static void fetchFCMToken(Context context) {
        try {
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new FcmTokenListener(context));
        } catch (IllegalStateException e) {
            Logger.logToMainFile(TAG, "Firebase Token fetchFCMToken() : " + e.getMessage());
        }
    }

    public static String getGcmRegistrationId(Context context) {
        return CommonFunctions.getStringPref(context, "gcm_registration_id");
    }

    public static String getRegistrationId(Context context) {
        return getGcmRegistrationId(context);
    }

    // ------------------------------------------------------------------ account state

    /** A new 4-digit activation code. */
    public static String getActivationCode() {
        return String.format("%04d", new SecureRandom().nextInt(10000));
    }

    public static void setLoggedIn(Context context, boolean loggedIn) {
        CommonFunctions.putBooleanPref(context, "isloggedin", loggedIn);
    }

    public static void saveState(Context context, boolean loggedIn) {
        setLoggedIn(context, loggedIn);
    }

    /** A registered user starts on the home screen (start status 2), others on login (1). */
    public static void setRegistered(Context context, boolean registered) {
        CommonFunctions.putIntPref(context, "appstartstatus", registered ? 2 : 1);
    }

    public static void setSyncEnabled(Context context, boolean enabled) {
        CommonFunctions.putBooleanPref(context, "syncenabled", enabled);
    }

    /** Empties the provider's tables. */
    public static void clearLocalData(Context context) {
        LingerieProvider.clearTables();
    }

    /** Forgets the user token and the temporary activation code. */
    public static void clearAuthState(Context context) {
        CommonFunctions.putStringPref(context, "UserAuthTokenKey", "");
        CommonFunctions.putStringPref(context, "preftempActivationCode", "");
    }

    public static void resetSession(Context context) {
        clearAuthState(context);
    }

    /**
     * Starts the login on the login screen: its country list is requested ("filter.teogetcountrieslist"),
     * which the variants behind a password or authentication gate have not fetched yet.
     */
    public static void startLogin(Activity activity, boolean animate) {
        fetchCountryList(activity);
    }

    // ------------------------------------------------------------------ social and plot

    /**
     * Stores the login carried in "logininfoobject"; false when there is none.
     */
    public static boolean handleLoginResult(Context context, Intent intent, String classname) {
        LoginInfo info = intent.getParcelableExtra("logininfoobject");
        Logger.logToMainFile(TAG, "handleLoginResult for " + classname);
        if (info == null) {
            return false;
        }
        DataStore.saveSocialLogin(context, info.whichLogin, info.accessToken, info.email, info.userName, info.profileId, info.authId, info.msisdn, info.phoneAuth);
        return true;
    }

    /** A logout (which: 1 Facebook, 2 Twitter) removes the stored login. */
    public static void setSocialLoginState(Context context, int which, boolean loggedIn) {
        if (!loggedIn) {
            context.getContentResolver().delete(ProviderContract.socialMediaLoginDetailsUri, "whichlogin=?", new String[]{String.valueOf(which)});
        }
    }

    /** Plot campaigns are used only in Plot variants with notifications on. */
    public static boolean isPlotEnabled(Context context) {
        return VariantChecks.matchesGroupM() && CommonFunctions.isPushNotificationsEnabled(context);
    }

    /**
     * The campaign link of a Plot notification: data is its JSON text or a map of the same keys.
     */
    public static CampaignUrl parseCampaignUrl(Object data) {
        try {
            Gson gson = new Gson();
            if (data instanceof String) {
                return gson.fromJson((String) data, CampaignUrl.class);
            }
            return gson.fromJson(gson.toJsonTree(data), CampaignUrl.class);
        } catch (Exception e) {
            Logger.logException(TAG, e);
            return null;
        }
    }
}
