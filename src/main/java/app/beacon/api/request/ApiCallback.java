/*
 * Adapts a Retrofit callback to an ApiListener. A successful response is delivered as its body
 * plus an ApiResult built from the response headers. An HTTP error status or a transport failure
 * is turned into an ApiError and passed to onError. Each callback invocation ends in exactly one
 * listener call.
 */
package app.beacon.api.request;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;

import com.beacon.sdk.android.cloud.response.ApiError;
import com.beacon.sdk.android.cloud.response.ApiListener;
import com.beacon.sdk.android.cloud.response.ApiResult;
import sdk.proximity.android.core.cloud.BeaconApiClient;
import sdk.support.util.common.base.check.internal.CommonUtils;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class ApiCallback<T> implements Callback<T> {

    public final ApiListener<T> listener;

    public ApiCallback(ApiListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Copies each header name with get(name), which yields only the last value when a header
        // is repeated.
        Map<String, String> headers = new HashMap<>();
        for (String name : response.raw().headers().names()) {
            headers.put(name, response.raw().headers().get(name));
        }
        if (response.isSuccessful()) {
            T t = response.body();
            CommonUtils.checkNotNull((Object) headers, (Object) "headers cannot be null");
            listener.onSuccess(t, new ApiResult(headers));
        } else {
            ApiError error;
            // Error bodies are parsed with the shared client's ApiError converter; if that throws
            // IOException, an ApiError built from -1 and the exception message is reported
            // instead.
            Converter<ResponseBody, ApiError> converter = BeaconApiClient.current.responseBodyConverter(ApiError.class, new Annotation[0]);
            try {
                error = converter.convert(response.errorBody());
            } catch (IOException e) {
                error = new ApiError(null, -1, e.getMessage());
            }
            listener.onError(error);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Transport failures arrive here instead of onResponse and are reported the same way, with
        // -1 and the throwable's localized message.
        ApiError error = new ApiError(null, -1, t.getLocalizedMessage());
        listener.onError(error);
    }
}
