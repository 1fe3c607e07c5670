/*
 * Copies non-blank element text, trimmed, into listData.blockText on the shared parser; null or
 * whitespace-only text is ignored.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class BlockTextListener implements EndTextElementListener {
    public final ResponseParser owner;

    public BlockTextListener(final ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }
        this.owner.listData.blockText = body.trim();
    }
}
