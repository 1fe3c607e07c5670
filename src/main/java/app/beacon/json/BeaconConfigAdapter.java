/*
 * Converts beacon configuration objects to and from JSON with Gson's streaming JsonReader and
 * JsonWriter. read walks one JSON object key by key into a BeaconConfig.Builder, skipping null
 * values and unknown keys. It hands the nested profiles, packets and powerSaving values to
 * readProfiles, readPackets and readPowerSaving. writeConfig emits the same fields as name/value
 * pairs into an object the caller has already opened, which lets DeviceAdapter reuse it to write
 * config fields directly into a device object. Enums travel as strings: profiles and packets by
 * constant name, power-saving features by toString.
 */
package app.beacon.json;

import app.beacon.sdk.common.model.entity.BeaconConfig;
import app.beacon.sdk.common.model.entity.Feature;
import app.beacon.sdk.common.model.entity.LegacyPreferencesStep;
import app.beacon.sdk.common.model.entity.RequestQueueManager;
import app.beacon.sdk.common.model.profile.Profile;
import app.beacon.sdk.common.model.util.UrlCodec;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Overrides read and write from AppConfig; its three public read helpers are also called by
 * DeviceAdapter, so the formats they accept must suit both callers.
 */
public class BeaconConfigAdapter extends AppConfig {

    /**
     * Casts the value to BeaconConfig, so any other type throws ClassCastException, then delegates
     * to writeConfig, which emits only key/value pairs and opens no object of its own.
     */
    @Override
    public void write(JsonWriter jsonWriter, Object value) throws IOException {
        writeConfig(jsonWriter, (BeaconConfig) value);
    }

