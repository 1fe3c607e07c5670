/*
 * Sends network requests through a shared Volley queue and turns server replies into Request
 * results sent as local broadcasts. sendVolleyRequest picks GET or POST and builds an ApiRequest
 * from this manager, the caller's reference id and a broadcast action. When the device is offline,
 * it goes straight to broadcastError instead. processRequest, also reachable through the static
 * handleResponse, takes a reply string and uses the reference id's value to pick a ResponseParser
 * method or an image save into app storage. Both paths put their result under the "resultMetaData"
 * key of an Intent whose action is the caller's filter, so receivers registered for that action
 * get successes and failures alike.
 */
package app.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import app.xml.listeners.ResponseParser;
import app.model.ConnectionError;
import app.model.MediaItem;
import app.model.NetworkConfig;
import app.model.PathNode;
import app.model.Request;
import app.model.StatusCode;
import app.model.StringPair;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.BitmapUtils;
import app.util2.CommonFunctions;
import app.util2.StorageHelper;
import app.config2.AppConfig;
import app.log.Logger;
import com.android.volley.DefaultRetryPolicy;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Sends Volley requests and broadcasts the parsed server responses.
 */

public final class ServerRequestManager {

    /**
     * Process-wide instance; the image-saving branches of processRequest call stringToStream
     * through it rather than through this.
     */
    public static final ServerRequestManager instance = new ServerRequestManager();
    /**
     * Log tag for the request log in sendVolleyRequest; it takes ApiClient's simple name, so those
     * lines appear under that class's tag.
     */
    public static final String TAG = ApiClient.class.getSimpleName();
    public static String REQUEST_TAG = "server_request";

    /**
     * Static bridge to {@link #processRequest(Context, String, PathNode, String)}.
     */
    public static final void handleResponse(ServerRequestManager manager, Context context, String str, PathNode referenceId, String broadcastActionFilter) {
        // manager must not be null; any failure inside processRequest, checked or not, propagates
        // unchanged to the caller.
        manager.processRequest(context, str, referenceId, broadcastActionFilter);
    }

    /**
     * When offline, the caller gets a NO_INTERNET_CONNECTION broadcast at once; when online, a
     * null mediaItem ends the call with no request and no broadcast.
     */
    public final void sendVolleyRequest(Context context, MediaItem mediaItem, PathNode referenceId, String broadcastActionFilter) {
        if (CommonFunctions.isInternetAvailable(context, false)) {
            if (mediaItem != null) {
                int method = com.android.volley.Request.Method.GET;
                NetworkConfig meta = mediaItem.meta;
                // POST is chosen only when meta and its host field are non-null and host holds
                // exactly the text POST; the match is case-sensitive, so "post" or a null meta
                // keeps GET.
                if (meta != null && meta.host != null && meta.host.contentEquals("POST")) {
                    method = com.android.volley.Request.Method.POST;
                }
                // Logs the URL, the broadcast action and the numeric Volley method constant (0 for
                // GET, 1 for POST).
                Logger.logToMainFile(TAG, "VOLLEY URL REQUEST : " + mediaItem.url + " \n " + broadcastActionFilter + " \n " + method + " \n\n");
                // The resolved method is passed twice, and each of the two callback objects gets
                // the same context, reference id and broadcast filter that this call received.
                ApiRequest request = new ApiRequest(this, mediaItem, referenceId, context, method, broadcastActionFilter, method, mediaItem.url, new ResponseContext<>(context, referenceId, broadcastActionFilter), new ContextHolder(context, referenceId, broadcastActionFilter));
                // A zero initial timeout with a maximum retry count of -1 makes Volley's retry
                // check fail after the first attempt, so a failed request is never retried; the
                // 1.0 backoff multiplier leaves the timeout unchanged.
                request.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
                // Goes to the queue returned by initQueue() on the RequestQueueHolder singleton;
                // Volley runs it asynchronously, so this method returns without waiting for the
                // reply.
                RequestQueueHolder.getInstance().initQueue().add(request);
            }
        } else {
            ConnectionError connectionError = ConnectionError.NO_INTERNET_CONNECTION;
            StatusCode statusCode = StatusCode.UNKNOWN_STATUS;
            // The empty message matters: broadcastError keeps the given codes only for a blank
            // message, so this path reports NO_INTERNET_CONNECTION and UNKNOWN_STATUS as passed.
            broadcastError(context, connectionError, statusCode, referenceId, broadcastActionFilter, "");
        }
    }

