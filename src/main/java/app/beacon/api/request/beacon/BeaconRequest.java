/*
 * Adds device filters to the shared query parameters. Enum fields are sent by their constant
 * names, and manager IDs are sent as one joined value. Subclasses add profile-specific keys on top
 * of this map.
 */
package app.beacon.api.request.beacon;

import java.util.Map;
import java.util.UUID;

import app.beacon.api.request.QueryRequest;
import com.beacon.sdk.android.cloud.response.model.Device;
import com.beacon.sdk.android.common.model.Access;
import com.beacon.sdk.android.common.model.DeviceType;
import com.beacon.sdk.android.common.profile.DeviceProfile;
import sdk.support.util.common.base.check.internal.CommonUtils;

public abstract class BeaconRequest extends QueryRequest<Device> {

    public Access access;
    public DeviceProfile profile;
    public DeviceType deviceType;
    public UUID[] managerIds;

    @Override
    public Map<String, String> buildParams() {
        Map<String, String> params = super.buildParams();
        if (access != null) {
            // Enums are sent by name(), so renaming a constant changes the value sent to the
            // server.
            params.put("access", access.name());
        }
        if (profile != null) {
            params.put("profile", profile.name());
        }
        if (deviceType != null) {
            params.put("deviceType", deviceType.name());
        }
        if (managerIds != null) {
            // All manager UUIDs go under a single managerId key, joined by CommonUtils.join with a
            // comma separator.
            String managerIdsStr = CommonUtils.join(managerIds, ",");
            params.put("managerId", managerIdsStr);
        }
        return params;
    }
}
