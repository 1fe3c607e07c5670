/*
 * Retrofit interface that POSTs a prebuilt body to /event/collect and expects no response body.
 */
package app.beacon.api.service;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EventService {

    @POST("/event/collect")
    Call<Void> collectEvents(@Body RequestBody request);
}
