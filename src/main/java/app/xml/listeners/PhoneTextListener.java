/*
 * Stores the trimmed element text as state.eventData.mobileNumber. Values beginning with 62666 are
 * stored as an empty string instead.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class PhoneTextListener implements EndTextElementListener {
    public final ResponseParser state;

    public PhoneTextListener(ResponseParser respp) {
        this.state = respp;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }
        // 62666으로 시작하는 값은 비워 둠
        if (body.trim().startsWith("62666")) {
            // The prefix test runs on the trimmed text, so " 626661 " is stored as "" too.
            state.eventData.mobileNumber = "";
        } else {
            state.eventData.mobileNumber = body.trim();
        }
    }
}