    /**
     * Reads a JSON array of strings into packet steps by exact enum constant name, the form
     * writeConfig produces with name(). An unknown or differently cased name makes valueOf throw
     * IllegalArgumentException; an empty array yields an empty list, and duplicates are kept in
     * order.
     */
    public List<LegacyPreferencesStep> readPackets(JsonReader jsonReader) throws IOException {
        List<LegacyPreferencesStep> packets = new ArrayList<>();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            packets.add(LegacyPreferencesStep.valueOf(jsonReader.nextString()));
        }
        jsonReader.endArray();
        return packets;
    }

    /**
     * Reads the powerSaving object into a RequestQueueManager. Keys with null values and unknown
     * keys are skipped, so the matching builder fields keep whatever the builder starts with.
     */
    public RequestQueueManager readPowerSaving(JsonReader jsonReader) throws IOException {
        RequestQueueManager.Builder builder = new RequestQueueManager.Builder();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            // A null token has to be consumed with skipValue, because nextInt or nextLong would
            // throw on it; the builder default then stays in place.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.skipValue();
            } else {
                switch (name) {
                    case "moveSuspendTimeout":
                        builder.moveSuspendTimeout = jsonReader.nextLong();
                        break;
                    case "lightSensorHysteresis":
                        // Gson's nextInt and nextLong throw NumberFormatException when the value
                        // does not fit the type, for example 1.5 for an int field.
                        builder.lightSensorHysteresis = jsonReader.nextInt();
                        break;
                    case "lightSensorThreshold":
                        builder.lightSensorThreshold = jsonReader.nextInt();
                        break;
                    case "lightSensorSamplingInterval":
                        builder.lightSensorSamplingInterval = jsonReader.nextLong();
                        break;
                    case "features":
                        // Each string is compared case-insensitively with the toString of every
                        // Feature, mirroring writeConfig, which writes features with toString
                        // rather than name().
                        List<Feature> features = new ArrayList<>();
                        jsonReader.beginArray();
                        while (jsonReader.hasNext()) {
                            String feature = jsonReader.nextString();
                            Feature f = null;
                            for (Feature candidate : Feature.values()) {
                                if (candidate.toString().equalsIgnoreCase(feature)) {
                                    f = candidate;
                                    break;
                                }
                            }
                            // unknown features are dropped
                            if (f != null) {
                                features.add(f);
                            }
                        }
                        jsonReader.endArray();
                        // Clearing first makes the parsed list replace the builder's initial
                        // features rather than add to them; if the key appears twice, the later
                        // array wins.
                        builder.features.clear();
                        builder.features.addAll(features);
                        break;
                    default:
                        jsonReader.skipValue();
                }
            }
        }
        jsonReader.endObject();
        return new RequestQueueManager(builder);
    }

    /**
     * Same scheme as readPackets: exact constant names matching the name() values writeConfig
     * writes, with IllegalArgumentException for an unrecognised name.
     */
    public List<Profile> readProfiles(JsonReader jsonReader) throws IOException {
        List<Profile> profiles = new ArrayList<>();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            profiles.add(Profile.valueOf(jsonReader.nextString()));
        }
        jsonReader.endArray();
        return profiles;
    }

    /**
     * Builds a BeaconConfig from one JSON object. Null values and keys without a case are skipped,
     * so response and updated, which writeConfig emits, are not restored here, while uniqueId is
     * accepted although writeConfig does not write it.
     */
    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        BeaconConfig.Builder builder = new BeaconConfig.Builder();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.skipValue();
            } else {
                switch (name) {
                    case "proximity":
                        // UUID.fromString throws IllegalArgumentException on a malformed string,
                        // which aborts the whole read.
                        builder.setProximity(UUID.fromString(jsonReader.nextString()));
                        break;
                    case "major":
                        builder.setMajor(jsonReader.nextInt());
                        break;
                    case "minor":
                        builder.setMinor(jsonReader.nextInt());
                        break;
                    case "txPower":
                        builder.setTxPower(jsonReader.nextInt());
                        break;
                    case "interval":
                        builder.setInterval(jsonReader.nextInt());
                        break;
                    case "namespace":
                        builder.setNamespace(jsonReader.nextString());
                        break;
                    case "instanceId":
                        builder.setInstanceId(jsonReader.nextString());
                        break;
                    case "url":
                        builder.setUrl(UrlCodec.decode(jsonReader.nextString()));
                        break;
                    case "profiles":
                        builder.setProfiles(readProfiles(jsonReader));
                        break;
                    case "packets":
                        builder.setPackets(readPackets(jsonReader));
                        break;
                    case "shuffled":
                        // nextBoolean accepts only a JSON boolean token; a string such as "true"
                        // makes Gson throw IllegalStateException.
                        builder.setShuffled(jsonReader.nextBoolean());
                        break;
                    case "name":
                        builder.setName(jsonReader.nextString());
                        break;
                    case "password":
                        builder.setPassword(jsonReader.nextString());
                        break;
                    case "uniqueId":
                        builder.setUniqueId(jsonReader.nextString());
                        break;
                    case "powerSaving":
                        builder.setPowerSaving(readPowerSaving(jsonReader));
                        break;
                    case "config":
                        builder.config = jsonReader.nextString();
                        break;
                    default:
                        jsonReader.skipValue();
                }
            }
        }
        jsonReader.endObject();
        return builder.build();
    }

    /**
     * Writes every config field as a name/value pair in a fixed order without beginObject or
     * endObject, so the caller must have an object open; DeviceAdapter relies on this to merge the
     * config into the device object. Most null fields are written as explicit JSON null, which
     * read then skips, leaving builder defaults.
     */
    public void writeConfig(JsonWriter jsonWriter,
                            BeaconConfig config) throws IOException {
        writeField(jsonWriter, "proximity", config.proximity);
        Integer major = config.major;
        jsonWriter.name("major");
        if (major == null) {
            jsonWriter.nullValue();
        } else {
            jsonWriter.value(major);
        }
        Integer minor = config.minor;
        jsonWriter.name("minor");
        if (minor == null) {
            jsonWriter.nullValue();
        } else {
            jsonWriter.value(minor);
        }
        Integer txPower = config.txPower;
        jsonWriter.name("txPower");
        if (txPower == null) {
            jsonWriter.nullValue();
        } else {
            jsonWriter.value(txPower);
        }
        Integer interval = config.interval;
        jsonWriter.name("interval");
        if (interval == null) {
            jsonWriter.nullValue();
        } else {
            jsonWriter.value(interval);
        }
        String namespace = config.namespace;
        jsonWriter.name("namespace");
        if (namespace == null) {
            jsonWriter.nullValue();
        } else {
            jsonWriter.value(namespace);
        }
        String instanceId = config.instanceId;
        jsonWriter.name("instanceId");
        if (instanceId == null) {
            jsonWriter.nullValue();
        } else {
            jsonWriter.value(instanceId);
        }
        String url = config.url;
        // Unlike the other fields, url is left out entirely when null instead of being written as
        // an explicit null. When present it is encoded with UrlCodec, and read decodes it.
        if (url != null) {
            String urlString = UrlCodec.encode(url);
            jsonWriter.name("url");
            if (urlString == null) {
                jsonWriter.nullValue();
            } else {
                jsonWriter.value(urlString);
            }
        }
        // Profiles are written by enum name() so readProfiles can map them back with valueOf; a
        // null list becomes JSON null, not an empty array.
        List<Profile> profiles = config.getProfiles();
        jsonWriter.name("profiles");
        if (profiles == null) {
            jsonWriter.nullValue();
        } else {
            jsonWriter.beginArray();
            for (Profile profile : profiles) {
                jsonWriter.value(profile.name());
            }
            jsonWriter.endArray();
        }
        List<LegacyPreferencesStep> packets = config.packets;
        // The unmodifiable view does not change the output; the loop below only reads the list.
        packets = packets != null ? Collections.unmodifiableList(packets) : null;
        jsonWriter.name("packets");
        if (packets == null) {
            jsonWriter.nullValue();
        } else {
            jsonWriter.beginArray();
            for (LegacyPreferencesStep packet : packets) {
                jsonWriter.value(packet.name());
            }
            jsonWriter.endArray();
        }
        Boolean shuffled = config.shuffled;
        // A null flag is replaced with false, so this key is always written as a boolean and the
        // nullValue branch below is not reached.
        shuffled = shuffled != null ? shuffled : false;
        jsonWriter.name("shuffled");
        if (shuffled == null) {
            jsonWriter.nullValue();
        } else {
            jsonWriter.value(shuffled.booleanValue());
        }
        String name = config.name;
        jsonWriter.name("name");
        if (name == null) {
            jsonWriter.nullValue();
        } else {
            jsonWriter.value(name);
        }
        String password = config.password;
        jsonWriter.name("password");
        if (password == null) {
            jsonWriter.nullValue();
        } else {
            jsonWriter.value(password);
        }
        String configString = config.config;
        jsonWriter.name("config");
        if (configString == null) {
            jsonWriter.nullValue();
        } else {
            jsonWriter.value(configString);
        }
        String response = config.response;
        jsonWriter.name("response");
        if (response == null) {
            jsonWriter.nullValue();
        } else {
            jsonWriter.value(response);
        }
        Long updated = config.updated;
        jsonWriter.name("updated");
        if (updated == null) {
            jsonWriter.nullValue();
        } else {
            jsonWriter.value(updated);
        }
        RequestQueueManager powerSaving = config.powerSaving;
        // The powerSaving key is left out entirely when the value is null; when present, its
        // fields form a nested object in the layout readPowerSaving parses.
        if (powerSaving != null) {
            jsonWriter.name("powerSaving");
            jsonWriter.beginObject();
            Long moveSuspendTimeout = powerSaving.moveSuspendTimeout;
            jsonWriter.name("moveSuspendTimeout");
            if (moveSuspendTimeout == null) {
                jsonWriter.nullValue();
            } else {
                jsonWriter.value(moveSuspendTimeout);
            }
            Integer lightSensorHysteresis = powerSaving.lightSensorHysteresis;
            jsonWriter.name("lightSensorHysteresis");
            if (lightSensorHysteresis == null) {
                jsonWriter.nullValue();
            } else {
                jsonWriter.value(lightSensorHysteresis);
            }
            Integer lightSensorThreshold = powerSaving.lightSensorThreshold;
            jsonWriter.name("lightSensorThreshold");
            if (lightSensorThreshold == null) {
                jsonWriter.nullValue();
            } else {
                jsonWriter.value(lightSensorThreshold);
            }
            Long lightSensorSamplingInterval = powerSaving.lightSensorSamplingInterval;
            jsonWriter.name("lightSensorSamplingInterval");
            if (lightSensorSamplingInterval == null) {
                jsonWriter.nullValue();
            } else {
                jsonWriter.value(lightSensorSamplingInterval);
            }
            List<Feature> features = powerSaving.features;
            jsonWriter.name("features");
            if (features == null) {
                jsonWriter.nullValue();
            } else {
                jsonWriter.beginArray();
                for (Feature feature : features) {
                    // toString here pairs with readPowerSaving, which matches each string against
                    // toString ignoring case.
                    jsonWriter.value(feature.toString());
                }
                jsonWriter.endArray();
            }
            jsonWriter.endObject();
        }
    }
}
