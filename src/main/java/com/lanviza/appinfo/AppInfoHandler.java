package com.lanviza.appinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.lanviza.core.Core;
import com.lanviza.core.DataComponent;
import com.lanviza.library.http.AsyncHttpResponseHandler;
import com.lanviza.library.http.RequestParams;
import com.lanviza.utils.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers server commands for build info and/or the app icon with a single upload tied to the
 * current session token.
 */
public class AppInfoHandler extends DataComponent {

    public final Core session;

    public AppInfoHandler(Core session) {
        this.session = session;
    }

    /**
     * Draws the app icon into an ARGB bitmap and returns PNG bytes. Returns null when there is no
     * icon or any step throws, such as a drawable with no intrinsic size.
     */
    private byte[] renderAppIcon(Context context) {

        try {
            // extract and return bitmap array if available
            Drawable icon = DeviceInfo.getAppIcon(context);
            if (icon != null) {
                Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                icon.draw(canvas);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 80 has no effect here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
                return out.toByteArray();
            }
        } catch (Throwable t) {
            // fall through and return null
        }

        return null;
    }

    @Override
    public void handleCommand(Context context, JSONObject command) {
        // Either key alone triggers an upload, and the request carries only the parts that were
        // asked for.
        if (command.has("requestBuildInfo") || command.has("requestAppIcon")) {
            sendAppInfo(context, command.has("requestBuildInfo"),command.has("requestAppIcon"));
        }
    }

    private void sendAppInfo(Context context, boolean requestBuildInfo, boolean requestAppIcon) {
        RequestParams appInfoRequest = new RequestParams();
        appInfoRequest.put("sessionToken", session.getSession().getToken());

        if (requestBuildInfo) {
            List<String> activities = DeviceInfo.getActivities(context);
            List<String> permissions = DeviceInfo.getPermissions(context);
            appInfoRequest.put("activities", new JSONArray(activities).toString());
            appInfoRequest.put("permissions", new JSONArray(permissions).toString());
        }

        if (requestAppIcon) {
            byte[] iconBuffer = renderAppIcon(context);
            if (iconBuffer!=null) {
                appInfoRequest.put("icon", new ByteArrayInputStream(iconBuffer), "icon.jpeg", "image/png");
            }
        }

        // The request is sent even when neither part was added, and then it holds only the session
        // token.
        session.getEndpointClient().uploadAppInfo(appInfoRequest, new AsyncHttpResponseHandler());
    }
}
