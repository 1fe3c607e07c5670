// Stand-in for Google Play services Nearby Messages (play-services-nearby is not served by any
// registry here): told of messages that come into range and go out of range.
package com.google.android.gms.nearby.messages;

public abstract class MessageListener {

    public void onFound(Message message) {
    }

    public void onLost(Message message) {
    }
}
