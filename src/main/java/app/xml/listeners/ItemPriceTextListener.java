/*
 * Stores the trimmed element text as state.stampData.prefix. stampData comes from
 * ItemStartListener3, and blank text keeps the earlier prefix.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ItemPriceTextListener implements EndTextElementListener {
    public final ResponseParser state;

    public ItemPriceTextListener(ResponseParser respp) {
        this.state = respp;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }

        state.stampData.prefix = body.trim();
    }
}
