package app.beacon.sdk.common.model.entity;

import java.util.UUID;

import com.beacon.sdk.android.common.model.Access;

/**
 * The venue a cloud device is placed in.
 */
public class Venue {

    public final String name;
    public final String description;
    public final UUID id;
    public final String coverType;
    public final String image;
    public final Access access;
    public final Integer devicesCount;
    public final String lat;
    public final String lng;

    public Venue(Builder builder) {
        this.name = builder.name;
        this.description = builder.description;
        this.id = builder.id;
        this.coverType = builder.coverType;
        this.image = builder.image;
        this.access = builder.access;
        this.devicesCount = builder.devicesCount;
        this.lat = builder.lat;
        this.lng = builder.lng;
    }

    public static class Builder {
        public String name;
        public String description;
        public UUID id;
        public String coverType;
        public String image;
        public Access access;
        public Integer devicesCount;
        public String lat;
        public String lng;
    }
}
