/*
 * Queries namespaces. An optional namespace filter is added to the shared query parameters.
 * buildCall uses the conditional fetch when an etag is set, and the plain fetch otherwise.
 */
package app.beacon.api.request.namespace;

import java.util.Map;

import app.beacon.api.request.QueryRequest;
import app.beacon.api.service.NamespaceService;
import com.beacon.sdk.android.cloud.response.model.Namespace;
import sdk.support.util.common.base.check.internal.CommonUtils;
import retrofit2.Call;

public class NamespaceRequest extends QueryRequest<Namespace> {

    public final NamespaceService service;

    public String namespace;

    public NamespaceRequest(NamespaceService service) {
        this.service = service;
    }

    /**
     * Requires max >= 0, so the -1 unset marker can only be restored by writing the field
     * directly; 0 passes and sends maxResult=0.
     */
    public NamespaceRequest setMaxResult(int max) {
        CommonUtils.checkArgument(max >= 0, "max result cannot be negative");
        this.maxResult = max;
        return this;
    }

    @Override
    public Call<Namespace> buildCall() {
        // Both branches put the namespace filter on the same map; only the etag branch also sends
        // If-None-Match.
        if (etag != null) {
            Map<String, String> params = super.buildParams();
            if (namespace != null) {
                params.put("namespace", namespace);
            }
            return service.fetchNamespacesWithEtag(params, etag);
        }
        Map<String, String> params = super.buildParams();
        if (namespace != null) {
            params.put("namespace", namespace);
        }
        return service.fetchNamespaces(params);
    }
}
