/*
 * Fetches gift card data off the main thread and reports it by local broadcast. doInBackground
 * calls the fragment's GiftCardClient and maps the HTTP status of that call onto the Request's
 * state. onPostExecute then wraps the Request, or a substitute when none was produced, in a Bundle
 * under "resultMetaData" and broadcasts it with the given action. GiftCardFragment's receiver
 * picks it up and matches it to the entered card.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

import app.model.ConnectionError;
import app.model.PathNode;
import app.model.Request;
import app.model.StatusCode;
import app.util2.AppUtils;

public class GiftCardFetchTask extends AsyncTask {

    /**
     * Kept so that a failed fetch can still report which card it was for, through the substitute
     * Request's sender.
     */
    public final PathNode request;
    public final GiftCardFragment fragment;
    public final String action;
    public final String url;

    public GiftCardFetchTask(GiftCardFragment fragment, String url, PathNode request, String action) {
        this.fragment = fragment;
        this.url = url;
        this.request = request;
        this.action = action;
    }

    @Override
    public Object doInBackground(Object... params) {
        try {
            // The status is read from the client after this call, so it reflects this request. If
            // the client is null because certificate loading failed, this line throws and the
            // catch below produces a null result.
            Request result = GiftCardFragment.getSecureClient(fragment).requestGiftCard(fragment.context, url, this.request);
            if (GiftCardFragment.getSecureClient(fragment).httpResponseCode == 200) {
                result.state = ConnectionError.NO_ERROR;
                result.kind = StatusCode.SUCCESS;
            } else if (404 == GiftCardFragment.getSecureClient(fragment).httpResponseCode) {
                result.state = ConnectionError.SERVER_RESPONSE_EQUAL_TO_404;
            } else {
                result.state = ConnectionError.SERVER_BAD_RESPONSE;
            }
            return result;
        }
        catch (Throwable e) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            PrintWriter ps = new PrintWriter(baos);
            e.printStackTrace(ps);
            ps.flush();
            ps.close();
            publishProgress(new Object[]{(e.toString() + " : ") + baos.toString()});
            return null;
        }
    }


    @Override
    public void onPostExecute(Object result) {
        Request response = (Request) result;
        // A null result comes from the catch above. It is replaced by a Request whose sender is
        // the original chain, so the receiver can still read the card id and show an error.
        if (response == null) {
            response = new Request();
            response.sender = request;
            response.state = ConnectionError.SERVER_BAD_RESPONSE;
        }
        Intent filterIntent = new Intent(this.action);
        Bundle b = new Bundle();
        // Every broadcast from this task carries this marker in extra, whether or not the fetch
        // succeeded.
        response.extra = "VMSCRequestManager";
        b.putParcelable("resultMetaData", response);
        filterIntent.putExtras(b);
        // The action is the one passed to the constructor. GiftCardFragment passes
        // "filter.getgiftcards", the action its receiver was registered for.
        AppUtils.sendLocalBroadcast(fragment.context, filterIntent);
    }

}
