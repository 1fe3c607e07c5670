/*
 * Volley string request whose body and headers depend on the id in request.value. For service
 * requests, getBody sends a thumbnail as PNG bytes. For custom-card and profile updates, it sends
 * the raw bytes of a local image file, and an empty body otherwise. getHeaders uses the same id to
 * pass along either all of params.headers or only the ServiceXmlFile entry.
 */
package app.holder;

import android.content.Context;
import android.graphics.Bitmap;

import app.database.DataStore;
import app.log.Logger;
import app.model.MediaItem;
import app.model.PathNode;
import app.util2.AppUtils;

import core.text.StringUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Api request class Volley request
 */
public final class ApiRequest extends com.android.volley.toolbox.StringRequest {
    public final MediaItem params;
    public final PathNode request;
    public final Context context;
    /**
     * Only method, url and the two listeners reach Volley. params, request and context are kept
     * for getBody and getHeaders, which Volley calls when it sends the request.
     */
    public ApiRequest(ServerRequestManager manager, MediaItem params, PathNode request, Context context, int capturedMethod, String capturedUrl, int method, String url, com.android.volley.Response.Listener<String> responseListener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);

        this.params=params;
        this.request=request;
        this.context=context;

    }

    /**
     * override body method for request
     * @return the body of a request as byte array .
     */
    @Override
    public byte[] getBody() {
        // Intrinsics.areEqual also accepts a null value. A null falls to the else branch, where
        // the switch is skipped and the body is empty.
        if(Intrinsics.areEqual((Object) this.request.value, (Object) "id.sendservicerequest")) {
            // Only the thumbnail under key "1" is sent; without it the body is empty.
            if (params.thumbnails != null && params.thumbnails.get("1") != null) {
                try {
                    Logger.logToMainFile(ServerRequestManager.TAG, "Service request image upload");
                    //convert the image for byte array
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    Bitmap bitmap;
                    bitmap = params.thumbnails.get("1");
                    if (bitmap != null) {
                        // Compression writes the whole bitmap into baos. A null bitmap leaves baos
                        // empty, so an empty array is returned.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    }
                    byte[] byteArray = baos.toByteArray();
                    return byteArray;
                } catch (Exception e) {
                    Logger.logToMainFile(ServerRequestManager.TAG, "Service request image upload : " + e.getMessage());
                    e.printStackTrace();
                }
            }

            // Reached when there is no thumbnail or when compression threw.
            return new byte[0];
        }else{
            String imgUrl = "";
            if (this.request.value != null) {
                switch (this.request.value) {
                    case "id.addlccustomcard":
                        // Both custom-card ids take the file path from the "thumbnailmetadata"
                        // reference of the request node.
                        imgUrl = AppUtils.findReferenceValue(this.request, "thumbnailmetadata");
                        break;
                    case "id.updatelccustomcard":
                        imgUrl = AppUtils.findReferenceValue(this.request, "thumbnailmetadata");
                        break;
                    case "id.updateprofile":
                        imgUrl = DataStore.getProfileImageUrl(this.context);
                        break;
                    default:
                        imgUrl = "";
                        break;
                }
            }

            StringUtils.concatAndLog("VOLLEY URL REQUEST getBody: \n\n ", imgUrl, ServerRequestManager.TAG);

            // Only a non-blank path that does not start with "http" (case-sensitive) is uploaded.
            // A remote "http..." URL gives an empty body, while a local path such as "img/a.png"
            // is read from disk.
            if ((imgUrl == null || StringsKt.isBlank(imgUrl)) == false && !StringsKt.startsWith(imgUrl, "http",
                    false)) {
                try {
                    //convert the image for byte array
                    File imgFile = new File(imgUrl);
                    // A missing file has length 0 and then fails to open, which ends in the empty
                    // body below.
                    byte[] byteArray = new byte[(int) imgFile.length()];
                    BufferedInputStream bis = null;
                    try {
                        bis = new BufferedInputStream(new FileInputStream(imgFile));
                        bis.read(byteArray, 0, byteArray.length);
                        bis.close();
                        return byteArray;
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return new byte[0];
        }
    }

    /**
     * override header method for request
     * @return request header
     */
    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap();
        // With no headers in params, the request adds none of its own, whatever its id.
        if (params.headers == null) {
            return headers;
        } else {
            if (this.request.value != null) {
                switch (this.request.value) {
                    case "id.addlccustomcard":
                        headers.putAll(params.headers);
                        break;
                    case "id.updatelccustomcard":
                        headers.putAll(params.headers);
                        break;
                    case "id.updateprofile":
                        headers.putAll(params.headers);
                        break;
                    // Service requests send only ServiceXmlFile, as an empty string when params
                    // has none; every other key is dropped.
                    case "id.sendservicerequest":
                        String value= this.params.headers.get("ServiceXmlFile");
                        if(value==null)
                            value="";
                        headers.put("ServiceXmlFile",value);
                        break;
                    // Any other id adds no headers.
                    default:
                        break;
                }
            }

            // Logs params.headers in full, not the filtered map that is returned.
            Logger.logToMainFile(ServerRequestManager.TAG, "VOLLEY URL REQUEST getHeaders: \n\n " + this.params.headers);
            return headers;
        }
    }


}
