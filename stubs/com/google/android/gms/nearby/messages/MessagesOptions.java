// Stand-in for Google Play services Nearby Messages (play-services-nearby is not served by any
// registry here): options of a messages client.
package com.google.android.gms.nearby.messages;

public final class MessagesOptions {

    public final int permissions;

    private MessagesOptions(int permissions) {
        this.permissions = permissions;
    }

    public static final class Builder {
        private int permissions = NearbyPermissions.DEFAULT;

        public Builder setPermissions(int permissions) {
            this.permissions = permissions;
            return this;
        }

        public MessagesOptions build() {
            return new MessagesOptions(permissions);
        }
    }
}
