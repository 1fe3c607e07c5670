package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Parses the trimmed text as an int; non-numeric text throws into homeData.status. Blank text is
 * ignored.
 */
public class MemberBillingStatusListener implements EndTextElementListener {
    public final ResponseParser owner;

    public MemberBillingStatusListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.homeData.status = Integer.parseInt(body.trim());
        }
    }
}
