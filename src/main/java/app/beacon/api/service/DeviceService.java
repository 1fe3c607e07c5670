/*
 * Retrofit interface for GET /device, with the map sent as query parameters. The leading slash
 * resolves the path against the host root and ignores any path in the base URL.
 */
package app.beacon.api.service;

import java.util.Map;

import com.beacon.sdk.android.cloud.response.model.Device;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;

public interface DeviceService {

    @GET("/device")
    Call<Device> fetchDevices(@QueryMap Map<String, String> params);

    /**
     * Sends the etag as If-None-Match, so the server can answer 304 when nothing has changed.
     */
    @GET("/device")
    Call<Device> fetchDevicesWithEtag(@QueryMap Map<String, String> params,
                                      @Header("If-None-Match") String etag);
}
