/*
 * Base for blocking API requests: subclasses build the Retrofit call, and execute2 runs it
 * synchronously and turns unsuccessful statuses into ApiException.
 */
package app.beacon.api.request;

import java.io.IOException;

import com.beacon.sdk.android.cloud.exception.ApiException;
import retrofit2.Call;
import retrofit2.Response;

public abstract class Request<T> {

    /**
     * Throws IOException from the transport and ApiException for any non-2xx status except 304;
     * for example, a 404 gives a message starting "code - 404, message - " followed by the status
     * reason.
     */
    public T execute2() throws IOException, ApiException {
        Call<T> call = buildCall();
        Response<T> response = call.execute();
        if (response.isSuccessful()) {
            return response.body();
        } else {
            okhttp3.Response raw = response.raw();
            int code = raw.code();
            // 304 Not Modified is not an error: the body is simply empty
            if (code != 304) {
                String message = "code - " + code + ", message - " + raw.message();
                throw new ApiException(message, code);
            }
        }
        // Reached only for 304, which Retrofit does not count as successful, so the returned body
        // is null.
        return response.body();
    }

    public abstract Call<T> buildCall();
}
