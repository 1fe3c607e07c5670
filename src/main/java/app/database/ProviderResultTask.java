/*
 * Handles a finished server request on a background thread. The Intent's action names which
 * request finished, and the Parcelable carries the Request with its status, connection state and
 * parsed payload. run() passes over results marked as sent from the provider, then picks a branch
 * by action. Category and campaign results are written straight into provider tables through the
 * ContentResolver, and then ApiClient.dispatch is called. Most other actions are handed to
 * DataStore together with the request.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import app.log.Logger;
import app.model.Campaign;
import app.model.Category;
import app.model.ConnectionError;
import app.model.Library2;
import app.model.Queue;
import app.model.Request;
import app.model.StatusCode;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.CommonFunctions;
import app.util2.VariantChecks;

/**
 * Holds the Intent, Context and Parcelable captured when the result arrived. The receiver argument
 * of the constructor is not stored.
 */
public class ProviderResultTask implements Runnable {
    private final Intent intent;
    private final Context context;
    private final Parcelable parcelable;

    /**
     * The three values are kept as given, with no null check, and are read only when run()
     * executes.
     */
    public ProviderResultTask(LingerieProvider.ProviderReceiver providerReceiver, final Intent intent, final Context context, final Parcelable parcelable) {
        this.intent = intent;
        this.context = context;
        this.parcelable = parcelable;

    }

