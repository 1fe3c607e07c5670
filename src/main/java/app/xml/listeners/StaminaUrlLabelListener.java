package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into memberData.body. Blank text is ignored.
 */
public class StaminaUrlLabelListener implements EndTextElementListener {
    public final ResponseParser owner;

    public StaminaUrlLabelListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.memberData.body = body.trim();
        }
    }
}
