/*
 * Converts Device objects to and from one flat JSON object with Gson's streaming API. write emits
 * device fields and nested futureId and venue objects. Through BeaconConfigAdapter.writeConfig it
 * also writes the beacon configuration keys directly alongside the device keys. read walks that
 * object with two builders at once: device keys fill a Device.Builder, configuration keys fill a
 * BeaconConfig.Builder, and the configAdapter field's parsers handle nested config values. After
 * the last key the config is built from whatever configuration keys appeared and attached to the
 * device; reading also enforces ranges on counts, major, minor and txPower.
 */
package app.beacon.json;

import com.beacon.sdk.android.common.model.Access;
import app.beacon.sdk.common.model.entity.BeaconConfig;
import app.beacon.sdk.common.model.util.UrlCodec;
import com.beacon.sdk.android.cloud.response.model.Device;
import app.beacon.sdk.common.model.entity.DeviceModel;
import com.beacon.sdk.android.common.model.DeviceType;
import app.beacon.sdk.common.model.entity.EddystoneId;
import app.beacon.sdk.common.model.entity.FutureId;
import app.beacon.sdk.common.model.entity.IBeaconId;
import app.beacon.sdk.common.model.entity.Specification;
import app.beacon.sdk.common.model.entity.SubscriptionPlan;
import app.beacon.sdk.common.model.entity.Venue;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import sdk.support.util.common.base.check.internal.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class DeviceAdapter extends AppConfig {

    /**
     * Shared converter for the configuration part: write uses its writeConfig, and read uses its
     * readProfiles, readPackets and readPowerSaving, so device JSON accepts the same encodings as
     * a standalone config.
     */
    public BeaconConfigAdapter configAdapter = new BeaconConfigAdapter();

    /**
     * Casts the value to Device, throwing ClassCastException otherwise, and writes a single JSON
     * object. Nullable fields become explicit JSON null, except config, whose keys are left out
     * altogether when it is null, and the url and powerSaving keys, which writeConfig omits when
     * null.
     */
    @Override
    public void write(JsonWriter jsonWriter, Object value)
            throws IOException {
        Device device = (Device) value;
        // Gson's beginObject returns the same writer, so writer and jsonWriter are one stream; the
        // matching endObject is the last call of this method.
        JsonWriter writer = jsonWriter.beginObject();
        String uniqueId = device.uniqueId;
        writer.name("uniqueId");
        if (uniqueId == null) {
            writer.nullValue();
        } else {
            writer.value(uniqueId);
        }
        writeField(writer, "id", device.id);
        // futureId becomes a nested object holding an EDDYSTONE array of namespace/instanceId
        // objects and an IBEACON array of proximity/major/minor objects; read looks for exactly
        // these case-sensitive key names.
        FutureId futureId = device.futureId;
        writer.name("futureId");
        if (futureId == null) {
            writer.nullValue();
        } else {
            writer.beginObject();
            List<EddystoneId> eddystoneIds = futureId.getEddystoneIds();
            writer.name("EDDYSTONE");
            if (eddystoneIds == null) {
                writer.nullValue();
            } else {
                writer.beginArray();
                for (EddystoneId eddystoneId : eddystoneIds) {
                    writer.beginObject();
                    String namespace = eddystoneId.namespace;
                    writer.name("namespace");
                    if (namespace == null) {
                        writer.nullValue();
                    } else {
                        writer.value(namespace);
                    }
                    String instanceId = eddystoneId.instanceId;
                    writer.name("instanceId");
                    if (instanceId == null) {
                        writer.nullValue();
                    } else {
                        writer.value(instanceId);
                    }
                    writer.endObject();
                }
                writer.endArray();
            }
            List<IBeaconId> beaconIds = futureId.getIBeaconIds();
            writer.name("IBEACON");
            if (beaconIds == null) {
                writer.nullValue();
            } else {
                writer.beginArray();
                // Each iBeacon entry is its own object with the three keys the read loop parses; a
                // null major or minor is written as JSON null, which read turns into 0.
                for (IBeaconId beaconId : beaconIds) {
                    writer.beginObject();
                    writeField(writer, "proximity", beaconId.getProximity());
                    Integer major = beaconId.getMajor();
                    writer.name("major");
                    if (major == null) {
                        writer.nullValue();
                    } else {
                        writer.value(major);
                    }
                    Integer minor = beaconId.getMinor();
                    writer.name("minor");
                    if (minor == null) {
                        writer.nullValue();
                    } else {
                        writer.value(minor);
                    }
                    writer.endObject();
                }
                writer.endArray();
            }
            writer.endObject();
        }
        String mac = device.mac;
        writer.name("mac");
        if (mac == null) {
            writer.nullValue();
        } else {
            writer.value(mac);
        }
        writeField(writer, "secureProximity", device.secureProximity);
        String secureNamespace = device.secureNamespace;
        writer.name("secureNamespace");
        if (secureNamespace == null) {
            writer.nullValue();
        } else {
            writer.value(secureNamespace);
        }
        // config fields are written flat into the device object
        BeaconConfig config = device.config;
        // Config key names must stay distinct from the device's own top-level keys, since read
        // routes each key to a builder by name alone.
        if (config != null) {
            configAdapter.writeConfig(writer, config);
        }
        String firmware = device.firmware;
        writer.name("firmware");
        if (firmware == null) {
            writer.nullValue();
        } else {
            writer.value(firmware);
        }
        String alias = device.alias;
        writer.name("alias");
        if (alias == null) {
            writer.nullValue();
        } else {
            writer.value(alias);
        }
        writeField(writer, "deviceType", device.deviceType);
        writeField(writer, "specification", device.specification);
        writeField(writer, "model", device.model);
        writeField(writer, "managerId", device.managerId);
        // venue becomes a nested object whose keys read parses in a loop of its own; a null venue
        // is written as JSON null.
        Venue venue = device.venue;
        writer.name("venue");
        if (venue == null) {
            writer.nullValue();
        } else {
            writer.beginObject();
            String venueName = venue.name;
            writer.name("name");
            if (venueName == null) {
                writer.nullValue();
            } else {
                writer.value(venueName);
            }
            String description = venue.description;
            writer.name("description");
            if (description == null) {
                writer.nullValue();
            } else {
                writer.value(description);
            }
            writeField(writer, "id", venue.id);
            String coverType = venue.coverType;
            writer.name("coverType");
            if (coverType == null) {
                writer.nullValue();
            } else {
                writer.value(coverType);
            }
            String image = venue.image;
            writer.name("image");
            if (image == null) {
                writer.nullValue();
            } else {
                writer.value(image);
            }
            writeField(writer, "access", venue.access);
            Integer devicesCount = venue.devicesCount;
            writer.name("devicesCount");
            if (devicesCount == null) {
                writer.nullValue();
            } else {
                writer.value(devicesCount);
            }
            String venueLat = venue.lat;
            writer.name("lat");
            if (venueLat == null) {
                writer.nullValue();
            } else {
                writer.value(venueLat);
            }
            String venueLng = venue.lng;
            writer.name("lng");
            if (venueLng == null) {
                writer.nullValue();
            } else {
                writer.value(venueLng);
            }
            writer.endObject();
        }
        // read rejects a negative actionsCount, so a negative value written here cannot be read
        // back.
        Integer actionsCount = device.actionsCount;
        writer.name("actionsCount");
        if (actionsCount == null) {
            writer.nullValue();
        } else {
            writer.value(actionsCount);
        }
        writeField(writer, "access", device.access);
        String lat = device.lat;
        writer.name("lat");
        if (lat == null) {
            writer.nullValue();
        } else {
            writer.value(lat);
        }
        String lng = device.lng;
        writer.name("lng");
        if (lng == null) {
            writer.nullValue();
        } else {
            writer.value(lng);
        }
        writeField(writer, "subscriptionPlan", device.subscriptionPlan);
        writer.endObject();
    }

    /**
     * Parses one device object. Device keys set builder fields, configuration keys set
     * configBuilder fields, and uniqueId sets both. Keys with null values or no case are skipped,
     * so queriedBy is read although write never emits it, while the config, response and updated
     * keys that writeConfig writes are ignored here.
     */
    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        Device.Builder builder = new Device.Builder();
        // Collects the flat configuration keys while the loop runs; it is built only after
        // endObject, once every key has been seen, because keys may arrive in any order.
        BeaconConfig.Builder configBuilder = new BeaconConfig.Builder();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            // Skipping a null value keeps the builder default; reading it with nextString or
            // nextInt would throw.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.skipValue();
            } else {
                switch (name) {
                    case "id":
                        // A malformed UUID string in id, secureProximity or managerId makes
                        // UUID.fromString throw IllegalArgumentException and aborts the read.
                        builder.id = UUID.fromString(jsonReader.nextString());
                        break;
                    case "mac":
                        builder.mac = jsonReader.nextString();
                        break;
                    case "secureProximity":
                        builder.secureProximity = UUID.fromString(jsonReader.nextString());
                        break;
                    case "secureNamespace":
                        builder.secureNamespace = jsonReader.nextString();
                        break;
                    case "firmware":
                        builder.firmware = jsonReader.nextString();
                        break;
                    case "alias":
                        builder.alias = jsonReader.nextString();
                        break;
                    case "deviceType":
                        // DeviceType, Specification, DeviceModel and Access need the exact
                        // constant name; any other spelling makes valueOf throw
                        // IllegalArgumentException.
                        builder.deviceType = DeviceType.valueOf(jsonReader.nextString());
                        break;
                    case "specification":
                        builder.specification = Specification.valueOf(jsonReader.nextString());
                        break;
                    case "model":
                        builder.model = DeviceModel.valueOf(jsonReader.nextString());
                        break;
                    case "subscriptionPlan": {
                        // Unlike the other enums, the plan is matched case-insensitively by name,
                        // and a string that matches no constant in any casing falls back to LEGACY
                        // instead of failing.
                        String id = jsonReader.nextString();
                        builder.subscriptionPlan =
                                Arrays.stream(SubscriptionPlan.values())
                                        .filter(p -> p.name().equalsIgnoreCase(id)).findFirst()
                                        .orElse(SubscriptionPlan.LEGACY);
                        break;
                    }
                    case "managerId":
                        builder.managerId = UUID.fromString(jsonReader.nextString());
                        break;
                    case "queriedBy":
                        builder.queriedBy = jsonReader.nextString();
                        break;
                    case "actionsCount": {
                        int actionsCount = jsonReader.nextInt();
                        // A negative count fails CommonUtils.checkArgument; 0 is accepted.
                        CommonUtils.checkArgument(actionsCount >= 0, "actions count cannot be negative");
                        builder.actionsCount = actionsCount;
                        break;
                    }
                    case "access":
                        builder.access = Access.valueOf(jsonReader.nextString());
                        break;
                    case "lat":
                        builder.lat = jsonReader.nextString();
                        break;
                    case "lng":
                        builder.lng = jsonReader.nextString();
                        break;
                    case "uniqueId":
                        // uniqueId is the one key shared by both builders: write emits it once at
                        // device level and writeConfig does not write it, so it is copied into the
                        // config here.
                        configBuilder.uniqueId = builder.uniqueId = jsonReader.nextString();
                        break;
                    case "futureId":
                        // Unknown keys inside futureId are skipped, and a missing or null
                        // EDDYSTONE or IBEACON key leaves that builder list as it starts.
                        FutureId.Builder futureIdBuilder = new FutureId.Builder();
                        jsonReader.beginObject();
                        while (jsonReader.hasNext()) {
                            String idName = jsonReader.nextName();
                            if (jsonReader.peek() == JsonToken.NULL) {
                                jsonReader.skipValue();
                            } else {
                                switch (idName) {
                                    case "EDDYSTONE":
                                        jsonReader.beginArray();
                                        List<EddystoneId> eddystoneIds = new ArrayList<>();
                                        while (jsonReader.hasNext()) {
                                            jsonReader.beginObject();
                                            // Fields that are absent or null stay null and the
                                            // EddystoneId is still created, so an empty object {}
                                            // yields an id with both values null.
                                            String namespace = null;
                                            String instanceId = null;
                                            while (jsonReader.hasNext()) {
                                                String key = jsonReader.nextName();
                                                if (jsonReader.peek() == JsonToken.NULL) {
                                                    jsonReader.skipValue();
                                                } else {
                                                    switch (key) {
                                                        case "namespace":
                                                            namespace = jsonReader.nextString();
                                                            break;
                                                        case "instanceId":
                                                            instanceId = jsonReader.nextString();
                                                            break;
                                                        default:
                                                            jsonReader.skipValue();
                                                            break;
                                                    }
                                                }
                                            }
                                            jsonReader.endObject();
                                            eddystoneIds.add(new EddystoneId(namespace, instanceId));
                                        }
                                        jsonReader.endArray();
                                        CommonUtils.checkNotNull(eddystoneIds, "eddystone IDs cannot be null");
                                        for (EddystoneId eddystoneId : eddystoneIds) {
                                            CommonUtils.checkNotNull(eddystoneId, "eddystone IDs cannot contain null value");
                                        }
                                        // Clearing before addAll makes the parsed list replace the
                                        // builder's contents, so a repeated EDDYSTONE key keeps
                                        // only the last array.
                                        futureIdBuilder.eddystoneIds.clear();
                                        futureIdBuilder.eddystoneIds.addAll(eddystoneIds);
                                        break;
                                    case "IBEACON":
                                        jsonReader.beginArray();
                                        List<IBeaconId> ibeaconIds = new ArrayList<>();
                                        while (jsonReader.hasNext()) {
                                            jsonReader.beginObject();
                                            // Missing or null fields default to a null proximity
                                            // and a major and minor of 0, so {} gives
                                            // IBeaconId(null, 0, 0); unlike the top-level major
                                            // and minor, these values are not range-checked.
                                            UUID proximity = null;
                                            int major = 0;
                                            int minor = 0;
                                            while (jsonReader.hasNext()) {
                                                String key = jsonReader.nextName();
                                                if (jsonReader.peek() == JsonToken.NULL) {
                                                    jsonReader.skipValue();
                                                } else {
                                                    switch (key) {
                                                        case "proximity":
                                                            proximity = UUID.fromString(jsonReader.nextString());
                                                            break;
                                                        case "major":
                                                            major = jsonReader.nextInt();
                                                            break;
                                                        case "minor":
                                                            minor = jsonReader.nextInt();
                                                            break;
                                                        default:
                                                            jsonReader.skipValue();
                                                            break;
                                                    }
                                                }
                                            }
                                            jsonReader.endObject();
                                            ibeaconIds.add(new IBeaconId(proximity, major, minor));
                                        }
                                        jsonReader.endArray();
                                        CommonUtils.checkNotNull(ibeaconIds, "iBeacon IDs cannot be null");
                                        for (IBeaconId ibeaconId : ibeaconIds) {
                                            CommonUtils.checkNotNull(ibeaconId, "iBeacon IDs cannot contain null value");
                                        }
                                        // Same replacement as for the EDDYSTONE list: the last
                                        // IBEACON array wins.
                                        futureIdBuilder.iBeaconIds.clear();
                                        futureIdBuilder.iBeaconIds.addAll(ibeaconIds);
                                        break;
                                    default:
                                        jsonReader.skipValue();
                                        break;
                                }
                            }
                        }
                        jsonReader.endObject();
                        builder.futureId = new FutureId(futureIdBuilder);
                        break;
                    case "venue":
                        // venue is parsed key by key like futureId; unknown keys are skipped, and
                        // the Venue is built even from an empty object.
                        Venue.Builder venueBuilder = new Venue.Builder();
                        jsonReader.beginObject();
                        while (jsonReader.hasNext()) {
                            String key = jsonReader.nextName();
                            if (jsonReader.peek() == JsonToken.NULL) {
                                jsonReader.skipValue();
                            } else {
                                switch (key) {
                                    case "name":
                                        venueBuilder.name = jsonReader.nextString();
                                        break;
                                    case "description":
                                        venueBuilder.description = jsonReader.nextString();
                                        break;
                                    case "id":
                                        venueBuilder.id = UUID.fromString(jsonReader.nextString());
                                        break;
                                    case "coverType":
                                        venueBuilder.coverType = jsonReader.nextString();
                                        break;
                                    case "image":
                                        venueBuilder.image = jsonReader.nextString();
                                        break;
                                    case "access":
                                        venueBuilder.access = Access.valueOf(jsonReader.nextString());
                                        break;
                                    case "devicesCount": {
                                        int devicesCount = jsonReader.nextInt();
                                        // devicesCount must be zero or more, the same rule as
                                        // actionsCount.
                                        CommonUtils.checkArgument(devicesCount >= 0, "devices count cannot be negative");
                                        venueBuilder.devicesCount = devicesCount;
                                        break;
                                    }
                                    case "lat":
                                        venueBuilder.lat = jsonReader.nextString();
                                        break;
                                    case "lng":
                                        venueBuilder.lng = jsonReader.nextString();
                                        break;
                                    default:
                                        jsonReader.skipValue();
                                        break;
                                }
                            }
                        }
                        jsonReader.endObject();
                        builder.venue = new Venue(venueBuilder);
                        break;
                    case "proximity":
                        // The keys from here down belong to the beacon configuration that
                        // writeConfig writes flat, and they fill configBuilder.
                        configBuilder.proximity = UUID.fromString(jsonReader.nextString());
                        break;
                    case "major": {
                        int major = jsonReader.nextInt();
                        // major and minor must be non-negative here, while
                        // BeaconConfigAdapter.read applies no such check, so the same value can
                        // pass there and fail here.
                        CommonUtils.checkArgument(major >= 0, "major cannot be negative");
                        configBuilder.major = major;
                        break;
                    }
                    case "minor": {
                        int minor = jsonReader.nextInt();
                        CommonUtils.checkArgument(minor >= 0, "minor cannot be negative");
                        configBuilder.minor = minor;
                        break;
                    }
                    case "txPower": {
                        int txPower = jsonReader.nextInt();
                        // txPower must lie between 0 and 7 inclusive: 7 passes, while 8 or -1
                        // fails the check.
                        CommonUtils.checkArgument(txPower >= 0 && txPower <= 7, "txPower should be in range from 0 to 7");
                        configBuilder.txPower = txPower;
                        break;
                    }
                    case "interval":
                        configBuilder.setInterval(jsonReader.nextInt());
                        break;
                    case "namespace":
                        configBuilder.namespace = jsonReader.nextString();
                        break;
                    case "instanceId":
                        configBuilder.instanceId = jsonReader.nextString();
                        break;
                    case "url":
                        // url arrives UrlCodec-encoded from writeConfig and is decoded before it
                        // is stored.
                        configBuilder.setUrl(UrlCodec.decode(jsonReader.nextString()));
                        break;
                    case "profiles":
                        // Nested config lists and the powerSaving object reuse configAdapter's
                        // parsers, so the same name and case rules apply as for a standalone
                        // config.
                        configBuilder.setProfiles(configAdapter.readProfiles(jsonReader));
                        break;
                    case "packets":
                        configBuilder.setPackets(configAdapter.readPackets(jsonReader));
                        break;
                    case "shuffled":
                        configBuilder.shuffled = jsonReader.nextBoolean();
                        break;
                    case "name":
                        configBuilder.name = jsonReader.nextString();
                        break;
                    case "password":
                        configBuilder.password = jsonReader.nextString();
                        break;
                    case "powerSaving":
                        configBuilder.powerSaving = configAdapter.readPowerSaving(jsonReader);
                        break;
                    default:
                        jsonReader.skipValue();
                        break;
                }
            }
        }
        jsonReader.endObject();
        // With no configuration keys in the input, the config holds only the builder's defaults
        // plus any uniqueId.
        BeaconConfig config = configBuilder.build();
        CommonUtils.checkNotNull(config, "config cannot be null");
        builder.config = config;
        return new Device(builder);
    }
}
