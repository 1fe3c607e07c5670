/*
 * Retrofit interface for GET /proximities, with the map sent as query parameters. The leading
 * slash resolves the path against the host root.
 */
package app.beacon.api.service;

import java.util.Map;

import com.beacon.sdk.android.cloud.response.model.Proximity;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;

public interface ProximityService {

    @GET("/proximities")
    Call<Proximity> fetchProximities(@QueryMap Map<String, String> params);

    /**
     * Sends the etag as If-None-Match, so the server can answer 304 when nothing has changed.
     */
    @GET("/proximities")
    Call<Proximity> fetchProximitiesWithEtag(@QueryMap Map<String, String> params,
                                             @Header("If-None-Match") String etag);
}
