/*
 * Receives the media scanner's completion callback and writes the scanned path and its content Uri
 * to the main log file, under the home activity's log tag reached through the HomeScreenReceiver.
 */
package app.ui.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import app.log.Logger;
import selnevik.vms.ui.HomeScreenActivityTEO;

public class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    public final HomeScreenActivityTEO.HomeScreenReceiver parent;

    public MediaScanCompletedListener(final HomeScreenActivityTEO.HomeScreenReceiver parent){
        this.parent = parent;
    }

    @Override
    public void onScanCompleted(String path, final Uri uri) {

        // On a failed scan the Uri passed here is null, which is logged as the text "null".
        Logger.logToMainFile(parent.activity.logTag, "file " + path + " was scanned seccessfully: " + uri);
    }
}
