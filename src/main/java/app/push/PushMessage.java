package app.push;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A data update from the server, sent as an HTTP reply or a push. Wire format, big-endian: byte
 * update type (0 plain, 1 quick, 2 full), int suspend interval (-1 none), int n + n (int key, int value)
 * settings, int n + n (string geohash, int version, int notification count c, c notifications)
 * cells, int n + n string beacon UUIDs; a notification is string campaign id, string message, byte
 * handler type, string data, byte trigger on exit, int dwelling minutes, string geofence id, double
 * latitude, double longitude, int match range, string region label; a string is an int byte length
 * and UTF-8 bytes.
 */
public final class PushMessage {
    public static final int TYPE_QUICK = 1;
    public static final int TYPE_FULL = 2;

    public final int updateType;
    public final int suspendInterval;
    public final Map<Integer, Integer> settings;
    public final List<PushItem> items;
    public final Set<String> beaconUuids;

    public PushMessage(int updateType, int suspendInterval, Map<Integer, Integer> settings, List<PushItem> items, Set<String> beaconUuids) {
        this.updateType = updateType;
        this.suspendInterval = suspendInterval;
        this.settings = settings;
        this.items = items;
        this.beaconUuids = beaconUuids;
    }

    public static PushMessage parseFrom(ByteBuffer buffer) {
        int updateType = buffer.get();
        int suspendInterval = buffer.getInt();
        int settingCount = buffer.getInt();
        Map<Integer, Integer> settings = new HashMap<>();
        for (int i = 0; i < settingCount; i++) {
            int key = buffer.getInt();
            settings.put(key, buffer.getInt());
        }
        int itemCount = buffer.getInt();
        List<PushItem> items = new ArrayList<>(itemCount);
        for (int i = 0; i < itemCount; i++) {
            PushItem item = new PushItem();
            item.geohash = readString(buffer);
            item.version = buffer.getInt();
            item.persistedCount = buffer.getInt();
            item.notifications = new ArrayList<>(item.persistedCount);
            for (int j = 0; j < item.persistedCount; j++) {
                PushNotification n = new PushNotification();
                n.campaignId = readString(buffer);
                n.message = readString(buffer);
                n.handlerType = buffer.get();
                n.data = readString(buffer);
                n.triggerOnExit = buffer.get() != 0;
                n.dwellingMinutes = buffer.getInt();
                n.geofenceId = readString(buffer);
                n.latitude = buffer.getDouble();
                n.longitude = buffer.getDouble();
                n.matchRange = buffer.getInt();
                n.regionLabel = readString(buffer);
                item.notifications.add(n);
            }
            items.add(item);
        }
        int beaconCount = buffer.getInt();
        Set<String> beaconUuids = new HashSet<>();
        for (int i = 0; i < beaconCount; i++) {
            beaconUuids.add(readString(buffer));
        }
        return new PushMessage(updateType, suspendInterval, settings, items, beaconUuids);
    }

    private static String readString(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.getInt()];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public boolean isQuick() {
        return updateType == TYPE_QUICK;
    }

    public boolean isFull() {
        return updateType == TYPE_FULL;
    }

    public boolean isFullUpdate() {
        return isFull();
    }

    public int getSuspendInterval() {
        return suspendInterval;
    }

    public boolean hasCategory(int key) {
        return settings.containsKey(key);
    }

    public boolean isCategory(int key, int value) {
        Integer stored = settings.get(key);
        return stored != null && stored == value;
    }

    public int count() {
        return items.size();
    }

    public int geohashCount() {
        return items.size();
    }

    /** Copies cell i into the given item and returns it. */
    public PushItem fill(PushItem target, int i) {
        PushItem item = items.get(i);
        target.geohash = item.geohash;
        target.version = item.version;
        target.persistedCount = item.persistedCount;
        target.notifications = item.notifications;
        return target;
    }
}
