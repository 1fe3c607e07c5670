/*
 * Sets itemData.selected from the element's trimmed text with Boolean.parseBoolean, so only "true"
 * in any letter case gives true; blank text leaves the flag unchanged.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class EnabledFlagListener2 implements EndTextElementListener {
    public final ResponseParser owner;

    public EnabledFlagListener2(final ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }
        this.owner.itemData.selected = Boolean.parseBoolean(body.trim());
    }
}
