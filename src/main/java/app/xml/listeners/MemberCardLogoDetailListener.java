package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text with "&amp;" decoded to "&" into homeData.image. Blank text is ignored.
 */
public class MemberCardLogoDetailListener implements EndTextElementListener {
    public final ResponseParser owner;

    public MemberCardLogoDetailListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.homeData.image = body.trim().replaceAll("&amp;", "&");
        }
    }
}