    @Override
    public void run() {
        Logger.logToMainFile(LingerieProvider.TAG, "onReceive() Provider.java  calling onResult() for action " + intent.getAction());

        // This one instance serves the branches that call instance methods: stamp cards, stamps,
        // profile update, stamp reset, loyalty cards and stores. The other branches call static
        // DataStore methods.
        DataStore dataStore = new DataStore();

        // The cast throws ClassCastException if the Parcelable is not a Request, so callers must
        // pass only Request objects to this task.
        Request request = (Request) parcelable;
        String action = intent.getAction();

        // sender is optional. It is only logged here, and the campaign branch reads its references
        // later.
        if (request.sender != null) {
            Logger.logToMainFile(DataStore.TAG, "onResult() ContentProviderManager.java VPR ref id = " + request.sender.value);
        }
        Logger.logToMainFile(DataStore.TAG, "onResult() ContentProviderManager.java action = " + action);
        // A result that comes from the provider is only logged here. The same test in the inner if
        // then keeps it out of every branch.
        if (ApiClient.isFromProvider(request)) {
            Logger.logToMainFile(DataStore.TAG, "onResult() ContentProviderManager.java   Result is ignored as sent from provider only. needs to be catched by some other receiver (UI receiver)");
        }
        // To enter, a request needs either a payload or one of the listed actions. With a payload
        // present any action passes, but an action that has no branch below then does nothing.
        // Listed actions pass even with a null payload. The action must be non-null, because every
        // test calls equalsIgnoreCase on it.
        if (request.payload != null ||
                action.equalsIgnoreCase("filter.teocategories") ||
                action.equalsIgnoreCase("filter.teogetcampaigns") ||
                action.equalsIgnoreCase("filter.teogetstampcards") ||
                action.equalsIgnoreCase("filter.sendscanstamps") ||
                action.equalsIgnoreCase("filter.sendscanstampsfromlist") ||
                action.equalsIgnoreCase("filter.updateprofile") ||
                action.equalsIgnoreCase("filter.teocategoriesbgupdate") ||
                action.equalsIgnoreCase("filter.resetstamps") ||
                action.equalsIgnoreCase("filter.loyaltycardsdelete") ||
                action.equalsIgnoreCase("filter.getprofile") ||
                action.equalsIgnoreCase("filter.getallstores")
                || action.equalsIgnoreCase("filter.getfollowunfollowstore")
                || action.equalsIgnoreCase("filter.getfollowedstores")
                || action.equalsIgnoreCase("filter.teogetloyaltycards")
                || action.equalsIgnoreCase("filter.teogetloyaltymorecards")
                || action.equalsIgnoreCase("filter.getemployeelist")
                || action.equalsIgnoreCase("filter.getemployeedata")
                || action.equalsIgnoreCase("filter.getemployeeactionlist")
                || action.equalsIgnoreCase("filter.getfollowunfollowmultiplestore")
                || action.equalsIgnoreCase("filter.getrepairorderlist")
                || action.equalsIgnoreCase("filter.getrepairorderbyid")
                || action.equalsIgnoreCase("filter.getvehicletype")
                || action.equalsIgnoreCase("filter.getallsubstores")
                || action.equalsIgnoreCase("filter.teogetcampaignsserversaved")
                || action.equalsIgnoreCase("filter.teogetcampaignssurveys")
                || action.equalsIgnoreCase("filter.teogetcampaignscompletedsurveys")
                || action.equalsIgnoreCase("filter.teogethistory")
                || action.equalsIgnoreCase("filter.neargetallstores")
                || action.equalsIgnoreCase("filter.neargetpartnerstores")
                || action.equalsIgnoreCase("filter.updatedownloadprogress")
                || action.equalsIgnoreCase("filter.getprofilehashtags")
                || action.equalsIgnoreCase("filter.getoptoutlink")
                || action.equalsIgnoreCase("filter.getplotprojectids")
                ) {
            Logger.logToMainFile(DataStore.TAG, "onResult() ContentProviderManager.java inside function");

            if (!ApiClient.isFromProvider(request)) {
                Logger.logToMainFile(DataStore.TAG, "onResult() ContentProviderManager.java   request is not from provider , hence accepted here");
                Logger.logToMainFile(DataStore.TAG, "onResult() ContentProviderManager.java   action = " + action);

                // Full refresh of the categories table. On success with a non-null list, every
                // stored row is deleted and the list is reinserted. On failure or a null list, the
                // table is left as it was.
                if (action.equalsIgnoreCase("filter.teocategories")) {
                    if (StatusCode.SUCCESS == request.kind && ConnectionError.NO_ERROR == request.state) {
                        Queue mQueueLocalCategories = (Queue) request.payload;
                        if ((mQueueLocalCategories != null && mQueueLocalCategories.entries != null)) {

                            context.getContentResolver().delete(ProviderContract.categoriesDataUri, null, null);
                            // Auto-selection happens only when the variant allows it and the
                            // server sent exactly one category. For example, a list of one gets
                            // selected and selectedStore set to true, while a list of two keeps
                            // the server's flags.
                            boolean isOneCatAvailable = VariantChecks.autoSelectsSingleCategory() && mQueueLocalCategories.entries.size() == 1;
                            for (Category tempCategory : mQueueLocalCategories.entries) {
                                if (tempCategory != null) {
                                    // Each row is inserted on its own. If one throws, the
                                    // exception is logged and the loop moves to the next category,
                                    // so a single bad entry does not stop the rest.
                                    try {
                                        if (VariantChecks.autoSelectsSingleCategory() && isOneCatAvailable) {
                                            tempCategory.selected = true;
                                            tempCategory.selectedStore = true;
                                        }
                                        ContentValues cv = new ContentValues();
                                        cv.put("categoryid", tempCategory.categoryId);
                                        cv.put("title_en", tempCategory.titleEn);
                                        cv.put("title_nb", tempCategory.titleNb);
                                        cv.put("title_nl", tempCategory.titleNl);
                                        cv.put("title_de", tempCategory.titleDe);
                                        cv.put("title_es", tempCategory.titleEs);
                                        cv.put("title_sv", tempCategory.titleSv);
                                        // The two selection flags are stored as integer 1 or 0.
                                        cv.put("selected", tempCategory.selected ? 1 : 0);
                                        cv.put("selected_store", tempCategory.selectedStore ? 1 : 0);
                                        cv.put("isstoreassociated", tempCategory.getIsStoreAssociated());
                                        cv.put("ismandatory", tempCategory.getIsMandatory());
                                        cv.put("isfollowing", tempCategory.getIsFollowing());
                                        context.getContentResolver().insert(ProviderContract.categoriesDataUri, cv);
                                    } catch (Exception e) {
                                        Logger.logToMainFile(DataStore.TAG, "Exception :" + e);

                                    }

                                }
                            }
                        }
                    }


                    // These two calls run whether or not the request succeeded. The dispatch
                    // carries the categories read back from the store, not the server payload, so
                    // after a failure it carries the old rows.
                    DataStore.saveCategoryPrefs(context);
                    ApiClient.dispatch(context, request, "filter.teocategories", DataStore.getCategories(context), LingerieProvider.class.getName(), null);
                } else if (action.equalsIgnoreCase("filter.teocategoriesbgupdate")) {

                    // Unlike the full refresh, this branch keeps the earlier selections. Both
                    // flags start false and are computed only when the server returns a non-empty
                    // list.
                    boolean areAllCategoriesSelected = false;
                    boolean areAllPartnerStoresSelected = false;
                    if (StatusCode.SUCCESS == request.kind && ConnectionError.NO_ERROR == request.state) {
                        final Queue queueLocal = (Queue) request.payload;
                        if (null != queueLocal && null != queueLocal.entries) {
                            if (queueLocal.entries.size() > 0) {
                                Queue queueSaved = DataStore.getCategories(context);
                                // The boolean argument chooses which flag is tested: true for the
                                // category selection and false for the partner-store selection,
                                // matching how the two results are used below.
                                areAllCategoriesSelected = DataStore.areAllCategoriesSelected(context, true);
                                areAllPartnerStoresSelected = DataStore.areAllCategoriesSelected(context, false);
                                for (int i = 0; i < queueLocal.entries.size(); i++) {
                                    if (queueLocal.entries.get(i) == null) {
                                        continue;
                                    }
                                    // Each incoming entry first takes the all-selected value. For
                                    // example, if every saved category was selected and the server
                                    // adds a fourth, all four are stored as selected.
                                    queueLocal.entries.get(i).selected = areAllCategoriesSelected;
                                    queueLocal.entries.get(i).selectedStore = areAllPartnerStoresSelected;
                                    // The saved entry is looked up only when at least one flag was
                                    // not all-selected. A category that is not found (index -1)
                                    // keeps false, so new categories start unselected. If the
                                    // lookup throws, for example because getCategories returned
                                    // null, the exception is logged and the entry keeps the value
                                    // set just above.
                                    if (!areAllCategoriesSelected || !areAllPartnerStoresSelected) {
                                        //Need to update selected items with the  saved preferences.

                                        try {
                                            int index = queueSaved.indexOfEntry(queueLocal.entries.get(i));
                                            if (index != -1) {
                                                if (!areAllCategoriesSelected) {
                                                    queueLocal.entries.get(i).selected =
                                                            queueSaved.entries.get(index).selected;
                                                }
                                                if (!areAllPartnerStoresSelected) {
                                                    queueLocal.entries.get(i).selectedStore =
                                                            queueSaved.entries.get(index).selectedStore;
                                                }

                                            }
                                        } catch (Exception e) {
                                            Logger.logToMainFile(DataStore.TAG, e.getMessage());
                                        }
                                    }
                                }
                                //Delete existing values in database

                                context.getContentResolver().delete(ProviderContract.categoriesDataUri, null, null);

                                // This uses the same delete-then-insert pattern as the full
                                // refresh, but it runs only for a non-empty list. An empty list
                                // leaves the stored rows untouched.
                                for (Category tempCategory : queueLocal.entries) {
                                    if (tempCategory != null) {
                                        try {
                                            ContentValues cv = new ContentValues();
                                            cv.put("categoryid", tempCategory.categoryId);
                                            cv.put("title_en", tempCategory.titleEn);
                                            cv.put("title_nb", tempCategory.titleNb);
                                            cv.put("title_nl", tempCategory.titleNl);
                                            cv.put("title_de", tempCategory.titleDe);
                                            cv.put("title_es", tempCategory.titleEs);
                                            cv.put("title_sv", tempCategory.titleSv);
                                            cv.put("selected", tempCategory.selected ? 1 : 0);
                                            cv.put("selected_store", tempCategory.selectedStore ? 1 : 0);
                                            cv.put("isstoreassociated", tempCategory.getIsStoreAssociated());
                                            cv.put("ismandatory", tempCategory.getIsMandatory());
                                            cv.put("isfollowing", tempCategory.getIsFollowing());
                                            context.getContentResolver().insert(ProviderContract.categoriesDataUri, cv);
                                        } catch (Exception e) {
                                            Logger.logToMainFile(DataStore.TAG, "Exception :" + e);
                                        }

                                    }
                                }

                                // Preferences are saved only after a non-empty update, unlike the
                                // full refresh, which saves them every time.
                                DataStore.saveCategoryPrefs(context);
                            }
                        }

                    }
                    // This dispatch always runs, and it carries neither the request nor any data.
                    ApiClient.dispatch(context, null, "filter.teocategoriesbgupdate", null, LingerieProvider.class.getName(), null);


                } else if (action.equalsIgnoreCase("filter.teogetcampaigns") || action.equalsIgnoreCase("filter.teogetcampaignsserversaved")
                        || action.equalsIgnoreCase("filter.teogetcampaignssurveys") || action.equalsIgnoreCase("filter.teogetcampaignscompletedsurveys")) {


                    // Four campaign lists share this branch. Each action picks its own preference
                    // key and table URI below, and the three counters tally the actionStatus
                    // values seen while storing.
                    boolean canSendNotification = false;
                    int insertMetaCount = 0;
                    int deleteMetaCount = 0;
                    int updateMetaCount = 0;
                    Uri uri = null;
                    // These defaults are always replaced, because this branch is entered only for
                    // the four actions the if-chain covers.
                    String key = "";
                    if (action.equalsIgnoreCase("filter.teogetcampaigns")) {
                        key = "campaignlastfetcheddate";
                        uri = ProviderContract.campaignsUri;
                    } else if (action.equalsIgnoreCase("filter.teogetcampaignsserversaved")) {
                        key = "campaignserversavedlastfetcheddate";
                        uri = ProviderContract.campaignsServerSavedUri;
                    } else if (action.equalsIgnoreCase("filter.teogetcampaignssurveys")) {
                        key = "campaignsurveyslastfetcheddate";
                        uri = ProviderContract.campaignsSurveysUri;
                    } else if (action.equalsIgnoreCase("filter.teogetcampaignscompletedsurveys")) {
                        key = "campaigncompletedsurveyslastfetcheddate";
                        uri = ProviderContract.campaignsCompletedSurveysUri;
                    }


                    // SUCCESS_WITH_NO_RECORD is also accepted, so a response without records can
                    // still store its fetch value. The cleanup and dispatch after this block run
                    // in every case.
                    if ((StatusCode.SUCCESS == request.kind || StatusCode.SUCCESS_WITH_NO_RECORD == request.kind) && ConnectionError.NO_ERROR == request.state) {
                        Library2 library2 = (Library2) request.payload;
                        if (library2 != null) {

                            // library2.name is saved under the chosen key only when it is
                            // non-empty and the sender holds a lastfetcheddatemetadata reference.
                            // The change broadcast is allowed only when that reference's value is
                            // not blank.
                            if ((null != library2.name && library2.name.length() >= 1)
                                    && AppUtils.containsReferenceAfterHead(request.sender, "lastfetcheddatemetadata")) {
                                String isMetadataExists = AppUtils.findReferenceValue(request.sender, "lastfetcheddatemetadata");
                                if (isMetadataExists != null && isMetadataExists.trim().length() > 0) {
                                    canSendNotification = true;
                                }

                                // Because the key depends on the action, each of the four lists
                                // keeps its own stored value.
                                CommonFunctions.putStringPref(context, key, library2.name);
                            }
                            if (library2.items != null) {

                                for (Campaign webCampaign : library2.items) {
                                    if (webCampaign != null) {

                                        // The selection is built from the campaign id, and the
                                        // existing row for that id is removed first. Every
                                        // campaign in the response therefore replaces its old row,
                                        // and campaigns that are skipped or have status 0 below
                                        // are left with no row at all.
                                        context.getContentResolver().delete(uri, ("itemid = " + webCampaign.id), null);

                                        // In variants that sync saved campaigns, a campaign that
                                        // already holds status 2 is also passed to
                                        // DataStore.saveCampaign, independently of what happens to
                                        // its row here.
                                        if (VariantChecks.syncsSavedCampaigns() && DataStore.hasCampaignStatus(context, "" + webCampaign.id, 2))
                                            DataStore.saveCampaign(context, webCampaign, false);

                                        // Skipped campaigns are not counted in any tally. Two
                                        // cases are skipped: campaigns already holding status 1 in
                                        // variants that skip them, and entries with suggestionFlag
                                        // 1 in the surveys list.
                                        if (VariantChecks.skipsMarkedCampaigns() && DataStore.hasCampaignStatus(context, "" + webCampaign.id, 1)) {

                                            continue;
                                        } else if ((action.equalsIgnoreCase("filter.teogetcampaignssurveys") && webCampaign.suggestionFlag == 1)) {
                                            continue;
                                        }
                                        try {

                                            // The same columns are written for all four tables, so
                                            // a column change here affects every campaign list.
                                            ContentValues values = new ContentValues();
                                            values.put("itemid", webCampaign.id);
                                            values.put("campaignid", webCampaign.getCampaignId());
                                            values.put("name", webCampaign.name);
                                            values.put("desc", webCampaign.description);
                                            values.put("url", webCampaign.getUrl());
                                            values.put("rawurl", webCampaign.getRawUrl());
                                            values.put("image", webCampaign.image);
                                            values.put("sendername", webCampaign.senderName);
                                            values.put("senddate", webCampaign.getSendDate());
                                            values.put("fblikes", webCampaign.getFbLikes());
                                            values.put("fbshares", webCampaign.getFbShares());
                                            values.put("twshares", webCampaign.getTwShares());
                                            values.put("isliked", webCampaign.getIsLiked());
                                            values.put("actionstatus", webCampaign.actionStatus);
                                            values.put("startdate", webCampaign.startDate);
                                            values.put("enddate", webCampaign.getEndDate());
                                            values.put("storeid", webCampaign.getStoreId());
                                            values.put("categoryids", webCampaign.getCategoryIds());
                                            values.put("isstorefollow", webCampaign.getIsStoreFollow());
                                            values.put("fbpostid", webCampaign.getFbPostId());
                                            values.put("readstatus", webCampaign.readStatus);
                                            values.put("savestatus", webCampaign.getSaveStatus());
                                            values.put("campaigntype", webCampaign.getCampaignType());
                                            values.put("shareenabled", webCampaign.shareEnabled);

                                            // action status 0 is only counted as deleted and not stored
                                            int status = webCampaign.actionStatus;
                                            // The values are built before this check but are not
                                            // used for status 0. Statuses other than 0, 1 and 2
                                            // are stored without being counted. Example: statuses
                                            // 0, 1, 2 and 1 give delete 1, insert 2 and update 1,
                                            // with three rows stored.
                                            if (status == 0) {
                                                deleteMetaCount++;
                                                continue;
                                            }
                                            if (status == 1) {
                                                insertMetaCount++;
                                            } else if (status == 2) {
                                                updateMetaCount++;
                                            }
                                            context.getContentResolver().insert(uri, values);

                                        } catch (Exception e) {
                                            Logger.logToMainFile(DataStore.TAG, "Exception :" + e);
                                        }
                                    }
                                }

                                // The counts are broadcast locally as filter.camapignsmodified
                                // only when the metadata reference allowed it and neither
                                // campaign-removal variant is active.
                                if (canSendNotification && !VariantChecks.removesCompletedCampaigns() && !VariantChecks.removesExhaustedCampaigns()) {

                                    Intent localBroadCast = new Intent("filter.camapignsmodified");
                                    localBroadCast.putExtra("insertmetadata", insertMetaCount);
                                    localBroadCast.putExtra("updatedmetadata", updateMetaCount);
                                    localBroadCast.putExtra("deletedmetadata", deleteMetaCount);
                                    AppUtils.sendLocalBroadcast(context, localBroadCast);
                                }
                            }
                        }
                    }
                    // This cleanup runs after every campaign result, whether it succeeded or not.
                    // It calls DataStore.deleteCampaigns with 3, and then, depending on the
                    // variant, with 5, or with 6 and 7. After that, the request is dispatched
                    // under its own action with no payload.
                    DataStore.deleteCampaigns(context, false, null, 3);
                    if (VariantChecks.removesCompletedCampaigns()) {
                        DataStore.deleteCampaigns(context, false, null, 5);
                    } else if (VariantChecks.removesExhaustedCampaigns()) {
                        DataStore.deleteCampaigns(context, false, null, 6);
                        DataStore.deleteCampaigns(context, false, null, 7);
                    }
                    ApiClient.dispatch(context, request, action, null, LingerieProvider.class.getName(), null);

                } else if (action.equalsIgnoreCase("filter.teogetstampcards")) {

                    // From here on, each action is handed to DataStore with the request, and what
                    // gets stored is decided there.
                    dataStore.saveStampCards(context, request);
                } else if (action.equalsIgnoreCase("filter.sendscanstamps")
                        || action.equalsIgnoreCase("filter.sendscanstampsfromlist")) {
                    // Both scan actions share one handler, which receives the action to tell them
                    // apart.
                    dataStore.onStampsScanned(context, request, action);

                } else if (action.equalsIgnoreCase("filter.updateprofile")) {
                    dataStore.onProfileUpdated(context, request);

                } else if (action.equalsIgnoreCase("filter.resetstamps")) {
                    dataStore.onStampsReset(context, request);

                } else if (action.equalsIgnoreCase("filter.loyaltycardsdelete")) {
                    dataStore.onLoyaltyCardsDeleted(context, request);

                } else if (action.equalsIgnoreCase("filter.getprofile")) {
                    DataStore.saveProfileResponse(context, request);
                } else if (action.equalsIgnoreCase("filter.getallstores")
                        || action.equalsIgnoreCase("filter.neargetallstores")
                        || action.equalsIgnoreCase("filter.neargetpartnerstores")
                        || action.equalsIgnoreCase("filter.getfollowedstores")
                        || action.equalsIgnoreCase("filter.getallsubstores")) {
                    // Five store-list actions share one handler, which receives the action to tell
                    // them apart.
                    dataStore.onStoresFetched(context, request, action);

                } else if (action.equalsIgnoreCase("filter.getfollowunfollowstore")) {
                    // no action needed
                } else if (action.equalsIgnoreCase("filter.teogetloyaltycards")) {
                    dataStore.saveLoyaltyCards(context, request, action);

                } else if (action.equalsIgnoreCase("filter.teogetloyaltymorecards")) {
                    dataStore.saveMoreLoyaltyCards(context, request, action);

                } else if (action.equalsIgnoreCase("filter.getemployeelist")) {

                    // The employee, repair-order and vehicle-type actions call static DataStore
                    // methods, passing the action when the method takes it.
                    DataStore.saveContacts(context, request, action);
                } else if (action.equalsIgnoreCase("filter.getemployeeactionlist")) {
                    DataStore.saveContactUpdates(context, request);
                } else if (action.equalsIgnoreCase("filter.getemployeedata")) {
                    DataStore.saveContactsResponse(context, request, action);
                } else if (action.equalsIgnoreCase("filter.getfollowunfollowmultiplestore")) {
                    DataStore.saveRandomParams(context, request);
                } else if (action.equalsIgnoreCase("filter.getrepairorderlist")) {
                    DataStore.saveRepairOrders(context, request, action);
                } else if (action.equalsIgnoreCase("filter.getrepairorderbyid")) {
                    DataStore.updateRepairOrders(context, request, action);
                } else if (action.equalsIgnoreCase("filter.getvehicletype")) {
                    DataStore.saveVehicleTypes(context, request, action);
                } else if (action.equalsIgnoreCase("filter.teogethistory")) {
                    // no action needed
                } else if (action.equalsIgnoreCase("filter.updatedownloadprogress")) {
                    // The boolean true is passed unchanged to saveOfflineTracks.
                    DataStore.saveOfflineTracks(context, request, true);
                } else if (action.equalsIgnoreCase("filter.getprofilehashtags")) {
                    DataStore.saveHashTags(context, request);
                } else if (action.equalsIgnoreCase("filter.getoptoutlink")) {
                    DataStore.saveOptOutLink(context, request);
                } else if (action.equalsIgnoreCase("filter.getplotprojectids")) {
                    DataStore.savePlotCampaignIds(context, request);
                }
            }
        }
    }


}
