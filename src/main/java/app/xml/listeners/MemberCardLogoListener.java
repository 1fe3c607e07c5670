package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text with "&amp;" decoded to "&" into homeData.imageUrl. Blank text is
 * ignored.
 */
public class MemberCardLogoListener implements EndTextElementListener {
    public final ResponseParser owner;

    public MemberCardLogoListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.homeData.imageUrl = body.trim().replaceAll("&amp;", "&");
        }
    }
}