    /**
     * Broadcasts a failure Request with no payload on the given action. The passed connectionError
     * and statusCode are kept only when str is non-null and blank; any real text or a null str
     * replaces them with UNKNOWN and UNKNOWN_STATUS.
     */
    public final void broadcastError(Context context, ConnectionError connectionError, StatusCode statusCode, PathNode referenceId, String broadcastActionFilter, String str) {
        ConnectionError errorCode;
        StatusCode responseCode;
        // A null str still yields an empty note, so the broadcast never carries a null message.
        String message = str != null ? str : "";

        // Example: str "" or "  " is blank, so the caller's codes survive; str "Timeout" is not
        // blank and str null short-circuits, and both give UNKNOWN.
        if (str == null || !kotlin.text.StringsKt.isBlank(str)) {
            errorCode = ConnectionError.UNKNOWN;
        } else {
            errorCode = connectionError;
        }

        // Same test as above, so the error code and status code are always replaced or kept
        // together.
        if (str == null || !kotlin.text.StringsKt.isBlank(str)) {
            responseCode = StatusCode.UNKNOWN_STATUS;
        } else {
            responseCode = statusCode;
        }

        Intent intent = new Intent(broadcastActionFilter);
        Bundle bundle = new Bundle();
        Request data = new Request();
        data.note = message;
        data.state = errorCode;
        data.kind = responseCode;
        // sender carries the caller's reference id, letting a receiver match the failure to its
        // request.
        data.sender = referenceId;
        data.setPayload((Parcelable) null);
        // Same marker string processRequest sets on its non-null results, so both paths label
        // their Request alike.
        data.extra = "VMSCRequestManager";
        // Failures travel under the same "resultMetaData" key that processRequest uses for parsed
        // replies.
        bundle.putParcelable("resultMetaData", data);
        intent.putExtras(bundle);
        AppUtils.sendLocalBroadcast(context, intent);
    }

    /**
     * Wraps the UTF-8 bytes of str in an in-memory stream; a null str throws NullPointerException
     * at getBytes. Example: "é" becomes two bytes, so the stream can be longer than the string.
     */
    public final ByteArrayInputStream stringToStream(String str) {
        Charset charset = StandardCharsets.UTF_8;
        byte[] bytes = str.getBytes(charset);
        return new ByteArrayInputStream(bytes);
    }

