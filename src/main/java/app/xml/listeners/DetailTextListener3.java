/*
 * Stores the trimmed element text as the name of the DetailInfo that DetailStartListener put in
 * state.orderData, so "  A " becomes "A".
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class DetailTextListener3 implements EndTextElementListener {
    public final ResponseParser state;

    public DetailTextListener3(ResponseParser respp) {
        this.state = respp;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }

        // Requires orderData from DetailStartListener. Blank text leaves name unchanged.
        state.orderData.name = body.trim();
    }
}
