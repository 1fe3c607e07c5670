package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Parses the trimmed text as an int; non-numeric text throws into cardData.isFollowing. Blank text
 * is ignored.
 */
public class CategoryFollowListener implements EndTextElementListener {
    public final ResponseParser owner;

    public CategoryFollowListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.cardData.isFollowing = Integer.parseInt(body.trim());
        }
    }
}
