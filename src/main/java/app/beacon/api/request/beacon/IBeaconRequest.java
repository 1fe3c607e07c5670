/*
 * Builds an iBeacon device query. The profile is fixed to IBEACON, and buildCall adds the beacon
 * IDs as one comma-joined bid parameter before choosing the etag fetch or the plain device fetch.
 */
package app.beacon.api.request.beacon;

import java.util.Map;

import app.beacon.api.service.DeviceService;
import com.beacon.sdk.android.cloud.response.model.Device;
import com.beacon.sdk.android.common.profile.DeviceProfile;
import sdk.support.util.common.base.check.internal.CommonUtils;
import retrofit2.Call;

public class IBeaconRequest extends BeaconRequest {

    public final DeviceService service;

    public String[] beaconIds;

    public IBeaconRequest(DeviceService service) {
        this.service = service;
        this.profile = DeviceProfile.IBEACON;
    }

    @Override
    public Call<Device> buildCall() {
        // Both branches build the same map and differ only in the service method, the etag one
        // also sending If-None-Match.
        if (etag != null) {
            // bid is added here rather than in a buildParams override, so calling buildParams
            // alone leaves it out.
            Map<String, String> params = super.buildParams();
            if (beaconIds != null) {
                String str = CommonUtils.join(beaconIds, ",");
                params.put("bid", str);
            }
            return service.fetchDevicesWithEtag(params, etag);

        }
        Map<String, String> params = super.buildParams();
        if (beaconIds != null) {
            String str = CommonUtils.join(beaconIds, ",");
            params.put("bid", str);
        }
        return service.fetchDevices(params);
    }
}