    /**
     * Parses a raw reply str according to referenceId.value and broadcasts the result on
     * broadcastActionFilter. A null action, or one without a case, leaves the result null, and a
     * null result is still broadcast. Any throwable, including one from a parser or from a null
     * referenceId, is rethrown unchanged through rethrowUnchecked.
     */
    public final void processRequest(Context context, String str, PathNode referenceId, String broadcastActionFilter) {
        try {
            // A fresh parser per reply; its logTag also tags the failures logged in the
            // image-saving branches.
            ResponseParser responseParser = new ResponseParser();
            String action = referenceId.value;
            Request dataObject = null;
            // Switching on a null String throws NullPointerException, so this guard turns a
            // missing action into a broadcast of a null result instead.
            if (action != null) {
                switch (action) {
                    // Each case matches the action text exactly and case-sensitively; many actions
                    // share a parser, e.g. id.sendscanstamps and id.resetstamps both go to
                    // parseBasicResponse.
                    case "id.getbrands":
                        dataObject = responseParser.parseBrands(context, str);
                        break;
                    case "id.getstoreregister":
                        dataObject = responseParser.parseStoreList(context, str);

                        break;
                    case "id.loyaltycardssignup":
                        dataObject = responseParser.parseBasicResponse(context, str);

                        break;
                    case "id.img.contactimage":
                        // Contact thumbnail: the reply text is written to a file in the thumbs
                        // directory, and on success the payload is a StringPair holding that
                        // file's name.
                        StringPair stringPair = new StringPair();
                        Request request6 = new Request();
                        request6.setPayload((Parcelable) null);
                        // The result is assigned before any file work, so a failure below still
                        // broadcasts this Request with a null payload and kind left unset here.
                        dataObject = request6;
                        try {
                            String imageResponse = AppUtils.getContactThumbKey(referenceId);

                            String key;
                            // Without a thumb key the reference id's path names the file; a
                            // returned key is trimmed, so " a.jpg " and "a.jpg" name the same
                            // file.
                            if (imageResponse == null) {
                                key = referenceId.getPath();
                            } else {
                                key = imageResponse.trim();
                            }
                            FileOutputStream fileOutputStream = null;
                            // The file is named by key and lives under
                            // StorageHelper.getThumbsDir(context).
                            File file = new File(StorageHelper.getThumbsDir(context), key);

                            boolean isSaved;
                            try {
                                try {
                                    if (!file.exists()) {
                                        file.delete();
                                    }
                                } catch (Throwable e2) {
                                    Logger.logException(responseParser.logTag, e2);
                                }
                                // createNewFile returns false for an existing file without
                                // failing, and the FileOutputStream opened next truncates it, so
                                // an earlier thumbnail with the same key is overwritten.
                                file.createNewFile();
                                fileOutputStream = new FileOutputStream(file);
                                BitmapUtils bitmapUtils = new BitmapUtils();
                                // The reply string is encoded as UTF-8 and copied into the file;
                                // isSaved is whatever copyStream reports.
                                isSaved = bitmapUtils.copyStream(instance.stringToStream(str), fileOutputStream);
                            } catch (Throwable e3) {
                                Logger.logException(responseParser.logTag, e3);
                                // Any failure while creating, opening or copying counts as not
                                // saved, and the exception is logged rather than propagated.
                                isSaved = false;
                            } finally {
                                // The stream is null only when creating or opening failed, in
                                // which case there is nothing to close.
                                if (fileOutputStream != null) {
                                    try {
                                        fileOutputStream.close();
                                    } catch (IOException e4) {
                                        // a failed close counts as a failed save
                                        Logger.logException(responseParser.logTag, e4);
                                        isSaved = false;
                                    }
                                }
                            }
                            // Only a successful save sets SUCCESS and the payload; receivers read
                            // the saved file name from the StringPair value.
                            if (isSaved) {
                                request6.kind = StatusCode.SUCCESS;
                                stringPair.setValue(key);
                                request6.setPayload(stringPair);
                            }
                        } catch (Throwable e5) {
                            // Outer guard: an exception from the thumb key lookup, getPath or the
                            // directory lookup is logged here, and the empty Request assigned
                            // above is still broadcast.
                            Logger.logException(responseParser.logTag, e5);
                        }
                        break;
                    case "id.getEventsDetails":
                        // The event parsers receive referenceId itself instead of context.
                        dataObject = responseParser.parseEvents(referenceId, str);

                        break;
                    case "id.sendscanstamps":
                        dataObject = responseParser.parseBasicResponse(context, str);

                        break;
                    case "id.vehregalreadydone":
                        dataObject = responseParser.parseBasicResponse(context, str);

                        break;
                    case "id.getcountrynames":

                        // id.getstates and id.getcities below make this same parseLocations call,
                        // also passing referenceId.
                        dataObject = responseParser.parseLocations(context, referenceId, str);

                        break;
                    case "id.loyaltycardsdelete":
                        dataObject = responseParser.parseBasicResponse(context, str);

                        break;
                    case "id.getprofile":
                        dataObject = responseParser.parseContacts(context, str);

                        break;
                    case "id.addmember":
                        dataObject = responseParser.parseBasicResponse(context, str);

                        break;
                    case "id.updateprofile":

                        dataObject = responseParser.parseBasicResponse(context, str);
                        break;
                    case "id.getmusiccategories":
                        dataObject = responseParser.parseCategories(context, str);

                        break;
                    case "id.teogetcountrieslist":
                        dataObject = responseParser.parseCountries(context, str);

                        break;
                    case "id.teogetcampaigns":
                        dataObject = responseParser.parseCampaigns(context, str);

                        break;
                    case "id.teoresendcode":
                        dataObject = responseParser.parseActivation(context, str);

                        break;
                    case "id.teoregister":
                        dataObject = responseParser.parseActivation(context, str);

                        break;
                    case "id.getEventsOnDate":
                        dataObject = responseParser.parseEventsWithSubscription(referenceId, str);

                        break;
                    case "id.teogetmonthdetails":
                        dataObject = responseParser.parseVisitHistory(context, str);

                        break;
                    case "id.teogethistory":
                        dataObject = responseParser.parseVisitHistory(context, str);

                        break;
                    case "id.resetstamps":
                        dataObject = responseParser.parseBasicResponse(context, str);

                        break;
                    case "id.invites":
                        // parseVmsc takes only the reply text; id.RegisterInvites, spelled with
                        // capitals, uses it too.
                        dataObject = responseParser.parseVmsc(str);

                        break;
                    case "id.getcallafterads":
                        dataObject = responseParser.parseBasicResponse(context, str);

                        break;
                    case "id.mobileinvalidaccount":
                        dataObject = responseParser.parseActivationStatus(context, str);

                        break;
                    case "id.getbeaconinfo":
                        dataObject = responseParser.parseBeacons(context, str);

                        break;
                    case "id.passwordverification":
                        dataObject = responseParser.parseAuthentication(context, str);

                        break;
                    case "id.getoptoutlink":
                        dataObject = responseParser.parseWebFormLink(context, str);

                        break;
                    case "id.teogetstampcards":
                        dataObject = responseParser.parseStampCards(context, str);

                        break;
                    case "id.getaboutusinfo":
                        dataObject = responseParser.parseCompany(context, str);

                        break;
                    case "id.getmusictracks":
                        dataObject = responseParser.parseTracks(context, str);

                        break;
                    case "id.getmusicvideos":
                        dataObject = responseParser.parseVideos(context, str);

                        break;

                    // Photo thumbnail: same save steps as id.img.contactimage, but the key comes
                    // from AppUtils.getPhotoThumbKey.
                    case "id.img.thumb":
                        StringPair stringPair31 = new StringPair();
                        Request request31 = new Request();
                        request31.setPayload((Parcelable) null);
                        dataObject = request31;
                        try {
                            String imageResponse = AppUtils.getPhotoThumbKey(referenceId);

                            String key;
                            if (imageResponse == null) {
                                key = referenceId.getPath();
                            } else {
                                key = imageResponse.trim();
                            }
                            FileOutputStream fileOutputStream = null;
                            // Shares the thumbs directory with contact images, so a photo key
                            // equal to a contact key writes to the same file.
                            File file = new File(StorageHelper.getThumbsDir(context), key);

                            boolean isSaved;
                            try {
                                try {
                                    if (!file.exists()) {
                                        file.delete();
                                    }
                                } catch (Throwable e2) {
                                    Logger.logException(responseParser.logTag, e2);
                                }
                                file.createNewFile();
                                fileOutputStream = new FileOutputStream(file);
                                BitmapUtils bitmapUtils = new BitmapUtils();
                                isSaved = bitmapUtils.copyStream(instance.stringToStream(str), fileOutputStream);
                            } catch (Throwable e3) {
                                Logger.logException(responseParser.logTag, e3);
                                isSaved = false;
                            } finally {
                                if (fileOutputStream != null) {
                                    try {
                                        fileOutputStream.close();
                                    } catch (IOException e4) {
                                        // a failed close counts as a failed save
                                        Logger.logException(responseParser.logTag, e4);
                                        isSaved = false;
                                    }
                                }
                            }
                            // On success the StringPair value is the file name under the thumbs
                            // directory; otherwise the payload stays null.
                            if (isSaved) {
                                request31.kind = StatusCode.SUCCESS;
                                stringPair31.setValue(key);
                                request31.setPayload(stringPair31);
                            }
                        } catch (Throwable e5) {
                            // Logs lookup failures the same way as the contact case; the Request
                            // assigned above still goes out with a null payload.
                            Logger.logException(responseParser.logTag, e5);
                        }
                        break;
                    case "id.teoactivateuser":
                        dataObject = responseParser.parseUniqueKey(context, str);

                        break;
                    case "id.getvehiclebybrandid":
                        dataObject = responseParser.parseItems(context, str);

                        break;
                    case "id.getmembershipcard":
                        dataObject = responseParser.parseMemberCard(context, str);

                        break;
                    case "id.getaboutustextdata":
                        dataObject = responseParser.parseSettings(context, str);

                        break;
                    case "id.getfollowunfollowstatus":
                        dataObject = responseParser.parseIdentityStatus(context, str);

                        break;
                    case "id.generateuniquekey":
                        dataObject = responseParser.parseUniqueKey(context, str);

                        break;
                    case "id.resetbadgecount":
                        dataObject = responseParser.parseBasicResponse(context, str);

                        break;
                    case "id.getbeaconnearinfo":
                        dataObject = responseParser.parseBeacons(context, str);

                        break;
                    case "id.teogetloyaltycards":
                        dataObject = responseParser.parseLoyaltyCardDetails(context, str);

                        break;
                    case "id.profile.img.thumb":
                        // Profile thumbnail: unlike the two cases above, this result never gets a
                        // payload, so receivers learn only from kind whether the save worked.
                        Request request43 = new Request();
                        request43.setPayload((Parcelable) null);
                        FileOutputStream fileOutputStream = null;
                        // The target path is AppConfig.TEMP_FOLDER_LOCATION itself, not a file inside
                        // the thumbs directory.
                        File file = new File(AppConfig.TEMP_FOLDER_LOCATION);

                        boolean isSaved;
                        try {
                            try {
                                // Removing an existing file first means createNewFile then makes a
                                // fresh empty one.
                                if (file.exists()) {
                                    file.delete();
                                }
                            } catch (Throwable e2) {
                                Logger.logException(responseParser.logTag, e2);
                            }
                            // createNewFile throws IOException when the parent directory is
                            // missing, which the catch below turns into isSaved false.
                            file.createNewFile();
                            fileOutputStream = new FileOutputStream(file);
                            BitmapUtils bitmapUtils = new BitmapUtils();
                            isSaved = bitmapUtils.copyStream(instance.stringToStream(str), fileOutputStream);
                        } catch (Throwable e3) {
                            Logger.logException(responseParser.logTag, e3);
                            isSaved = false;
                        } finally {
                            if (fileOutputStream != null) {
                                try {
                                    fileOutputStream.close();
                                } catch (IOException e4) {
                                    // a failed close counts as a failed save
                                    Logger.logException(responseParser.logTag, e4);
                                    isSaved = false;
                                }
                            }
                        }
                        // SUCCESS is set only when copyStream reported true and the stream closed
                        // cleanly.
                        if (isSaved) {
                            request43.kind = StatusCode.SUCCESS;
                        }
                        // This case has no outer guard, so anything thrown outside the inner try,
                        // such as by new File, reaches the method's catch and is rethrown.
                        dataObject = request43;
                        break;
                    case "id.getprivacypolicy":
                        dataObject = responseParser.parseSettings(context, str);

                        break;
                    case "id.getallcentres":
                        dataObject = responseParser.parseGymUser(context, str);

                        break;
                    case "id.getprofilehashtags":
                        dataObject = responseParser.parseKeyValues(context, str);

                        break;
                    case "id.getdepartmentlist":
                        dataObject = responseParser.parseDepartments(context, str);

                        break;
                    case "id.getstoreprofile":
                        dataObject = responseParser.parseStore(context, str);

                        break;
                    case "id.updatelccustomcard":
                        // Replies to both id.updatelccustomcard and id.addlccustomcard go to
                        // parseCardList.
                        dataObject = responseParser.parseCardList(context, str);

                        break;
                    case "id.deletemusicvideos":
                        dataObject = responseParser.parseBasicResponse(context, str);

                        break;
                    case "id.likecampaign":
                        dataObject = responseParser.parseBasicResponse(context, str);

                        break;
                    case "id.updateappversion":
                        dataObject = responseParser.parseValidation(context, str);

                        break;
                    case "id.RegisterInvites":
                        dataObject = responseParser.parseVmsc(str);

                        break;
                    case "id.getvehicletype":
                        dataObject = responseParser.parseVehicleTypes(context, str);

                        break;
                    case "id.settermsacceptance":
                        dataObject = responseParser.parseBasicResponse(context, str);

                        break;
                    case "id.getstoredata":
                        dataObject = responseParser.parseStores(context, str);

                        break;
                    case "id.vehicleregistration":
                        dataObject = responseParser.parseBasicResponse(context, str);

                        break;
                    case "id.teocategories":
                        dataObject = responseParser.parseCategories(context, str);

                        break;
                    case "id.getmusicspeaches":
                        dataObject = responseParser.parseSpeeches(context, str);

                        break;
                    case "id.getmusicspeakers":
                        dataObject = responseParser.parseSpeakers(context, str);

                        break;

                    case "id.vehreg_tos":
                        dataObject = responseParser.parseSettings(context, str);

                        break;
                    case "id.getfollowunfollowmultiplestore":
                        dataObject = responseParser.parseBasicResponse(context, str);

                        break;
                    case "id.getfollowunfollowstore":
                        dataObject = responseParser.parseBasicResponse(context, str);

                        break;
                    case "id.addlccustomcard":
                        dataObject = responseParser.parseCardList(context, str);

                        break;
                    case "id.versionCheck":
                        // parseAppDetails, like parseVmsc, takes only the reply text.
                        dataObject = responseParser.parseAppDetails(str);
                        break;
                    case "id.getgiftcards":
                        dataObject = responseParser.parseDiscover(context, str);
                        break;
                    case "id.getads":
                        dataObject = responseParser.parseAds(context, str);
                        break;
                    case "id.gettos":
                        dataObject = responseParser.parseSettings(context, str);
                        break;
                    case "id.gaeventinstall":
                        dataObject = responseParser.parseBasicResponse(context, str);
                        break;
                    case "id.gcmtokenverify":
                        dataObject = responseParser.parseBasicResponse(context, str);

                        break;
                    case "id.updategcmtoken":
                        dataObject = responseParser.parseBasicResponse(context, str);

                        break;
                    case "id.getplotprojectids":
                        dataObject = responseParser.parseCampaignUniqueKey(context, str);

                        break;
                    case "id.getemployeelist":
                        dataObject = responseParser.parseContactList(context, str);

                        break;
                    case "id.getemployeedata":
                        dataObject = responseParser.parseContactList(context, str);

                        break;
                    case "id.getstates":
                        dataObject = responseParser.parseLocations(context, referenceId, str);

                        break;
                    case "id.getcities":
                        dataObject = responseParser.parseLocations(context, referenceId, str);

                        break;
                    case "id.getemployeeactionlist":
                        dataObject = responseParser.parseContactList(context, str);

                        break;
                    case "id.sendservicerequest":
                        dataObject = responseParser.parseBasicResponse(context, str);

                        break;
                    case "id.getfollowedstores":
                        // id.getfollowedstores, id.getallstores, id.getallsubstores and
                        // id.getstore all call parseStoreDetails with referenceId.
                        dataObject = responseParser.parseStoreDetails(context, referenceId, str);
                        break;
                    case "id.getfollowunfollowcenter":
                        dataObject = responseParser.parseBasicResponse(context, str);
                        break;
                    case "id.getbadgecount":
                        dataObject = responseParser.parseNotificationCount(context, str);
                        break;
                    case "id.getuserauth":
                        dataObject = responseParser.parseUserDetails(context, str);
                        break;
                    case "id.maintenanceview":
                        dataObject = responseParser.parseServiceOrder(context, str);
                        break;
                    case "id.checkpaidstatus":
                        dataObject = responseParser.parseActivationPartner(context, str);
                        break;
                    case "id.getservicesdata":
                        dataObject = responseParser.parseServices(context, str);
                        break;
                    case "id.getallstores":
                        dataObject = responseParser.parseStoreDetails(context, referenceId, str);
                        break;
                    case "id.getallsubstores":
                        dataObject = responseParser.parseStoreDetails(context, referenceId, str);
                        break;
                    case "id.getstore":
                        dataObject = responseParser.parseStoreDetails(context, referenceId, str);
                        break;
                    case "id.deleteprofilepic":
                        dataObject = responseParser.parseBasicResponse(context, str);
                        break;
                    case "id.isuserblocked":
                        dataObject = responseParser.parseUserBlocked(context, str);
                        break;
                    case "id.setfollowunfollowid":
                        dataObject = responseParser.parseBasicResponse(context, str);
                        break;
                    case "id.teofollowcategories":
                        dataObject = responseParser.parseBasicResponse(context, str);
                        break;
                    case "id.gethomepage":
                        dataObject = responseParser.parseHome(context, str);

                        break;
                    case "id.sendbeaconinfo":
                        dataObject = responseParser.parsePassage(context, str);

                        break;
                    case "id.getrepairorderbyid":
                        dataObject = responseParser.parseRepairOrders(context, str);
                        break;
                    case "id.getrepairorderlist":
                        dataObject = responseParser.parseRepairOrders(context, str);
                        break;
                    case "id.getupdatedterms":
                        dataObject = responseParser.parseSettings(context, str);
                        break;
                    case "id.teogetloyaltymorecards":
                        dataObject = responseParser.parseLoyaltyCards(context, str);
                        break;

                    // Last case; an action that matches none of the cases leaves the switch with
                    // dataObject still null.
                    case "id.fetchgymdata":


                        dataObject = responseParser.parseGymData(context, str);
                        break;
                }
            }
            // A null result gets no sender, state or extra, since there is no object to set them
            // on; this branch only reassigns null.
            if (dataObject == null) {
                dataObject = null;
            } else {
                dataObject.sender = referenceId;
            }

            if (dataObject != null) {
                // Every non-null result is marked NO_ERROR, including an image case whose save
                // failed; such a failure shows only in kind and the null payload.
                dataObject.state = ConnectionError.NO_ERROR;
            }
            if (dataObject != null) {
                dataObject.extra = "VMSCRequestManager";
            }
            Intent intent49 = new Intent(broadcastActionFilter);
            Bundle bundle49 = new Bundle();
            // A null dataObject is still put under "resultMetaData", so receivers of this action
            // must handle a missing result.
            bundle49.putParcelable("resultMetaData", dataObject);
            intent49.putExtras(bundle49);
            // Every reply that reaches this point is broadcast on the caller's action, whether it
            // was parsed, had no matching case or produced null.
            AppUtils.sendLocalBroadcast(context, intent49);
        } catch (Throwable e2) {
            // rethrowUnchecked never returns; the throw keyword only tells the compiler this path
            // ends, and the original throwable reaches the caller unwrapped.
            throw rethrowUnchecked(e2);
        }
    }

    /**
     * At the call site T is inferred as RuntimeException, and the unchecked cast to T is erased,
     * so any throwable passes through without being wrapped or declared. Example: an IOException
     * from a parser leaves processRequest as that same IOException, even though processRequest
     * declares no checked exceptions.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable exception) throws T {
        throw (T) exception;
    }
}
