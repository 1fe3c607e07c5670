/*
 * Queries proximity entries. An optional proximity UUID filter is added to the shared query
 * parameters. buildCall uses the conditional fetch when an etag is set, and the plain fetch
 * otherwise.
 */
package app.beacon.api.request.proximity;

import java.util.Map;
import java.util.UUID;

import app.beacon.api.request.QueryRequest;
import app.beacon.api.service.ProximityService;
import com.beacon.sdk.android.cloud.response.model.Proximity;
import sdk.support.util.common.base.check.internal.CommonUtils;
import retrofit2.Call;

public class ProximityRequest extends QueryRequest<Proximity> {

    public final ProximityService service;

    public UUID proximityUuid;

    public ProximityRequest(ProximityService service) {
        this.service = service;
    }

    /**
     * Requires max >= 0, so the -1 unset marker can only be restored by writing the field
     * directly; 0 passes and sends maxResult=0.
     */
    public ProximityRequest setMaxResult(int max) {
        CommonUtils.checkArgument(max >= 0, "max result cannot be negative");
        this.maxResult = max;
        return this;
    }

    @Override
    public Call<Proximity> buildCall() {
        // Both branches put the UUID filter on the same map; only the etag branch also sends
        // If-None-Match.
        if (etag != null) {
            Map<String, String> params = super.buildParams();
            if (proximityUuid != null) {
                // UUID.toString gives the standard hyphenated 36-character form.
                params.put("proximity", proximityUuid.toString());
            }
            return service.fetchProximitiesWithEtag(params, etag);
        }
        Map<String, String> params = super.buildParams();
        if (proximityUuid != null) {
            params.put("proximity", proximityUuid.toString());
        }
        return service.fetchProximities(params);
    }
}
