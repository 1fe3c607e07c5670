/*
 * Builds an Eddystone device query. The constructor fixes the profile filter, and the setters fill
 * the euids array with UID strings. buildParams adds euids and eids as comma-joined euid and eid
 * parameters. buildCall then picks the conditional or the plain device fetch, depending on whether
 * an etag is set.
 */
package app.beacon.api.request.beacon;

import java.util.List;
import java.util.Map;

import app.beacon.api.service.DeviceService;
import com.beacon.sdk.android.cloud.response.model.Device;
import com.beacon.sdk.android.common.model.EddystoneUid;
import com.beacon.sdk.android.common.model.SecureProfileUid;
import com.beacon.sdk.android.common.profile.DeviceProfile;
import sdk.support.util.common.base.check.internal.CommonUtils;
import retrofit2.Call;

public class EddystoneRequest extends BeaconRequest {

    public final DeviceService service;

    public String[] euids;
    public String[] eids;

    public EddystoneRequest(DeviceService service) {
        this.service = service;
        // Presets the profile so the inherited parameters include profile=EDDYSTONE unless the
        // public field is changed later.
        this.profile = DeviceProfile.EDDYSTONE;
    }

    /**
     * Stores each UID's toString in a new euids array, replacing any earlier one; an empty list
     * gives an empty array, and because euids is then non-null an euid parameter is still sent.
     */
    public EddystoneRequest setEddystoneUids(List<EddystoneUid> uids) {
        CommonUtils.checkNotNull((Object) uids, (Object) "eddystone UIDs cannot be null");
        int size = uids.size();
        this.euids = new String[size];
        for (int i = 0; i < size; i++) {
            EddystoneUid uid = uids.get(i);
            euids[i] = uid.toString();
        }
        return this;
    }

    public EddystoneRequest setSecureUids(List<SecureProfileUid> secureUids) {
        CommonUtils.checkNotNull((Object) secureUids, (Object) "Secure profile UIDs cannot be null");
        int size = secureUids.size();
        // Secure UIDs also go into euids, so this call and setEddystoneUids replace each other's
        // values; eids is only ever set directly.
        this.euids = new String[size];
        for (int i = 0; i < size; i++) {
            SecureProfileUid uid = secureUids.get(i);
            euids[i] = uid.toString();
        }
        return this;
    }

    @Override
    public Map<String, String> buildParams() {
        Map<String, String> params = super.buildParams();
        if (euids != null) {
            String str = CommonUtils.join(euids, ",");
            params.put("euid", str);
        }
        if (eids != null) {
            String str = CommonUtils.join(eids, ",");
            params.put("eid", str);
        }
        return params;
    }

    /**
     * With an etag, the fetch sends it as If-None-Match; a 304 reply then makes execute2 return
     * null.
     */
    @Override
    public Call<Device> buildCall() {
        if (etag != null) {
            return service.fetchDevicesWithEtag(buildParams(), etag);
        }
        return service.fetchDevices(buildParams());
    }
}
