package com.lanviza.network.endpoint;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.lanviza.SdkConstants;
import com.lanviza.library.http.AsyncHttpResponseHandler;
import com.lanviza.library.http.RequestParams;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of one LanviZa service endpoint. Every call is asynchronous; the handler is called on
 * the HTTP thread with the response body, and non-2xx answers count as failures.
 */
public class EndpointClient {

    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    public final String endpoint;
    /**
     * Collector address the service assigned for event batches, or null for the endpoint itself.
     */
    public String collectorUrl;

    public EndpointClient(String endpoint) {
        this.endpoint = endpoint;
    }

    public void startSession(RequestParams params, AsyncHttpResponseHandler handler) {
        post(endpoint + "/session/start", params, handler);
    }

    public void resumeSession(RequestParams params, AsyncHttpResponseHandler handler) {
        post(endpoint + "/session/resume", params, handler);
    }

    public void identify(RequestParams params, AsyncHttpResponseHandler handler) {
        post(endpoint + "/identify", params, handler);
    }

    public void uploadAppInfo(RequestParams params, AsyncHttpResponseHandler handler) {
        post(endpoint + "/appinfo", params, handler);
    }

    public void uploadFile(RequestParams params, AsyncHttpResponseHandler handler) {
        post(endpoint + "/file", params, handler);
    }

    public void sendFeedback(RequestParams params, AsyncHttpResponseHandler handler) {
        post(endpoint + "/feedback", params, handler);
    }

    public void sendAnonymousFeedback(RequestParams params, AsyncHttpResponseHandler handler) {
        post(endpoint + "/feedback/anonymous", params, handler);
    }

    public void checkDistributionStatus(RequestParams params, AsyncHttpResponseHandler handler) {
        post(endpoint + "/distribution/status", params, handler);
    }

    /**
     * Posts a JSON event batch to the collector, or to the endpoint when no collector is set.
     */
    public void sendEvents(String sdkVersion, String token, String payload, AsyncHttpResponseHandler handler) {
        String base = collectorUrl != null ? collectorUrl : endpoint;
        sendEventsToCollector(sdkVersion, token, base, payload, handler);
    }

    public void sendEventsToCollector(String sdkVersion, String token, String collector, String payload, AsyncHttpResponseHandler handler) {
        Request request = new Request.Builder()
                .url(collector + "/events")
                .header("sdkVersion", sdkVersion)
                .header("sessionToken", token == null ? "" : token)
                .post(RequestBody.create(JSON, payload))
                .build();
        enqueue(request, handler);
    }

    public void sendScreenshot(Map<String, String> headers, byte[] jpeg, AsyncHttpResponseHandler handler) {
        sendImage(endpoint + "/screenshot", headers, jpeg, handler);
    }

    public void sendEncryptedScreenshot(Map<String, String> headers, byte[] encrypted, AsyncHttpResponseHandler handler) {
        sendImage(endpoint + "/screenshot/encrypted", headers, encrypted, handler);
    }

    private void sendImage(String url, Map<String, String> headers, byte[] data, AsyncHttpResponseHandler handler) {
        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(OCTET, data));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        enqueue(builder.build(), handler);
    }

    private void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        RequestBody body;
        try {
            body = toBody(params);
        } catch (IOException e) {
            handler.onFailure(e, null);
            handler.onFinish();
            return;
        }
        enqueue(new Request.Builder().url(url).post(body).build(), handler);
    }

    private static RequestBody toBody(RequestParams params) throws IOException {
        if (!params.isMultipart()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> value : params.values.entrySet()) {
                form.add(value.getKey(), value.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> value : params.values.entrySet()) {
            multipart.addFormDataPart(value.getKey(), value.getValue());
        }
        for (Map.Entry<String, RequestParams.Part> entry : params.parts.entrySet()) {
            RequestParams.Part part = entry.getValue();
            MediaType type = MediaType.parse(part.contentType);
            RequestBody partBody = part.file != null
                    ? RequestBody.create(type, part.file)
                    : RequestBody.create(type, readAll(part.stream));
            multipart.addFormDataPart(entry.getKey(), part.fileName, partBody);
        }
        return multipart.build();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void enqueue(Request request, final AsyncHttpResponseHandler handler) {
        HTTP.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.v(SdkConstants.TAG, "Request failed: " + e.getMessage());
                handler.onFailure(e, null);
                handler.onFinish();
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body = null;
                try {
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    handler.onFailure(e, null);
                    handler.onFinish();
                    return;
                } finally {
                    response.close();
                }
                if (response.isSuccessful()) {
                    handler.onSuccess(body);
                } else {
                    handler.onFailure(new IOException("HTTP " + response.code()), body);
                }
                handler.onFinish();
            }
        });
    }
}
