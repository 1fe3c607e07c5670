/*
 * Retrofit interface for GET /namespaces, with the map sent as query parameters. The leading slash
 * resolves the path against the host root.
 */
package app.beacon.api.service;

import java.util.Map;

import com.beacon.sdk.android.cloud.response.model.Namespace;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;

public interface NamespaceService {

    @GET("/namespaces")
    Call<Namespace> fetchNamespaces(@QueryMap Map<String, String> params);

    /**
     * Sends the etag as If-None-Match, so the server can answer 304 when nothing has changed.
     */
    @GET("/namespaces")
    Call<Namespace> fetchNamespacesWithEtag(@QueryMap Map<String, String> params,
                                            @Header("If-None-Match") String etag);
}
