package app.database;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import app.log.Logger;
import app.model.MediaItem;
import app.model.Request;
import app.model.Track;
import app.util2.ApiClient;
import app.util2.StorageHelper;
import app.xml.listeners.ResponseParser;

/**
 * Sends an outgoing request chosen by the parcelable's runtime type. A MediaItem is routed by its
 * source id, and any other parcelable type does nothing beyond logging.
 */
public class ProviderRequestTask implements Runnable {

    private final Context context;
    private final Parcelable parcelable;

    public ProviderRequestTask(LingerieProvider.ProviderReceiver providerReceiver, final Context context, final Parcelable parcelable) {
        this.context = context;
        this.parcelable = parcelable;
    }

    @Override
    public void run() {

        Logger.logToMainFile(LingerieProvider.TAG, "onReceive() Provider.java FILTER_BR_PROVIDER_RECEIVER  calling putRequest()");

        DataStore dataStore = new DataStore();

        Logger.logToMainFile(DataStore.TAG, "putRequest() ContentProviderManager.java ");
        if (parcelable instanceof MediaItem) {
            Logger.logToMainFile(DataStore.TAG, "putRequest() ContentProviderManager.java " + " VMSCRequest ");
            MediaItem mediaItem = (MediaItem) parcelable;
            // The match is case-insensitive, and source and source.value must be non-null or this
            // throws. The install event goes to the server (ApiClient's comment gives the form); a
            // source value that matches none of the branches is dropped.
            if (mediaItem.source.value.equalsIgnoreCase("id.img.thumb")) {

                String localImgUrl = mediaItem.url;
                // The item's own url is passed as the download target.
                ApiClient.startDownload(context, null, "/tempImageDownloadRequestURL", null, mediaItem, localImgUrl);
            } else if (mediaItem.source.value.equalsIgnoreCase("id.teogetcountrieslist")) {
                // Build the countries list request and dispatch it
                Request requestGetCountriesList = new ResponseParser().parseCountries(context, null);
                // The item's title is passed as the action the countries request is dispatched
                // under.
                ApiClient.dispatch(context, requestGetCountriesList, mediaItem.title, requestGetCountriesList.payload, LingerieProvider.class.getName(), null);
            } else if (mediaItem.source.value.equalsIgnoreCase("id.gaeventinstall")) {
                ApiClient.sendRequest(context, mediaItem.source, "/AppInstallEvent", mediaItem.title, null, null);
            } else if (mediaItem.source.value.equalsIgnoreCase("id.deleteDataOnDeviceStorageLow")) {
                // The device runs short of storage: the cached pictures go; they are fetched again
                // when shown.
                StorageHelper.deleteRecursively(StorageHelper.getThumbsDir(context));
            }
        } else if (parcelable instanceof Bundle) {
            Logger.logToMainFile(DataStore.TAG, "putRequest() ContentProviderManager.java Bundle");
            Bundle bundleInfo = (Bundle) parcelable;
            if (bundleInfo.getParcelable("trackData") instanceof Track) {
                // nothing to do for track data
            }
        }
    }
}
